/*
 * Title bar that inflates R.layout.predernetial_tittle_bar into itself and caches its title text,
 * share and back buttons, a second image button, the header background and two containers for
 * extra views. Callers drive it through getters, visibility toggles, listener and background
 * setters, and methods that append views to the title or reserve container. Several methods reach
 * the same view under different names: the title text has two getters, and the back button and the
 * second image button each have two listener or background setters, so the last call wins.
 */
package com.evvitix.autocitytime.preferential.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.citytest.R;

public class preferentialTittleBar extends LinearLayout{
	private TextView tvTitle;
	private ImageButton ibShare;
	private Button btnBack;
	private LinearLayout widget_LinearLayout;
	private LinearLayout llReserve;
	private ImageButton shoucangbutton;
	private RelativeLayout head_bg;
	private Context context;
	
	public preferentialTittleBar(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		init(context);
	}

	public preferentialTittleBar(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context){
		// The context is kept so setTitleText(int) can resolve string resources later.
		this.context = context;
		LayoutInflater layoutinflater = LayoutInflater.from(context);
		layoutinflater.inflate(R.layout.predernetial_tittle_bar, this, true);
		tvTitle = (TextView)this.findViewById(R.id.title_bar_text);
		ibShare = (ImageButton)this.findViewById(R.id.title_btn_share);
		btnBack = (Button)this.findViewById(R.id.title_bar_btn_back);
		widget_LinearLayout = (LinearLayout)this.findViewById(R.id.title_click_top);
		head_bg = (RelativeLayout)this.findViewById(R.id.head_bg);
		llReserve = (LinearLayout)this.findViewById(R.id.title_bar_reserve);
		shoucangbutton = (ImageButton)this.findViewById(R.id.title_btn_shoucang);
	}
	
	/**
	 * getHeight is 0 until the bar has been laid out.
	 */
	public int getViewHeight(){
		return this.getHeight();
	}
	public RelativeLayout getHead_bg(){
		return head_bg;
	}
	public TextView getTitleView(){
		return tvTitle;
	}
	public void hideOtherButton(){ shoucangbutton.setVisibility(View.GONE); }
	public void showOtherButton(){ shoucangbutton.setVisibility(View.VISIBLE); }
	
	/**
	 * Returns a View visibility constant (VISIBLE, INVISIBLE or GONE), not a boolean, so compare
	 * against View.VISIBLE.
	 */
	public int isImageOtherButton(){
		return shoucangbutton.getVisibility();
	}
	public void hideImageButton(){ ibShare.setVisibility(View.GONE); }
	public void showImageButton(){ ibShare.setVisibility(View.VISIBLE); }
	public int isImageButtonVisibility(){
		return ibShare.getVisibility();
	}
	public TextView getWidgetTextView(){
		return tvTitle;
	}
	
	public void hideBackButton(){ btnBack.setVisibility(View.GONE); }
	public Button getWidget_Button(){
		return btnBack;
	}
	
	public void showBackButton(){ btnBack.setVisibility(View.VISIBLE); }
	public ImageButton getImageButton(){ 
		return ibShare; 
	}
	public ImageButton getOtherButton(){
		return shoucangbutton;
	}
	public void setTitleTextColor(int color){ tvTitle.setTextColor(color); } 
	/**
	 * Resolves id as a string resource through the stored context; an id with no string resource
	 * throws Resources.NotFoundException.
	 */
	public void setTitleText(int id){ 
		String subTitle = context.getResources().getString(id);
		tvTitle.setText(subTitle);
	}
	public void setTitleText(String str){ tvTitle.setText(str); }
	public void setImageButtonOnclick(OnClickListener onclicklistener){
		ibShare.setOnClickListener(onclicklistener);	
	}
	public void setwidget_Button(OnClickListener onclicklistener){
		btnBack.setOnClickListener(onclicklistener);	
	}
	public void setOtherButtonOnclick(OnClickListener onclicklistener){
		shoucangbutton.setOnClickListener(onclicklistener);
	}
	public void setOtherButtonOnclickBG(int mipmap){
		shoucangbutton.setBackgroundResource(mipmap);
	}
	public void set_LinearLayoutClick(OnClickListener onclicklistener){
		widget_LinearLayout.setOnClickListener(onclicklistener);
	}
	public void setBackButtonClick(OnClickListener l){ btnBack.setOnClickListener(l); }
	public void setImageButtonBG(Drawable d){ ibShare.setBackgroundDrawable(d); }
	public void setOtherButtonBG(Drawable d){ shoucangbutton.setBackgroundDrawable(d); }
	public void setImageButtonBG(int id){ ibShare.setBackgroundResource(id); }
	public void setOtherButtonBG(int id){ shoucangbutton.setBackgroundResource(id); }
	public void setWidgetButtonBG(int id ){ btnBack.setBackgroundResource(id); }
	public void setBackButtonBG(int id){ btnBack.setBackgroundResource(id); }
	/**
	 * GONE removes the title text from layout so v can take its place; earlier added views stay,
	 * so repeated calls stack children.
	 */
	public void setTitleLayoutContent(View v){
		tvTitle.setVisibility(View.GONE);
		// addView throws IllegalStateException if v already has a parent, so pass a detached view.
		widget_LinearLayout.addView(v);
	}
	/**
	 * Unlike setTitleLayoutContent, the title text keeps its visibility and v is appended after
	 * the existing children.
	 */
	public void addTitleLayoutContent(View v){
		widget_LinearLayout.addView(v);
	}
	public void addReserveLayoutContent(View v){
		// Appended views stack in order; nothing here clears the reserve container.
		llReserve.addView(v);
	}
	public void setReserveLayoutClick(OnClickListener l){
		llReserve.setOnClickListener(l);
	}
}
