/*
 * Shows a two-button dialog built from an inflated layout and reports the user's choice through a
 * callback. Confirm passes the stored result string to the callback, and cancel calls its cancel
 * method. Neither button dismisses the dialog itself.
 */
package com.zxing.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evvitix.citytest.R;

public class ScanCodeDialog extends Dialog {
	private Context mContext;
	private ConfirmDialogInterface mInterface;
	private LayoutInflater inflater;
	private String showContent;
	private String resultString;

	public ScanCodeDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		// Message text, result and callback stay null here, so the layout's own text shows and
		// both buttons do nothing.
		init();
	}

	public ScanCodeDialog(Context context, int theme, String showContent,
						  String resultString, ConfirmDialogInterface mInterface) {
		super(context, theme);
		mContext = context;
		this.showContent = showContent;
		this.resultString = resultString;
		// These fields must be set before init runs, because init reads them while wiring the
		// view.
		this.mInterface = mInterface;
		init();
	}

	public ScanCodeDialog(Context context) {
		super(context);
		mContext = context;
		// Must run before init, since a window feature can't be requested after setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.init();
	}

	public interface ConfirmDialogInterface {
		public void confirm(String resultString);
		public void cancel();
	}

	private void init() {
		inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.voice_remind_dialog, null);
		TextView txtConfirmTip = (TextView) v.findViewById(R.id.txt_loading_dialog_content);
		// A null or empty message keeps the layout's default text.
		if(this.showContent != null && !this.showContent.equals("")) {
			txtConfirmTip.setText(showContent);
		}

		Button mm_alert_ok_btn = (Button) v.findViewById(R.id.mm_alert_ok_btn);
		mm_alert_ok_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without a callback, clicks do nothing.
				if (null != mInterface) {
					mInterface.confirm(resultString);
				}
			}
		});
		Button mm_alert_cancel_btn = (Button) v.findViewById(R.id.mm_alert_cancel_btn);
		mm_alert_cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mInterface) {
					mInterface.cancel();
				}

			}
		});
		setContentView(v);
	}

}
