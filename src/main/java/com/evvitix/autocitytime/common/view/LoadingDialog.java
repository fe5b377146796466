/*
 * Shows a modal loading dialog built from the common loading layout, with an optional message in
 * its text view. Each constructor stores the context, and optionally the message, before init()
 * inflates the layout, so the text can be applied then. setShowText() changes the message after
 * creation.
 */
package com.evvitix.autocitytime.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvitix.citytest.R;

public class LoadingDialog extends Dialog {

	Context mContext;
	private LayoutInflater inflater;
	String showFont;
	 TextView textView;

	public LoadingDialog(Context context, int style) {
		super(context, style);
		mContext = context;
		init();
	}

	public LoadingDialog(Context context,int style,String showStr){
		super(context, style);
		mContext = context;
		showFont=showStr;
		init();
	}
	
	public LoadingDialog(Context context) {
		super(context);
		mContext = context;
		// A window feature must be requested before setContentView, which init() calls, so this
		// line has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init();
	}

	public void setShowText(String str){
		// Null or empty text is ignored, so the current message stays.
		if(str!=null&&!str.equals("")){
			showFont=str;
			textView.setText(str);
		}
	}

	private void init() {
		inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.common_loading_dialog, null);
		textView=(TextView) view.findViewById(R.id.txt_loading_dialog_content);
		// The message is set only when a non-empty one was passed to the constructor; otherwise
		// the layout's own text remains.
		if(showFont!=null&&!showFont.equals("")){
			textView.setText(showFont);
		}
		setContentView(view);
		setCanceledOnTouchOutside(false);
	}
}
