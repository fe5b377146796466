package com.evvitix.autocitytime.dynamic.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页中间部分：各模块和它们的顺序
 */
public class MiddleBean implements Serializable {

	/**
	 * Fixed so serialized instances stay readable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private List<FooterMiddleBean> middleBeans;
	private List<String> sortList;

	public void setMiddleBeans(List<FooterMiddleBean> middleBeans) {
		this.middleBeans = middleBeans;
	}

	public void setSortList(List<String> sortList) {
		this.sortList = sortList;
	}
}
