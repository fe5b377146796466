/*
 * A channel entry that pairs a typeID with its display name.
 */
package com.evvitix.autocitytime.common.model;

/**
 * 新闻（视频）频道
 */
public class NewsTypes {

	/**
	 * A long, unlike the int typeID of PreferentialType.
	 */
	private long typeID;
	private String typeName;

	public long getTypeID() {
		return typeID;
	}

	public void setTypeID(long typeID) {
		this.typeID = typeID;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
