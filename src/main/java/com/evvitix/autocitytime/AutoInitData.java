/*
 * The constructor fills unset ids: a zero APP_ID becomes DEFAULT_APP_ID, and only after that a
 * zero APP_ID_FINAL copies APP_ID.
 */
package com.evvitix.autocitytime;

import com.evvitix.autocitytime.common.util.ConstData;

/**
 * 初始配置：未设置的城市 appid 填入默认值
 */
public class AutoInitData {

	/** 默认城市 appid */
	public static final int DEFAULT_APP_ID = 1;

	public AutoInitData() {
		if (ConstData.APP_ID == 0) {
			ConstData.APP_ID = DEFAULT_APP_ID;
		}
		if (ConstData.APP_ID_FINAL == 0) {
			ConstData.APP_ID_FINAL = ConstData.APP_ID;
		}
	}
}
