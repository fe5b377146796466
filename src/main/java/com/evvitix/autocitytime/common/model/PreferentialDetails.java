/*
 * Serializable detail for one preferential: id and shop fields, text times and notice, a dutch
 * amount, x and y coordinates, join and interest counts, the user's join flag and apply status, a
 * star id, a talk count, an image list and a Zodiac. beginTime, endTime, notice, interestCount,
 * applyStatus, starID, talkCount, imgUrl and zodiac have setters but no getters.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 活动（优惠）详情
 */
public class PreferentialDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private int aid;
	private String name;
	private String shopName;
	private String address;
	private String logo;
	private String biglogo;
	/**
	 * Kept as a String, so leading zeros or symbols are preserved.
	 */
	private String number;
	private String opentime;
	private String beginTime;
	private String endTime;
	private String notice;
	/**
	 * Stored as a double amount; any formatting is left to whoever reads it.
	 */
	private double dutch;
	private double x;
	private double y;
	private int joinCount;
	private int interestCount;
	/**
	 * Exposed through getIsJoin and setIsJoin rather than isJoin(), so bean introspection sees a
	 * property named isJoin.
	 */
	private boolean isJoin;
	private int applyStatus;
	private int starID;
	/**
	 * A long, unlike the int join and interest counts.
	 */
	private long talkCount;
	/**
	 * Despite its name, this holds AdvertModel entries, each with its own title and image path.
	 */
	private List<AdvertModel> imgUrl;
	private Zodiac zodiac;

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getBiglogo() {
		return biglogo;
	}

	public void setBiglogo(String biglogo) {
		this.biglogo = biglogo;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getOpentime() {
		return opentime;
	}

	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public double getDutch() {
		return dutch;
	}

	public void setDutch(double dutch) {
		this.dutch = dutch;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}

	public void setInterestCount(int interestCount) {
		this.interestCount = interestCount;
	}

	public boolean getIsJoin() {
		return isJoin;
	}

	public void setIsJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

	public void setStarID(int starID) {
		this.starID = starID;
	}

	public void setTalkCount(long talkCount) {
		this.talkCount = talkCount;
	}

	public void setImgUrl(List<AdvertModel> imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setZodiac(Zodiac zodiac) {
		this.zodiac = zodiac;
	}
}
