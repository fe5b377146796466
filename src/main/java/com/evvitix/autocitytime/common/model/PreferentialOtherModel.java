/*
 * Holds the rest of a preferential detail: a brief text, a comment list and count, a game URL, a
 * float grade, a list of image URLs, related PreferentialDetails and one ProductDetails.
 */
package com.evvitix.autocitytime.common.model;

import java.util.List;

/**
 * 活动详情的其余部分：图文、评论、评分、相册、同店活动、商品
 */
public class PreferentialOtherModel {

	private String brief;
	private List<CommonComment> comment;
	/**
	 * count has a setter only and is set on its own, so it need not equal comment.size().
	 */
	private int count;
	private String gameUrl;
	/**
	 * A float grade, stored as given with no range check.
	 */
	private float grade;
	private List<String> imagelist;
	private List<PreferentialDetails> list;
	private ProductDetails product;

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public List<CommonComment> getComment() {
		return comment;
	}

	public void setComment(List<CommonComment> comment) {
		this.comment = comment;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getGameUrl() {
		return gameUrl;
	}

	public void setGameUrl(String gameUrl) {
		this.gameUrl = gameUrl;
	}

	public float getGrade() {
		return grade;
	}

	public void setGrade(float grade) {
		this.grade = grade;
	}

	public List<String> getImagelist() {
		return imagelist;
	}

	public void setImagelist(List<String> imagelist) {
		this.imagelist = imagelist;
	}

	public List<PreferentialDetails> getList() {
		return list;
	}

	public void setList(List<PreferentialDetails> list) {
		this.list = list;
	}

	public ProductDetails getProduct() {
		return product;
	}

	public void setProduct(ProductDetails product) {
		this.product = product;
	}
}
