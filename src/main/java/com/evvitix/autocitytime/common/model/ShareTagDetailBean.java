package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

/**
 * 标签的品牌和地址
 */
public class ShareTagDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int brandId;
	private String brandName;
	private int addressId;
	private String addressName;

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public int getAddressId() {
		return addressId;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}
}
