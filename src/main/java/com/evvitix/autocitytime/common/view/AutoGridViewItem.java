package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * GridView 的正方形格子：高度随列宽。
 */
public class AutoGridViewItem extends FrameLayout {

	public AutoGridViewItem(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
