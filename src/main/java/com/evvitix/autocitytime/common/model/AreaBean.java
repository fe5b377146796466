/*
 * A node in an area tree, with an id, a name, a parent id and a list of child areas of the same
 * type.
 */
package com.evvitix.autocitytime.common.model;

import java.util.List;

/**
 * 区域，带下一级区域列表
 */
public class AreaBean {

	private int AID;
	private String AName;
	private int parentID;
	/**
	 * This list is null until set, so callers must check it before iterating.
	 */
	private List<AreaBean> areaBeans;
	/**
	 * A plain selection flag, false by default.
	 */
	private boolean click;

	public int getAID() {
		return AID;
	}

	public void setAID(int AID) {
		this.AID = AID;
	}

	public String getAName() {
		return AName;
	}

	public void setAName(String AName) {
		this.AName = AName;
	}

	public int getParentID() {
		return parentID;
	}

	public void setParentID(int parentID) {
		this.parentID = parentID;
	}

	public List<AreaBean> getAreaBeans() {
		return areaBeans;
	}

	public void setAreaBeans(List<AreaBean> areaBeans) {
		this.areaBeans = areaBeans;
	}

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}
}
