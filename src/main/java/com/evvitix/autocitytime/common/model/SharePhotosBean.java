package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

/**
 * 分享的图片；字段名即服务端json的键
 */
public class SharePhotosBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String img_url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
