package com.evvitix.autocitytime.common.model;

/**
 * 时光流消息（评论、赞、@我）
 */
public class ShareMessage {

	private int share_id;
	private int comment_id;
	private long user_id;
	private String user_name;
	private String avatar;
	private String rank_img_url;
	private String title;
	private String content;
	private String img_url;
	private String createtime;
	private boolean more;

	public int getShare_id() {
		return share_id;
	}

	public void setShare_id(int share_id) {
		this.share_id = share_id;
	}

	public int getComment_id() {
		return comment_id;
	}

	public void setComment_id(int comment_id) {
		this.comment_id = comment_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setRank_img_url(String rank_img_url) {
		this.rank_img_url = rank_img_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setMore(boolean more) {
		this.more = more;
	}
}
