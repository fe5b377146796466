// Stand-in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter: keeps its settings only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePixelationFilter extends GPUImageFilter {
	private float pixel = 1f;

	public void setPixel(float pixel) {
		this.pixel = pixel;
	}

	public GPUImagePixelationFilter() {

	}
}
