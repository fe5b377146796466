package com.evvitix.autocitytime.common.model;

import java.util.List;

/**
 * 时光流首页：分享列表和引导/广告图
 */
public class ShareBean {

	private String img_url;
	private String big_img_url;
	private String jump_url;
	private List<ShareListBean> shareListBeans;

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getBig_img_url() {
		return big_img_url;
	}

	public void setBig_img_url(String big_img_url) {
		this.big_img_url = big_img_url;
	}

	public String getJump_url() {
		return jump_url;
	}

	public void setJump_url(String jump_url) {
		this.jump_url = jump_url;
	}

	public List<ShareListBean> getShareListBeans() {
		return shareListBeans;
	}

	public void setShareListBeans(List<ShareListBean> shareListBeans) {
		this.shareListBeans = shareListBeans;
	}
}
