/*
 * A menu entry with id, name, parent id, icon URL, an int flag, an onePage string and a site URL.
 * parentId, imgUrl and onePage have setters but no getters here.
 */
package com.evvitix.autocitytime.common.model;

/**
 * 菜单项：分类编号、名称、图标、跳转方式
 */
public class MenusMode {

	private int id;
	private String name;
	private int parentId;
	private String imgUrl;
	private int flag;
	private String onePage;
	private String urlSite;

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

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setOnePage(String onePage) {
		this.onePage = onePage;
	}

	public String getUrlSite() {
		return urlSite;
	}

	public void setUrlSite(String urlSite) {
		this.urlSite = urlSite;
	}
}
