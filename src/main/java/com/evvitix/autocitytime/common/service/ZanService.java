/*
 * Sends a like or unlike for a shared item in the background and reports the outcome through a
 * callback.
 */
package com.evvitix.autocitytime.common.service;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.autocitytime.common.util.SystemUtil;

public class ZanService
{
	public interface ZanInterface{
		public void postExecute(ErrorInfo errorInfo);
	}

	public static ErrorInfo err;

	/**
	 * Without a logged-in account uid stays 0, so the user sees a login toast and no request is
	 * made. Otherwise TimeFlowService.doFavourV4 runs off the main thread with the share id, user
	 * id and operate. An exception there yields null, which onPostExecute hands to zanInterface on
	 * the main thread. The method itself returns null immediately in both cases.
	 */
	public static ErrorInfo zanService(final Context mContext, final ShareListBean bean, final int operate, final BaseAdapter adapter, final TextView tvZan,final ZanInterface zanInterface)
	{
		// err is reset on every call but is not filled or returned here.
		err = new ErrorInfo();
		int uid = 0;
		if(BaseApplication.getInstance().getUserAccount() != null) {
			uid = BaseApplication.getInstance().getUserAccount().getuId();
		}
		final int user_id = uid;
		if (user_id == 0) {
			SystemUtil.showToast(mContext, "请登录");
		} else {
			new AsyncTask<Void, Void, ErrorInfo>() {

				@Override
				protected ErrorInfo doInBackground(Void... params) {
					ErrorInfo errorInfo = null;
					try {
						errorInfo = TimeFlowService.doFavourV4(bean
								.getShare_id(),user_id,  operate);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return errorInfo;
				}

				@Override
				protected void onPostExecute(ErrorInfo result) {

					if(zanInterface!=null){
						zanInterface.postExecute(result);
					}
				}
			}.execute();
		}
		return null;
	}
}
