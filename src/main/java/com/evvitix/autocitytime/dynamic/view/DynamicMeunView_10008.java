/*
 * Reuses the three-cell menu from DynamicMeunView_10003 by forwarding every constructor argument
 * to it unchanged.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;

import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;

import java.util.List;

/**
 * 与 DynamicMeunView_10003 同样的三格菜单，使用 dynamic_meun_view_10008 布局（style 10008）。
 */
public class DynamicMeunView_10008 extends DynamicMeunView_10003 {

	public DynamicMeunView_10008(Context context, List<Menus_0_Info> menus_0_Infos, IDynamicMeunView listener,
			String bgImageCode, String bgColor, int style) {
		// Style is not forced here, so the 10008 layout is used only when the caller passes 10008.
		super(context, menus_0_Infos, listener, bgImageCode, bgColor, style);
	}
}
