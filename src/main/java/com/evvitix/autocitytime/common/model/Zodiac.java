package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

/**
 * 活动的星座（抽奖）信息
 */
public class Zodiac implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String imgUrl;
	private String url;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
