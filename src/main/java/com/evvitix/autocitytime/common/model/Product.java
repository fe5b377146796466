/*
 * A Serializable product list item: id, name, image URL, shop name, an int jinghua value, and
 * sale, maxCount and minCount as doubles.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

/**
 * 商品列表项
 */
public class Product implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable across compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private int aid;
	private String name;
	private String imgUrl;
	private String starName;
	private int jinghua;
	private double sale;
	private double maxCount;
	/**
	 * minCount has a setter but no getter, unlike maxCount.
	 */
	private double minCount;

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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getStarName() {
		return starName;
	}

	public void setStarName(String starName) {
		this.starName = starName;
	}

	public int getJinghua() {
		return jinghua;
	}

	public void setJinghua(int jinghua) {
		this.jinghua = jinghua;
	}

	public double getSale() {
		return sale;
	}

	public void setSale(double sale) {
		this.sale = sale;
	}

	public double getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(double maxCount) {
		this.maxCount = maxCount;
	}

	public void setMinCount(double minCount) {
		this.minCount = minCount;
	}
}
