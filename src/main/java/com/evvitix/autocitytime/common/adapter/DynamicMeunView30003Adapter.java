/*
 * Binds menu entries as activity rows with an image, the shop name, the item name, the distance
 * from the user and a join count. Each getView reads the current location from the application's
 * map model and measures the distance to the entry's coordinates with Baidu's DistanceUtil. It
 * then writes that distance in metres or kilometres. Views are reused through an Items holder in
 * the row tag, and images load through the Universal Image Loader passed in, with a fade on first
 * display.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DynamicMeunView30003Adapter extends BaseAdapter {
    protected static final String TAG = "DynamicMeunView30003Adapter";
    private ImageLoader imageLoader;
    private List<Menus_0_Info> mlist;
    private LayoutInflater mInflater;
    private Context mContext;
    BaseActivity base;
    private AsyncNewImageLoader asyncNewImageLoader;
    /**
     * Set on each getView from the map model; while the model is null the distance branch is
     * skipped, so this field is not read.
     */
    private LatLng mypoint;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public DynamicMeunView30003Adapter(List<Menus_0_Info> mlist, Context mContext, ImageLoader imageLoader) {
        super();
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mlist = mlist;
        asyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
        // The context must be a BaseActivity, because getView takes image options from it.
        base = (BaseActivity) mContext;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {

        return mlist.size();
    }

    @Override
    public Object getItem(int position) {

        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    class Items {
        TextView textView1, huodong_juli, huodong_renshu,
                huodong_name, huodong_miaoshu;
        ImageView huodong_image;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        Items items = null;
        double x = 0;
        double y = 0;
        if (BaseApplication.getInstance().getMapModel() != null) {
            x = BaseApplication.getInstance().getMapModel().getLongitude();
            y = BaseApplication.getInstance().getMapModel().getLatitude();
            // The map model gives longitude as x and latitude as y, and LatLng takes latitude
            // first, hence (y, x).
            mypoint = new LatLng(y, x);
        }

        // With an empty list no row is built and null is returned.
        if (mlist.size() > 0) {
            final Menus_0_Info bean = mlist.get(position);

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.dynamic_menu_view_30003_items, null);
                items = new Items();
                items.huodong_image = (ImageView) convertView.findViewById(R.id.image_huodong);
                items.huodong_name = (TextView) convertView.findViewById(R.id.tv_huodong_name);
                items.huodong_miaoshu = (TextView) convertView.findViewById(R.id.tv_huodong_miaoshu);
                items.huodong_juli = (TextView) convertView.findViewById(R.id.tv_huodong_weizhi);
                items.huodong_renshu = (TextView) convertView.findViewById(R.id.tv_huodong_renshu);
                items.textView1 = (TextView) convertView.findViewById(R.id.textView1);
                convertView.setTag(items);
            } else {
                items = (Items) convertView.getTag();
            }
            imageLoader.displayImage(bean.getImgUrl(), items.huodong_image, base.getFilletoptions(), animateFirstListener);

            items.huodong_name.setText(bean.getShopName());
            items.huodong_miaoshu.setText(bean.getName());

            // distance from the current location, in m below 1 km
            if (BaseApplication.getInstance().getMapModel() != null) {
                // Entries are read the same way: getY as latitude and getX as longitude.
                LatLng otherpoint = new LatLng(bean.getY(), bean.getX());
                Long juli = (long) DistanceUtil.getDistance(mypoint, otherpoint);
                String juli2;
                // The long cast cuts the distance to whole metres. Examples: 850 gives 850m, and
                // 3456 gives 3.5km through the one-decimal format. 12345 gives 12km because
                // integer division gives 12, which is above 10. 10500 also divides to 10, which is
                // not above 10, so it goes through the decimal branch and gives 10.5km.
                if (juli < 1000) {
                    juli2 = juli + "m";
                } else if ((juli / 1000) > 10) {
                    juli2 = (juli / 1000) + "km";
                } else {
                    DecimalFormat dc = new DecimalFormat("0.0");
                    juli2 = dc.format(juli / 1000.0) + "km";
                }
                items.huodong_juli.setText(juli2);
            } else {
                // With no location, the distance shows a fixed unknown label.
                items.huodong_juli.setText("未知");
            }
            // setText with a bare int would look up a string resource, so the count is turned into
            // a String first.
            items.huodong_renshu.setText(bean.getJoinCount() + "");
            // A zero count hides both the number and its label textView1; the else branch shows
            // them again because rows are recycled.
            if (bean.getJoinCount() == 0) {
                items.huodong_renshu.setVisibility(View.GONE);
                items.textView1.setVisibility(View.GONE);
            } else {
                items.huodong_renshu.setVisibility(View.VISIBLE);
                items.textView1.setVisibility(View.VISIBLE);
            }
            view = convertView;
        }
        return view;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * A static list kept apart from the other adapters' lists; it holds each URL after its
         * first fade and only grows.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
