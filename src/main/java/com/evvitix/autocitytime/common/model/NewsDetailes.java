/*
 * A news detail record with ids, title, content, logo, creation time, and click and reply counts.
 * All eight fields have setters only, so none can be read back through this class.
 */
package com.evvitix.autocitytime.common.model;

/**
 * 新闻详情
 */
public class NewsDetailes {

	private int inforID;
	private int iTypeID;
	private String title;
	private String content;
	private String logo;
	private String createTime;
	private int clicks;
	private int replyNums;

	public void setInforID(int inforID) {
		this.inforID = inforID;
	}

	/**
	 * The setter name keeps the lowercase leading i of the field iTypeID.
	 */
	public void setiTypeID(int iTypeID) {
		this.iTypeID = iTypeID;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setClicks(int clicks) {
		this.clicks = clicks;
	}

	public void setReplyNums(int replyNums) {
		this.replyNums = replyNums;
	}
}
