/*
 * Serializable holder for a comment section: a heading string, an overall float grade, a count and
 * the list of CommonComment items.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PinglunModel implements Serializable {
	private String module_title; //评论的标头主题
	private float grade; //本页面的总评价
	private int count; //评论数
	/**
	 * Starts as an empty ArrayList, so getCommentList returns null only after
	 * setCommentList(null). The count field is set separately and is never derived from this
	 * list's size.
	 */
	private List<CommonComment> commentList = new ArrayList<CommonComment>(); //评论列表
	public String getModule_title() {
		return module_title;
	}
	public void setModule_title(String module_title) {
		this.module_title = module_title;
	}
	public float getGrade() {
		return grade;
	}
	public void setGrade(float grade) {
		this.grade = grade;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<CommonComment> getCommentList() {
		return commentList;
	}
	public void setCommentList(List<CommonComment> commentList) {
		this.commentList = commentList;
	}
	
	
}
