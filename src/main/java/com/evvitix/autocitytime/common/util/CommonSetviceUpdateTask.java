package com.evvitix.autocitytime.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.evvitix.autocitytime.common.model.AppInfo;
import com.evvitix.autocitytime.common.service.MarketService;
import com.evvitix.autocitytime.common.service.UpgradeDownloadService;
import com.evvitix.autocitytime.common.view.MyAlertDialog;

/**
 * 检查更新：向服务器取本渠道最新版本，比当前版本新则提示下载（UpgradeDownloadService）；
 * isShowToast 为 true（设置里手动检查）时，已是最新版本或检查失败也给出提示
 */
public class CommonSetviceUpdateTask extends AsyncTask<Void, Void, AppInfo> {

	private Context mContext;
	private boolean isShowToast;
	private int versionCode;

	public CommonSetviceUpdateTask(Context mContext, boolean isShowToast) {
		this.mContext = mContext;
		this.isShowToast = isShowToast;
	}

	@Override
	protected AppInfo doInBackground(Void... params) {
		try {
			versionCode = mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			versionCode = 1;
		}
		return MarketService.getAppInfoByCmp_v4(mContext, versionCode);
	}

	@Override
	protected void onPostExecute(final AppInfo info) {
		if (info == null) {
			if (isShowToast) {
				SystemUtil.showToast(mContext, "检查更新失败");
			}
			return;
		}
		if (info.getVersionNum() > versionCode && info.getUpdateUrl() != null
				&& !info.getUpdateUrl().equals("")) {
			new MyAlertDialog(mContext, "发现新版本" + info.getVersion() + "\n" + info.getUpdateTip(),
					new MyAlertDialog.IDialogAction() {
						@Override
						public void confirm() {
							new UpgradeDownloadService(mContext).downloadApk(info.getUpdateUrl(),
									info.getAppName(), info.getAppName() + info.getVersion() + ".apk");
						}

						@Override
						public void cancel() {
						}
					}).show();
		} else if (isShowToast) {
			SystemUtil.showToast(mContext, "已是最新版本");
		}
	}
}
