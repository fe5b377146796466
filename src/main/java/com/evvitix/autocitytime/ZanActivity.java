/*
 * Reuses AttentionListActivity with its inherited flag set to 3 unless the intent carries a "flag"
 * extra, and supplies a title bar with a fixed title, no image button and a back button that
 * finishes.
 */
package com.evvitix.autocitytime;

import android.os.Bundle;
import android.view.View;

import com.evvitix.autocitytime.timeflow.activity.AttentionListActivity;
import com.evvitix.citytest.R;

public class ZanActivity extends AttentionListActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flag = 3;
		Bundle  studyBundle = getIntent().getExtras();
		
		// An integer "flag" extra, when present, replaces the default of 3.
		if (studyBundle != null && studyBundle.containsKey("flag")){
			flag = studyBundle.getInt("flag");
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void loadTitleBar() {
		
		findTitleBar(R.id.view_titleber);
		
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		titleBar.setTitleText("他们都喜欢");
		titleBar.hideImageButton();
		titleBar.setBackButtonClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
