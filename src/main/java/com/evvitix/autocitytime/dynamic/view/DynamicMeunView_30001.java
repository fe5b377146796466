/*
 * Same grid section as DynamicMeunView_30000, with its layout, clicks and title, but built with
 * three columns instead of four.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

import java.util.List;

public class DynamicMeunView_30001 extends DynamicMeunView_30000 {
	
	private static final String TAG="DynamicMeunView_30001";
    
	public DynamicMeunView_30001(Context context) {
		super(context);
	}
	public DynamicMeunView_30001(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DynamicMeunView_30001(Context context,List<Menus_0_Info> menus_0_Infos) {
		super(context);
		this.mContext=context;
		this.menus_0_Infos=menus_0_Infos;
		// The column count is the only difference from the parent, and findView must still follow
		// init.
		init(R.layout.dynamic_meun_view_30000,3);
		findView();
	}
	
	

}
