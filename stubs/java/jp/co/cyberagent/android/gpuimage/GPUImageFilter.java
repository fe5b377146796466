// Stand-in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImageFilter: the base of the
// filters; holds no shader here.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
	public GPUImageFilter() {
	}
}
