/*
 * An activity that hosts an embedded web view and picks its first page from the extras of the
 * intent that opened it. With no network it only shows the load-failure panel. Otherwise it does
 * one of three things: it opens the image picker when isUploadImage is set, it wraps the given url
 * in a portal redirect carrying user id, token, app id, item id and device id, or it loads the
 * app's about page. Picked images pass through onActivityResult: request 11 opens a crop screen,
 * and its request 202 result is Base64-encoded and posted by uploadImage on a background task,
 * after which the returned URL is loaded. The back key and three toolbar buttons move through the
 * web view's history.
 */
package com.evvitix.autocitytime.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.common.service.TimeFlowService;
import com.evvitix.autocitytime.common.util.Base64Coder;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.JsObj;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.IntegratedWebView;
import com.evvitix.autocitytime.nice.activity.ClipPhotoActivity;
import com.evvitix.citytest.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;

public class SettingAbout extends BaseActivity implements View.OnClickListener, IntegratedWebView.OritationChangeActivity{
	/**
	 * Request code used by IntegratedWebView's file chooser; onActivityResult hands the chosen
	 * file back to the web view's pending upload callback under this code.
	 */
	private static final int FILECHOOSER_RESULTCODE = 2;
	private static final String TAG = "SettingAbout";
	private IntegratedWebView wvAbout;
	private Button btnGoBack;
	private Button btnGoforWard;
	private Button btnRefresh;
	private LinearLayout rlLoad;
	private boolean isLoading;
	private String title = null;
	private String url = null;
	private boolean isJpush = false;
	private int id;
	private boolean isShowBack = false;
	/**
	 * Sent as the second argument of the page's android_client_share call; stays 0 when the extra
	 * is absent.
	 */
	private int shareId = 0;//公共应用的分享id
	private boolean isUploadImage = false;
	/**
	 * Parsed from url in onCreate only in upload mode, so it stays null otherwise; passed
	 * unchanged to uploadImage.
	 */
	private String client_key = null;
	/**
	 * Read once in onCreate and appended both to the portal URL and to the URL returned by an
	 * upload.
	 */
	String imei; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about);
		// Restores the account when the application holds none, so the later uid lookups can find
		// it.
		if(BaseApplication.getInstance().getUserAccount() == null){
			readUserInfo();
		}
		// Each extra is read only if present, so missing keys keep the field defaults: title and
		// url null, ids 0, flags false.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			if(bundle.containsKey("title")){
				title = bundle.getString("title");
			}
			if(bundle.containsKey("url")){
				url = bundle.getString("url");
			}
			if(bundle.containsKey("id")){
				id = bundle.getInt("id");
			}
			if(bundle.containsKey("isJpush")){
				isJpush = bundle.getBoolean("isJpush");
			}
			if(bundle.containsKey("isShowBack")){
				isShowBack = bundle.getBoolean("isShowBack");
			}
			if(bundle.containsKey("shareId")){
				shareId = bundle.getInt("shareId");
			}
			if(bundle.containsKey("isUploadImage")){
				isUploadImage = bundle.getBoolean("isUploadImage");
			}
		}
		findTitleBar(R.id.view_titleber);
		titleBar.hideImageButton();
		if(title != null){
			titleBar.setTitleText(title);
		}else{
			titleBar.setTitleText(R.string.setting_about);
		}
		titleBar.setBackButtonClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if(isShowBack){
			titleBar.showImageButton();
		}else{
			titleBar.hideImageButton();
		}
		// Calls a JavaScript function in the loaded page; uid falls back to 0 without an account,
		// and the app id falls back to APP_ID when APP_ID_FINAL is 0.
		titleBar.setImageButtonOnclick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int uid = 0;
				if(BaseApplication.getInstance().getUserAccount() != null){
					uid = BaseApplication.getInstance().getUserAccount().getuId();
				}
				int final_app_id = ConstData.APP_ID_FINAL;
		      	if(final_app_id == 0 )final_app_id = ConstData.APP_ID;
		      	wvAbout.loadUrl("javascript:android_client_share("+final_app_id+","+shareId+","+uid+")");
			}
		});
		
		rlLoad = (LinearLayout) findViewById(R.id.rl_load);
		btnGoBack = (Button) findViewById(R.id.btnGoBack);
		btnGoforWard = (Button) findViewById(R.id.btnGoforWard);
		btnRefresh = (Button) findViewById(R.id.btnRefresh);
		wvAbout = (IntegratedWebView) findViewById(R.id.wv_setting_about_content);
		btnGoBack.setOnClickListener(this);
		btnGoforWard.setOnClickListener(this);
		btnRefresh.setOnClickListener(this);
		wvAbout.setVideoPlayerClient(this);
		TelephonyManager   tm   =   (TelephonyManager)   this.getSystemService(Context.TELEPHONY_SERVICE);   
		imei   =   tm.getDeviceId();
		
		setHeaderBackGroud(titleBar.getTitleView(),titleBar.getHead_bg());
		wvAbout.setGoBackAndGoForward(btnRefresh, btnGoBack, btnGoforWard,isLoading);
		if (! SystemUtil.isConnectInternet(SettingAbout.this)) {
			rlLoad.setVisibility(View.VISIBLE);
		}else {
			if (isUploadImage) {
				if (url != null && !url.equals("")) {
					if (url.contains("clientkey")) {
						// Example: for "...?clientkey=abc&x=1", lastIndexOf finds the start of
						// "clientkey=" and adding 10 skips its ten characters, leaving "abc&x=1".
						// Cutting at the first '&' then gives "abc".
						client_key = url.substring(url.lastIndexOf("clientkey=") + 10);
						if (client_key.contains("&")) {
							client_key = client_key.substring(0, client_key.indexOf("&"));
						}
					}
					SystemUtil.log(TAG, "isUploadImage = true");
					// The picker result returns under request code 11, which forwards the image to
					// the crop screen.
					final Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
					startActivityForResult(intent, 11);
				}
			}else {
				if(url != null && !url.equals("")){
					int uid = 0;
					if(BaseApplication.getInstance().getUserAccount() != null){
						uid = BaseApplication.getInstance().getUserAccount().getuId();
					}
					// User id and token are added before encoding so they become part of the inner
					// url: "a/p" becomes "a/p?user_id=5&token=…", while "a/p?x=1" gains
					// "&user_id=5&token=…".
					if(url.contains("?")){
						url += "&user_id="+uid+"&token="+ConstData.TOHEN;
					}else{
						url += "?user_id="+uid+"&token="+ConstData.TOHEN;
					}
					try {
						// Encoding the whole url lets it travel as a single query value of the
						// portal address, so its own ? and & do not split the outer query.
						url = URLEncoder.encode(url,"UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					int final_app_id = ConstData.APP_ID_FINAL;
	          		if(final_app_id == 0 )final_app_id = ConstData.APP_ID;
	          		url = "http://portal.example/common/url.aspx?url="+url+"&app_id="+final_app_id+"&id="+id+"&imei="+imei+"&client_type=1";
	          		JsObj jsObj = new JsObj(SettingAbout.this, null, null);
	          		// The "android" JavaScript bridge is registered only on API 17 and later; on
	          		// older devices the page gets no bridge.
	          		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	          			wvAbout.getWb().addJavascriptInterface(jsObj,"android");
	          		}
					wvAbout.loadUrl(url);
				}else{
					// With no url, the app id comes from the "final_appid" preferences (default 0)
					// and the about page is built from it plus the version name.
					SharedPreferences sp = getSharedPreferences("final_appid", MODE_PRIVATE);
					int appid = sp.getInt("appid", 0);
					SystemUtil.setWebviewloadUrl(SettingAbout.this, wvAbout.getWb(), ConstData.ShareUrl+"aboutApp.aspx?id="+appid+"&type=1&version="+ SystemUtil.getVersionName(SettingAbout.this),rlLoad);
				}
			}
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri result = null;
		 switch (requestCode) {
	        case FILECHOOSER_RESULTCODE: 
	            // Acts only when the web view has a pending chooser callback; otherwise the result
	            // is dropped.
	            if (wvAbout.getmUploadMessage() != null) {
	            	if (data != null && resultCode == RESULT_OK) {  
	                	result = data.getData();
	                }
	            	// An OK result with no intent is taken to mean a camera capture into the web
	            	// view's camera file path. That file is used only if it exists, otherwise null
	            	// is delivered.
	            	if (result == null && data == null && resultCode == RESULT_OK) {
		            	File cameraFile = new File(wvAbout.getmCameraFilePath());  		
		            	if (cameraFile.exists()) {
		            	    result = Uri.fromFile(cameraFile);  
		            	     // Broadcast to the media scanner that we have a new photo  
		            	     // will be gallery updated  
		            	    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
		            	}
	            	}
	            	// The callback gets null on cancel or a missing file; clearing it afterwards
	            	// lets the web view open another chooser.
	            	wvAbout.getmUploadMessage().onReceiveValue(result);
	            	wvAbout.setmUploadMessage(null);
	            }  
	            break;
	        
		 case 11:
			 // data is null when the user backs out of the picker; a toast is shown and no crop
			 // starts.
			 if(data != null) {
				 //上传图片
				 SystemUtil.log(TAG, "上传图片");
				 Uri originalUri = data.getData();
				 String localFileUrl = SystemUtil.getIntentDataFilePath(this, originalUri);
				 Intent intent = new Intent(SettingAbout.this, ClipPhotoActivity.class);
				 intent.putExtra("url", localFileUrl);
				 intent.putExtra("isSaoYiSao", true);
				 // The crop screen's result returns under request code 202.
				 startActivityForResult(intent, 202);
			}else {
				SystemUtil.showToast(this, "请选择照片");
			}
			 break;
		 case 202:
			 if(data != null){
				 // Expects the crop screen to return the saved image path in the "filePath" extra.
				 String filePath = data.getExtras().getString("filePath");
				 Bitmap bitmap = SystemUtil.getSDImage(filePath);
				 if (bitmap != null) {
					 byte[] upbyte = SystemUtil.Bitmap2BytesNoYaSuo(bitmap);
					 if (upbyte != null) {
						 // The bytes are Base64-encoded into lines and sent with the client_key
						 // parsed in onCreate.
						 String file = new String(Base64Coder.encodeLines(upbyte));
						 uploadImage(file,client_key);
						
					 }
					if (upbyte != null) {
						upbyte.clone();
					}
				} 
				if (bitmap != null) {
					// Recycled after encoding, since only the encoded string is needed from here
					// on.
					bitmap.recycle();
				}
	         }else{
				SystemUtil.showToast(this, "请选择照片");
	         }
			break;
		}
	}
	
	private void uploadImage(final String file,final String client_key) {
		SystemUtil.showToast(this, "正在上传...");
        // The network call runs in doInBackground off the main thread, and onPostExecute updates
        // the UI back on the main thread.
        new AsyncTask<Void, Void, String>(){

			@Override
			protected String doInBackground(Void... params) {
				 int uid = 0;
				 try {
						if(BaseApplication.getInstance().getUserAccount() != null){
							// uid stays 0 both when there is no account and when the account id is
							// 0.
							if (BaseApplication.getInstance().getUserAccount().getuId() != 0) {
								uid = BaseApplication.getInstance().getUserAccount().getuId();
							}
						}
						return TimeFlowService.v4_0_5_print_image(file, uid, client_key);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null && !result.equals("")) {
					SystemUtil.showToast(SettingAbout.this, "上传成功");
					SystemUtil.log(TAG, "加载地址 = " +result);
					// "&imei=" is appended directly, so the returned string is expected to already
					// carry a query string.
					wvAbout.getWb().loadUrl(result+"&imei="+imei);
				}else {
					SystemUtil.showToast(SettingAbout.this, "上传失败");
				}
			}
        	
        }.execute();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		
		// Back first steps through web history. With none left, a screen opened from a push
		// launches MainActivity if the app is not running and then finishes. Otherwise default
		// handling applies.
		if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
			//判断webview是否还可以回退
			if (wvAbout.getWb().canGoBack()) {
				wvAbout.getWb().goBack();
				result = true;
			}else if (isJpush) {
				if (!ConstData.IS_APP_RUNNING) {
					Intent intent = new Intent(SettingAbout.this, MainActivity.class);
					startActivity(intent);
				}
				finish();
				result = true;
			}else {
				result = super.onKeyDown(keyCode, event);
			}
		}else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	/**
	 * Orientation requests from the web view leave this screen unchanged.
	 */
	@Override
	public void setOppositeOritation(View view, IntegratedWebView.OnPressBackListener pressBackListener) {
	}

	@Override
	public void resetOritation() {
		
	}


	@Override
	public void onClick(View v) {
		// While offline, every button only shows the failure panel; when online, the panel is
		// hidden first.
		if (! SystemUtil.isConnectInternet(SettingAbout.this)) {
			rlLoad.setVisibility(View.VISIBLE);
		}else {
			rlLoad.setVisibility(View.GONE);
			switch (v.getId()) {
			case R.id.btnGoBack:
				if (wvAbout.getWb().canGoBack()) {
					wvAbout.getWb().goBack();
				}
				break;
			case R.id.btnGoforWard:
				if (wvAbout.getWb().canGoForward()) {
					wvAbout.getWb().goForward();
				}
				break;
			case R.id.btnRefresh:
				// The refresh button toggles between stopping and reloading, and its background
				// switches to show the opposite action.
				if (isLoading) {
					btnRefresh.setBackgroundResource(R.drawable.webview_refresh);
					wvAbout.getWb().stopLoading();
				}else {
					btnRefresh.setBackgroundResource(R.drawable.webview_stop);
					wvAbout.getWb().reload();
				}
				break;
				
			default:
				break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		// The web view is torn down before super.onDestroy.
		wvAbout.onDestroy();
		finish();
		super.onDestroy();
	}
}
