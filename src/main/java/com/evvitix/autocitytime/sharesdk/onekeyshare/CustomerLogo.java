/*
 * Holds the label, bitmap icon and click listener for one custom button.
 */
package com.evvitix.autocitytime.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义的按钮实体 */
public class CustomerLogo {
	public String label; // 按钮上的文字
	public Bitmap logo; // 按钮上的图标
	public View.OnClickListener listener; // 点击之后的响应事件
}
