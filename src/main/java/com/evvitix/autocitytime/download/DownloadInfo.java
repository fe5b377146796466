package com.evvitix.autocitytime.download;

/**
 * 一个下载线程的记录：负责的起止位置和已完成的大小
 */
public class DownloadInfo {
	private int threadId;//下载器id
	private int startPos;//开始点
	/**
	 * Inclusive: the segment is endPos - startPos + 1 bytes, and resuming starts at startPos +
	 * compeleteSize.
	 */
	private int endPos;//结束点
	private int compeleteSize;//完成度
	private String url;//下载器网络标识

	public DownloadInfo(int threadId, int startPos, int endPos, int compeleteSize, String url) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.compeleteSize = compeleteSize;
		this.url = url;
	}

	public int getThreadId() {
		return threadId;
	}

	public int getStartPos() {
		return startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public int getCompeleteSize() {
		return compeleteSize;
	}

	public String getUrl() {
		return url;
	}
}
