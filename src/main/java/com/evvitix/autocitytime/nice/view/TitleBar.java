/*
 * Title bar that inflates R.layout.titlebar into itself and exposes show, hide and click hooks for
 * its share and back buttons. Both constructors run init, so the buttons are looked up before any
 * public method is used.
 */
package com.evvitix.autocitytime.nice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evvitix.citytest.R;

public class TitleBar extends LinearLayout{
	private Button share;
	private Button btnBack;
	private Context cont;
	public TitleBar(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		init(context);
	}

	public TitleBar(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context){
		cont = context;
		LayoutInflater layoutinflater = LayoutInflater.from(context);
		// Attaching to this root puts the layout's views inside this bar, so findViewById below
		// finds them; the layout must contain both button IDs or the setters will hit a null
		// button.
		layoutinflater.inflate(R.layout.titlebar, this, true);
		share = (Button)this.findViewById(R.id.title_btn_share);
		btnBack = (Button)this.findViewById(R.id.title_bar_btn_back);
	}
	public void hideShareButton(){ share.setVisibility(View.GONE); }
	public void showShareButton(){ share.setVisibility(View.VISIBLE); }
	public void setShareOnclick(OnClickListener onclicklistener){ share.setOnClickListener(onclicklistener);}
	public void setBackButtonClick(OnClickListener l){ btnBack.setOnClickListener(l); }
	public void hideBackButton(){ btnBack.setVisibility(View.GONE); }
	public void showBackButton(){ btnBack.setVisibility(View.VISIBLE); }
}
