/*
 * Plain holder for an id, a name and an image address. TagActivity shows the name and sends the
 * id.
 */
package com.evvitix.autocitytime.nice.util;

/**
 * 贴纸（水印）搜索结果
 */
public class TagSearchBean {

	private int id;
	private String name;
	private String img_url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
