/*
 * Static helpers for the download screen. They list installed non-system packages, pick an open,
 * download, resume or install label for an app's button, start the package installer on a local
 * APK, launch an installed app, and check network availability. launchAppList relies on
 * getAllApps, so apps flagged as system are always treated as not installed.
 */
package com.evvitix.autocitytime.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Button;

import com.evvitix.autocitytime.common.util.ConstData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Util {

    /**
     * 启动应用列表
     *
     * @param mContext
     * @param openPackageName 华丽点击之后打开的应用的包名
     * @param btnOpenApp      华丽的打开按钮
     * @param url             下载的路径
     * @param downloadState   下载的状态
     */
    public static void launchAppList(Context mContext, String openPackageName, Button btnOpenApp, String url, int downloadState) {
        // Installed state takes priority over the file check, so an installed app shows the open
        // label even if its APK is still on disk.
        List<PackageInfo> packages = getAllApps(mContext);
        boolean isAnZhuang = false;
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo pa = packages.get(i);
            String appPackage = pa.packageName;
            if (openPackageName.equals(appPackage)) {
                isAnZhuang = true;
                break;
            }
        }
        // The local file name is the url text after its last slash, so "dl/app.apk" gives
        // "app.apk". With no slash, lastIndexOf returns -1 and the whole url is used.
        String file = url.substring(url.lastIndexOf("/") + 1, url.length());
        File apkfile = new File(ConstData.SAVEPATH + file);
        if (isAnZhuang) {
            btnOpenApp.setText("打开");
        } else {
            if (!apkfile.exists()) {
                btnOpenApp.setText("下载");
            } else {
                // Only states 2 and 3 set a label here. Any other state with an existing file
                // leaves the button text unchanged.
                if (downloadState == 2) {
                    btnOpenApp.setText("继续");
                } else if (downloadState == 3) {
                    btnOpenApp.setText("安装");
                }
            }
        }
    }

    /**
     * 得到所有非系统预装的应用
     */
    public static List<PackageInfo> getAllApps(Context mContext) {
        List<PackageInfo> apps = new ArrayList<PackageInfo>();
        List<PackageInfo> paklist = mContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < paklist.size(); i++) {
            PackageInfo pak = paklist.get(i);
            // 判断是否为非系统预装的应用程序
            if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                apps.add(pak);
            }
        }
        return apps;
    }

    /**
     * 安装APK应用程序方法
     *
     * @param localfile apk文件的路径
     */
    public static void installApk(Context mContext, String localfile) {
        File apkfile = new File(localfile);
        if (!apkfile.exists()) {
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the install screen start even when mContext is not an Activity, such as an
        // application context.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        mContext.startActivity(installIntent);

    }

    /**
     * 打开程序的方法，进入应用启动页面
     *
     * @param mContext
     */
    public static void openApp(Context mContext, String appPackage) {
        PackageManager packageManager = mContext.getPackageManager();
        // getLaunchIntentForPackage returns null for packages with no launcher entry or that are
        // not installed. Such calls do nothing.
        Intent intent = packageManager.getLaunchIntentForPackage(appPackage);
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }

    /**
     * 检查网络是否打开
     *
     * @param pContext
     * @return
     */
    public static boolean isConnectInternet(Context pContext) {
        ConnectivityManager conManager = (ConnectivityManager) pContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which yields false.
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }
}
