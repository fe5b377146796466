/*
 * A Serializable preferential list item: id, name, shop name and address, image, begin time, join
 * count and x and y coordinates as doubles. Distance and recommendation fields are kept as
 * strings.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

/**
 * 活动（优惠）列表项
 */
public class Preferential implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable while the class changes compatibly.
	 */
	private static final long serialVersionUID = 1L;

	private int aid;
	private String name;
	private String shopName;
	private String address;
	private String imgUrl;
	/**
	 * beginTime has a setter but no getter.
	 */
	private String beginTime;
	/**
	 * The distance is stored already formatted as text; nothing here computes it from x and y.
	 */
	private String distanceString;
	/**
	 * A string, not a boolean, so checks must compare its text.
	 */
	private String isRecommand;
	private String recommandIco;
	private int joinCount;
	private double x;
	private double y;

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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getDistanceString() {
		return distanceString;
	}

	public void setDistanceString(String distanceString) {
		this.distanceString = distanceString;
	}

	public String getIsRecommand() {
		return isRecommand;
	}

	public void setIsRecommand(String isRecommand) {
		this.isRecommand = isRecommand;
	}

	public String getRecommandIco() {
		return recommandIco;
	}

	public void setRecommandIco(String recommandIco) {
		this.recommandIco = recommandIco;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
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
}
