/*
 * Builds a one-item news card from the first entry of a menu list. The list constructor inflates
 * the layout and shows that entry's image and name. It wires two taps: the image opens a news
 * detail screen with the entry's id, flag and title, and the title area opens a channel screen. A
 * static list shared by every instance records each image URL that has loaded, so an image fades
 * in only the first time its URL finishes loading in the process. The other two constructors never
 * call init, so they build an empty view and leave mContext null.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.adapter.DynamicMeunView30000Adapter;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.autocitytime.news.activity.NewsDetailsNewActivity;
import com.evvitix.autocitytime.news.activity.NewsHomeChannelActivity4;
import com.evvitix.citytest.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DynamicMeunView_30005 extends MyBaseLinearLayout {
    private static final String TAG = "DynamicMeunView_30005";
    
    private BaseActivity base;
    protected Context mContext;
    private ImageLoader imageLoader;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    protected List<Menus_0_Info> menus_0_Infos;
    protected DynamicMeunView30000Adapter adapter;
    ImageView hot_image;
    TextView hot_text;
    private TextView tv_dynamic_tittle;
    
    public DynamicMeunView_30005(Context context, ImageLoader imageLoader) {
        super(context);
        this.imageLoader = imageLoader;
        // The context must be a BaseActivity or this cast throws ClassCastException; base supplies
        // the display options used in init.
        base = (BaseActivity)context;
    }
    
    public DynamicMeunView_30005(Context context, List<Menus_0_Info> menus_0_Infos, ImageLoader imageLoader) {
        super(context);
        this.mContext = context;
        this.menus_0_Infos = menus_0_Infos;
        this.imageLoader = imageLoader;
        base = (BaseActivity)context;
        // init runs only for a non-empty list whose first entry has a nonzero AID. An empty list
        // or an AID of 0 leaves the view with no children, and a null list throws
        // NullPointerException here.
        if(menus_0_Infos.size()>0&&menus_0_Infos.get(0).getAID()!=0)
        init();
    }
    
    public DynamicMeunView_30005(Context context, AttributeSet attrs, ImageLoader imageLoader) {
        super(context, attrs);
        this.imageLoader = imageLoader;
        base = (BaseActivity)context;
    }
    protected void init() {
        LayoutInflater.from(mContext).inflate(R.layout.dynamic_meun_view_30005, this);
        tv_dynamic_tittle = (TextView) this.findViewById(R.id.tv_dynamic_tittle);
        tv_dynamic_tittle.setText("热点资讯");
        hot_image = (ImageView) this.findViewById(R.id.image_hot);
        hot_text = (TextView) this.findViewById(R.id.tv_hot);
        // The image goes through the injected ImageLoader with the activity's options, and
        // animateFirstListener decides whether it fades in.
        imageLoader.displayImage(menus_0_Infos.get(0).getImgUrl(), hot_image,base.getOptions(), animateFirstListener);
        hot_text.setText(menus_0_Infos.get(0).getName());
        hot_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDetailsNewActivity.class);
                // The extras are read when the tap happens, from the list reference stored by the
                // constructor, so they reflect that list's first element at tap time.
                intent.putExtra("newsInforId",menus_0_Infos.get(0).getAID());
                intent.putExtra("flag",menus_0_Infos.get(0).getFlag());
                intent.putExtra("titleName", menus_0_Infos.get(0).getTitle());
                mContext.startActivity(intent);
            }
        });
        findViewById(R.id.title_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
        
                Intent intent = new Intent(mContext, NewsHomeChannelActivity4.class);
                // isShowBack is passed as true for every launch from this card.
                intent.putExtra("isShowBack", true);
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * Fades a loaded image in only once per URL, using a record kept across all views.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        
        /**
         * Static and synchronized, so every instance and every loader thread shares one record.
         * Nothing removes entries, so it grows by one for each distinct URL.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // For example, the first load of URL A fades in over 500 ms and records A. A later
                // load of A, say after the view is rebuilt, shows the bitmap without animation.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
