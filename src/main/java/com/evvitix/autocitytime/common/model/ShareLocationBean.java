package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

/**
 * 分享的位置；字段名即服务端json的键
 */
public class ShareLocationBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String distance;

	public String getName() {
		return name;
	}

	public String getDistance() {
		return distance;
	}
}
