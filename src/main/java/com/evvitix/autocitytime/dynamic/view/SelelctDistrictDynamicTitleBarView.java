/*
 * Title bar with a side button whose label and handler the caller sets. It inflates
 * district_titlebar_layout. Only when built with a TopBean does it set the title text and
 * alignment and apply the header colours from BaseApplication. Unlike DynamicTitleBarView_10020,
 * it adds no padding to the title. It also loads the TopBean's module background image when the
 * header colour string is longer than six characters.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.dynamic.model.TopBean;
import com.evvitix.citytest.R;

public class SelelctDistrictDynamicTitleBarView extends MyBaseLinearLayout {

	private TextView title;
	private Button widget_Button;

	private TopBean topBean;

	public SelelctDistrictDynamicTitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SelelctDistrictDynamicTitleBarView(Context context) {
		super(context);
		initView(context);
	}

	public SelelctDistrictDynamicTitleBarView(Context context, TopBean topBean) {
		super(context);
		this.topBean = topBean;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.district_titlebar_layout, this,true);
		title = (TextView) view.findViewById(R.id.title_bar_text);
		// Inflating with attachToRoot true returns this view, so calling findViewById on this or
		// on view finds the same button.
		widget_Button = (Button) findViewById(R.id.title_bar_btn_back);
		RelativeLayout worpLayout = (RelativeLayout) view.findViewById(R.id.head_bg);
		if (topBean != null) {
			title.setText(topBean.getModule_Title());

			// Values 1, 2 and 3 give left, centre and right. Others keep the layout's gravity.
			switch (topBean.getModule_Align()) {
			case 1:
				title.setGravity(Gravity.LEFT);
				break;
			case 2:
				title.setGravity(Gravity.CENTER);
				break;
			case 3:
				title.setGravity(Gravity.RIGHT);
				break;

			default:
				break;
			}
			if (BaseApplication.getInstance().getHeaderFontColor() != null && !BaseApplication.getInstance().getHeaderFontColor().equals("") && BaseApplication.getInstance().getHeaderFontColor().length() >= 6) {
         		 // Expects "RRGGBB" text; shorter values leave the title's own colour.
         		 int red = Integer.parseInt(BaseApplication.getInstance().getHeaderFontColor().substring(0, 2), 16);
                  int green = Integer.parseInt(BaseApplication.getInstance().getHeaderFontColor().substring(2, 4), 16);
                  int blue = Integer.parseInt(BaseApplication.getInstance().getHeaderFontColor().substring(4, 6), 16);
                  int worp = Color.rgb(red, green, blue);
                  title.setTextColor(worp);
         	 } 
			// Exactly six characters are parsed as RRGGBB. Longer text loads an image, and shorter
			// text gives black. A null or empty header colour has no branch, so the background
			// stays as the layout set it.
			if (BaseApplication.getInstance().getHeaderColor() != null && !BaseApplication.getInstance().getHeaderColor().equals("")) {
        		if (BaseApplication.getInstance().getHeaderColor().length()== 6) {
                    int red = Integer.parseInt(BaseApplication.getInstance().getHeaderColor().substring(0, 2), 16);
                    int green = Integer.parseInt(BaseApplication.getInstance().getHeaderColor().substring(2, 4), 16);
                    int blue = Integer.parseInt(BaseApplication.getInstance().getHeaderColor().substring(4, 6), 16);
                    
                    
                    int worp = Color.rgb(red, green, blue);
                    worpLayout.setBackgroundColor(worp);
	            } else if (BaseApplication.getInstance().getHeaderColor().length() >= 6) {
					// The header colour only selects this branch. The image comes from
					// topBean.getModule_bg(), with R.drawable.default_activity passed along.
					SystemUtil.initImages(context, topBean.getModule_bg(), worpLayout, asyncNewImageLoader, false, R.drawable.default_activity, false, null);
	            } else {
	            	worpLayout.setBackgroundColor(Color.BLACK);
	            }
           }
		}
		
	}

	/**
	 * Sets the title as given and overrides any TopBean title.
	 */
	public void setTitleText(String title) {
		this.title.setText(title);
	}

	public void setTitleText(int id) {
		this.title.setText(getResources().getString(id));
	}

	/**
	 * The button is looked up in every constructor. Each call replaces the previous click handler.
	 */
	public void setwidget_Button(OnClickListener onclicklistener){
		this.widget_Button.setOnClickListener(onclicklistener);
	}
	/**
	 * Replaces the button's current label with s.
	 */
	public void set_widgetButtonText(String s){
		this.widget_Button.setText(s);
	}

}
