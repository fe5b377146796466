/*
 * A category with id, name, image URL and remark. Its SubClassify list is stored by reference, so
 * edits by whoever holds that list show up here, and the list is null until set.
 */
package com.evvitix.autocitytime.common.model;

import java.util.List;

/**
 * 分类，带子分类
 */
public class Classify {

	private int id;
	private String typeName;
	private String imgUrl;
	private String remark;
	private List<SubClassify> subClassifies;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<SubClassify> getSubClassifies() {
		return subClassifies;
	}

	public void setSubClassifies(List<SubClassify> subClassifies) {
		this.subClassifies = subClassifies;
	}
}
