// Stand-in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImage (a GPU renderer, not run
// here): only the save callback type the app uses.
package jp.co.cyberagent.android.gpuimage;

import android.net.Uri;

public class GPUImage {
	public interface OnPictureSavedListener {
		void onPictureSaved(Uri uri);
	}
}
