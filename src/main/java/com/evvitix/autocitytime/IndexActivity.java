/*
 * Runs the launch screen. Offline, it reads the stored user and opens GuideViewActivity after
 * three seconds. Online, it sets a default area, loads settings and the user, and prepares the
 * file root. It then either shows the saved splash image through the handler or waits three
 * seconds, and it also starts location and probes the server hosts in the background. Every path
 * ends in MyTimerTask.
 */
package com.evvitix.autocitytime;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.FileUtil;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用程序起始
 */
public class IndexActivity extends BaseActivity { 
	private static final String TAG = "IndexActivity";
	private LocationClient mLocClient; 
	private FrameLayout frameLayout;//开机图层
	private ImageView imageView,ivbg;//取开机图
 
	/**
	 * Only the thread started when the splash file exists posts here, and that branch is the only
	 * one that assigns frameLayout and imageView. A failed decode is only logged, and the
	 * two-second timer to the next screen is scheduled either way.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getRootPath()+"images/index/index.+");
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				frameLayout.setVisibility(View.VISIBLE);
			}else{
				Log.e(TAG,"开机图 bitmap = null，路径不正确或图片不存在");
			}
			Timer timer = new Timer();
			TimerTask task = new MyTimerTask();
			timer.schedule(task, 2 * 1000);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		
		/**
		 * 初始配置文件，填充默认数据
		 * */
		new AutoInitData();
		
		if(ConstData.isZongCityTime){
			int appid = getAppID();
			if(appid!=0){
				ConstData.APP_ID = appid;
			}
		}
		 
		if (!SystemUtil.isConnectInternet(this)) {
			SystemUtil.showToast(this, "网络异常");
			readUserInfo();
			Timer timer = new Timer();
			TimerTask task = new MyTimerTask();
			timer.schedule(task, 3 * 1000);
		}else{
			
		 

			String area = getArea();
			// A null or empty stored area is replaced and saved. One fixed app name maps to a
			// fixed city; any other name gives the text before its first "时", so "X时光" yields "X",
			// and a name without "时" is used whole.
			if(area == null || area.equals("")){
				if(ConstData.APP_NAME.equals("城市时光")){
					area = "广州市";
				}else{
				    area = 	ConstData.APP_NAME.split("时")[0];;
				}

				setArea(area);
			}
			
		
			getSettingSystem();
			readUserInfo();
			
			/*
			 * 当用户账号密码记住时BaseApplication的userAccount对象已经实例化 将其设置为登陆状态 否则返回默认值false
			 */
			if (BaseApplication.getInstance().getUserAccount() != null && BaseApplication.getInstance().getUserAccount().getuId() > 0) {
				// 当前存在账号密码
				BaseApplication.getInstance().getUserAccount().setIsfirst(true);
			}
			String absolutePath = getApplicationContext().getFilesDir().getAbsolutePath();
			// The file root is the parent of the app's files directory with its trailing slash, so
			// "/data/user/0/app/files" becomes "/data/user/0/app/".
			new FileUtil(absolutePath.substring(0, absolutePath.lastIndexOf("/") + 1));
			File dir = new File(FileUtil.PATH_ROOT);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (FileUtil.isExists("images/index/index.+")) {
				frameLayout = (FrameLayout) findViewById(R.id.layout_gajibg);
				imageView = (ImageView) findViewById(R.id.iv_jibg);
				// Waits two seconds off the main thread before the handler shows the image and
				// waits two more, about four seconds in all against three without a splash file.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(2 * 1000);
							handler.sendMessage(new Message());
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			} else {
				Timer timer = new Timer();
				TimerTask task = new MyTimerTask();
				timer.schedule(task, 3 * 1000);
			}
			// 调用Jpush API设置Alias
			JPushInterface.setAliasAndTags(IndexActivity.this, "", null);
			// 定位
			mLocClient = BaseApplication.getInstance().mLocationClient;
			if (mLocClient != null && !mLocClient.isStarted()) {
				setLocationOption(mLocClient);
				mLocClient.start();
			} else {
				Log.e(TAG, "定位服务Client is null or on start ！！");
			}
 
			ivbg = (ImageView) findViewById(R.id.photo);
 
			probeServerHosts();
		}
	}

	/**
	 * Checks the first three ipItems entries in order against port 8090 GetDomain.asmx on a
	 * background thread. It returns the first one isConnByHttp accepts, or null if none does, and
	 * stops at the first success.
	 */
	private void probeServerHosts() {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String result = null;
				// 依次检测可用的IP
				if (SystemUtil.isConnByHttp(ConstData.ipItems[0] + ":8090/GetDomain.asmx")) {
					result = ConstData.ipItems[0];
				} else {
					if (SystemUtil.isConnByHttp(ConstData.ipItems[1] + ":8090/GetDomain.asmx")) {
						result = ConstData.ipItems[1];
					} else {
						if (SystemUtil.isConnByHttp(ConstData.ipItems[2] + ":8090/GetDomain.asmx")) {
							result = ConstData.ipItems[2];
						}
					}
				}
				return result;
			}
			
			@Override
			protected void onPostExecute(String result) {
				if(result !=null){
					SystemUtil.log(TAG,"可用IP地址"+result+":8080/v1/");
					SystemUtil.log(TAG,"ConstData.ShareUrl"+ConstData.ShareUrl);
					SystemUtil.log(TAG,"ConstData.WEBSERVECE_ROOT"+ConstData.WEBSERVECE_ROOT);
					
					if(!ConstData.ShareUrl .equals("")&&!ConstData.WEBSERVECE_ROOT.equals("")){
					}

				}
				
			}
		}.execute();
		
	}
	 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ivbg != null) {
			Bitmap bitmap = ((BitmapDrawable) ivbg.getDrawable()).getBitmap();
			ivbg.setImageBitmap(null);
			if (bitmap != null) {
				bitmap.recycle();
			}
			ivbg = null;
		}
	}

	/**
	 * Runs on the Timer's thread after the delay, starting GuideViewActivity and finishing this
	 * screen so it leaves the back stack.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			Intent intent = new Intent();
			intent.setClass(IndexActivity.this, GuideViewActivity.class);
			IndexActivity.this.startActivity(intent);
			IndexActivity.this.finish();
		}

	}

}
