/*
 * Holds per-category message counts for a user, plus four Chinese label constants for system
 * messages, likes, comments and mentions. Nothing here links the labels to the counters. all is
 * stored as given and is never computed from the others.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

public class UserMessageModel implements Serializable{
	/**
	 * Public label strings that this class itself never reads.
	 */
	public static final String IS_SYSTEM="系统消息";
	public static final String IS_FAVOUR="赞";
	public static final String IS_COMMENT="评论";
	public static final String IS_MENTION="@我的";
	private int fans;
	private int system;
	private int favour;
	private int comment;
	private int all;
	private int mention;
	
	
	public int getFans() {
		return fans;
	}
	public void setFans(int fans) {
		this.fans = fans;
	}
	public int getSystem() {
		return system;
	}
	public void setSystem(int system) {
		this.system = system;
	}
	public int getFavour() {
		return favour;
	}
	public void setFavour(int favour) {
		this.favour = favour;
	}
	public int getComment() {
		return comment;
	}
	public void setComment(int comment) {
		this.comment = comment;
	}
	public int getAll() {
		return all;
	}
	public void setAll(int all) {
		this.all = all;
	}
	public int getMention() {
		return mention;
	}
	public void setMention(int mention) {
		this.mention = mention;
	}

}
