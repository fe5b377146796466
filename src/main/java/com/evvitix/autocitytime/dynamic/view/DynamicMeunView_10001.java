package com.evvitix.autocitytime.dynamic.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.adapter.DynamicMeunView30000Adapter;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;

import java.util.List;

/**
 * 图标菜单：每行四个（图标和标题），行数随菜单个数增加；点击交给 IMeunStartIntent。
 */
public class DynamicMeunView_10001 extends MyBaseLinearLayout {

	private static final int COLUMNS = 4;

	/**
	 * 菜单点击后由宿主打开对应页面
	 */
	public interface IMeunStartIntent {
		public void startIntent(Menus_0_Info menusMode);
	}

	public DynamicMeunView_10001(Context context, List<Menus_0_Info> menus_0_Infos, Activity activity,
			final IMeunStartIntent startIntent, String bgImageCode, String bgColor) {
		super(context);
		setOrientation(VERTICAL);
		// An empty or null list hides the view and skips the background.
		if (menus_0_Infos == null || menus_0_Infos.size() == 0) {
			setVisibility(View.GONE);
			return;
		}
		// activity must be a BaseActivity for its image loader.
		DynamicMeunView30000Adapter adapter = new DynamicMeunView30000Adapter(context, menus_0_Infos,
				((BaseActivity) activity).getImageLoader());
		LinearLayout row = null;
		for (int i = 0; i < menus_0_Infos.size(); i++) {
			// A new row starts every four items. i starts at 0, so row is set before first use.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(context);
				row.setWeightSum(COLUMNS);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			final Menus_0_Info menus = menus_0_Infos.get(i);
			View item = adapter.getView(i, null, row);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (startIntent != null) {
						startIntent.startIntent(menus);
					}
				}
			});
			// Zero width with weight 1 out of 4 keeps a short last row's cells as wide as those in
			// full rows.
			row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		setMyBackGroud(bgImageCode, bgColor);
	}
}
