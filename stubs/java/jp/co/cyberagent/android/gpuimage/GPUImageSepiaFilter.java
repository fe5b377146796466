// Stand-in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter: keeps its settings only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {

	public GPUImageSepiaFilter() {

	}
}
