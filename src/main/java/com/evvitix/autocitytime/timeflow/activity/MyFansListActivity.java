/*
 * Fans-list screen that reuses AttentionListActivity, setting flag to 2 and showing its own title
 * with a back button that closes the screen.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.os.Bundle;
import android.view.View;

import com.evvitix.citytest.R;

/**
 * 粉丝列表
 */
public class MyFansListActivity extends AttentionListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned after super.onCreate returns, so code run inside the parent's onCreate still
		// sees the inherited flag value.
		flag = 2;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		titleBar.setTitleText("粉丝列表");
		titleBar.hideImageButton();
		titleBar.setBackButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}
