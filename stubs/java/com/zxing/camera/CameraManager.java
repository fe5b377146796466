// Stand-in for the camera device behind the QR scanner (no camera hardware here): the host hands
// it preview frames with feedFrame and it passes each to the preview callback the scanner set.
package com.zxing.camera;

public class CameraManager {

	public interface PreviewCallback {
		void onPreviewFrame(byte[] data, int width, int height);
	}

	private static final CameraManager INSTANCE = new CameraManager();
	private PreviewCallback callback;

	public static CameraManager get() {
		return INSTANCE;
	}

	public synchronized void openDriver(PreviewCallback callback) {
		this.callback = callback;
	}

	public synchronized void closeDriver() {
		callback = null;
	}

	/** Hands one frame (one luminance byte per pixel first, as NV21 has it) to the open scanner. */
	public void feedFrame(byte[] data, int width, int height) {
		PreviewCallback c;
		synchronized (this) {
			c = callback;
		}
		if (c != null) {
			c.onPreviewFrame(data, width, height);
		}
	}
}
