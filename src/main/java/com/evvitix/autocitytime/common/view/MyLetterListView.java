package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 城市列表右侧的字母索引条（切换城市页面中隐藏不用）。
 */
public class MyLetterListView extends View {

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 触摸到某个字母时回调
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
