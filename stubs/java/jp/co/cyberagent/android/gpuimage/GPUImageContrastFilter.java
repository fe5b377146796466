// Stand-in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter: keeps its settings only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
	private float contrast;
	public GPUImageContrastFilter(float contrast) {
		this.contrast = contrast;
	}
}
