package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

/**
 * 分享的作者；字段名即服务端json的键
 */
public class ShareUserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int user_id;
	private String user_name;
	private String avatar;
	private boolean sex;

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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public boolean isSex() {
		return sex;
	}
}
