// Stand-in for ShareSDK's PlatformDb: the local store of a platform's signed-in user. Plain: empty.
package cn.sharesdk.framework;

public class PlatformDb {

	private String token, userId, userGender, userIcon, userName;

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserGender() {
		return userGender;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserName() {
		return userName;
	}

	void clear() {
		token = userId = userGender = userIcon = userName = null;
	}
}
