/*
 * Shows the details of one app, chosen by the AppId extra, and drives its download through a
 * single button whose text is the state. Details are fetched on a background AsyncTask and stored
 * in appModelDetails. Button taps broadcast resume or pause requests for the download URL, install
 * the saved file, or open the package. Two receivers built with this activity as callback report
 * progress, completion and package events. They are registered in onCreate and unregistered in
 * onDestroy. When the caller passed no button text, the stored download records and the local file
 * decide the starting label.
 */
package com.evvitix.autocitytime.download;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements the callbacks that UpdateProgressBroadcast and IsInsTallBroadcast invoke. Each
 * receiver is constructed with this activity as its target.
 */
public class AppDownloadDetails extends BaseActivity implements UpdateProgressBroadcast.IUpdateProgress,IsInsTallBroadcast.IpackageAdded{
	//底部文字+图片(控件)
    private HSVLayout hsvLayout;
    private ProgressBar progressBar1;
    
    private HSVAdapter hsvAdapter;
    private TextView appDescribe;
    
    private TextView tvAppName;
    private TextView tvAppNumber;
    
    private ImageView ivAppimage;
    
    //下载状态按菜 状态
    private Button startDownload;
    
    private LinearLayout loadingLayout;
    
    private List<String> appIntroduceImages;
   private AsyncNewImageLoader mAsyncImageLoader;//图片加载线程
   /**
    * Stays null until onPostExecute succeeds. While it is null and app_url is empty, button taps
    * return without acting.
    */
   AppModelDetails appModelDetails = null;
   
   //下载更新进度
   private UpdateProgressBroadcast updateProgressBroadcast;
   
   //监听app是否安装
   private IsInsTallBroadcast isInsTallBroadcast;
   
   /**
    * Comes from the extras, or is filled from appModelDetails.getDownPath() on the first tap.
    * Progress and success callbacks compare against it, so events are ignored while it is unset.
    */
   private String app_url;//下载地址
   private String PackageName;//app包名
   private String DownloadBtnText;//下载按钮状态的文字 如：下载 、继续、暂停、安装、打开、
   //用于点击app详情时，在下载任务表中查看当前app下载的状态，配合 下载按的 文字 测试当前app是否下载完成  下载完成 判断方法  DownloadBtnText 为null 时 如果下载表 URL信息存在 判断url对应本地文件的大小与URL 信息中的累加大小是否 吻合 吻合说明下载任务成功了 
   private Dao dao;
   
   /**
    * Bundle.getInt yields 0 when the key is absent. That 0 is then passed to the details request.
    */
   private int AppId;
   
    /**
	 * 注册接收 通知更新下载进度 及下载状态
	 */
	private void registerdownLoadReceiver() {
		/*动态注册receiver*/
		updateProgressBroadcast = new UpdateProgressBroadcast(this);
        IntentFilter intentFilter = new IntentFilter();
        // Both actions go to updateProgressBroadcast, which calls back into update and
        // downloadSuccess on this activity.
        intentFilter.addAction("com.evvitix.intent.action.update_progress_lenght");
        intentFilter.addAction("com.evvitix.intent.action.update_success_lenght");
        registerReceiver(updateProgressBroadcast, intentFilter);
	}
	
	/**
	 * 注册接收监听app是否安装
	 */
	private void InsTallregisterReceiver() {
		   /*动态注册receiver*/
		 isInsTallBroadcast = new IsInsTallBroadcast(this);
         IntentFilter intentFilter = new IntentFilter();
         intentFilter.addAction("com.evvitix.intent.action.pauseDownloading");// 暂停
         intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
         intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
         intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
         // With a data scheme set, this filter only matches intents whose data uses the package
         // scheme, such as the PACKAGE_* system broadcasts.
         intentFilter.addDataScheme("package");
         registerReceiver(isInsTallBroadcast, intentFilter);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_details);
		registerdownLoadReceiver();//注册接囗
		InsTallregisterReceiver();
		/** 获取Bundle的信息* */
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The extras are read only if at least one key is present. Missing ones then read as
			// null or 0.
			if (bundle.containsKey("app_url") || bundle.containsKey("PackageName") || bundle.containsKey("DownloadingLength") || bundle.containsKey("DownloadBtnText") || bundle.containsKey("AppId")) {
				app_url = bundle.getString("app_url");
				PackageName = bundle.getString("PackageName");
				DownloadBtnText = bundle.getString("DownloadBtnText");
				AppId = bundle.getInt("AppId");
			}
		}
		
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        startDownload = (Button) findViewById(R.id.startDownload);
		hsvLayout = (HSVLayout) findViewById(R.id.my_layoutImage);
		tvAppName = (TextView)findViewById(R.id.tv_app_name);
		tvAppNumber = (TextView)findViewById(R.id.tv_app_number);
		loadingLayout = (LinearLayout)findViewById(R.id.linner_common_loading);
		appDescribe = (TextView)findViewById(R.id.app_Describe);
		ivAppimage = (ImageView)findViewById(R.id.iv_appimage);
		
		mAsyncImageLoader = new AsyncNewImageLoader(this);
		
		// loadTitleBar uses the titleBar field, so findTitleBar must run first.
		findTitleBar(R.id.channel_title_bar);
		loadTitleBar();

		if (appIntroduceImages == null)
			appIntroduceImages = new ArrayList<String>();
		
		// A caller-supplied label sets the starting state, and "暂停" also gets the highlighted
		// background.
		if(DownloadBtnText != null && !DownloadBtnText.equals("")) {
			startDownload.setText(DownloadBtnText);
			if(startDownload.getText().toString().trim().equals("暂停")) {
				startDownload.setBackgroundResource(R.color.vifrification);
			}
		}
        startDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
		         // The current label selects the branch and each branch sets the next label. For
		         // example, "下载" sends status 1 and shows "暂停". The next tap sends status 2 and
		         // shows "继续". A further tap sends status 1 again.
		         String positiveInfo = startDownload.getText().toString().trim();
		         if(positiveInfo.equals("下载") || positiveInfo.equals("继续")) {//下载 或则重新 下载
		        	 // Falls back to the URL from the loaded details. If those are not loaded yet,
		        	 // the tap is ignored.
		        	 if(app_url == null || app_url.equals("")) {
		        		 if(appModelDetails == null) return;
		        		 app_url = appModelDetails.getDownPath();
		        	 }
			        	// Uses the same action that IsInsTallBroadcast's filter lists. The url
			        	// extra identifies the download, and status is 1 to resume or 2 to pause.
			        	Intent intent = new Intent();
			        	intent.setAction("com.evvitix.intent.action.pauseDownloading");
						intent.putExtra("url", app_url);
						intent.putExtra("status", 1); //1继续下载2，暂停下载
						sendBroadcast(intent);
		        	 startDownload.setText("暂停");//切换至暂停状态
		        	 startDownload.setBackgroundResource(R.color.vifrification);
		         }else if(positiveInfo.equals("暂停")){//暂停
		        	 if(app_url == null || app_url.equals("")) {
			        	   if(appModelDetails == null) return;
			        	  app_url = appModelDetails.getDownPath();
		        	  }
		        	  Intent intent = new Intent();
		        	intent.setAction("com.evvitix.intent.action.pauseDownloading");
					intent.putExtra("url", app_url);
					intent.putExtra("status", 2); //1继续下载2，暂停下载
					sendBroadcast(intent);
		        	  startDownload.setText("继续");
		        	  startDownload.setBackgroundResource(R.drawable.btn_download_selected);
		         }else if(positiveInfo.equals("安装")) {;//安装
		        	   if(app_url == null || app_url.equals("")) {
			        	   if(appModelDetails == null) return;
			        	   app_url = appModelDetails.getDownPath();
		        	   }
		        	   // Checked again because getDownPath may itself return null or empty.
		        	   if(app_url == null || app_url.equals("")) return;
		        	   startDownload.setBackgroundResource(R.drawable.btn_download_selected);
		        	  // The saved file is named by the text after the last '/', so "dl/app.apk"
		        	  // installs ConstData.SAVEPATH + "app.apk".
		        	  String fileName = app_url.substring(app_url.lastIndexOf("/")+1, app_url.length());
		        	  Util.installApk(AppDownloadDetails.this,  ConstData.SAVEPATH + fileName);
		         }else {//打开
		        	 Util.openApp(AppDownloadDetails.this, PackageName);
		        	 startDownload.setBackgroundResource(R.drawable.btn_download_selected);
		         }
			}
        });

        init();
	}
	
	/**
	 * 自定义titlebar
	 */
	private void loadTitleBar() {
		Button titleBarBtnBack = titleBar.getWidget_Button();
		ImageButton titleBtnShare = titleBar.getImageButton();
		TextView titleBarText = titleBar.getTitleView();
		titleBarBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleBtnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(appModelDetails != null) {
				}
			}
		});
		titleBarText.setText("应用详情");
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}

    private void init() {
    	new AsyncTask<Void, Void, AppModelDetails>() {
    		@Override
    		protected AppModelDetails doInBackground(Void... params) {
    			AppModelDetails appModelDetails = null;
    			try {
    				appModelDetails =  AppDownloadService.getApplicationDetailsAndroid(AppId);
    		  	} catch (IOException e) {
    				e.printStackTrace();
    			} catch (XmlPullParserException e) {
    				e.printStackTrace();
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    			return appModelDetails;
    		}
    		@Override
    		protected void onPostExecute(AppModelDetails result) {
    			if(result != null) {
    				// One specific download path is replaced by a fixed alternative before the
    				// result is stored.
    				if("http://img.appvendor.example/GoldCommandUrl/1066/u.too.v1.1.apk".equals(result.getDownPath())) {
    					result.setDownPath("http://img.appvendor.example/GoldCommandUrl/3044/BaoJiTime_3.5.1.apk");
    				}
    				// Stored so that button taps can fall back to getDownPath().
    				appModelDetails = result;
    				tvAppName.setText(result.getName());
    				tvAppNumber.setText(result.getInstallNumber());
    				appDescribe.setText(Html.fromHtml(result.getAppDescribe()));
    				SystemUtil.initImages(AppDownloadDetails.this, result.getIco(), ivAppimage, mAsyncImageLoader, false, R.drawable.default_activity, false, null);
    				
    				/*加载滚动栏图片*/
    				if(result.getAppIntroduceImages() != null) {
    					hsvAdapter = new HSVAdapter(AppDownloadDetails.this, result.getAppIntroduceImages());
	    				hsvLayout.setAdapter(hsvAdapter);
	    			    hsvAdapter.notifyDataSetInvalidated();
    				}
    				// Only when no label came from the caller is the state rebuilt from the
    				// download records for this URL.
    				if(DownloadBtnText == null) {
    					dao = Dao.getInstance(AppDownloadDetails.this);
    					String localfile = "";
	    		        String url = result.getDownPath();
	    		       if(url != null) {
	    		         localfile = ConstData.SAVEPATH + url.substring(url.lastIndexOf("/") + 1 , url.length());
	    		       }
	   					List<DownloadInfo> infos = dao.getInfos(url);
	   					if(infos != null && infos.size() != 0){//有下载记录
	   						File file = new File(localfile);
	   						if(file.exists()) {
	   							// Sums the completed sizes of all records. A non-empty file whose
	   							// length equals the sum shows "安装", otherwise "继续". For example,
	   							// records of 300 and 700 with a 1000-byte file give "安装", while a
	   							// 600-byte file gives "继续". If records exist but the file does
	   							// not, the label is left as it is.
	   							int count = 0;
		   						for(DownloadInfo info : infos){
		   							count = count + info.getCompeleteSize();
		   						}
		   						if(file.length() != 0 && count == file.length()) {
		   							startDownload.setText("安装");
		   						} else {
			   							startDownload.setText("继续");
		   						}
	   						}
	   					}else{//无下载记录，删除本地文件
	   						// When there are no records, any local file at that path is deleted.
	   						File temp_file = new File(localfile);
	   						if(temp_file.exists()) {
	   							temp_file.delete();
	   						}
	   					}
    				}
    				
    				// The loading view is hidden on both success and failure.
    				loadingLayout.setVisibility(View.GONE);
    			} else {
    				loadingLayout.setVisibility(View.GONE);
    				SystemUtil.showToast(AppDownloadDetails.this, "加载失败");
    			}
    		}
    	}.execute();
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
    	// The null checks keep unregistering from failing if onCreate stopped before creating a
    	// receiver.
    	if(updateProgressBroadcast != null) {
    		unregisterReceiver(updateProgressBroadcast);
    	}
    	if(isInsTallBroadcast != null) {
    		unregisterReceiver(isInsTallBroadcast);
    	}
    }
    

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
    	// Back finishes the activity, and the key event is still passed to super.
    	case KeyEvent.KEYCODE_BACK:
    		finish();
    		break;
    	}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 更新进度条
	 */
	@Override
	public void update(int length,int maxLength,int currentLength,String url) {
		// Progress for other URLs is ignored, since every running download shares this broadcast.
		if(app_url != null && !app_url.equals("")) {
			if(app_url.equals(url)) {
				progressBar1.setVisibility(View.VISIBLE);
				// The bar ends at currentLength plus length, clamped to maxLength. For example,
				// max 1000, current 400 and length 50 show 450.
				progressBar1.setMax(maxLength);
				progressBar1.setProgress(currentLength);
				progressBar1.incrementProgressBy(length);
			}
		}
		
	}

	@Override
	public void downloadSuccess(String url) {
		if(app_url != null && !app_url.equals("")) {
			if(app_url.equals(url)) {
				progressBar1.setVisibility(View.GONE);
				startDownload.setVisibility(View.VISIBLE);
				startDownload.setText("安装");
				startDownload.setBackgroundResource(R.drawable.btn_download_selected);
			}
		}
	}

	@Override
	public void refreshAdpter() {
		startDownload.setText("打开");
	}
}
