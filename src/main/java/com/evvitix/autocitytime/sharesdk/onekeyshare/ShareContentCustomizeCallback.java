/*
 * Receives a platform and its share parameters so a caller can adjust them.
 */
package com.evvitix.autocitytime.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 启动分享GUI后的回调接口 */
public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
