/*
 * Handles calls made by page script in a WebView. It can pick an image from the gallery, open a
 * detail screen chosen by a type code, show the share screen with the last known map position,
 * open an image viewer at an index, launch another app by package name, and read a page's title
 * and image links from its HTML. images is set at construction and replaced by showSource, so
 * showImage uses whatever list was read last. showSource writes static fields of
 * NewsDetailsNewActivity instead of returning its results.
 */
package com.evvitix.autocitytime.common.util;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.brand.activity.BrandDetailedNewActivity;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.news.activity.NewsDetailsNewActivity;
import com.evvitix.autocitytime.preferential.activity.PreferentialDetailNewActivity;
import com.evvitix.autocitytime.product.activity.ProductDetailsNewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridge whose @JavascriptInterface methods are called from page script in a WebView. context must
 * be a BaseActivity for the select and share calls.
 */
public class JsObj {
        private static final String TAG = "JsObj";

        private Context context;
        private List<String> images;
        private Class<?> showClass;

        public JsObj(Context context, List<String> images, Class<?> showClass) {
            this.context = context;
            this.images = images;
            this.showClass = showClass;
        }

        public JsObj(Context context, List<String> images, Class<?> showClass, WebView webView) {
            this.context = context;
            this.images = images;
            this.showClass = showClass;
        }

        @JavascriptInterface
        public void android_select_image(){
            SystemUtil.log(TAG, "android_select_image() ");

            Intent intent = new Intent(Intent.ACTION_PICK, null);

            // The picked image comes back through startActivityForResult with request code 11.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

            ((BaseActivity) context).startActivityForResult(intent,11);
        }

    /**
     * 打开详情
     * @param id
     * @param type
     */
    @JavascriptInterface
    public void openDetail(int id, int type){
        // Type codes: 1 opens the preferential screen, 2 the product screen, 3 the brand screen
        // and 4 the news screen. Any other value opens nothing. Each screen reads the id under its
        // own extra key, and the news screen gets it as a String.
        if (type==2){
            Intent intent = new Intent(context, ProductDetailsNewActivity.class);
            intent.putExtra("product_id", id);
            context.startActivity(intent);
        }else if (type==1){
            Intent intent = new Intent(context, PreferentialDetailNewActivity.class);
            intent.putExtra("activity_id", id);
            context.startActivity(intent);
        }else if (type==3){
            Intent intent = new Intent(context, BrandDetailedNewActivity.class);
            intent.putExtra("brandId", id);
            context.startActivity(intent);
        }else if (type==4){
            Intent intent = new Intent(context, NewsDetailsNewActivity.class);
            intent.putExtra("newsInforId", "" + id);
            intent.putExtra("flag", 4);
            intent.putExtra("titleName", "");
            context.startActivity(intent);
        }

    }

        @JavascriptInterface
        public void showShare(String title,String detail,String shareImageUrl,String shareUrl){
            MapModel mapModel = BaseApplication.getInstance().getMapModel();
            // Stays 0,0 when the application has no MapModel yet.
            float longitude =0;
            float latitude =0;
            if (mapModel != null) {
                longitude = (float) mapModel.getLongitude();
                // latitude is taken from getLatitude.
                latitude = (float) mapModel.getLatitude();
            }
            ((BaseActivity) context).showShare(false, null, title, detail, shareUrl, shareImageUrl, longitude, latitude);
        }

        @JavascriptInterface
        public void showImage(int index){

            // Does nothing without a viewer class and a non-empty image list.
            if (showClass == null || images == null || images.size() <= 0) return;

            Intent mIntent = new Intent();
            // NEW_TASK lets the start work when context is not an Activity.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setClass(context, showClass);
            // The cast needs images to be an ArrayList. Any other List type throws
            // ClassCastException here.
            mIntent.putStringArrayListExtra("images", (ArrayList<String>) images);
            mIntent.putExtra("index", index);
            context.startActivity(mIntent);
        }

        @JavascriptInterface
        public void openApp(String pakename){
            if (pakename != null && !pakename.equals("")) {
                SystemUtil.launchApp(context, pakename);
            }
        }
        /** 截取指定的某段源代码 */
        @JavascriptInterface
        public void showSource(String html) {
            int start;
            int end;
            // Takes the text between id="activity-name"> and the next "</" as the title. For
            // example, <h2 id="activity-name">Spring sale</h2> gives "Spring sale", along with any
            // spaces around it. Pages without the marker leave the title, the share image and
            // images unchanged.
            if (html.contains("id=\"activity-name\">")) {
                start = html.indexOf("id=\"activity-name\">") + "id=\"activity-name\">".length();
                // When no "</" follows the marker, indexOf returns -1 and substring throws.
                end = html.indexOf("</", start);
                String ss = html.substring(start, end);
                SystemUtil.log("HTML", html);
                NewsDetailsNewActivity.info_title = ss;
                // Finds img tags with a data-src attribute using this regex. The first result
                // becomes the share image.
                List<String> images = SystemUtil.getContextByRegex(html, "<img[^>]+data-src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
                if (images != null && images.size() != 0) {
                    NewsDetailsNewActivity.shareImgUrl = images.get(0);
                }
                // Replaces the list that showImage passes on, even when the search found none.
                this.images = images;
            }
        }
    }
