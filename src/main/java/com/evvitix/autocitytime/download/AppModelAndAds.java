/*
 * Carries the result of one list request: the page of apps and the ads parsed with it. The setters
 * store the given lists by reference.
 */
package com.evvitix.autocitytime.download;

import com.evvitix.autocitytime.common.model.AdvertModel;

import java.util.List;

public class AppModelAndAds {
	// 封装App和advertModels(广告列表)
	private List<AppModel> appModels;
	private List<AdvertModel> advertModels;

	public List<AppModel> getAppModels() {
		return appModels;
	}

	public void setAppModels(List<AppModel> appModels) {
		this.appModels = appModels;
	}

	public List<AdvertModel> getAdvertModels() {
		return advertModels;
	}

	public void setAdvertModels(List<AdvertModel> advertModels) {
		this.advertModels = advertModels;
	}

}
