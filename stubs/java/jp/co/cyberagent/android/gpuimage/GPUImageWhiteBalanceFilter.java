// Stand-in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter: keeps its settings only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
	private float temperature;
	private float tint;
	public GPUImageWhiteBalanceFilter(float temperature, float tint) {
		this.temperature = temperature;
		this.tint = tint;
	}
}
