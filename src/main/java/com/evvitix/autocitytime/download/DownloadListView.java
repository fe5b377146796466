package com.evvitix.autocitytime.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 应用墙的列表：广告头、应用行和加载更多的底部
 */
public class DownloadListView extends ListView {

	/**
	 * Adds nothing to ListView. Both constructors only pass their arguments up.
	 */
	public DownloadListView(Context context) {
		super(context);
	}

	public DownloadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
