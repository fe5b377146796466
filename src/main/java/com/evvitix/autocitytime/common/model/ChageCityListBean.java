/*
 * A Serializable city entry with id, name, pinyin, division string, coordinates and open and city
 * flags. It has neither setters nor a constructor with arguments, so its fields can only be filled
 * by reflection-based parsing or by deserialization.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

/**
 * 切换城市列表里的一个城市；字段名即服务端json的键
 */
public class ChageCityListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int lat;
	private int id;
	private String pinyin;
	private String name;
	private String divisionStr;
	private int lng;
	private boolean isCity;
	private boolean isOpen;

	public int getLat() {
		return lat;
	}

	public int getId() {
		return id;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getName() {
		return name;
	}

	public String getDivisionStr() {
		return divisionStr;
	}

	public int getLng() {
		return lng;
	}

	public boolean isCity() {
		return isCity;
	}

	public boolean isOpen() {
		return isOpen;
	}
}
