/*
 * Hands a report request on to SettingAbout instead of showing it itself. It reads id, type and
 * user_id from the extras and builds a report page address from them and the app id. It then opens
 * SettingAbout with that address and the report title, and finishes.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.IntegratedWebView;
import com.evvitix.autocitytime.setting.activity.SettingAbout;
import com.evvitix.citytest.R;

public class TimeFlowReportActivity extends BaseActivity {
	private final static String TAG = "TimeFlowReportActivity";
	private WebView contentWebView;

	private int id;
	private int user_id;
	private int type;

	IntegratedWebView wview;
	
	private LinearLayout rlLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_flow_report);
		loadTitleBar();
		Bundle b = getIntent().getExtras();
		// Without extras, id, type and user_id all stay 0 in the address.
		if (b != null) {
			id = b.getInt("id");
			type = b.getInt("type");
			user_id=b.getInt("user_id");
			SystemUtil.log(TAG, "id==" + id + "type==" + type);
		}

		contentWebView = (WebView) findViewById(R.id.wv_report_info);
		rlLoad=(LinearLayout)findViewById(R.id.rl_load);
		
		String url="http://service.example/common/report.aspx?app_id="
									+(ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID : ConstData.APP_ID_FINAL)
									+"&id="+id
									+"&type="+type
									+"&user_id="+user_id
									+"&token=YOUR_API_TOKEN";
		Intent intent = new Intent(this, SettingAbout.class);
		intent.putExtra("title", "举报");
		intent.putExtra("url", url);
		intent.putExtra("id", 0);
		startActivity(intent);
		// Finishing right after the start removes this activity from the back stack, so going back
		// from the report page skips it.
		finish();
	}

	private void loadTitleBar() {
		findTitleBar(R.id.view_titleber);

		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.hideImageButton();
		titleBar.setTitleText("举报");
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}
}
