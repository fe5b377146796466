package com.evvitix.autocitytime.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 赞过分享的用户
 */
public class ShareFavourUserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int users_count;
	private List<UserAccount> userAccounts;

	public void setUsers_count(int users_count) {
		this.users_count = users_count;
	}

	public List<UserAccount> getUserAccounts() {
		return userAccounts;
	}

	public void setUserAccounts(List<UserAccount> userAccounts) {
		this.userAccounts = userAccounts;
	}
}
