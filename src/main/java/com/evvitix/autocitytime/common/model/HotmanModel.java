/*
 * A user record for a person entry: ids, name, avatar, description, rank image URL, an int status,
 * a distance string, a boolean sex and an open id.
 */
package com.evvitix.autocitytime.common.model;

/**
 * 达人/好友：用户信息与关注状态
 */
public class HotmanModel {

	private String user_id;
	private String user_name;
	private String avatar;
	private String description;
	private String rank_img_url;
	private int status;
	/**
	 * The distance is kept as text, so any unit or formatting is already part of the string.
	 */
	private String distance;
	private boolean sex;
	private String open_id;

	/**
	 * Leaves every field at its default so the object can be filled through setters.
	 */
	public HotmanModel() {
	}

	/**
	 * Sets six fields. distance and open_id stay null and sex stays false.
	 */
	public HotmanModel(String user_id, String user_name, String avatar,
			String description, String rank_img_url, int status) {
		this.user_id = user_id;
		this.user_name = user_name;
		this.avatar = avatar;
		this.description = description;
		this.rank_img_url = rank_img_url;
		this.status = status;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRank_img_url() {
		return rank_img_url;
	}

	public void setRank_img_url(String rank_img_url) {
		this.rank_img_url = rank_img_url;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public boolean isSex() {
		return sex;
	}

	public void setSex(boolean sex) {
		this.sex = sex;
	}

	public String getOpen_id() {
		return open_id;
	}

	public void setOpen_id(String open_id) {
		this.open_id = open_id;
	}
}
