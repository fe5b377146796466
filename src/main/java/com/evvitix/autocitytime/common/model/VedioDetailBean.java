/*
 * Holds one video's details as public fields that also have getters and setters, so direct field
 * access and the accessors read and write the same values. The setters need no this qualifier
 * because the capitalized field names differ from the lowercase parameters.
 */
package com.evvitix.autocitytime.common.model;

public class VedioDetailBean {

	public String Ico;
	
	public int MediaID;// 视频id
	public String Name;
	public String Src; // 视频地址
	public int Clicks;
	public String Remark;
	public String Addtime;
	public String getIco() {
		return Ico;
	}
	public void setIco(String ico) {
		Ico = ico;
	}
	public int getMediaID() {
		return MediaID;
	}
	public void setMediaID(int mediaID) {
		MediaID = mediaID;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getSrc() {
		return Src;
	}
	public void setSrc(String src) {
		Src = src;
	}
	public int getClicks() {
		return Clicks;
	}
	public void setClicks(int clicks) {
		Clicks = clicks;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getAddtime() {
		return Addtime;
	}
	public void setAddtime(String addtime) {
		Addtime = addtime;
	}
	
}
