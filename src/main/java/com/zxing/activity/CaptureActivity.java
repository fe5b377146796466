/*
 * Decodes camera preview frames into text and passes the result to ScanCodeSuccessActivity.
 * onResume opens the camera driver with this activity as its preview callback, and onPause closes
 * it. Each frame goes through the one reader set up in onCreate. A hit is posted to the UI thread,
 * where the handling flag lets only one result through. Links wait for confirmation in a dialog,
 * and cancelling clears the flag so scanning resumes. Any other text is sent on at once, and the
 * activity finishes.
 */
package com.zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.citytest.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.camera.CameraManager;
import com.zxing.view.ScanCodeDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫：从相机取预览帧，用 zxing 解码；是网址时先问一声再用 ScanCodeSuccessActivity 打开（"URL"），
 * 其它文字直接交给它显示（"resultString"）。
 */
public class CaptureActivity extends BaseActivity implements CameraManager.PreviewCallback {

	/**
	 * The same reader serves every frame. Its hints are set once in onCreate, and its state is
	 * reset after each attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	/** 一次只处理一个结果，对话框关闭前不再解码 */
	private boolean handling;
	/**
	 * Kept in a field so the dialog's own confirm and cancel callbacks can dismiss it.
	 */
	private ScanCodeDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		findTitleBar(R.id.view_titleber);
		titleBar.setTitleText("扫一扫");
		titleBar.hideImageButton();
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
		// Decoded text bytes are read as UTF-8.
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		reader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The camera is held only between onResume and onPause.
		CameraManager.get().openDriver(this);
	}

	@Override
	protected void onPause() {
		CameraManager.get().closeDriver();
		super.onPause();
	}

	@Override
	public void onPreviewFrame(byte[] data, int width, int height) {
		// Skips decoding entirely while a result is being handled, for example while the link
		// dialog is open.
		if (handling) {
			return;
		}
		Result result = null;
		try {
			// Uses the whole frame, with its crop origin at 0,0 and the full width and height, and
			// without horizontal flipping.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (Exception e) {
			// 这一帧里没有可读的码，等下一帧
		} finally {
			// The reset runs after both success and failure, so state kept by decodeWithState does
			// not carry over into the next frame.
			reader.reset();
		}
		if (result != null) {
			final String text = result.getText();
			// The frame callback is not assumed to be on the UI thread, so the dialog and intents
			// are posted there.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					handleDecode(text);
				}
			});
		}
	}

	private void handleDecode(String resultString) {
		// Checked again here because several frames can post results before the flag is set. Only
		// the first one proceeds, and none proceed once the activity is finishing.
		if (handling || isFinishing()) {
			return;
		}
		handling = true;
		if (resultString.startsWith("http:") || resultString.startsWith("https:")) {
			dialog = new ScanCodeDialog(this, R.style.loading_dialog, "是否打开此链接？\n" + resultString, resultString,
					new ScanCodeDialog.ConfirmDialogInterface() {
						@Override
						public void confirm(String url) {
							dialog.dismiss();
							Intent intent = new Intent(CaptureActivity.this, ScanCodeSuccessActivity.class);
							intent.putExtra("URL", url);
							startActivity(intent);
							finish();
						}

						@Override
						public void cancel() {
							dialog.dismiss();
							// Clearing the flag lets onPreviewFrame decode again.
							handling = false;
						}
					});
			dialog.show();
		} else {
			Intent intent = new Intent(this, ScanCodeSuccessActivity.class);
			intent.putExtra("resultString", resultString);
			startActivity(intent);
			finish();
		}
	}
}
