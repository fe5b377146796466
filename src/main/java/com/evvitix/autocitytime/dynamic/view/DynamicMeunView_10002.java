/*
 * Builds a menu with two side-by-side cells. The constructor passes the layout, the image-view ids
 * and the title-view ids to fillMeunCells, along with the menu list and the click listener. The
 * two id arrays pair up by index, one pair per cell. The background is applied last.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;

import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 左右两格菜单，每格一张图和一个标题；按顺序用 Menus_0_Info 填格子，点击交给 listener。
 */
public class DynamicMeunView_10002 extends MyBaseLinearLayout {

	public DynamicMeunView_10002(Context context, List<Menus_0_Info> menus_0_Infos, IDynamicMeunView listener,
			String bgImageCode, String bgColor) {
		super(context);
		fillMeunCells(R.layout.dynamic_meun_view_10002, menus_0_Infos, listener,
				new int[] { R.id.iv_meun_10002_left, R.id.iv_meun_10002_right },
				new int[] { R.id.txt_meun_10002_left, R.id.txt_meun_10002_right });
		setMyBackGroud(bgImageCode, bgColor);
	}
}
