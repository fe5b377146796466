/*
 * Shows the feedback page in a web view, reusing the about-screen layout with its own title and a
 * back button that closes it.
 */
package com.evvitix.autocitytime;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.IntegratedWebView;
import com.evvitix.citytest.R;

public class SettingFanKuiActivity extends BaseActivity {
	private LinearLayout rlLoad;
	private Context mContext;
	private IntegratedWebView wvAbout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);
		findTitleBar(R.id.view_titleber);
		titleBar.hideImageButton();
		titleBar.setTitleText(R.string.setting_fankui);
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		rlLoad = (LinearLayout) findViewById(R.id.rl_load);

		mContext = getApplicationContext();
		
		wvAbout = (IntegratedWebView) findViewById(R.id.wv_setting_about_content);
		
			// The URL is ShareUrl plus "FeedBack.aspx?appid=" and the current APP_ID, so an id of
			// 12 gives "...FeedBack.aspx?appid=12"; rlLoad is passed as the loading view.
			SystemUtil.setWebviewloadUrl(mContext, wvAbout.getWb(), ConstData.ShareUrl+"FeedBack.aspx?appid="+ConstData.APP_ID, rlLoad);

		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}

}
