/*
 * A preferential type entry with an int id, a name and an image URL. All three fields are
 * write-only here.
 */
package com.evvitix.autocitytime.common.model;

/**
 * 活动类型
 */
public class PreferentialType {

	private int typeID;
	private String typeName;
	private String imgUrl;

	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
