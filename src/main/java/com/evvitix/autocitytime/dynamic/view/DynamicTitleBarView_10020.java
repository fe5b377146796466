/*
 * Builds a title bar from an optional TopBean. Each constructor inflates the layout and sets up
 * the buttons. Only when a TopBean is given does it also set the title text and alignment, and
 * colour the text and the background from the application's header colour strings. The back
 * button's visibility follows ConstData.isZongCityTime. Callers attach handlers for the back,
 * share and sao buttons through the setters after construction.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.dynamic.model.TopBean;
import com.evvitix.citytest.R;

public class DynamicTitleBarView_10020 extends MyBaseLinearLayout {

	private TextView title;

	private Button back;
	ImageButton share;
	
	ImageButton sao;

	OnClickListener clickListener;

	private TopBean topBean;

	/**
	 * Without a TopBean, initView skips all title and colour styling and only sets up the buttons.
	 */
	public DynamicTitleBarView_10020(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DynamicTitleBarView_10020(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Field initializers run after super() and before the rest of the constructor, so this loader
	 * is set before initView uses it. It hides the parent's public field of the same name.
	 */
	public AsyncNewImageLoader asyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
	public DynamicTitleBarView_10020(Context context, TopBean topBean) {
		super(context);
		this.topBean = topBean;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dynamic_titlebar_layout, this,
				true);
		title = (TextView) view.findViewById(R.id.title_bar_text);
		RelativeLayout worpLayout = (RelativeLayout) view.findViewById(R.id.head_bg);
		if (topBean != null) {
			// When ConstData.isZongCityTime is false, the title gets two leading spaces.
			if (ConstData.isZongCityTime) {
				title.setText(topBean.getModule_Title());
			}else {
				title.setText("  "+topBean.getModule_Title());
			}
			
			// Module_Align 1, 2 and 3 give left, centre and right. Any other value keeps the
			// gravity from the layout.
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
       		 // Expects six hex digits "RRGGBB", for example "FF8000" gives red 255, green 128,
       		 // blue 0. Shorter text is skipped, and non-hex digits throw NumberFormatException.
       		 int red = Integer.parseInt(BaseApplication.getInstance().getHeaderFontColor().substring(0, 2), 16);
                int green = Integer.parseInt(BaseApplication.getInstance().getHeaderFontColor().substring(2, 4), 16);
                int blue = Integer.parseInt(BaseApplication.getInstance().getHeaderFontColor().substring(4, 6), 16);
                int worp = Color.rgb(red, green, blue);
                title.setTextColor(worp);
       	 	} 
			// A header colour of exactly six characters is parsed as RRGGBB, so "336699" gives
			// rgb(51,102,153). Longer text is passed to SystemUtil.initImagesVague over a black
			// background. Shorter, empty or null text gives plain black. Six non-hex characters
			// throw NumberFormatException.
			if (BaseApplication.getInstance().getHeaderColor() != null && !BaseApplication.getInstance().getHeaderColor().equals("")) {
        		if (BaseApplication.getInstance().getHeaderColor().length()== 6) {
                    int red = Integer.parseInt(BaseApplication.getInstance().getHeaderColor().substring(0, 2), 16);
                    int green = Integer.parseInt(BaseApplication.getInstance().getHeaderColor().substring(2, 4), 16);
                    int blue = Integer.parseInt(BaseApplication.getInstance().getHeaderColor().substring(4, 6), 16);
                    
                    
                    int worp = Color.rgb(red, green, blue);
                    worpLayout.setBackgroundColor(worp);
	            } else if (BaseApplication.getInstance().getHeaderColor().length() >= 6) {

					worpLayout.setBackgroundColor(Color.BLACK); // 先设置黑色背景，再加载背景图片
					SystemUtil.initImagesVague(context, BaseApplication.getInstance().getHeaderColor(), worpLayout, asyncNewImageLoader, false, 0, false, null);

	            } else {
					worpLayout.setBackgroundColor(Color.BLACK);
	            }
            }else {
            	worpLayout.setBackgroundColor(Color.BLACK);
			}
		}
		// The back button gets this drawable whether or not a TopBean was supplied.
		back = (Button) view.findViewById(R.id.title_bar_btn_back);
		back.setBackgroundResource(R.drawable.btn_change_city_titlebar);
		share = (ImageButton) view.findViewById(R.id.title_btn_share);
		sao = (ImageButton) view.findViewById(R.id.title_btn_sao);
		
		// Visibility is decided only by the ConstData flag, not by the TopBean.
		if (ConstData.isZongCityTime) {
			back.setVisibility(VISIBLE);
		}else {
			back.setVisibility(GONE);
		}
	}

	/**
	 * The buttons are looked up in every constructor, so these setters work right after
	 * construction. Each call replaces any handler set before.
	 */
	public void setBackClickListener(OnClickListener clickListener) {
		  back.setOnClickListener(clickListener); 
	}
	
	public void setShareClickListener(OnClickListener clickListener){
		share.setOnClickListener(clickListener);
	}
	
	
	public void setSaoClickListener(OnClickListener clickListener) {
		sao.setOnClickListener(clickListener);
	}
	

	/**
	 * Replaces any TopBean title, without the two-space padding.
	 */
	public void setTitleText(String title) {
		this.title.setText(title);
	}

	public void setTitleText(int id) {
		// The id must name a string resource, or getString throws Resources.NotFoundException.
		this.title.setText(getResources().getString(id));
	}

}
