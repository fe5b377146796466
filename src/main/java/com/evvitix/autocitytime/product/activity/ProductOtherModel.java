/*
 * Plain data holder for the rest of a product's details: text, comments, a grade, a list of image
 * addresses, a list of products and one product. It has getter and setter pairs for every field
 * except count, which has only a setter here.
 */
package com.evvitix.autocitytime.product.activity;

import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.model.ProductDetails;
import java.util.List;

/**
 * 商品详情的其余部分：图文、评论、评分、相册、同店商品
 */
public class ProductOtherModel {

	private String brief;
	private List<CommonComment> comment;
	private int count;
	/**
	 * Stored as a float, so fractional grades are kept.
	 */
	private float grade;
	private List<String> imagelist;
	private List<ProductDetails> list;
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

	public List<ProductDetails> getList() {
		return list;
	}

	public void setList(List<ProductDetails> list) {
		this.list = list;
	}

	public ProductDetails getProduct() {
		return product;
	}

	public void setProduct(ProductDetails product) {
		this.product = product;
	}
}
