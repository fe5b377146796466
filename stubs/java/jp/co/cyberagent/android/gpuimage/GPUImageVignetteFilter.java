// Stand-in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter: keeps its settings only.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
	private PointF center;
	private float[] color;
	private float start;
	private float end;

	public void setVignetteStart(float start) {
		this.start = start;
	}

	public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
		this.center = center;
		this.color = color;
		this.start = start;
		this.end = end;
	}
}
