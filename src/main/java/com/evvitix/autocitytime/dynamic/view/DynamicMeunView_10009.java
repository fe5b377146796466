/*
 * Sets up the grid by calling the one-argument parent constructor. It stores the context and list
 * in inherited fields, then calls init with its own layout and then findView.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;

import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 与 DynamicMeunView_30000 同样的活动分类宫格，两列，使用 dynamic_meun_view_10009 布局。
 */
public class DynamicMeunView_10009 extends DynamicMeunView_30000 {

	public DynamicMeunView_10009(Context context, List<Menus_0_Info> menus_0_Infos) {
		super(context);
		this.mContext = context;
		this.menus_0_Infos = menus_0_Infos;
		// The second argument is the column count, 2 for this grid.
		init(R.layout.dynamic_meun_view_10009, 2);
		findView();
	}
}
