/*
 * Bundles a list of NewsInfor items with a list of AdvertModel objects; neither list is created
 * here, so both stay null until set.
 */
package com.evvitix.autocitytime.common.model;

import java.util.List;

public class NewsInforTwo {
	private List<NewsInfor> infors;//某个界面的infors
	private List<AdvertModel> advertModels;//某个界面的广告

	public List<NewsInfor> getInfors() {
		return infors;
	}

	public void setInfors(List<NewsInfor> infors) {
		this.infors = infors;
	}

	public List<AdvertModel> getAdvertModels() {
		return advertModels;
	}

	public void setAdvertModels(List<AdvertModel> advertModels) {
		this.advertModels = advertModels;
	}

}
