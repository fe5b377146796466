/*
 * A plain holder for app update and share data: a numeric versionNum next to a display version
 * string, an update tip and URL, entry and home URLs, an image-expired flag and share text. appId,
 * enterUrl, homeUrl and imgExpired have setters only, so they cannot be read back through this
 * class.
 */
package com.evvitix.autocitytime.common.model;

/**
 * 应用的版本、更新地址和分享文字
 */
public class AppInfo {

	private int appId;
	private String appName;
	private int versionNum;
	private String version;
	private String updateTip;
	private String updateUrl;
	private String enterUrl;
	private String homeUrl;
	private boolean imgExpired;
	private String share;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setVersionNum(int versionNum) {
		this.versionNum = versionNum;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUpdateTip(String updateTip) {
		this.updateTip = updateTip;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public void setEnterUrl(String enterUrl) {
		this.enterUrl = enterUrl;
	}

	public void setHomeUrl(String homeUrl) {
		this.homeUrl = homeUrl;
	}

	public void setImgExpired(boolean imgExpired) {
		this.imgExpired = imgExpired;
	}

	public String getShare() {
		return share;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public String getAppName() {
		return appName;
	}

	public int getVersionNum() {
		return versionNum;
	}

	public String getVersion() {
		return version;
	}

	public String getUpdateTip() {
		return updateTip;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}
}
