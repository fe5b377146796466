/*
 * A write-only holder for a contact entry: name, address, phone, email, and longitude and latitude
 * as doubles. Every field has a setter and none has a getter in this class.
 */
package com.evvitix.autocitytime.common.model;

/**
 * 联系我们：商家名称、地址、电话、邮箱和坐标
 */
public class ContactUsModel {

	private String starName;
	private String address;
	private String tel;
	private String email;
	private double longitude;
	private double latitude;

	public void setStarName(String starName) {
		this.starName = starName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
