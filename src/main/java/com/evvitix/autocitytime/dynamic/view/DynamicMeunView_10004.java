/*
 * Builds the five-cell menu from its own layout. The constructor hands fillMeunCells the menu
 * list, the listener and two id arrays that pair up by index. It then applies the background from
 * the image code and colour.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;

import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 左侧两格、右侧三格的菜单；按顺序用 Menus_0_Info 填格子，点击交给 listener。
 */
public class DynamicMeunView_10004 extends MyBaseLinearLayout {

	public DynamicMeunView_10004(Context context, List<Menus_0_Info> menus_0_Infos, IDynamicMeunView listener,
			String bgImageCode, String bgColor) {
		super(context);
		// Both arrays list five ids in the same cell order: the left column top to bottom, then
		// the right column top to bottom.
		fillMeunCells(R.layout.dynamic_meun_view_10004, menus_0_Infos, listener,
				new int[] { R.id.iv_meun_10004_left_1, R.id.iv_meun_10004_left_2, R.id.iv_meun_10004_right_1, R.id.iv_meun_10004_right_2, R.id.iv_meun_10004_right_3 },
				new int[] { R.id.txt_meun_10004_left_1, R.id.txt_meun_10004_left_2, R.id.txt_meun_10004_right_1, R.id.txt_meun_10004_right_2, R.id.txt_meun_10004_right_3 });
		setMyBackGroud(bgImageCode, bgColor);
	}
}
