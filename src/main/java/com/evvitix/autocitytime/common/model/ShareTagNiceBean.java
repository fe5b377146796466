package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

/**
 * 图片上的标签：类型、位置和详情
 */
public class ShareTagNiceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int type;
	private int x;
	private int y;
	private ShareTagDetailBean shareTagDetailBean;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public ShareTagDetailBean getShareTagDetailBean() {
		return shareTagDetailBean;
	}

	public void setShareTagDetailBean(ShareTagDetailBean shareTagDetailBean) {
		this.shareTagDetailBean = shareTagDetailBean;
	}
}
