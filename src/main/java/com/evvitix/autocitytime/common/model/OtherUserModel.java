/*
 * Another user's display name and avatar string, each with a getter and a setter.
 */
package com.evvitix.autocitytime.common.model;

/**
 * 其他用户的昵称和头像
 */
public class OtherUserModel {

	private String name;
	private String avatar;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
