/*
 * Pairs a list of MenusMode entries with a list of adverts; neither list is created here, so both
 * stay null until set.
 */
package com.evvitix.autocitytime.common.model;

import java.util.List;

public class MenusModeAdsLists {
	private List<MenusMode> menusModes;
	private List<AdvertModel> advertModels;

	public List<MenusMode> getMenusModes() {
		return menusModes;
	}

	public void setMenusModes(List<MenusMode> menusModes) {
		this.menusModes = menusModes;
	}

	public List<AdvertModel> getAdvertModels() {
		return advertModels;
	}

	public void setAdvertModels(List<AdvertModel> advertModels) {
		this.advertModels = advertModels;
	}

}
