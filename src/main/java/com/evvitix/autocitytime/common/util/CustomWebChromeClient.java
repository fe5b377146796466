package com.evvitix.autocitytime.common.util;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 包装另一个 WebChromeClient 的 WebChromeClient：进度回调转交给被包装的 client。
 * IntegratedWebView.VideoEnabledWebChromeClient 在此之上处理视频全屏。
 */
public class CustomWebChromeClient extends WebChromeClient {

	private WebChromeClient client;

	public CustomWebChromeClient(WebChromeClient client) {
		this.client = client;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (client != null) {
			client.onProgressChanged(view, newProgress);
		}
	}
}
