/*
 * Serializable entry used when switching city. It holds an id, name, pinyin, division string,
 * integer lat and lng values, two flags and an optional list of ChageCityListBean entries.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 切换城市时需要的model
 */
public class ChageCityBean implements Serializable {

	/**
	 * The public fields are also exposed through getters and setters, so a direct write and a
	 * setter call change the same value.
	 */
	public int lat;
	public int id;
	public String pinyin;
	public String name;
	public String divisionStr;
	public int lng;
	public boolean isCity;//当前城市还是上一层的城市标志
	public boolean isOpen;
	/**
	 * The only private field. It stays null until setChageCityListBean is called, so callers must
	 * null-check it before iterating.
	 */
	private List<ChageCityListBean> chageCityListBean;

	@Override
	public String toString() {
		// Builds the string from the nested list's own toString; with standard list
		// implementations, that output includes each element.
		return "ChageCityBean [lat=" + lat + ", id=" + id + ", pinyin="
				+ pinyin + ", name=" + name + ", divisionStr=" + divisionStr
				+ ", lng=" + lng + ", isCity=" + isCity + ", isOpen=" + isOpen
				+ ", chageCityListBean=" + chageCityListBean + "]";
	}

	public List<ChageCityListBean> getChageCityListBean() {
		return chageCityListBean;
	}

	public void setChageCityListBean(List<ChageCityListBean> chageCityListBean) {
		this.chageCityListBean = chageCityListBean;
	}

	public int getLat() {
		return lat;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDivisionStr() {
		return divisionStr;
	}

	public void setDivisionStr(String divisionStr) {
		this.divisionStr = divisionStr;
	}

	public int getLng() {
		return lng;
	}

	public void setLng(int lng) {
		this.lng = lng;
	}

	public boolean isCity() {
		return isCity;
	}

	/**
	 * Follows boolean bean naming, so the field isCity is read by isCity() and written by
	 * setCity().
	 */
	public void setCity(boolean isCity) {
		this.isCity = isCity;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

}
