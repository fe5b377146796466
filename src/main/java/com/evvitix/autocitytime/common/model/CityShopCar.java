/*
 * Groups one store's id, name and logo with an order id, an add time and that store's list of
 * UserShopCar items.
 */
package com.evvitix.autocitytime.common.model;

import java.util.List;

/**
 * 一个店铺的订单/购物车：店铺信息和其中的商品
 */
public class CityShopCar {

	private int storeId;
	private String storeName;
	private String storeLogo;
	/**
	 * The time is stored as text with no date parsing, and it has no getter.
	 */
	private String addTime;
	private String orderId;
	/**
	 * Null until set. The list is stored by reference, so later changes made by the caller show up
	 * here.
	 */
	private List<UserShopCar> userShopCar;

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreLogo() {
		return storeLogo;
	}

	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public List<UserShopCar> getUserShopCar() {
		return userShopCar;
	}

	public void setUserShopCar(List<UserShopCar> userShopCar) {
		this.userShopCar = userShopCar;
	}
}
