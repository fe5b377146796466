package com.evvitix.autocitytime.common.model;

import java.util.List;

/**
 * 购物车里的一件商品
 */
public class UserShopCarDetail {

	private int id;
	private int aid;
	private String name;
	private int number;
	private double sale;
	private int status;
	private String imgUrl;
	private String createTime;
	private String brief;
	private String remark;
	private List<String> imgs;
	private int starId;
	private int storeId;
	private String storeName;
	private String storeLogo;
	private int themeID;

	public void setId(int id) {
		this.id = id;
	}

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

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public double getSale() {
		return sale;
	}

	public void setSale(double sale) {
		this.sale = sale;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	public void setStarId(int starId) {
		this.starId = starId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}

	public int getStoreId() {
		return storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreLogo() {
		return storeLogo;
	}

	public void setThemeID(int themeID) {
		this.themeID = themeID;
	}
}
