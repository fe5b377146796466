/*
 * Serializable data object for one offer entry. It holds joined, favoured, shopping and lottery
 * flags, an apply status, four counters, a URL and a title. Every accessor reads or writes one
 * field directly, with no checks and no derived values.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

public class PreferentialOther implements Serializable {
	
	/**
	 * 其它优惠
	 */
	private boolean IsJoin;
	/**
	 * These fields start with a capital letter, so the boolean accessors read isIsJoin, isIsFavor
	 * and isIsLottery. Any code that binds by property name has to use those forms.
	 */
	private boolean IsFavor; 
	private int ApplyStatus; //申请状态
	private int FavorCount; //收藏数
	private int CommentCount; //评论数
	private int JoinCount; //参与数
	/**
	 * Stored exactly as given; no method here keeps it in step with JoinCount or any other
	 * counter.
	 */
	private int ResidueCount; //剩余数
	private boolean isShopping; //是否在购物车
	private boolean IsLottery; //是否有奖优惠类型，有奖为true,无奖为false
	private String url;
	
	private String Title; 
	public boolean isIsJoin() {
		return IsJoin;
	}
	public void setIsJoin(boolean isJoin) {
		IsJoin = isJoin;
	}
	public boolean isIsFavor() {
		return IsFavor;
	}
	public void setIsFavor(boolean isFavor) {
		IsFavor = isFavor;
	}
	public int getApplyStatus() {
		return ApplyStatus;
	}
	public void setApplyStatus(int applyStatus) {
		ApplyStatus = applyStatus;
	}
	public int getFavorCount() {
		return FavorCount;
	}
	public void setFavorCount(int favorCount) {
		FavorCount = favorCount;
	}
	public int getCommentCount() {
		return CommentCount;
	}
	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}
	public int getJoinCount() {
		return JoinCount;
	}
	public void setJoinCount(int joinCount) {
		JoinCount = joinCount;
	}
	public int getResidueCount() {
		return ResidueCount;
	}
	public void setResidueCount(int residueCount) {
		ResidueCount = residueCount;
	}
	/**
	 * Unlike the capitalised flags, this accessor pair drops the field's is prefix and reads
	 * isShopping and setShopping.
	 */
	public boolean isShopping() {
		return isShopping;
	}
	public void setShopping(boolean isShopping) {
		this.isShopping = isShopping;
	}
	public boolean isIsLottery() {
		return IsLottery;
	}
	public void setIsLottery(boolean isLottery) {
		IsLottery = isLottery;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	
}
