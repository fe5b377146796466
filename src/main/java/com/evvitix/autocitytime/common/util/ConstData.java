package com.evvitix.autocitytime.common.util;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量与运行时状态
 * 服务器根地址只来自一个设置：系统属性 citytime.server（默认指向本机 http://127.0.0.1:18080/），
 * 其余地址都由它派生。
 */
public class ConstData {

	/** web服务根地址，以"/"结尾，调用处接上 "userWS.asmx" 等 */
	public static final String WEBSERVECE_ROOT = root();

	/** 分享、网页地址根（服务根下的 page/，由服务端提供页面） */
	public static final String ShareUrl = WEBSERVECE_ROOT + "page/";

	/** 备用服务器地址（协议+主机，调用处接上端口和路径） */
	public static final String[] ipItems = { host(), host(), host() };

	/** 本应用包名，用于读取版本信息 */
	public static final String SERVER_ROOT = "com.evvitix.citytest";

	public static final String APP_NAME = "城市时光";

	/** 总城市时光：城市可切换，appid 取自用户所选城市 */
	public static boolean isZongCityTime = true;

	public static int APP_ID = 1;
	public static int APP_ID_FINAL = 0;
	public static String TOHEN = "citytime";
	/** 渠道id */
	public static int QU_DAO_ID = 1;

	public static int SQL_DATA_VERSION = 0;

	public static final String SAVEPATH = Environment.getExternalStorageDirectory().getPath() + "/citytime/download/";

	public static String Share_Content = "";

	public static boolean IS_APP_RUNNING = false;
	public static boolean IS_LOGIN = false;
	public static boolean IS_TALKING = false;
	public static boolean IS_SHOW_PAY = false;
	public static boolean isUpdated = false;

	public static boolean isShowBack = false;
	public static boolean isShowBackClassify = false;
	public static boolean isShowBackImageList = false;
	public static String Title_ShopCar;
	public static String Title_Classify;
	public static String Title_ImageList;

	public static String[] DISTRICT_NAME;
	public static int[] DISTRICT_TYPEID;

	/** 新私信计数 */
	public static int USER_MESSAGE_COUNT = 0;
	public static List<String> USER_COUNT = new ArrayList<String>();

	private static String root() {
		String r = System.getProperty("citytime.server", "http://127.0.0.1:18080/");
		return r.endsWith("/") ? r : r + "/";
	}

	private static String host() {
		String r = root();
		int s = r.indexOf("://") + 3;
		int e = r.indexOf('/', s);
		String h = r.substring(0, e);
		int c = h.lastIndexOf(':');
		return c > s ? h.substring(0, c) : h;
	}
}
