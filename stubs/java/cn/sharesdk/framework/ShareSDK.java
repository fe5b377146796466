// Stand-in for ShareSDK's entry point: lists the platforms the app offers (Sina Weibo, QZone).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static List<Platform> getPlatformList(Context context) {
		List<Platform> list = new ArrayList<Platform>();
		list.add(new SinaWeibo(context));
		list.add(new Platform(context) {
			@Override
			public String getName() {
				return "QZone";
			}
		});
		return list;
	}
}
