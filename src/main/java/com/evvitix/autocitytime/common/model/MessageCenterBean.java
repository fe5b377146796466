/*
 * One message-center row: sender user id, name and avatar, content text, a creation time, an int
 * flag and a total count.
 */
package com.evvitix.autocitytime.common.model;

/**
 * 消息中心的一条会话/通知及其未读数
 */
public class MessageCenterBean {

	private int user_id;
	private String user_name;
	private String avatar;
	private String content;
	/**
	 * The time is kept as raw text; no parsing or formatting happens here.
	 */
	private String create_time;
	private int flag;
	/**
	 * A plain int count that is zero until set and is not derived from any other field.
	 */
	private int total;

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}
}
