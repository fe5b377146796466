// Stand-in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter: keeps its settings only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePosterizeFilter extends GPUImageFilter {
	private int colorLevels = 10;

	public void setColorLevels(int colorLevels) {
		this.colorLevels = colorLevels;
	}

	public GPUImagePosterizeFilter() {

	}
}
