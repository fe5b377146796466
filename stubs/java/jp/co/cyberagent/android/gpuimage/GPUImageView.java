// Stand-in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImageView: shows the picture
// as it is (no GPU rendering here), keeps the chosen filter and saves the picture under Pictures.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

public class GPUImageView extends ImageView {
	private Bitmap image;
	private GPUImageFilter filter;

	public GPUImageView(Context context) {
		super(context);
	}

	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		image = bitmap;
		setImageBitmap(bitmap);
	}

	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
		requestRender();
	}

	public GPUImageFilter getFilter() {
		return filter;
	}

	public void requestRender() {
		invalidate();
	}

	/** Writes the picture as JPEG to Pictures/folderName/fileName, then calls back on the main thread. */
	public void saveToPictures(final String folderName, final String fileName,
			final GPUImage.OnPictureSavedListener listener) {
		new Thread() {
			@Override
			public void run() {
				File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
				dir.mkdirs();
				final File file = new File(dir, fileName);
				try {
					FileOutputStream out = new FileOutputStream(file);
					// The JPEG holds the picture without the filter, unlike GPUImage, which saves
					// the filtered render.
					image.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (listener != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							listener.onPictureSaved(Uri.fromFile(file));
						}
					});
				}
			}
		}.start();
	}
}
