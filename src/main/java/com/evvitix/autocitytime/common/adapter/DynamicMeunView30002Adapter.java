/*
 * Binds menu entries as product rows: an image, the shop name, the item name, a struck-through
 * original price and a sale price with one decimal. Rows reuse their views through an Items holder
 * kept in the tag. Images load through the Universal Image Loader passed in, using the options
 * from the host activity's getFilletoptions, and fade in only the first time a URL completes.
 * getView returns a bound row only when the list is not empty.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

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

public class DynamicMeunView30002Adapter extends BaseAdapter {
    protected static final String TAG = "DynamicMeunView30002Adapter";
    private List<Menus_0_Info> mlist;
    private LayoutInflater mInflater;
    private Context mContext;
    private AsyncNewImageLoader asyncNewImageLoader;
    private ImageLoader imageLoader;
    private BaseActivity base;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


    /**
     * mContext must be a BaseActivity; it is cast once here and used for image options in getView.
     */
    public DynamicMeunView30002Adapter(List<Menus_0_Info> mlist,
                                       Context mContext, ImageLoader imageLoader) {
        super();
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mlist = mlist;
        asyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
        this.imageLoader = imageLoader;
        this.base = (BaseActivity) mContext;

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
        ImageView shangpin_image;
        TextView shangpin_name;
        TextView shangpin_miaoshu;
        TextView shangpin_yuanjia;
        TextView shangpin_price;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        Items items = null;
        // With an empty list no row is built and null is returned; getCount is 0 then, so the list
        // view does not ask for rows.
        if (mlist.size() > 0) {
            final Menus_0_Info bean = mlist.get(position);

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.dynamic_menu_view_30002_items, null);
                items = new Items();
                items.shangpin_image = (ImageView) convertView.findViewById(R.id.image_shangpin);
                items.shangpin_name = (TextView) convertView.findViewById(R.id.tv_shangpin_name);
                items.shangpin_miaoshu = (TextView) convertView.findViewById(R.id.tv_shangpin_miaoshu);
                items.shangpin_price = (TextView) convertView.findViewById(R.id.tv_shangpin_jiage);
                items.shangpin_yuanjia = (TextView) convertView.findViewById(R.id.tv_shangpin_yuanjia);
                convertView.setTag(items);
            } else {
                items = (Items) convertView.getTag();
            }
            // Called on every bind, so a recycled row's image is replaced by this entry's image.
            imageLoader.displayImage(bean.getImgUrl(), items.shangpin_image, base.getFilletoptions(), animateFirstListener);


            items.shangpin_name.setText(bean.getShopName());
            items.shangpin_miaoshu.setText(bean.getName());
            // The original price is the max count with a yuan suffix.
            items.shangpin_yuanjia.setText(bean.getMaxCount() + "元");
            // strike through the original price
            items.shangpin_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            items.shangpin_price.setText(formatOneDecimal(bean.getSale()));
            view = convertView;
        }
        return view;
    }


    /**
     * The pattern "#.0" always prints one decimal and drops a zero integer part: 12.34 gives 12.3,
     * 5 gives 5.0 and 0.5 gives .5.
     */
    public String formatOneDecimal(double price) {
        DecimalFormat df = new DecimalFormat("#.0");
        return df.format(price);

    }

    /**
     * The same first-display fade as in the other menu adapters, but this nested class keeps its
     * own static URL list.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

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
