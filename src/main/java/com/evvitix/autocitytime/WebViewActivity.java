/*
 * Renders the "content" string extra in a WebView under a title bar whose back button closes the
 * screen; without that extra, the activity finishes at once without setting any layout.
 */
package com.evvitix.autocitytime;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

public class WebViewActivity extends BaseActivity{
	private WebView webActiviyDetailContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = this.getIntent().getExtras();
		
		if(bundle != null && bundle.containsKey("content")){
			String content = bundle.getString("content");
			// The layout is set only in this branch, so loadTitleBar and findViewById run after it
			// and are skipped when the extra is missing.
			setContentView(R.layout.web_view_activity);
			loadTitleBar();
			webActiviyDetailContent =(WebView) findViewById(R.id.wev_detail_content);
			SystemUtil.setWebviewData(this, webActiviyDetailContent, content,null);
			// Zoom and the wide viewport are switched off after the content has been handed to
			// SystemUtil.
			webActiviyDetailContent.getSettings().setSupportZoom(false);
			webActiviyDetailContent.getSettings().setBuiltInZoomControls(false);
			webActiviyDetailContent.getSettings().setUseWideViewPort(false);

		}else{
			finish();
		}
	}
	
	
	
	protected void loadTitleBar() {

		findTitleBar(R.id.view_titleber);
		
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());

		titleBar.setwidget_Button(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebViewActivity.this.finish();
			}
		});
		
		titleBar.hideImageButton();
		titleBar.setTitleText("图文详情");
	}
}
