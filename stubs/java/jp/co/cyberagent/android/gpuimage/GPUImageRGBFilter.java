// Stand-in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter: keeps its settings only.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageRGBFilter extends GPUImageFilter {
	private float[] rgb;
	public GPUImageRGBFilter(float red, float green, float blue) {
		this.rgb = new float[] { red, green, blue };
	}
}
