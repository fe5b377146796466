/*
 * Groups three lists (channels, photos and tags) into one object. There is no constructor, so each
 * list stays null until its setter is called. Each getter returns the same list reference its
 * setter stored.
 */
package com.evvitix.autocitytime.common.model;

import java.util.List;

public class PiazzaBean {
	
	private  List<ShareChannelBean> shareChannelBeans;
	private  List<SharePhotosBean> sharePhotosBeans;
	private  List<ShareTagBean> shareTagBeans;
	
	public List<ShareChannelBean> getShareChannelBeans() {
		return shareChannelBeans;
	}
	public void setShareChannelBeans(List<ShareChannelBean> shareChannelBeans) {
		this.shareChannelBeans = shareChannelBeans;
	}
	public List<SharePhotosBean> getSharePhotosBeans() {
		return sharePhotosBeans;
	}
	public void setSharePhotosBeans(List<SharePhotosBean> sharePhotosBeans) {
		this.sharePhotosBeans = sharePhotosBeans;
	}
	public List<ShareTagBean> getShareTagBeans() {
		return shareTagBeans;
	}
	public void setShareTagBeans(List<ShareTagBean> shareTagBeans) {
		this.shareTagBeans = shareTagBeans;
	}
	
	

}
