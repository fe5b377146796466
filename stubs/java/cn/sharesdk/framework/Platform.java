// Stand-in for ShareSDK's Platform (third-party sign-in and share). Plain: no sign-in service is
// reachable here, so no session is ever valid and every action reports onError to its listener.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {

	public static class ShareParams {
		public String text;
		public String title;
		public String titleUrl;
		public String imageUrl;
		public String url;
	}

	private PlatformActionListener listener;
	private final PlatformDb db = new PlatformDb();

	protected Platform(Context context) {
	}

	public abstract String getName();

	public boolean isValid() {
		return db.getToken() != null;
	}

	public void removeAccount() {
		db.clear();
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void showUser(String account) {
		fail(8);
	}

	public void listFriend(int count, int page, String account) {
		fail(2);
	}

	public void share(ShareParams params) {
		fail(9);
	}

	public void customerProtocol(String url, String method, short action, HashMap<String, Object> values,
			HashMap<String, String> files) {
		fail(action);
	}

	private void fail(int action) {
		if (listener != null) {
			listener.onError(this, action, new IllegalStateException(getName() + ": no sign-in service"));
		}
	}
}
