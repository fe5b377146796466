/*
 * A Serializable location result holding latitude, longitude, city and address. AmapActivity takes
 * this from BaseApplication and uses its latitude and longitude as the start point for the
 * distance.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

/**
 * 当前定位结果：经纬度、城市、地址
 */
public class MapModel implements Serializable {

	private double latitude;
	private double longitude;
	private String city;
	private String address;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
