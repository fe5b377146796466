/*
 * Data object for one share's detail view. It holds an id, favour and comment counts, a creation
 * time, a source, content and an int share_type. It also holds the posting user, a location, and
 * lists of photos, tags and comments. Every scalar field is public as well as having accessors, so
 * it can be read or written either way. The nested bean and list fields are private and reachable
 * only through their accessors. Unlike ShareListBean, this class does not implement Serializable.
 */
package com.evvitix.autocitytime.common.model;

import java.util.List;

public class ShareDetailsBean {
 
	public  int share_id;
	public int getShare_id() {
		return share_id;
	}
	public void setShare_id(int share_id) {
		this.share_id = share_id;
	}
	public  int favour_count;	
	public int getFavour_count() {
		return favour_count;
	}
	public void setFavour_count(int favour_count) {
		this.favour_count = favour_count;
	}

	
	
	public List<ShareTagBean> getShareTagBeans() {
		return shareTagBeans;
	}
	public void setShareTagBeans(List<ShareTagBean> shareTagBeans) {
		this.shareTagBeans = shareTagBeans;
	}
	public List<ShareCommentBean> getShareCommentBeans() {
		return shareCommentBeans;
	}
	public void setShareCommentBeans(List<ShareCommentBean> shareCommentBeans) {
		this.shareCommentBeans = shareCommentBeans;
	}
	/**
	 * These are declared below their accessors and start null, so each getter returns null until
	 * the matching setter runs.
	 */
	private List<ShareTagBean> shareTagBeans;
	private List<ShareCommentBean> shareCommentBeans;
	private ShareUserBean shareUserBean; 
	 
	
	public ShareUserBean getShareUserBean() {
		return shareUserBean;
	}
	public void setShareUserBean(ShareUserBean shareUserBean) {
		this.shareUserBean = shareUserBean;
	}
	public String createtime;
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public boolean is_favour;
	public boolean isIs_favour() {
		return is_favour;
	}
	public void setIs_favour(boolean is_favour) {
		this.is_favour = is_favour;
	}
	public String source;
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public int comment_count;
	public int getComment_count() {
		return comment_count;
	}
	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}
	public String content;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * Here share_type is an int, whereas ShareListBean stores it as a String. Copying a value
	 * between the two classes therefore needs a conversion.
	 */
	public int share_type;
	
	public int getShare_type() {
		return share_type;
	}
	public void setShare_type(int share_type) {
		this.share_type = share_type;
	}
	public ShareLocationBean getShareLocationBean() {
		return shareLocationBean;
	}
	public void setShareLocationBean(ShareLocationBean shareLocationBean) {
		this.shareLocationBean = shareLocationBean;
	}
	public List<SharePhotosBean> getSharePhotosBeans() {
		return sharePhotosBeans;
	}
	public void setSharePhotosBeans(List<SharePhotosBean> sharePhotosBeans) {
		this.sharePhotosBeans = sharePhotosBeans;
	}
	private ShareLocationBean shareLocationBean; 
	private List<SharePhotosBean> sharePhotosBeans;

	/**
	 * Builds a debug string from every field except share_id and favour_count. Nested beans and
	 * lists print through their own toString, and any null member appears as the text null.
	 */
	@Override
	public String toString() {
		return "ShareDetailsBean [createtime=" + createtime + ", is_favour="
				+ is_favour + ", source=" + source + ", comment_count="
				+ comment_count + ", content=" + content + ", share_type="
				+ share_type + ", shareLocationBean=" + shareLocationBean
				+ ", sharePhotosBeans=" + sharePhotosBeans + ", shareUserBean="
				+ shareUserBean + ", shareTagBeans=" + shareTagBeans
				+ ", shareCommentBeans=" + shareCommentBeans + "]";
	}
	
	
}
