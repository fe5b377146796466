/*
 * Receives ShareSDK's result callbacks for a share action. Success shows a toast and writes a log
 * line, an error prints the stack trace, and a cancel does nothing. The four-argument constructor
 * stores a result listener, an info id, a share type and the context that the success toast uses.
 * The no-argument constructor leaves every field unset.
 */
package com.evvitix.autocitytime.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.util.SystemUtil;

import java.util.HashMap;

/**分享的回调类*/
public class OneKeyShareCallback  implements PlatformActionListener{
	
	private static final String TAG = "OneKeyShareCallback";
	Context mContext; 
	private int share_type;
	private int info_id;
	private Share_info share_info;
	private ErrorInfo err;
	public interface Share_info{
		void getjifen(ErrorInfo info);
	}
	public OneKeyShareCallback(Share_info share_info,int info_id,int share_type,Context context){
		this.share_info = share_info;
		this.info_id = info_id;
		this.share_type = share_type;
		this.mContext = context;
	}
	public OneKeyShareCallback(){
		
	}
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		SystemUtil.showToast(mContext, "分享成功");
		SystemUtil.log(TAG,"一键分享页面回掉");
		
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		
	}

	@Override
	public void onCancel(Platform plat, int action) {
		
	}
}
