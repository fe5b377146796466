// Stand-in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter: keeps its
// second input picture.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
	private Bitmap bitmap;

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
