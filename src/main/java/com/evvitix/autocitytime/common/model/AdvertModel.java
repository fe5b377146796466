/*
 * A Serializable advert entry with title, description, image path and the ids of its image and
 * target module. Being Serializable, it can go into bundles, and PreferentialDetails holds a list
 * of these.
 */
package com.evvitix.autocitytime.common.model;

import java.io.Serializable;

/**
 * 广告图：标题、图片与跳转的模块和编号
 */
public class AdvertModel implements Serializable {

	/**
	 * A fixed version keeps serialized copies readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int imageid;
	private int moduleID;
	private int flag;
	private String title;
	private String describes;
	private String imagePath;

	public int getImageid() {
		return imageid;
	}

	public void setImageid(int imageid) {
		this.imageid = imageid;
	}

	public int getModuleID() {
		return moduleID;
	}

	public void setModuleID(int moduleID) {
		this.moduleID = moduleID;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescribes() {
		return describes;
	}

	public void setDescribes(String describes) {
		this.describes = describes;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
