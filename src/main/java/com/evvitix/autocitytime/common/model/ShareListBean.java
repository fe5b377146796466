/*
 * Serializable data object for one entry in a share list. It carries the fields ShareDetailsBean
 * also has, except the comment list: id, time, favour and comment counts, source, content, user,
 * photos, location and tags. On top of those it holds a share count, an attention flag, and a
 * ShareTagNiceBean list with a flag for showing it. It also holds a ShareFavourUserBean and
 * countdown data: an endtime string, a millisecond lastTime and the isDaoJiShi flag. Nothing here
 * is computed, so lastTime, endtime and isDaoJiShi are each set independently and can disagree.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;
import java.util.List;

public class ShareListBean implements Serializable {

	
	private boolean isShowTagNice; //是否显示标签赞
	public boolean isShowTagNice() {
		return isShowTagNice;
	}
	public void setShowTagNice(boolean isShowTagNice) {
		this.isShowTagNice = isShowTagNice;
	}
	public List<ShareTagNiceBean> getShareTagNiceBeans() {
		return shareTagNiceBeans;
	}
	public void setShareTagNiceBeans(List<ShareTagNiceBean> shareTagNiceBeans) {
		this.shareTagNiceBeans = shareTagNiceBeans;
	}
	/**
	 * Null until set. The isShowTagNice flag is stored separately and is not tied to whether this
	 * list is empty or null.
	 */
	private List<ShareTagNiceBean> shareTagNiceBeans; //标签赞列表  
	private ShareFavourUserBean shareFavourUserBean;
	
	public ShareFavourUserBean getShareFavourUserBean() {
		return shareFavourUserBean;
	}
	public void setShareFavourUserBean(ShareFavourUserBean shareFavourUserBean) {
		this.shareFavourUserBean = shareFavourUserBean;
	}
	/**
	 * A public field with accessors isIs_attention/setIs_attention. Like the other public fields
	 * here, it can be written directly without going through the setter.
	 */
	public boolean is_attention;//是否关注
	public boolean isIs_attention() {
		return is_attention;
	}
	public void setIs_attention(boolean is_attention) {
		this.is_attention = is_attention;
	}
	
	
	/**
	 * Kept as a long because millisecond values pass int's limit of 2,147,483,647 after only about
	 * 24.8 days' worth.
	 */
	private long lastTime; //活动终止时的毫秒数
	
	public long getLastTime() {
		return lastTime;
	}
	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
	
	/**
	 * Nothing here derives this flag from lastTime or endtime; the getter returns whatever the
	 * setter last stored.
	 */
	private boolean isDaoJiShi; //是否需要倒计时
	
	public boolean isDaoJiShi() {
		return isDaoJiShi;
	}
	public void setDaoJiShi(boolean isDaoJiShi) {
		this.isDaoJiShi = isDaoJiShi;
	}
	public String endtime;
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public  int share_count;	
	
	public int getShare_count() {
		return share_count;
	}
	public void setShare_count(int share_count) {
		this.share_count = share_count;
	}
	private List<ShareTagBean> shareTagBeans;
	
	public List<ShareTagBean> getShareTagBeans() {
		return shareTagBeans;
	}
	public void setShareTagBeans(List<ShareTagBean> shareTagBeans) {
		this.shareTagBeans = shareTagBeans;
	}
	public  int share_id;
	public int getShare_id() {
		return share_id;
	}
	public void setShare_id(int share_id) {
		this.share_id = share_id;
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
	public int favour_count;
	public int getFavour_count() {
		return favour_count;
	}
	public void setFavour_count(int favour_count) {
		this.favour_count = favour_count;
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
	 * A String in this class but an int in ShareDetailsBean, so the two share_type values cannot
	 * be assigned to each other directly.
	 */
	public String share_type;
	
	public String getShare_type() {
		return share_type;
	}
	public void setShare_type(String share_type) {
		this.share_type = share_type;
	}
	public ShareUserBean getShareUserBean() {
		return shareUserBean;
	}
	public void setShareUserBean(ShareUserBean shareUserBean) {
		this.shareUserBean = shareUserBean;
	}
	private ShareUserBean shareUserBean;
	public List<SharePhotosBean> getSharePhotosBeans() {
		return sharePhotosBeans;
	}
	public void setSharePhotosBeans(List<SharePhotosBean> sharePhotosBeans) {
		this.sharePhotosBeans = sharePhotosBeans;
	}
	public ShareLocationBean getShareLocationBean() {
		return shareLocationBean;
	}
	public void setShareLocationBean(ShareLocationBean shareLocationBean) {
		this.shareLocationBean = shareLocationBean;
	}
	private List<SharePhotosBean> sharePhotosBeans;
	private ShareLocationBean shareLocationBean;
	
	
}
