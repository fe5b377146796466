/*
 * Builds each popup category row in code instead of from a layout: a horizontal LinearLayout
 * holding a centered label that fills the width and an icon on the right. The same adapter serves
 * root and child menus, where setRootLayout picks the background and whether an expand icon can
 * appear, and each bean's click flag switches the row to its selected look. convertView is
 * ignored, so every getView call creates new views.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.common.model.CommonClassifyBean;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 该类用于列表下拉框中用到的适配器类
 */
public class CommonListPopupCategoryAdapter extends BaseAdapter {

	private List<CommonClassifyBean> commonClassifyBeans;

	private Context mContext;

	/**
	 * 是否是根层级菜单的布局，若是则不为false
	 */
	private boolean isRootLayout;

	public CommonListPopupCategoryAdapter(Context mContext,
			List<CommonClassifyBean> commonClassifyBeans) {
		this.commonClassifyBeans = commonClassifyBeans;
		this.mContext = mContext;
	}

	public void setRootLayout(boolean isRootLayout) {
		this.isRootLayout = isRootLayout;
	}

	@Override
	public int getCount() {
		return commonClassifyBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return commonClassifyBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonClassifyBean commonClassifyBean = commonClassifyBeans
				.get(position);

		// The row is returned straight to the list, so it needs AbsListView params; the views
		// inside it use LinearLayout params.
		AbsListView.LayoutParams divideLayoutParams = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		AbsListView.LayoutParams linkimageParams = new AbsListView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout layout = new LinearLayout(mContext);
		layout.setLayoutParams(divideLayoutParams);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		TextView text = new TextView(mContext);
		text.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		text.setTextSize(16f);
		text.setTextColor(mContext.getResources().getColor(
				R.color.popup_categor_default));
		text.setGravity(Gravity.CENTER);
		text.setText(commonClassifyBean.getTypeName());

		// 如果当前分类下面还有小分类那么显示该图标，否则不显示
		boolean isSubListExist = commonClassifyBean
				.getCommentClassifyBeans() != null
				&& commonClassifyBean.getCommentClassifyBeans().size() > 0;
		ImageView linkImageView = new ImageView(mContext);
		linkImageView.setLayoutParams(linkimageParams);

		// 根节点与子节点的菜单布局使用不同的背景
		if (isRootLayout) {
			layout.setBackgroundResource(R.drawable.popup_categor_root_default_bg_img);

			if (isSubListExist) {
				linkImageView.setImageResource(R.drawable.category_open_n);
			}

		} else {
			layout.setBackgroundResource(R.drawable.popup_categor_child_default_bg_img);

			// Child rows get an empty drawable, so no arrow shows unless the selected-state block
			// below replaces it.
			linkImageView.setImageDrawable(new BitmapDrawable());
		}

		// 若为点击后的更改层级菜单样式
		if (commonClassifyBean.isClick()) {
			text.setTextColor(mContext.getResources().getColor(
					R.color.popup_categor_orange));
			if (isRootLayout) {
				layout.setBackgroundResource(R.drawable.popup_categor_child_default_bg_img);
			}

			if (isSubListExist) {
				linkImageView.setImageResource(R.drawable.category_open_p);
			}
		}

		layout.addView(text);
		layout.addView(linkImageView);

		return layout;
	}

}
