/*
 * Collects share content and then shares through ShareSDK, either directly to one named platform
 * or after the user picks one from a dialog. The title, title link, text, image and link go into a
 * single ShareParams that every share call receives. The platform name, dialog title and callback
 * are set first and read when show is called.
 */
package com.evvitix.autocitytime.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.List;

/**
 * 一键分享：收集分享内容，指定平台时直接分享，否则以对话框列出平台供选择
 */
public class OnekeyShare {

	/**
	 * The one parameter object passed to whichever platform is chosen; the setters below write
	 * into it directly.
	 */
	private final Platform.ShareParams params = new Platform.ShareParams();
	private int notificationIcon;
	private String notificationTitle;
	private String site;
	private String siteUrl;
	private float latitude;
	private float longitude;
	private boolean silent;
	private boolean dialogMode;
	private String platform;
	private PlatformActionListener callback;

	public void setNotification(int icon, String title) {
		notificationIcon = icon;
		notificationTitle = title;
	}

	public void setTitle(String title) {
		params.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		params.titleUrl = titleUrl;
	}

	public void setText(String text) {
		params.text = text;
	}

	public void setImageUrl(String imageUrl) {
		params.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		params.url = url;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** 以对话框而非整页列出平台 */
	public void setDialogMode() {
		dialogMode = true;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/**
	 * With a platform name set, shares to each listed platform whose name matches exactly and
	 * never shows the dialog; a name that matches none does nothing. Otherwise it lists all
	 * platform names in a dialog titled with the notification title, and the tapped index selects
	 * the platform from the same list.
	 */
	public void show(Context context) {
		final List<Platform> platforms = ShareSDK.getPlatformList(context);
		if (platform != null) {
			for (Platform p : platforms) {
				if (p.getName().equals(platform)) {
					share(p);
				}
			}
			return;
		}
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).getName();
		}
		new AlertDialog.Builder(context).setTitle(notificationTitle)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(platforms.get(which));
					}
				}).show();
	}

	/**
	 * The listener is attached before sharing so the callback receives this share's outcome.
	 */
	private void share(Platform p) {
		p.setPlatformActionListener(callback);
		p.share(params);
	}
}
