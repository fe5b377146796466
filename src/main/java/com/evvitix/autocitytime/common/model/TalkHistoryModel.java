package com.evvitix.autocitytime.common.model;

/**
 * 私信的一条消息；内容是文字、图片地址或图片
 */
public class TalkHistoryModel {

	private Object content;
	private String avatar;
	private String create_time;
	private int msg_type;
	private int status;
	private boolean is_mine;
	private int from;
	private int to;

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isIs_mine() {
		return is_mine;
	}

	public void setIs_mine(boolean is_mine) {
		this.is_mine = is_mine;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setTo(int to) {
		this.to = to;
	}
}
