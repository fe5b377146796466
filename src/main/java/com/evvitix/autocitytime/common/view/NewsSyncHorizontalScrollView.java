package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 资讯频道标签栏：横向滚动的容器，NewsChannelMainFragment 随选中的频道调用 smoothScrollTo 与 ViewPager 同步。
 */
public class NewsSyncHorizontalScrollView extends HorizontalScrollView {

	public NewsSyncHorizontalScrollView(Context context) {
		super(context);
	}

	public NewsSyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
