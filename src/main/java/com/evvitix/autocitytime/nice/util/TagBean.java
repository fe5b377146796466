/*
 * Holds a watermark and a background, each as a URL and a bitmap, together with an x and y
 * position. It has only getters and setters, with no validation or defaults apart from Java's
 * nulls and zeros.
 */
package com.evvitix.autocitytime.nice.util;

import android.graphics.Bitmap;

public class TagBean {

	private String shuiYinUrl;
	private String bgUrl;
	private Bitmap shuiYinBitmap;
	private Bitmap bgBitmap;
	private int x;
	private int y;
	
	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public Bitmap getShuiYinBitmap() {
		return shuiYinBitmap;
	}

	public void setShuiYinBitmap(Bitmap shuiYinBitmap) {
		this.shuiYinBitmap = shuiYinBitmap;
	}

	public Bitmap getBgBitmap() {
		return bgBitmap;
	}

	public void setBgBitmap(Bitmap bgBitmap) {
		this.bgBitmap = bgBitmap;
	}

	public String getShuiYinUrl() {
		return shuiYinUrl;
	}

	public void setShuiYinUrl(String shuiYinUrl) {
		this.shuiYinUrl = shuiYinUrl;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}
	
}
