/*
 * Builds the three-cell menu, two cells stacked on the left and one on the right. The constructor
 * picks one of two layouts by style and fills the cells through fillMeunCells. It then applies the
 * background.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;

import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 左侧上下两格、右侧一格的菜单；按顺序用 Menus_0_Info 填格子，点击交给 listener。
 */
public class DynamicMeunView_10003 extends MyBaseLinearLayout {

	/**
	 * style 为 10003 或 10008，选用同样格子的两种布局。
	 */
	public DynamicMeunView_10003(Context context, List<Menus_0_Info> menus_0_Infos, IDynamicMeunView listener,
			String bgImageCode, String bgColor, int style) {
		super(context);
		// Any style other than 10008 falls back to the 10003 layout. The same id arrays are passed
		// whichever layout is chosen.
		fillMeunCells(style == 10008 ? R.layout.dynamic_meun_view_10008 : R.layout.dynamic_meun_view_10003, menus_0_Infos, listener,
				new int[] { R.id.iv_meun_10003_left_1, R.id.iv_meun_10003_left_2, R.id.iv_meun_10003_right },
				new int[] { R.id.txt_meun_10003_left_1, R.id.txt_meun_10003_left_2, R.id.txt_meun_10003_right });
		setMyBackGroud(bgImageCode, bgColor);
	}
}
