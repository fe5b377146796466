/*
 * Serializable wrapper for a page of share results: a ShareListBean list, a msg string and a more
 * flag. Each field is set and read directly with no defaults, so the list is null until set.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;
import java.util.List;

public class ShareUserListBean implements Serializable{
	

 private List<ShareListBean> shareListBeans;
 public List<ShareListBean> getShareListBeans() {
	return shareListBeans;
}
public void setShareListBeans(List<ShareListBean> shareListBeans) {
	this.shareListBeans = shareListBeans;
}
public String msg;
public String getMsg() {
	return msg;
}
public void setMsg(String msg) {
	this.msg = msg;
}

public boolean more;

public boolean isMore() {
	return more;
}
public void setMore(boolean more) {
	this.more = more;
}

 
}
