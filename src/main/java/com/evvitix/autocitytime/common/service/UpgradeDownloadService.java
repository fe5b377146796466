/*
 * Downloads an update APK with the system DownloadManager and starts the package installer when
 * the download finishes. The constructor registers an inner receiver for completion and
 * notification-click broadcasts. downloadApk enqueues the request and records its id and target
 * file, which the receiver later uses to install or cancel. ReceiverDestroy must be called when
 * done, to pair the registration made in the constructor.
 */
package com.evvitix.autocitytime.common.service;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

/**
 *
 * 系统自动下载更新文件<br>
 *
 */
public class UpgradeDownloadService {

	private Context mContext;

	private DownloadCompleteReceiver receiver;

	private DownloadManager downloadManager;

	private File file;
	private long mDownloadId;

	private static final int INSTALL_ERROR = 3;

	/**
	 * Created on the thread that builds this object, so the INSTALL_ERROR toast is posted to that
	 * thread's looper.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case INSTALL_ERROR:
				Toast.makeText(mContext, "安装新版本失败", 2).show();
				break;
			}
		}
	};

	public UpgradeDownloadService(Context mContext) {
		this.mContext = mContext;
		receiver = new DownloadCompleteReceiver();
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);

		// Registered at construction, before any download exists; ReceiverDestroy is the only
		// place it is unregistered.
		mContext.registerReceiver(receiver, intentFilter);
	}

	@SuppressLint("NewApi")
	public void downloadApk(String url, String title_name, String downloadName) {
		downloadManager = (DownloadManager) mContext
				.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
				| DownloadManager.Request.NETWORK_MOBILE);
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(false);
		request.setDescription("下载apk");
		request.setTitle(title_name);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				downloadName);

		// 获取下载文件位置
		file = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				downloadName);
		// The file path mirrors the DownloadManager destination so the receiver can check that it
		// exists; the returned id is kept for removeDownload.
		mDownloadId =  downloadManager.enqueue(request);
	}
	
	/**
	 * Must follow downloadApk, which sets downloadManager and mDownloadId; returns the number of
	 * downloads DownloadManager reports as removed.
	 */
	@SuppressLint("NewApi")
	public int removeDownload(){
		return downloadManager.remove(mDownloadId);
	}

	protected void installApk(File file) {
		if (file.toString().endsWith(".apk")) {
			if (file.exists()) {
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installIntent.setDataAndType(
						Uri.parse("file://" + file.toString()),
						"application/vnd.android.package-archive");
				mContext.startActivity(installIntent);
			}
		} else {
			Message msg = new Message();
			msg.what = INSTALL_ERROR;
			handler.sendMessage(msg);
		}
	}
	
	public void ReceiverDestroy(){
		if(receiver != null){
			mContext.unregisterReceiver(receiver);
		}
	}

	/**
	 *
	 * The broadcast receiver receives a notification when a download is
	 * complete.
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {

			// The completion branch checks only that the recorded file exists, not which download
			// id finished.
			if (intent.getAction()
					.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				if(file.exists()){
					installApk(file);
				}				
			}
			if (intent.getAction()
					.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
				// Clicking the notification cancels the tracked download.
				removeDownload();
				Toast.makeText(mContext, "取消下载", 2).show();
			}

		}
	}
}
