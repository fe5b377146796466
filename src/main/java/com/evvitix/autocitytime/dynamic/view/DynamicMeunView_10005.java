/*
 * Builds a single row of three menu cells. The constructor passes the layout and three image/title
 * id pairs, matched by array index, to fillMeunCells. It then sets the background.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;

import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 一行三格菜单；按顺序用 Menus_0_Info 填格子，点击交给 listener。
 */
public class DynamicMeunView_10005 extends MyBaseLinearLayout {

	public DynamicMeunView_10005(Context context, List<Menus_0_Info> menus_0_Infos, IDynamicMeunView listener,
			String bgImageCode, String bgColor) {
		super(context);
		fillMeunCells(R.layout.dynamic_meun_view_10005, menus_0_Infos, listener,
				new int[] { R.id.iv_meun_10005_1, R.id.iv_meun_10005_2, R.id.iv_meun_10005_3 },
				new int[] { R.id.txt_meun_10005_1, R.id.txt_meun_10005_2, R.id.txt_meun_10005_3 });
		setMyBackGroud(bgImageCode, bgColor);
	}
}
