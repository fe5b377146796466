/*
 * Pairs home page items with adverts. Unlike the similar list pairs, its constructor starts both
 * as empty ArrayLists, so the getters return non-null lists unless a setter later passes null.
 */
package com.evvitix.autocitytime.common.model;

import java.util.ArrayList;
import java.util.List;

public class ListHomePageAds {
	private List<HomePageModel> pageModels;
	private List<AdvertModel> advertModels;

	public ListHomePageAds() {
		if (pageModels == null) {
			pageModels = new ArrayList<HomePageModel>();
		}
		if (advertModels == null) {
			advertModels = new ArrayList<AdvertModel>();
		}
	}

	public List<HomePageModel> getPageModels() {
		return pageModels;
	}

	public void setPageModels(List<HomePageModel> pageModels) {
		this.pageModels = pageModels;
	}

	public List<AdvertModel> getAdvertModels() {
		return advertModels;
	}

	public void setAdvertModels(List<AdvertModel> advertModels) {
		this.advertModels = advertModels;
	}

}
