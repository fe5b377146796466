package com.evvitix.autocitytime.download;

/**
 * 一个下载任务的总体信息：文件大小、已完成大小和地址
 */
public class LoadInfo {
	private int fileSize;//文件大小
	/**
	 * Sum of all segments' finished bytes; 0 for a fresh download.
	 */
	private int complete;//完成度
	private String urlstring;//下载器标识

	public LoadInfo(int fileSize, int complete, String urlstring) {
		this.fileSize = fileSize;
		this.complete = complete;
		this.urlstring = urlstring;
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getComplete() {
		return complete;
	}

	public String getUrlstring() {
		return urlstring;
	}
}
