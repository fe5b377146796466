package com.evvitix.autocitytime.download;

/**
 * 应用市场里的一个应用
 */
public class AppModel {

	/**
	 * Plain holder with setters only. No field is validated, and strings stay null until set.
	 */
	private int id;
	private String name;
	private String ico;
	private String appDescribe;
	private String url;
	private String apppackage;
	/**
	 * installCount is kept as text, not a number.
	 */
	private String installCount;
	/**
	 * The meaning of downloadState's values is set by the code that writes it, not here.
	 */
	private int downloadState;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getAppDescribe() {
		return appDescribe;
	}

	public void setAppDescribe(String appDescribe) {
		this.appDescribe = appDescribe;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getApppackage() {
		return apppackage;
	}

	public void setApppackage(String apppackage) {
		this.apppackage = apppackage;
	}

	public String getInstallCount() {
		return installCount;
	}

	public void setInstallCount(String installCount) {
		this.installCount = installCount;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}
}
