/*
 * Holds the details of one app as filled by AppDownloadService.getApplicationDetailsAndroid, with
 * getters and setters that store and return each value directly.
 */
package com.evvitix.autocitytime.download;

import java.util.List;

public class AppModelDetails {
	private String ico;// 图标地址
	private String name;// 应用名称
	private String installNumber;// 安装量
	/**
	 * The details parser never sets appSize, so it reads 0 unless a caller sets it.
	 */
	private float appSize;
	/**
	 * Screenshot URLs shown by HSVAdapter. This stays null when the service returned an empty
	 * image list.
	 */
	private List<String> appIntroduceImages;
	private String appDescribe;
	/**
	 * Filled from the response field "WebUrl".
	 */
	private String ShareUrl;
	private String DownPath;
	

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInstallNumber() {
		return installNumber;
	}

	public void setInstallNumber(String installNumber) {
		this.installNumber = installNumber;
	}

	public float getAppSize() {
		return appSize;
	}

	public void setAppSize(float appSize) {
		this.appSize = appSize;
	}

	public List<String> getAppIntroduceImages() {
		return appIntroduceImages;
	}

	public void setAppIntroduceImages(List<String> appIntroduceImages) {
		this.appIntroduceImages = appIntroduceImages;
	}

	public String getAppDescribe() {
		return appDescribe;
	}

	public void setAppDescribe(String appDescribe) {
		this.appDescribe = appDescribe;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public String getDownPath() {
		return DownPath;
	}

	public void setDownPath(String downPath) {
		DownPath = downPath;
	}


}
