package com.evvitix.autocitytime.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 应用详情里横向排开的截图：把适配器的每一项依次加进来
 */
public class HSVLayout extends LinearLayout {

	public HSVLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Rebuilds all children on each call and passes no convertView, so no item views are reused.
	 */
	public void setAdapter(BaseAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
