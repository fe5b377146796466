package com.evvitix.autocitytime.common.model;

/**
 * 分享的一条评论；字段名即服务端json的键
 */
public class ShareCommentBean {

	private String content;
	private String comment_time;
	private ShareUserBean shareUserBean;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getComment_time() {
		return comment_time;
	}

	public void setComment_time(String comment_time) {
		this.comment_time = comment_time;
	}

	public ShareUserBean getShareUserBean() {
		return shareUserBean;
	}

	public void setShareUserBean(ShareUserBean shareUserBean) {
		this.shareUserBean = shareUserBean;
	}
}
