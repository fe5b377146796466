package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

/**
 * 标签（话题）；字段名即服务端json的键
 */
public class ShareTagBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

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
}
