/*
 * Serializable data object for one product detail view. It holds an id, a name and text fields,
 * and a list of AdvertModel header images. It also holds a time window kept as strings, a price
 * range plus a single price, stock and several counts, two display flags, a shop address, distance
 * text and logo strings. Every accessor reads or writes one field directly. Nothing is computed,
 * validated or defaulted, so object fields start null and numeric fields start zero until set.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 详情的model 
 */
public class ProductDetails implements Serializable{
	private int aid; //产品id
	private String name; //产品名称
	private String Brief; //产品简介
	/**
	 * Despite its name, this holds AdvertModel objects rather than strings. It is null until
	 * setImgUrl is called.
	 */
	private List<AdvertModel> imgUrl; //产品详情表头的图片链表
	private String shopName; //店名
	private String remark; //产品介绍
	/**
	 * Both times are plain strings. Nothing here parses them or checks that the begin time comes
	 * before the end time, so any comparison is up to the caller.
	 */
	private String beginTime; //开始时间
	private String endTime;  //结束时间
	private int starID;
	/**
	 * minCount, maxCount and sale are independent doubles. Nothing here keeps minCount at or below
	 * maxCount, or keeps sale inside that range.
	 */
	private double minCount; //价格区间最小值
	private double maxCount; //价格区间最大值
	private double sale; //价格
	private int Clicks;
	private int Stock; //剩余数量
	private int TalkCount; //评论数
	
	private boolean isShowShooping; //是否显示购物车
	private boolean isJoin; //是否已参加了本活动 
	
	private String address;//商家地址
	private String distanceString;//距离
	private String Logo;
	private String BigLogo;
	private int collections; //收藏数量
	private int joincount; //参与数量
	private int ThemeID;//区分是不是广告
	
	/**
	 * StarLogo's accessors sit above its field declaration, which Java allows because declaration
	 * order within a class does not restrict method access.
	 */
	public String getStarLogo() {
		return StarLogo;
	}
	public void setStarLogo(String starLogo) {
		StarLogo = starLogo;
	}
	private String StarLogo;
	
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
	public String getBrief() {
		return Brief;
	}
	public void setBrief(String brief) {
		Brief = brief;
	}
	public List<AdvertModel> getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(List<AdvertModel> imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getStarID() {
		return starID;
	}
	public void setStarID(int starID) {
		this.starID = starID;
	}
	/**
	 * collections and joincount are plain stored counts. No method updates them when isJoin
	 * changes.
	 */
	public int getCollections() {
		return collections;
	}
	public void setCollections(int collections) {
		this.collections = collections;
	}
	public double getMinCount() {
		return minCount;
	}
	public void setMinCount(double minCount) {
		this.minCount = minCount;
	}
	public double getMaxCount() {
		return maxCount;
	}
	public void setMaxCount(double maxCount) {
		this.maxCount = maxCount;
	}
	public double getSale() {
		return sale;
	}
	public void setSale(double sale) {
		this.sale = sale;
	}
	public int getClicks() {
		return Clicks;
	}
	public void setClicks(int clicks) {
		Clicks = clicks;
	}
	public int getThemeID() {
		return ThemeID;
	}
	public void setThemeID(int themeID) {
		ThemeID = themeID;
	}
	public int getTalkCount() {
		return TalkCount;
	}
	public void setTalkCount(int talkCount) {
		TalkCount = talkCount;
	}
	public int getStock() {
		return Stock;
	}
	public void setStock(int stock) {
		Stock = stock;
	}
	/**
	 * The accessor names follow the field spelling exactly, so callers must use isShowShooping and
	 * setShowShooping.
	 */
	public boolean isShowShooping() {
		return isShowShooping;
	}
	public void setShowShooping(boolean isShowShooping) {
		this.isShowShooping = isShowShooping;
	}
	public boolean isJoin() {
		return isJoin;
	}
	public void setJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDistanceString() {
		return distanceString;
	}
	public void setDistanceString(String distanceString) {
		this.distanceString = distanceString;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public String getBigLogo() {
		return BigLogo;
	}
	public void setBigLogo(String bigLogo) {
		BigLogo = bigLogo;
	}
	public int getJoincount() {
		return joincount;
	}
	public void setJoincount(int joincount) {
		this.joincount = joincount;
	}
	
	
	
}
