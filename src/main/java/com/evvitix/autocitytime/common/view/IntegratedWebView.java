/*
 * Wraps an Android WebView in a LinearLayout, configures it, and adds page-source capture, file
 * upload, downloads, fullscreen video and toolbar button state. The constructors inflate the
 * layout and set up the WebView and its WebViewClient. The host then attaches a JsObj bridge named
 * "android" through setFirstLoadurl or setWebviewData. It passes toolbar buttons to
 * setGoBackAndGoForward, which the onProgressChanged handlers restyle once a page reaches 100.
 * setVideoPlayerClient installs the chrome client that opens file choosers. The host Activity must
 * forward its onResume, onPause and onDestroy to the matching methods here, because those pause,
 * resume and tear down the WebView.
 */
package com.evvitix.autocitytime.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Browser;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.ShowNewImagesActivity;
import com.evvitix.autocitytime.common.util.CustomWebChromeClient;
import com.evvitix.autocitytime.common.util.JsObj;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The context passed to the constructors must be an Activity, because init casts it. The file
 * choosers further require it to be a BaseActivity.
 */
public class IntegratedWebView extends LinearLayout implements DownloadListener {
	/**
	 * The inner WebView, found by id after inflation; onResume and onPause null-check it, other
	 * methods dereference it directly.
	 */
	WebView wb;
	private Context mContext;
	private String firstLoadurl;
	private boolean isLoading;
	private ProgressBar pb;
	private Button btnRefresh, btnGoBack, btnGoforWard;
	private VideoEnabledWebChromeClient chromeClient;
	/**
	 * Upload callback from the most recent openFileChooser call; each new chooser request
	 * overwrites it.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Request code the choosers pass to startActivityForResult, so the result comes back to the
	 * host activity's onActivityResult under code 2.
	 */
	public final static int FILECHOOSER_RESULTCODE = 2;
	private String mCameraFilePath = "";

	public IntegratedWebView(Context context) {
		super(context);
		this.mContext = context;
		init(context);
	}

	public IntegratedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init(Context context) {
		// The layout is inflated without a parent, so it gets no layout params of its own; addView
		// supplies MATCH_PARENT. It must be added before findViewById, which searches this view's
		// children.
		View v = LayoutInflater.from(context).inflate(R.layout.wb, null);
		addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		wb = (WebView) findViewById(R.id.inner_webview);
		wb.getSettings().setJavaScriptEnabled(true);
		pb = (ProgressBar) findViewById(R.id.webview_progressbar);
		wb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		WebSettings webSettings = wb.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setUseWideViewPort(false);
		webSettings.setDomStorageEnabled(true);
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		// Only exact density values match; a 480 dpi screen, for example, matches no branch and
		// keeps WebView's default text size and zoom.
		int densityDpi = metrics.densityDpi;
		if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
			webSettings.setTextSize(WebSettings.TextSize.LARGER);
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		}
		webSettings.setJavaScriptEnabled(true);

		wb.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.toLowerCase().contains(".apk")
						|| url.toLowerCase().contains(".zip")
						|| url.contains(".rar")) {
					wb.stopLoading();
					// Archive URLs are stopped here and handed to whatever app handles ACTION_VIEW
					// for the URI.
					Uri uri = Uri.parse(url);
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					mContext.startActivity(i);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// 首次加载的页面完成后把页面内容交给 JS 接口
				if (firstLoadurl != null && !firstLoadurl.equals("")
						&& url.equals(firstLoadurl)) {
					view.loadUrl("javascript:window.android.showSource(document.body.innerHTML);");
				}

				super.onPageFinished(view, url);
			}

		});
		wb.requestFocus();

	}

	public String getFirstLoadurl() {
		return firstLoadurl;
	}

	@SuppressLint("JavascriptInterface")
	public void setFirstLoadurl(String firstLoadurl) {
		this.firstLoadurl = firstLoadurl;
		// No image list is passed here; ShowNewImagesActivity is the class given to the bridge.
		JsObj js = new JsObj(mContext, null, ShowNewImagesActivity.class);
		// 4.2 以下页面脚本可经反射调用桥接对象的任意方法，故只在 4.2 起接入
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			wb.addJavascriptInterface(js, "android");
		}
	}

	public ValueCallback<Uri> getmUploadMessage() {
		return mUploadMessage;
	}

	public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
		this.mUploadMessage = mUploadMessage;
	}

	public String getmCameraFilePath() {
		return mCameraFilePath;
	}

	public void setmCameraFilePath(String mCameraFilePath) {
		this.mCameraFilePath = mCameraFilePath;
	}

	public WebView getWb() {
		return wb;
	}

	public void setWb(WebView wb) {
		this.wb = wb;
	}

	public void setVideoPlayerClient(final OritationChangeActivity activity) {
		wb.setWebChromeClient(new WebChromeClient() {

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				((BaseActivity) mContext).startActivityForResult(
						Intent.createChooser(i, "File Chooser"),
						FILECHOOSER_RESULTCODE);
			}

			public void openFileChooser(ValueCallback uploadMsg,
					String acceptType) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				((BaseActivity) mContext).startActivityForResult(
						Intent.createChooser(i, "File Browser"),
						FILECHOOSER_RESULTCODE);
			}

			// 5.0 以下系统的隐藏回调，公开 SDK 中没有，故不加 @Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				((BaseActivity) mContext).startActivityForResult(
						Intent.createChooser(i, "File Chooser"),
						FILECHOOSER_RESULTCODE);

			}

			// newProgress 1-100 之间的整数
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Below 100 the bar shows the progress and the refresh button shows its refresh
				// icon. At 100 the bar is hidden, the button shows the stop icon, and back and
				// forward are re-evaluated against the WebView history.
				if (newProgress != 100) {
					pb.setVisibility(VISIBLE);
					pb.setProgress(newProgress);
					// btnRefresh guards all three buttons, because setGoBackAndGoForward assigns
					// them together.
					if (btnRefresh != null) {
						isLoading = false;
						btnRefresh
								.setBackgroundResource(R.drawable.webview_refresh);
					}
				} else {

					pb.setVisibility(GONE);
					if (btnRefresh != null) {
						isLoading = true;
						btnRefresh
								.setBackgroundResource(R.drawable.webview_stop);
						// The "2" drawables mark an enabled direction. setSelected(false) clears
						// any selected state left from a press.
						if (wb.canGoBack()) {
							btnGoBack.setEnabled(true);
							btnGoBack
									.setBackgroundResource(R.drawable.webview_goback2_select);
							btnGoBack.setSelected(false);
						} else {
							btnGoBack.setEnabled(false);
							btnGoBack
									.setBackgroundResource(R.drawable.webview_goback_select);
							btnGoBack.setSelected(false);
						}
						if (wb.canGoForward()) {
							btnGoforWard.setEnabled(true);
							btnGoforWard
									.setBackgroundResource(R.drawable.webview_goforward2_select);
							btnGoforWard.setSelected(false);
						} else {
							btnGoforWard
									.setBackgroundResource(R.drawable.webview_goforward_select);
							btnGoforWard.setSelected(false);
							btnGoforWard.setEnabled(false);
						}

					}
				}
			}
		});

	}

	/**
	 * Handles HTML5 fullscreen video and also forwards to the client passed to
	 * CustomWebChromeClient. With a live activity, the container goes to the activity to show with
	 * a changed orientation. Otherwise this layout swaps its own content for the container. The
	 * activity is held weakly, so the client does not keep it alive.
	 */
	public class VideoEnabledWebChromeClient extends CustomWebChromeClient
			implements OnCompletionListener, OnErrorListener {

		private FrameLayout videoViewContainer;
		/**
		 * The layout's original child, kept while the video container replaces it and restored on
		 * hide.
		 */
		private View webContent;
		private WebChromeClient.CustomViewCallback videoViewCallback;
		private WeakReference<OritationChangeActivity> activityRef;
		/**
		 * Guards show and hide so each runs its teardown at most once per fullscreen session.
		 */
		private boolean isVideoFullscreen;

		public VideoEnabledWebChromeClient(OritationChangeActivity activity,
				WebChromeClient client) {
			super(client);
			activityRef = new WeakReference<OritationChangeActivity>(activity);
		}


		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) 
		{
			// A second show while one is active first tears down the earlier one, so its callback
			// is notified before being replaced.
			if (isVideoFullscreen)
				onHideCustomView();

			// Views that are not FrameLayouts are ignored: no state changes and the callback is
			// not stored.
			if (view instanceof FrameLayout) 
			{

				this.videoViewContainer = (FrameLayout) view;
				videoViewContainer.setBackgroundColor(Color.BLACK);
				View activityVideoView = videoViewContainer.getFocusedChild();

				isVideoFullscreen = true;
				this.videoViewCallback = callback;
			


				if (activityRef.get() == null) {
					// Child 0 is the inflated layout added in init.
					webContent = getChildAt(0);
					removeAllViews();
					addView(videoViewContainer, new LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					videoViewContainer.setOnKeyListener(new View.OnKeyListener() {

						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							// Returns false for other keys so they propagate. Back fires on both
							// key down and up, but the second onHideCustomView call is a no-op
							// because isVideoFullscreen is already false.
							boolean isHandle = false;
							if (isVideoFullscreen && KeyEvent.KEYCODE_BACK == keyCode) 
							{
								onHideCustomView();
								isHandle = true;
							}
							return isHandle;
						}
					});

				} else {
					activityRef.get().setOppositeOritation(
							videoViewContainer, new OnPressBackListener() {

								@Override
								public void onPressBack() {
									onHideCustomView();
								}
							});

				}

				// Older WebViews supply a native VideoView whose MediaPlayer events can end
				// fullscreen directly. Otherwise a script watches the page's video element.
				if (activityVideoView instanceof VideoView) 
				{

		
					VideoView videoView = (VideoView) activityVideoView;
					videoView.setOnCompletionListener(this);
					videoView.setOnErrorListener(this);
				} else {

					// 监听 HTML5 video 播放结束
					String javaScrip = "javascript:";
					// Takes the first video element on the page, if any. It registers an 'ended'
					// handler that removes itself before calling VideoComplete.playVideoEnd, so it
					// fires once.
					javaScrip += "_ytrp_html5_video = document.getElementsByTagName('video')[0];";
					javaScrip += "if (_ytrp_html5_video !== undefined) {";
					javaScrip += "function _ytrp_html5_video_ended() {";
					javaScrip += "_ytrp_html5_video.removeEventListener('ended', _ytrp_html5_video_ended);";
					javaScrip += "VideoComplete.playVideoEnd();";
					javaScrip += "}";
					javaScrip += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
					javaScrip += "}";

					wb.loadUrl(javaScrip);
				}
			}
		}

		public void playVideoEnd() {

			// JavaScript bridge calls arrive off the UI thread, so the view changes are posted to
			// it.
			IntegratedWebView.this.post(new Runnable() {
				@Override
				public void run() {
					onHideCustomView();
				}
			});
		}


		@Override
		public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
			// The requested orientation is ignored; orientation is left to
			// OritationChangeActivity.
			onShowCustomView(view, callback);
		}

		@Override
		@SuppressWarnings("deprecation")
		public synchronized void onHideCustomView() 
		{

			// Restores via the activity when it is still alive, otherwise puts webContent back.
			// webContent keeps the MATCH_PARENT params it was given in init. onCustomViewHidden
			// then tells WebView fullscreen has ended, and the references are dropped.
			if (isVideoFullscreen) {
				isVideoFullscreen = false;
				if (activityRef.get() != null) {
					activityRef.get().resetOritation();
				} else if (webContent != null) {
					removeView(videoViewContainer);
					addView(webContent);
					webContent = null;
				}

				if (videoViewCallback != null) {
					videoViewCallback.onCustomViewHidden();
				}
				videoViewContainer = null;
				videoViewCallback = null;

			}// end if video is showing
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning false makes MediaPlayer call onCompletion after an error, so a playback
			// error also leaves fullscreen.
			return false;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			onHideCustomView();
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress != 100) {
				pb.setVisibility(VISIBLE);
				pb.setProgress(newProgress);
				if (btnRefresh != null) {
					isLoading = false;
					btnRefresh.setBackgroundResource(R.drawable.webview_refresh);
				}
			} else {

				pb.setVisibility(GONE);
				if (btnRefresh != null) {
					isLoading = true;
					btnRefresh.setBackgroundResource(R.drawable.webview_stop);
					if (wb.canGoBack()) {
						btnGoBack.setEnabled(true);
						btnGoBack
								.setBackgroundResource(R.drawable.webview_goback2_select);
						btnGoBack.setSelected(false);
					} else {
						btnGoBack.setEnabled(false);
						btnGoBack
								.setBackgroundResource(R.drawable.webview_goback_select);
						btnGoBack.setSelected(false);
					}
					if (wb.canGoForward()) {
						btnGoforWard.setEnabled(true);
						btnGoforWard
								.setBackgroundResource(R.drawable.webview_goforward2_select);
						btnGoforWard.setSelected(false);
					} else {
						btnGoforWard
								.setBackgroundResource(R.drawable.webview_goforward_select);
						btnGoforWard.setSelected(false);
						btnGoforWard.setEnabled(false);
					}

				}
			}
			// Same button logic as the anonymous client, then forwards the progress to the wrapped
			// client.
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * 针对2.3以上的自带下载进行处理
	 */
	@Override
	@SuppressLint("NewApi")
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Context context = getContext();
		if (context != null) {
			// On API 9 and up the file goes to DownloadManager; below that the URL is opened in a
			// browser, with EXTRA_APPLICATION_ID asking it to reuse this app's window.
			wb.stopLoading();
			Uri uri = Uri.parse(url);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				DownloadManager dm = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Request request = new DownloadManager.Request(
						uri);
				request.setMimeType(mimetype);
				request.setDescription("下载数据");
				String path = uri.getPath();
				// The file name is the last path segment: "/files/app-1.2.apk" gives lastIndexOf 6
				// and "app-1.2.apk", saved at the external storage root. A path ending in "/"
				// yields an empty name.
				int index = path.lastIndexOf("/");
				request.setDestinationUri(Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), path.substring(index + 1,
						path.length()))));
				request.setTitle("下载数据");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// Restricted to Wi-Fi, so on mobile data the download waits until Wi-Fi is
					// available.
					request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				} else {
					request.setShowRunningNotification(true);
				}
				dm.enqueue(request);
			} else {
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				i.putExtra(Browser.EXTRA_APPLICATION_ID, context
						.getPackageName());
				context.startActivity(i);
			}
		}

	}

	/**
	 * 强制销毁WebView 释放内存
	 * */
	public void destroyWebView() {
		// Unlike onDestroy, this leaves wb attached to the layout.
		wb.removeAllViews();
		wb.destroy();
	}

	/**
	 * 调用Activity的onResume时运行
	 * 
	 * @see {@link Activity#onResume()}
	 */
	public void onResume() {
		if (wb != null) {
			wb.resumeTimers();
			wb.onResume();
		}
	}

	/**
	 * 调用Activity的onPause时运行
	 * 
	 * @see {@link Activity#onPause()}
	 */
	public void onPause() {
		if (wb != null) {
			wb.pauseTimers();
			wb.onPause();
		}
	}

	/**
	 * 调用Activity的onDeStroy时运行
	 * 
	 * @see {@link Activity#onDestroy()}
	 */
	public void onDestroy() {
		// Stops loading and detaches the WebView from the layout before destroy. History is
		// cleared and the view hidden first. After this no method here may use wb.
		wb.stopLoading();
		removeView(wb);
		if (chromeClient != null) {
			chromeClient.onHideCustomView();
		}
		wb.clearHistory();
		wb.setVisibility(View.GONE);
		wb.destroy();
	}

	public void loadUrl(String url) {
		wb.loadUrl(url);
	}

	public void setGoBackAndGoForward(Button btnRefresh, Button btnGoBack,
			Button btnGoforWard, boolean isLoading) {
		// The buttons only change on the next progress callback; nothing is restyled here.
		this.btnGoBack = btnGoBack;
		this.btnGoforWard = btnGoforWard;
		this.btnRefresh = btnRefresh;

	}

	@SuppressLint("JavascriptInterface")
	public void setWebviewData(String data, Class<?> cls) {
		// Collects the src of each img tag, with either quote style; for example <img class="a"
		// src='x.png'> yields "x.png". The list goes to the bridge.
		List<String> imagesUrl = SystemUtil.getContextByRegex(data,
				"<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
		Class<?> cl = null;
		// A null class falls back to ShowNewImagesActivity.
		if (cls == null) {
			cl = ShowNewImagesActivity.class;
		} else {
			cl = cls;
		}

		JsObj js = new JsObj(mContext, imagesUrl, cl);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			wb.addJavascriptInterface(js, "android");
		}
		// The base URL resolves relative links and images in data; the history URL is null.
		wb.loadDataWithBaseURL("example-app://example.co.uk/", data,
				"text/html", "UTF-8", null);

	}

	/**
	 * 视频播放全屏切换时屏幕方向变化接口
	 */
	public interface OritationChangeActivity {
		public void resetOritation();

		public void setOppositeOritation(View view, OnPressBackListener listener);

	}

	/**
	 * 当视频全屏播放时，按back键切换到正常播放模式
	 */
	public interface OnPressBackListener {
		/**
		 * Called by the activity on back during fullscreen; the client ends fullscreen in
		 * response.
		 */
		public void onPressBack();
	}

}
