// Stand-in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter: keeps its settings only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMonochromeFilter extends GPUImageFilter {
	private float intensity;
	private float[] color;

	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	public GPUImageMonochromeFilter(float intensity, float[] color) {
		this.intensity = intensity;
		this.color = color;
	}
}
