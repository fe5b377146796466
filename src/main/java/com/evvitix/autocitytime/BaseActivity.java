/*
 * Provides the shared setup and helpers that screens extending it inherit. onCreate registers the
 * activity with BaseApplication, initializes the Universal Image Loader singleton and four
 * display-option presets, seeds version and app-id constants in ConstData, and creates a Baidu
 * location client. Many other methods move state between private SharedPreferences files and the
 * BaseApplication singleton. readUserInfo, getSettingSystem and loadHeaderColors copy stored
 * values into the application object, and the matching write and set methods store them. Sharing,
 * the points dialog, the loading overlay and Umeng pause/resume tracking round it out, and
 * onDestroy unregisters the activity again.
 */
package com.evvitix.autocitytime;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.SettingSystem;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.common.view.IntegralTipsDialog;
import com.evvitix.autocitytime.sharesdk.onekeyshare.OneKeyShareCallback;
import com.evvitix.autocitytime.sharesdk.onekeyshare.OnekeyShare;
import com.evvitix.citytest.R;

/**
 * Extends FragmentActivity so that showJiFenDialog can show its DialogFragment through
 * getSupportFragmentManager.
 */
public class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";

    /**
     * Taken from the application in onCreate and null before that; setHeaderBackGroud passes it to
     * SystemUtil for header images.
     */
    private AsyncNewImageLoader asyncImageLoader;

    private ImageLoader imageLoader;

    /**
     * Matches connectivity-change broadcasts and is built once in onCreate; this class only builds
     * the filter and never registers a receiver with it.
     */
    protected IntentFilter Network_filter;

    /**
     * Per-instance field, so it is null for every new activity until its own onCreate builds a
     * configuration.
     */
    ImageLoaderConfiguration config = null;

    /**
     * Created in onCreate without options; callers configure it through setLocationOption.
     */
    protected LocationClient baiduLocationClient;

    /**
     * All four presets cache in memory and on disk and respect EXIF orientation. They differ only
     * in their placeholder drawables and, for roundOptions, in a rounded displayer. Every getter
     * below returns null until onCreate has run.
     */
    protected DisplayImageOptions options;

    protected DisplayImageOptions filletoptions;

    protected DisplayImageOptions roundOptions;

    protected DisplayImageOptions transparentOptions;

    /**
     * Passed unchanged to OneKeyShareCallback in showShare, so set info_id and share_type before
     * calling it.
     */
    protected int info_id;
    protected int share_type;

    /**
     * Stays null until findTitleBar is called with a view id from the current layout.
     */
    protected CommonTitleBar titleBar;
    protected FrameLayout flLoadingView;

    /**
     * Fetches the library singleton lazily, which is the same instance that onCreate initialized
     * with config.
     */
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        return imageLoader;
    }

    public AsyncNewImageLoader getAsyncImageLoader() {
        return asyncImageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the manifest's application class to be BaseApplication; any other
        // class throws ClassCastException here. Registration here is paired with removeActivity in
        // onDestroy.
        BaseApplication baseApplication = (BaseApplication) getApplicationContext();
        baseApplication.addActivity(this);

        if (asyncImageLoader == null) {
            asyncImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
        }

        if (config == null) {
            // Uses 10 loader threads and a memory cache of 5 * 1024 * 1024 = 5,242,880 bytes.
            config = new ImageLoaderConfiguration.Builder(this)
                    .threadPoolSize(10)
                    .memoryCacheSize(5 * 1024 * 1024)
                    .build();
            ImageLoader.getInstance().init(config);
        }

        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }

        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_stub) // resource or drawable
                    .showImageForEmptyUri(R.drawable.ic_stub) // resource or drawable
                    .showImageOnFail(R.drawable.ic_stub) // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        if (filletoptions == null) {
            filletoptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_stub) // resource or drawable
                    .showImageForEmptyUri(R.drawable.ic_stub) // resource or drawable
                    .showImageOnFail(R.drawable.ic_stub) // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        if (roundOptions == null) {
            // Unlike the other presets, it shows one placeholder while loading and another for
            // empty or failed URIs, and it draws the result with a corner radius of 150 pixels.
            roundOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.time_flow_header_bg) // resource or drawable
                    .showImageForEmptyUri(R.drawable.time_flow_header_bg_2) // resource or drawable
                    .showImageOnFail(R.drawable.time_flow_header_bg_2) // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(150))
                    .build();
        }

        if (transparentOptions == null) {
            transparentOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.quan_tuo_ming) // resource or drawable
                    .showImageForEmptyUri(R.drawable.quan_tuo_ming) // resource or drawable
                    .showImageOnFail(R.drawable.quan_tuo_ming) // resource or drawable
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        // The ConstData values are static, so only the first activity that finds them at zero
        // copies a value in; later screens keep whatever is already set.
        if (ConstData.APP_ID_FINAL == 0) {
            ConstData.APP_ID_FINAL = ConstData.APP_ID;
        }

        if (ConstData.SQL_DATA_VERSION == 0) {
            // getVerCode returns -1 when the package lookup fails. That value is nonzero, so
            // neither this check nor the one in onResume retries it.
            ConstData.SQL_DATA_VERSION = getVerCode();
        }

        if (Network_filter == null) {
            // 检查网络变化
            Network_filter = new IntentFilter();
            Network_filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        }

        if (baiduLocationClient == null) {
            baiduLocationClient = new LocationClient(this);
        }

        // Loads stored settings only when the application holds none yet, so a SettingSystem
        // already in memory is not overwritten from disk.
        if (BaseApplication.getInstance().getSettingSystem() == null) {
            getSettingSystem();
        }

    }

    /**
     * Builds the share text as content, a space and url; for example, "Hi" with "u" gives "Hi u".
     * x becomes the longitude and y the latitude. The platform is applied only when it is
     * non-null.
     */
    public void showShare(boolean silent, String platform,String shareTitle,String content,String url,String imgUrl,float x,float y) {
        OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.logo, getString(R.string.app_name));

        oks.setTitle(shareTitle);
        oks.setTitleUrl(url);
        oks.setText(content + " " + url);
        oks.setImageUrl(imgUrl);
        oks.setUrl(url);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);
        oks.setLatitude(y);
        oks.setLongitude(x);
        oks.setSilent(true);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.setDialogMode();
        // The callback gets share_info, so any points reported after sharing reach
        // showJiFenDialog.
        oks.setCallback(new OneKeyShareCallback(share_info,info_id,share_type,this));

        oks.show(this);
    }

    /**
     * Routes point results from the share callback into showJiFenDialog on this activity.
     */
    OneKeyShareCallback.Share_info share_info = new OneKeyShareCallback.Share_info() {
        @Override
        public void getjifen(ErrorInfo err) {
            showJiFenDialog(err);
        }
    };

    /**
     * Every call builds a new option object with these fixed values and hands it to the given
     * client.
     */
    protected void setLocationOption(LocationClient mLocClient) {
       LocationClientOption option = new LocationClientOption();
        option.setOpenGps(false);//设置是否使用gps
        option.setCoorType("bd09ll");
        //设置返回的定位结果坐标系
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setPoiExtraInfo(true);//设置是否需要POI结果
        option.setAddrType("all");//设置返回的地址信息
        option.setPriority(2);//设置定位优先级
        option.setPoiNumber(10);//最多返回POI个数
        option.disableCache(true);//禁止启用缓存定位
        mLocClient.setLocOption(option);
    }

    /**
     * 写入一个用户是否以匿名方式登陆
     */
    public void setAnonymous(boolean isanonymous) {
        // commit writes synchronously and returns only after the file is saved, so an isAnonymous
        // call right afterwards sees the new value.
        SharedPreferences anonymouspreferences = getSharedPreferences("anonymous_login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = anonymouspreferences.edit();
        editor.putBoolean("isanonymous", isanonymous);
        editor.commit();
    }

    /**
     * 读取一个用户是否以匿名方式登陆
     */
    public boolean isAnonymous() {
        SharedPreferences anonymouspreferences = getSharedPreferences("anonymous_login", Context.MODE_PRIVATE);
        return anonymouspreferences.getBoolean("isanonymous", false);
    }

    /**
     * 写入当前城市信息，去掉"市"及其后的部分
     */
    public void setArea(String area) {
        // A null or empty argument is ignored, and the previously stored area stays.
        if (area != null && !area.equals("")) {
            if (area.contains("市")) {
                // Keeps only the text before the first "市"; for example, "上海市浦东新区" splits into
                // "上海" and "浦东新区", and "上海" is stored.
                area = area.split("市")[0];
            }
            SharedPreferences areapreferences = getSharedPreferences("appId_area", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = areapreferences.edit();
            editor.putString("area", area);
            editor.commit();
        }
    }

    /**
     * 读取当前城市信息默认值：无信息返回空字符串
     */
    public String getArea() {
        SharedPreferences areapreferences = getSharedPreferences("appId_area", Context.MODE_PRIVATE);
        return areapreferences.getString("area", "");
    }

    /**
     * 写入登陆城市信息
     */
    public void setAppID(int appId) {
        // Writes to the file "appId_info", which is separate from the "longchengappId" file used
        // by setAppId, so the two app ids are stored and read independently.
        SharedPreferences appIdpreferences = getSharedPreferences("appId_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appIdpreferences.edit();
        editor.putInt("appId", appId);
        editor.commit();
    }

    /**
     * 读取登陆城市信息默认值：无信息返回0
     */
    public int getAppID() {
        SharedPreferences appIdpreferences = getSharedPreferences("appId_info", Context.MODE_PRIVATE);
        return appIdpreferences.getInt("appId", 0);
    }

    /**
     * 写入全局城市信息appid和名称
     */
    public void setAppId(int appId, String appName) {
        SharedPreferences appIdpreferences = getSharedPreferences("longchengappId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appIdpreferences.edit();
        editor.putInt("appId", appId);
        editor.putString("appName", appName);
        editor.commit();
    }

    /**
     * Returns appId 0 and appName "" when nothing was stored; a fresh holder object is built on
     * every call.
     */
    public LongChengAppInfo getAppId() {
        SharedPreferences appIdpreferences = getSharedPreferences("longchengappId", Context.MODE_PRIVATE);
        int appId = appIdpreferences.getInt("appId", 0);
        String appName = appIdpreferences.getString("appName", "");
        LongChengAppInfo appInfo = new LongChengAppInfo();
        appInfo.appId = appId;
        appInfo.appName = appName;
        return appInfo;
    }

    /**
     * As a non-static inner class, each instance holds a reference to the enclosing activity.
     */
    public class LongChengAppInfo {
        public int appId;
        public String appName;
    }

    protected void findTitleBar(int view) {
        titleBar = (CommonTitleBar) findViewById(view);
    }

    @Override
    protected void onPause() {
        // The Umeng pause call is paired with the resume call in onResume for session tracking.
        super.onPause();
        //Umeng定制
        MobclickAgent.onPause(this);
    }

    protected void findLoadView(int view) {
        flLoadingView = (FrameLayout) findViewById(view);
    }

    /**
     * Acts only on a view that is exactly VISIBLE; a view set to INVISIBLE is left alone here and
     * in showLoadView, and a null overlay is a no-op.
     */
    protected void hideLoadView() {
        if (flLoadingView != null && flLoadingView.getVisibility() == View.VISIBLE)
            flLoadingView.setVisibility(View.GONE);
    }

    protected void showLoadView() {
        if (flLoadingView != null && flLoadingView.getVisibility() == View.GONE)
            flLoadingView.setVisibility(View.VISIBLE);
    }

    public int getVerCode() {
        int verCode = -1;
        try {
            // Looks up the package named by ConstData.SERVER_ROOT. A missing package leaves -1,
            // and a reported versionCode of -1 is mapped to 1.
            verCode = getPackageManager().getPackageInfo(ConstData.SERVER_ROOT, 0).versionCode;
            if (verCode == -1) {
                verCode = 1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "获取版本号失败 ，包名错误：" + e.getMessage());
        }
        return verCode;
    }

    public String getVersionName() {
        String versionName = "";
        try {
            // Returns an empty string when the package lookup fails.
            versionName = getPackageManager().getPackageInfo(ConstData.SERVER_ROOT, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return versionName;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Umeng定制
        MobclickAgent.onResume(this);

        // Repeats the onCreate check so that a version still at zero gets filled in when the
        // screen returns.
        if (ConstData.SQL_DATA_VERSION == 0) {
            ConstData.SQL_DATA_VERSION = getVerCode();
        }
    }

    @Override
    protected void onDestroy() {
        // Replaces the content view with an empty TextView before unregistering, which detaches
        // the previous view hierarchy from the window.
        setContentView(new TextView(this));
        BaseApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 退出清空用户数据
     */
    public void clearUserInfo() {
        SharedPreferences userpreferences = getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userpreferences.edit();
        // String fields are overwritten with "" and counters with 0, while the keys below are
        // removed. Either way, readUserInfo afterwards gets the same defaults, for example UID 0
        // and sex false.
        editor.putInt("UID", 0);
        editor.putString("UserName", "");
        editor.putString("MyToken", "");
        editor.putString("Diminutive", "");
        editor.putString("RealName", "");
        editor.putString("Mobile", "");
        editor.putString("Email", "");
        editor.putString("Age", "");
        editor.putString("Avatar", "");
        editor.putString("Sign", "");
        editor.putInt("product", 0);
        editor.putInt("activity", 0);
        editor.putInt("brand", 0);
        editor.remove("password");
        editor.remove("share");
        editor.remove("attention");
        editor.remove("fans");
        editor.remove("favour");
        editor.remove("status2");
        editor.remove("oauth_status");
        editor.remove("sex");
        editor.commit();
    }

    /**
     * 写入用户登陆数据
     */
    public void writeUserInfo(UserAccount userAccount) {
        SharedPreferences userpreferences = getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userpreferences.edit();
        // Writes every field in one editor and a single commit, so the whole account is stored
        // together.
        editor.putInt("UID", userAccount.getuId());
        editor.putString("UserName", userAccount.getUserName());
        editor.putString("MyToken", userAccount.getMyToken());
        editor.putString("Diminutive", userAccount.getDiminutive());
        editor.putString("RealName", userAccount.getRealName());
        editor.putString("Mobile", userAccount.getMobile());
        editor.putString("Email", userAccount.getEmail());
        editor.putString("Age", userAccount.getAge());
        editor.putString("Avatar", userAccount.getAvatar());
        editor.putString("Sign", userAccount.getSign());
        editor.putString("password", userAccount.getPassword());
        editor.putInt("product", userAccount.getLikeProduct());
        editor.putInt("activity", userAccount.getLikePreferential());
        editor.putInt("brand", userAccount.getLikeBrand());
        editor.putInt("share", userAccount.getShare());
        editor.putInt("attention", userAccount.getAttention());
        editor.putInt("fans", userAccount.getFans());
        editor.putInt("favour", userAccount.getFavour());
        // status2 and sex are nullable Booleans. A null value skips the key, so the previously
        // stored value, or false if none, is what readUserInfo returns.
        if (userAccount.getStatus2() != null) {
            editor.putBoolean("status2", userAccount.getStatus2());
        }
        editor.putInt("oauth_status", userAccount.getOauth_status());
        if (userAccount.getSex() != null) {
            editor.putBoolean("sex", userAccount.getSex());
        }
        editor.commit();
    }

    /**
     * 读取用户登陆数据
     */
    public void readUserInfo() {
        SharedPreferences userpreferences = getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);

        UserAccount userAccount;
        // Reuses the application's existing UserAccount object, so every holder of that reference
        // sees the refreshed fields. Each field is overwritten from storage, which also replaces
        // any unsaved in-memory changes.
        if (BaseApplication.getInstance().getUserAccount() != null) {
            userAccount = BaseApplication.getInstance().getUserAccount();
        } else {
            userAccount = new UserAccount();
        }
        userAccount.setuId(userpreferences.getInt("UID", 0));
        userAccount.setUserName(userpreferences.getString("UserName", ""));
        userAccount.setMyToken(userpreferences.getString("MyToken", ""));
        userAccount.setDiminutive(userpreferences.getString("Diminutive", ""));
        userAccount.setRealName(userpreferences.getString("RealName", ""));
        userAccount.setMobile(userpreferences.getString("Mobile", ""));
        userAccount.setEmail(userpreferences.getString("Email", ""));
        userAccount.setAge(userpreferences.getString("Age", ""));
        userAccount.setAvatar(userpreferences.getString("Avatar", ""));
        userAccount.setSign(userpreferences.getString("Sign", ""));
        userAccount.setLikeProduct(userpreferences.getInt("product", 0));
        userAccount.setLikePreferential(userpreferences.getInt("activity", 0));
        userAccount.setLikeBrand(userpreferences.getInt("brand", 0));
        userAccount.setShare(userpreferences.getInt("share", 0));
        userAccount.setAttention(userpreferences.getInt("attention", 0));
        userAccount.setFans(userpreferences.getInt("fans", 0));
        userAccount.setFavour(userpreferences.getInt("favour", 0));
        userAccount.setSex(userpreferences.getBoolean("sex", false));
        userAccount.setStatus2(userpreferences.getBoolean("status2", false));
        userAccount.setOauth_status(userpreferences.getInt("oauth_status", 0));
        userAccount.setPassword(userpreferences.getString("password", ""));
        // Stores the object back even when it was reused, so a freshly created account becomes the
        // application's current one.
        BaseApplication.getInstance().setUserAccount(userAccount);
    }

    /**
     * Name of the preferences file shared by setSettingSystem and getSettingSystem.
     */
    private static final String NAME_SYSTEM_SETTING = "ChildSetting_SystemSetting";

    public void setSettingSystem(SettingSystem settingSystem) {
        SharedPreferences settingSystemPreferences = getSharedPreferences(NAME_SYSTEM_SETTING,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingSystemPreferences.edit();
        editor.putBoolean("isWifiLoadImage", settingSystem.isWifiLoadImage());
        editor.putBoolean("isMessagePush", settingSystem.isMessagePush());
        editor.putInt("remind_mention", settingSystem.getRemind_mention());
        editor.putInt("remind_comment", settingSystem.getRemind_comment());
        editor.putInt("remind_fans", settingSystem.getRemind_fans());
        editor.putInt("remind_favour", settingSystem.getRemind_favour());
        editor.commit();

        // The push toggle reads the application's in-memory SettingSystem, not the argument saved
        // above, so push follows whatever object BaseApplication currently holds.
        messagePushOpenOrClose();
    }

    public void getSettingSystem() {
        SharedPreferences settingSystemPreferences = getSharedPreferences(NAME_SYSTEM_SETTING,
                Context.MODE_PRIVATE);
        SettingSystem settingSystem;
        if (BaseApplication.getInstance().getSettingSystem() != null) {
            settingSystem = BaseApplication.getInstance().getSettingSystem();
        } else {
            settingSystem = new SettingSystem();
        }
        // Defaults when nothing is stored: no Wi-Fi-only image loading, push enabled, and 1 for
        // each remind value.
        settingSystem.setWifiLoadImage(settingSystemPreferences.getBoolean("isWifiLoadImage", false));
        settingSystem.setMessagePush(settingSystemPreferences.getBoolean("isMessagePush", true));
        settingSystem.setRemind_mention(settingSystemPreferences.getInt("remind_mention", 1));
        settingSystem.setRemind_comment(settingSystemPreferences.getInt("remind_comment", 1));
        settingSystem.setRemind_fans(settingSystemPreferences.getInt("remind_fans", 1));
        settingSystem.setRemind_favour(settingSystemPreferences.getInt("remind_favour", 1));
        BaseApplication.getInstance().setSettingSystem(settingSystem);
    }

    /**
     * 根据系统设置控制推送是否开启
     */
    protected void messagePushOpenOrClose() {
        // Does nothing while no SettingSystem is loaded. Otherwise it stops or resumes JPush using
        // the application context, which outlives this activity.
        if (BaseApplication.getInstance().getSettingSystem() != null) {
            if (!BaseApplication.getInstance().getSettingSystem().isMessagePush()) {
                JPushInterface.stopPush(getApplicationContext());
            } else {
                JPushInterface.resumePush(getApplicationContext());
            }
        }
    }

    public void setHeaderBackGroud(TextView titleBarText, View headBg) {

        // Falls back to the stored or default colors when the application holds no font color.
        if (BaseApplication.getInstance().getHeaderFontColor() == null || BaseApplication.getInstance().getHeaderFontColor().equals("")) {
            loadHeaderColors();
        }

        if (titleBarText != null && BaseApplication.getInstance().getHeaderFontColor() != null && !BaseApplication.getInstance().getHeaderFontColor().equals("") && BaseApplication.getInstance().getHeaderFontColor().length() >= 6) {
            // Reads the first six characters as hex red, green and blue pairs; for example,
            // "FFFFFF" gives 255, 255, 255, and any characters past six are ignored. A non-hex
            // character makes parseInt throw NumberFormatException.
            int red = Integer.parseInt(BaseApplication.getInstance().getHeaderFontColor().substring(0, 2), 16);
            int green = Integer.parseInt(BaseApplication.getInstance().getHeaderFontColor().substring(2, 4), 16);
            int blue = Integer.parseInt(BaseApplication.getInstance().getHeaderFontColor().substring(4, 6), 16);
            int color = Color.rgb(red, green, blue);
            titleBarText.setTextColor(color);
        }


        if (headBg != null) {
            if (BaseApplication.getInstance().getHeaderColor() != null && !BaseApplication.getInstance().getHeaderColor().equals("")) {
                // Only a value of exactly six characters is treated as an RGB hex color.
                if (BaseApplication.getInstance().getHeaderColor().length() == 6) {
                    int red = Integer.parseInt(BaseApplication.getInstance().getHeaderColor().substring(0, 2), 16);
                    int green = Integer.parseInt(BaseApplication.getInstance().getHeaderColor().substring(2, 4), 16);
                    int blue = Integer.parseInt(BaseApplication.getInstance().getHeaderColor().substring(4, 6), 16);
                    int color = Color.rgb(red, green, blue);
                    headBg.setBackgroundColor(color);
                } else if (BaseApplication.getInstance().getHeaderColor().length() >= 6) {
                    // A longer value is passed to SystemUtil.initImagesVague along with the shared
                    // async loader, instead of being parsed as a color.
                    SystemUtil.initImagesVague(this, BaseApplication.getInstance().getHeaderColor(), headBg, asyncImageLoader, false, 0, false, null);
                } else {
                    // Values shorter than six characters, and an empty or null header color, all
                    // fall back to a black background.
                    headBg.setBackgroundColor(Color.BLACK);
                }
            } else {
                headBg.setBackgroundColor(Color.BLACK);
            }
        }
    }

    /**
     * Stores both strings as given, with no format check; setHeaderBackGroud parses them later.
     * The in-memory copies in BaseApplication are not updated here.
     */
    public void setHeaderColor(String headerColor, String Head_font_color) {
        SharedPreferences HeaderColorPreferences = getSharedPreferences("Header_bg",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = HeaderColorPreferences.edit();
        editor.putString("Header_bg", headerColor);
        editor.putString("Head_font_color", Head_font_color);
        editor.commit();
    }

    public void loadHeaderColors() {
        SharedPreferences HeaderColorPreferences = getSharedPreferences("Header_bg",
                Context.MODE_PRIVATE);
        // Defaults are six-digit hex strings, so they pass the length checks in setHeaderBackGroud
        // and are parsed as RGB.
        String Header_bg = HeaderColorPreferences.getString("Header_bg", "df7d47");
        String Head_font_color = HeaderColorPreferences.getString("Head_font_color", "FFFFFF");
        BaseApplication.getInstance().setHeaderColor(Header_bg);
        BaseApplication.getInstance().setHeaderFontColor(Head_font_color);
    }

    /**
     * Small vibration helpers that take the activity explicitly to reach the system vibrator
     * service.
     */
    public class TipHelper {

        public void Vibrate(Activity activity, long milliseconds) {
            Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
            vib.vibrate(milliseconds);
        }

        public void Vibrate(Activity activity, long[] pattern, boolean isRepeat) {
            Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
            // A repeat index of 1 loops the pattern from its second entry, and -1 plays it once.
            // Android patterns alternate off and on durations in milliseconds, starting with a
            // wait.
            vib.vibrate(pattern, isRepeat ? 1 : -1);
        }
    }

    /**
     * 显示积分Dialog
     *
     * @param err jifen
     */
    protected void showJiFenDialog(ErrorInfo err) {
        // A null result or a score of zero or less shows nothing.
        if (err != null && err.getScore() > 0) {
            // The score is shown as text; for example, a score of 5 becomes "5", with the error
            // message as the second argument.
            IntegralTipsDialog dia = new IntegralTipsDialog(err.getScore() + "", err.getErrMessage());
            dia.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * 获取DisplayImageOptions filletoptions
     */
    public DisplayImageOptions getFilletoptions() {
        return filletoptions;
    }

    /**
     * 获取DisplayImageOptions options
     */
    public DisplayImageOptions getOptions() {
        return options;
    }

    /**
     * 获取DisplayImageOptions roundOptions
     */
    public DisplayImageOptions getRoundOptions() {
        return roundOptions;
    }

    /**
     * 获取DisplayImageOptions transparentOptions
     */
    public DisplayImageOptions getTransparentOptions() {
        return transparentOptions;
    }
}
