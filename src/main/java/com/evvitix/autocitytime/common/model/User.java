package com.evvitix.autocitytime.common.model;

import com.easemob.chat.EMContact;

/**
 * 私信会话的对方：环信联系人（用户名、昵称）加上头像
 */
public class User extends EMContact {

	private String avatar;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
