/*
 * Shows the outcome of a scan in a WebView. With a "resultString" extra, the text is HTML-escaped
 * and shown as a link when it contains "http:", or as plain text otherwise. With a "URL" extra,
 * that page is loaded directly with JavaScript enabled. Without any extras, the activity closes.
 */
package com.zxing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.citytest.R;

public class ScanCodeSuccessActivity extends BaseActivity {
	private String resultString;
	private WebView webView1;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_code_success);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("resultString")) {
				this.resultString = bundle.getString("resultString");
				loadTitleBar();

				webView1 = (WebView) this.findViewById(R.id.webView1);

				// Escapes first so markup in the scanned text is shown literally; the same escaped
				// string serves as both href and link text, so a&b becomes a&amp;b in each.
				String encodedString = TextUtils.htmlEncode(resultString);
				// Only "http:" is matched, so a string holding just "https:" is shown as plain
				// text rather than a link.
				if (resultString.contains("http:")) {
					resultString = "<a href=\"" + encodedString + "\">"
							+ encodedString + "</a>";
				} else {
					resultString = encodedString;
				}

				;

				SystemUtil.setWebviewData(ScanCodeSuccessActivity.this,
						webView1, resultString, null);

			} else if (bundle.containsKey("URL")) {
				loadTitleBar();

				webView1 = (WebView) this.findViewById(R.id.webView1);
				webView1.loadUrl(bundle.getString("URL"));
				webView1.getSettings().setJavaScriptEnabled(true);
				// For URLs that do not contain ConstData.ShareUrl, this client keeps every
				// followed link inside this WebView; share URLs get no client, so their link
				// handling stays with the WebView's default.
				if (!bundle.getString("URL").contains(ConstData.ShareUrl)) {
					webView1.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							view.loadUrl(url);
							return true;
						}
					});
				}
			}

		} else {
			// Only a missing bundle closes the activity; a bundle with neither key leaves it open
			// with an empty layout.
			finish();
		}
	}

	/**
	 * Sets an empty title and hides the image button, and the back button closes the activity.
	 */
	private void loadTitleBar() {
		titleBar = (CommonTitleBar) this.findViewById(R.id.common_titlebar);
		titleBar.setTitleText("");
		titleBar.hideImageButton();
		titleBar.setBackButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}
}
