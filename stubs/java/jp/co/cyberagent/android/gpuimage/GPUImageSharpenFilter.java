// Stand-in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter: keeps its settings only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
	private float sharpness;

	public void setSharpness(float sharpness) {
		this.sharpness = sharpness;
	}

	public GPUImageSharpenFilter() {

	}
}
