/*
 * Serializable settings holder. It has two groups of four Integer fields, push_ and remind_, each
 * covering comment, mention, fans and favour, plus two boolean switches for Wi-Fi image loading
 * and message push. The Integer fields are boxed, so they stay null until set. Unboxing a getter's
 * result straight into an int throws NullPointerException while the field is still null.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

/**
 * 系统设置bean
 */
public class SettingSystem implements Serializable{
	
	private Integer push_comment; //评论我的
	private Integer push_mention;//提到我的
	private Integer push_fans;//新增粉丝
	private Integer push_favour;//收到赞
	
	private Integer remind_mention;//提到我的
	private Integer remind_comment;//评论我的
	private Integer remind_fans;//新增粉丝
	private Integer remind_favour;//收到赞
	
	private boolean isWifiLoadImage;
	private boolean isMessagePush;
	
	
	/**
	 * Leaves every field at its Java default: all eight Integers null and both booleans false.
	 */
	public SettingSystem() {
		super();
	}
	
	/**
	 * Sets only the two boolean switches. All eight push_ and remind_ Integer fields remain null
	 * after this constructor.
	 */
	public SettingSystem(boolean isWifiLoadImage, boolean isMessagePush,
			String userName, String password) {
		super();
		this.isWifiLoadImage = isWifiLoadImage;
		this.isMessagePush = isMessagePush;
	}

	/**
	 * 提到我的
	 * @return
	 */
	public Integer getRemind_mention() {
		return remind_mention;
	}
	
	public void setRemind_mention(Integer remind_mention) {
		this.remind_mention = remind_mention;
	}
	
	/**
	 * 评论我的
	 * @return
	 */
	public Integer getRemind_comment() {
		return remind_comment;
	}
	
	public void setRemind_comment(Integer remind_comment) {
		this.remind_comment = remind_comment;
	}
	/**
	 * 新增粉丝
	 * @return
	 */
	public Integer getRemind_fans() {
		return remind_fans;
	}
	
	public void setRemind_fans(Integer remind_fans) {
		this.remind_fans = remind_fans;
	}
	
	/**
	 * 收到赞
	 * @return
	 */
	public Integer getRemind_favour() {
		return remind_favour;
	}
	public void setRemind_favour(Integer remind_favour) {
		this.remind_favour = remind_favour;
	}
	
	/**
	 * The push-group counterpart of remind_mention. It is boxed like the others, so it returns
	 * null until setPush_mention is called.
	 */
	public Integer getPush_mention() {
		return push_mention;
	}


	public void setPush_mention(Integer push_mention) {
		this.push_mention = push_mention;
	}


	/**
	 * 评论我的
	 * @return
	 */
	public Integer getPush_comment() {
		return push_comment;
	}/**
	 * 评论我的
	 */
	public void setPush_comment(Integer push_comment) {
		this.push_comment = push_comment;
	}
	/**
	 * 新增粉丝
	 * @return
	 */
	public Integer getPush_fans() {
		return push_fans;
	}
	/**
	 * 新增粉丝
	 */
	public void setPush_fans(Integer push_fans) {
		this.push_fans = push_fans;
	}
	/**
	 * 收到赞
	 * @return
	 */
	public Integer getPush_favour() {
		return push_favour;
	}
	/**
	 * 收到赞
	 */
	public void setPush_favour(Integer push_favour) {
		this.push_favour = push_favour;
	}
	
	
	/**
	 * These accessors drop the field's is prefix and read isWifiLoadImage/setWifiLoadImage and
	 * isMessagePush/setMessagePush.
	 */
	public boolean isWifiLoadImage() {
		return isWifiLoadImage;
	}

	public void setWifiLoadImage(boolean isWifiLoadImage) {
		this.isWifiLoadImage = isWifiLoadImage;
	}

	public boolean isMessagePush() {
		return isMessagePush;
	}

	public void setMessagePush(boolean isMessagePush) {
		this.isMessagePush = isMessagePush;
	}
	
	

}
