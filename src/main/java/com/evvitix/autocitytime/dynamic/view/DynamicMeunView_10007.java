/*
 * Builds a one-cell menu. The constructor passes a single image id and a single title id to
 * fillMeunCells with the menu list and listener, then sets the background.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;

import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 单格菜单（一张通栏图和标题）；按顺序用 Menus_0_Info 填格子，点击交给 listener。
 */
public class DynamicMeunView_10007 extends MyBaseLinearLayout {

	public DynamicMeunView_10007(Context context, List<Menus_0_Info> menus_0_Infos, IDynamicMeunView listener,
			String bgImageCode, String bgColor) {
		super(context);
		fillMeunCells(R.layout.dynamic_meun_view_10007, menus_0_Infos, listener,
				new int[] { R.id.iv_meun_10007 },
				new int[] { R.id.txt_meun_10007 });
		setMyBackGroud(bgImageCode, bgColor);
	}
}
