/*
 * Static helpers shared by the screens: toasts and logging, network and login checks, input-method
 * control, phone, email and colour parsing, and intents for dialing, launching, shortcuts, camera
 * and gallery. Image loading runs from the public init methods through showImage, which tags the
 * view with the URL and asks the shared loader, to setBitmap, which scales, optionally rounds and
 * assigns the bitmap. setWebviewData works with the ImageJs bridge so that a tap on an image in a
 * page opens a gallery at that index. The only mutable shared state is lastBackTime, used for
 * double-press exit.
 */
package com.evvitix.autocitytime.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.adapter.ShowImageSamplePagerAdapter.ISamplePager;
import com.evvitix.citytest.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统工具：提示、网络、输入法、图片、网页、版本信息等
 */
public class SystemUtil {

	private static final String TAG = "SystemUtil";

	/** @提到的用户：@ 后到空白或下一个 @ 为止 */
	private static final Pattern AT_PATTERN = Pattern.compile("@[^\\s@]+");

	/**
	 * Shared by every caller of DoubleClickExit, so a press in one activity counts toward the next
	 * press in another.
	 */
	private static long lastBackTime = 0;

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void showToast(Context context, String msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/** 已登录：内存中有用户且 uId > 0 */
	public static boolean isUserLogin() {
		// An account whose uId is 0 or negative counts as logged out, as does having no account at
		// all.
		return BaseApplication.getInstance().getUserAccount() != null
				&& BaseApplication.getInstance().getUserAccount().getuId() > 0;
	}

	public static boolean isConnectInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 地址能否访问（HTTP 200） */
	public static boolean isConnByHttp(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Both timeouts are 3 seconds; any exception, such as a timeout or a malformed URL,
			// gives false, and the connection is disconnected in finally either way.
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
		// density 1.5 gives 15.5, cast to 15, and at density 2.75 gives 28.0, cast to 28.
		return (int) (dpValue * scale + 0.5f);
	}

	public static void hideIme(Activity activity) {
		// Without a focused view there is no window token to hide against, so nothing happens.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void toggleIme(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/** 两次返回键间隔小于 interval 毫秒时退出 */
	public static void DoubleClickExit_4_0(Activity activity, long now, int interval, String msg) {
		// With interval 2000, a press at time 10000 after none gives 10000 - 0 > 2000 and shows
		// msg; a press at 11500 gives 1500, not above 2000, so the activity finishes. The reset to
		// 0 makes the next press show msg again.
		if (now - lastBackTime > interval) {
			showToast(activity, msg);
			lastBackTime = now;
		} else {
			lastBackTime = 0;
			activity.finish();
		}
	}

	/** SD卡根目录，未挂载时为 null */
	public static String getSDPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return null;
	}

	@SuppressLint("MissingPermission")
	public static String getIMEI(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId may throw, or return null or empty; every one of these falls through to
			// the ANDROID_ID setting.
			id = tm.getDeviceId();
		} catch (Exception e) {
			// 无权限或无电话功能
		}
		if (id == null || id.equals("")) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// The result is never null: it is "" when both sources give nothing.
		return id == null ? "" : id;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// -1 marks a package the manager cannot find; getVersionName returns "" in the same
			// case.
			return -1;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/** 手机号码：1开头11位 */
	public static boolean isMobileNO(String mobile) {
		// Eleven digits with a second digit from 3 to 9: "13900000001" passes, "12345678901"
		// fails.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	/** 手机或座机号码（座机：可带区号和分机号） */
	public static boolean isZhouJiNO(String tel) {
		// Landline form: an optional 0 plus 2 or 3 digits with an optional hyphen, then 7 or 8
		// digits, then an optional hyphen and 1 to 6 digits. "0379-12345678-123" passes; "123"
		// fails both patterns.
		return isMobileNO(tel) || (tel != null && tel.matches("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$"));
	}

	/** "df7d47" 形式的颜色串转为不透明颜色值 */
	public static int colorStrToInt(String color) {
		// Color.parseColor accepts #RRGGBB or #AARRGGBB, so six digits come out fully opaque,
		// eight digits carry their own alpha, and anything else throws IllegalArgumentException.
		return Color.parseColor("#" + color);
	}

	public static void call(Context context, String tel) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
		// NEW_TASK lets callers pass a non-activity context such as the application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			showToast(context, "应用未安装");
		}
	}

	public static void createDeskShortCut(Context context, int iconRes, Class<?> cls) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getApplicationInfo().loadLabel(context.getPackageManager()));
		// The "duplicate" extra set to false asks the launcher not to add a second icon for the
		// same intent.
		shortcut.putExtra("duplicate", false);
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setComponent(new ComponentName(context, cls));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
		context.sendBroadcast(shortcut);
	}

	public static Notification setSendNotication(Context context, int icon, String title, String text) {
		return new Notification.Builder(context).setSmallIcon(icon).setTicker(title)
				.setContentTitle(title).setContentText(text).setWhen(System.currentTimeMillis()).build();
	}

	/** 以 regex 第一组取出 content 中的全部匹配 */
	public static List<String> getContextByRegex(String content, String regex) {
		List<String> list = new ArrayList<String>();
		if (content == null) {
			return list;
		}
		// The regex must contain at least one capturing group, because group(1) of each match is
		// added; null content gives an empty list.
		Matcher m = Pattern.compile(regex).matcher(content);
		while (m.find()) {
			list.add(m.group(1));
		}
		return list;
	}

	/** 文本中 @提到的用户，按出现顺序 */
	public static List<String> getAT(String content) {
		List<String> list = new ArrayList<String>();
		if (content != null) {
			Matcher m = AT_PATTERN.matcher(content);
			while (m.find()) {
				list.add(m.group());
			}
		}
		return list;
	}

	/** 把文本切成依次相接的片段：@提到的用户各成一段，其余文字为其间的段 */
	public static List<String> getSpan(String content, List<String> atlist) {
		List<String> list = new ArrayList<String>();
		int from = 0;
		for (String at : atlist) {
			// Each search starts where the previous piece ended, so repeated mentions map to
			// successive occurrences, and a mention not found after that point is skipped.
			// Example: "hi @a and @b" with ["@a", "@b"] gives "hi ", "@a", " and ", "@b". Unlike
			// getAT, this method needs non-null content.
			int i = content.indexOf(at, from);
			if (i < 0) {
				continue;
			}
			if (i > from) {
				list.add(content.substring(from, i));
			}
			list.add(at);
			from = i + at.length();
		}
		// Text after the last mention becomes the final piece, so an empty atlist returns the
		// whole content as one piece and empty content returns an empty list.
		if (from < content.length()) {
			list.add(content.substring(from));
		}
		return list;
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		setListViewHeight(listView);
	}

	/** 按全部子项高度设置 ListView 高度，返回该高度 */
	public static int setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		int total = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as convertView builds a fresh row each time, and UNSPECIFIED lets each
			// row take its natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			total += item.getMeasuredHeight();
		}
		// Dividers sit only between rows: three rows of 100 px with a 2 px divider give 300 + 2 *
		// 2 = 304.
		total += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Without layout params the height is computed and returned but not applied.
		if (params != null) {
			params.height = total;
			listView.setLayoutParams(params);
		}
		return total;
	}

	/** 显示 HTML 内容，点击其中图片用 cls 打开图集 */
	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public static void setWebviewData(Context context, WebView webView, String data, Class<?> cls) {
		// Image URLs are collected in page order, so the index a page script passes to
		// android.showImage picks the matching picture; group 1 is the src value inside single or
		// double quotes.
		List<String> images = getContextByRegex(data, "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
		webView.getSettings().setJavaScriptEnabled(true);
		// The bridge is added only on API 17 and up, where only methods marked
		// @JavascriptInterface are exposed to the page.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new ImageJs(context, images, cls), "android");
		}
		// Relative links in the HTML resolve against ConstData.ShareUrl; null data loads an empty
		// page.
		webView.loadDataWithBaseURL(ConstData.ShareUrl, data == null ? "" : data, "text/html", "UTF-8", null);
	}

	/** 网页脚本调用 android.showImage(index)，用 cls 打开内容中的图片 */
	static class ImageJs {
		private final Context context;
		private final List<String> images;
		private final Class<?> cls;

		ImageJs(Context context, List<String> images, Class<?> cls) {
			this.context = context;
			this.images = images;
			this.cls = cls;
		}

		@JavascriptInterface
		public void showImage(int index) {
			// With no target class or no images the tap is ignored; the index is passed on without
			// a range check.
			if (cls == null || images.isEmpty()) {
				return;
			}
			Intent intent = new Intent(context, cls);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putStringArrayListExtra("images", new ArrayList<String>(images));
			intent.putExtra("index", index);
			context.startActivity(intent);
		}
	}

	/** 加载网页，出错时显示 loadView（加载失败提示），成功时隐藏 */
	@SuppressLint("SetJavaScriptEnabled")
	public static void setWebviewloadUrl(Context context, WebView webView, String url, final View loadView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			private boolean failed;

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Reset on every page start so that a successful reload after an error hides
				// loadView again.
				failed = false;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the link here keeps navigation inside this WebView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// A failed load reports its error before onPageFinished, so the flag keeps the
				// failure view showing.
				if (loadView != null && !failed) {
					loadView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				failed = true;
				if (loadView != null) {
					loadView.setVisibility(View.VISIBLE);
				}
			}
		});
		webView.loadUrl(url);
	}

	public static void initImages(Context context, String url, View view, AsyncNewImageLoader loader,
			boolean isRound, int defaultRes, boolean isClick, ISamplePager pager) {
		showImage(context, url, view, loader, isRound, defaultRes, null, isClick, pager, false);
	}

	/** 原图加载（不按控件缩小） */
	public static void initImagesDefinition(Context context, String url, View view, AsyncNewImageLoader loader,
			boolean isRound, int defaultRes, boolean isClick, ISamplePager pager) {
		showImage(context, url, view, loader, isRound, defaultRes, null, isClick, pager, true);
	}

	/** 原图加载，下载进度发往 handler */
	public static void initImagesDefinition(Context context, String url, View view, AsyncNewImageLoader loader,
			boolean isRound, Handler handler, boolean isClick, ISamplePager pager) {
		showImage(context, url, view, loader, isRound, 0, handler, isClick, pager, true);
	}

	/** 图片作为控件背景铺满 */
	public static void initImagesVague(Context context, String url, View view, AsyncNewImageLoader loader,
			boolean isRound, int defaultRes, boolean isClick, ISamplePager pager) {
		showImage(context, url, view, loader, isRound, defaultRes, null, isClick, pager, true);
	}

	/**
	 * 先显示默认图，图片到达且控件仍对应该地址时显示图片；ImageView 设为图片，其它控件设为背景。
	 * isClick 且有 pager 时，点击图片关闭图集。
	 */
	private static void showImage(final Context context, final String url, final View view, AsyncNewImageLoader loader,
			final boolean isRound, int defaultRes, Handler handler, boolean isClick, final ISamplePager pager,
			final boolean full) {
		if (view == null) {
			return;
		}
		if (defaultRes != 0) {
			if (view instanceof ImageView) {
				((ImageView) view).setImageResource(defaultRes);
			} else {
				view.setBackgroundResource(defaultRes);
			}
		}
		if (isClick && pager != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.mainfinish();
				}
			});
		}
		// The default image and the click listener are applied before this check, so a view with
		// no URL or no loader still gets both.
		if (url == null || url.equals("") || loader == null) {
			return;
		}
		// Tagging before the load lets a view reused for another URL ignore a late bitmap: the
		// callback compares the URL it loaded with the view's current tag.
		view.setTag(R.id.tag_image_url, url);
		AsyncNewImageLoader.ImageCallback callback = new AsyncNewImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap bitmap, String imageUrl) {
				if (bitmap != null && imageUrl.equals(view.getTag(R.id.tag_image_url))) {
					setBitmap(context, view, bitmap, isRound, full);
				}
			}
		};
		// A non-null return is shown at once; otherwise the callback shows the bitmap when it
		// arrives, with progress going to handler when one is given.
		Bitmap bitmap = loader.loadBitmap(url, handler, callback);
		if (bitmap != null) {
			setBitmap(context, view, bitmap, isRound, full);
		}
	}

	private static void setBitmap(Context context, View view, Bitmap bitmap, boolean isRound, boolean full) {
		// Scales down only when full is false, the view has a width and the bitmap is more than
		// twice as wide. Example: a 300 px view with an 800 x 600 bitmap gets 300 x 225 (600 * 300
		// / 800), keeping the aspect ratio.
		if (!full && view.getWidth() > 0 && bitmap.getWidth() > view.getWidth() * 2) {
			bitmap = Bitmap.createScaledBitmap(bitmap, view.getWidth(),
					bitmap.getHeight() * view.getWidth() / bitmap.getWidth(), true);
		}
		if (isRound) {
			// A radius of half the shorter side turns a square bitmap into a circle and a wider
			// one into a pill shape.
			bitmap = toBitmapRoundCorner(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2);
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	public static Bitmap toBitmapRoundCorner(Bitmap bitmap, int roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, so the
		// corners stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static Bitmap getBitmapFromView(View view) {
		// Bitmap.createBitmap rejects zero sizes, so a view that has not been laid out yields a 1
		// x 1 bitmap instead.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Bitmap takeScreenShot(Activity activity) {
		return getBitmapFromView(activity.getWindow().getDecorView());
	}

	public static Bitmap getSDImage(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** 按屏幕大小缩小读入图片（长边不超过 1280） */
	public static Bitmap fitSizeImg(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int size = 1;
		// Only powers of two are tried: a 4000 x 3000 image checks 4000, then 2000, then 1000, and
		// stops at size 4, decoding about 1000 x 750.
		while (Math.max(opts.outWidth, opts.outHeight) / size > 1280) {
			size *= 2;
		}
		// A fresh Options object clears inJustDecodeBounds, so this second decode returns pixels.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = size;
		return BitmapFactory.decodeFile(path, opts);
	}

	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	public static int readPictureDegree(String path) {
		try {
			int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only the three rotation values map to degrees; normal, flipped, missing or
			// unreadable orientation all give 0.
			switch (o) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	public static void savePic(Bitmap bitmap, File file) {
		try {
			// Parent folders are created first; failures are only logged, so the caller gets no
			// signal either way.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			Log.e(TAG, "savePic " + e);
		}
	}

	/** 不压缩质量（PNG）转为字节 */
	public static byte[] Bitmap2BytesNoYaSuo(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** JPEG 压缩为字节，质量逐步降低直到不超过 maxKb KB（最低质量 10） */
	public static byte[] Bitmap2Bytes(Bitmap bitmap, int maxKb) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Sizes are rounded down to whole KB, and quality steps down from 100 by 10 to no lower
		// than 10. Example with maxKb 100: a 180 KB result at quality 100 is redone at 90, 80 and
		// so on until it is at most 100 KB or quality reaches 10, so the result can still exceed
		// maxKb.
		while (out.size() / 1024 > maxKb && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}

	/** HTML 转为纯文字 */
	public static String getFromHtmlString(String html) {
		return html == null ? "" : Html.fromHtml(html).toString();
	}

	/** 删除目录下的全部文件 */
	public static void clearFile(String dir) {
		File[] files = dir == null ? null : new File(dir).listFiles();
		if (files != null) {
			for (File f : files) {
				// Subdirectories are emptied first and then deleted like plain files, so
				// everything under dir goes while dir itself stays.
				if (f.isDirectory()) {
					clearFile(f.getPath());
				}
				f.delete();
			}
		}
	}

	/** 选图返回的 Uri 对应的本地文件路径 */
	public static String getIntentDataFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file uri already holds the path; a content uri is looked up in the media store's DATA
		// column, and the uri's own path is returned when that gives nothing.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			Log.e(TAG, "getIntentDataFilePath " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return uri.getPath();
	}

	public static void galleryAddPic(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// Asks the media scanner to index the file so it shows up in gallery apps.
		intent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}

	/** 拍照，照片存到 FileUtil.getHEAD_IMAGE_URI() */
	public static void getPicFromCapture(Activity activity, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes the photo to that uri for the caller to read
		// after the result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getHEAD_IMAGE_URI());
		activity.startActivityForResult(intent, requestCode);
	}

	/** 从相册选图 */
	public static void startPhotoZoom(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}
}
