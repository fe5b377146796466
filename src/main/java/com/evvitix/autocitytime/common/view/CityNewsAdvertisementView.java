/*
 * Ad carousel: a ViewPager of full-size ad images with a title line and a dot indicator.
 * setOnPageChangeListener must be called first, because it creates the pager adapter over
 * img_pageViews. notifyDataSetChanged refills that list and the matching titles, rebuilds the dot
 * indicator and refreshes the adapter. When a page is selected, its index moves the indicator and
 * picks the title from textviews. A click on an image is passed to the AdvertisementOnclik
 * callback, with the image tagged by its AdvertModel.
 */
package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.adapter.CommonAwesomePagerAdapter;
import com.evvitix.autocitytime.common.model.AdvertModel;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义视图-今日聚焦-广告--使用ViewPager实现
 */
public class CityNewsAdvertisementView extends RelativeLayout {

    private static final String TAG = "CommonAdvertisementView";
    private List<AdvertModel> advertisements;

    /**
     * Filled together with textviews: page i and title i always come from the same ad.
     */
    private List<View> img_pageViews = new ArrayList<View>();
    private Context context;
    private AdvertisementOnclik mInterface;
    private CommonAwesomePagerAdapter awesomePagerAdapter;
    /**
     * Its adapter is created by setOnPageChangeListener, which notifyDataSetChanged depends on.
     */
    private ViewPager Img_viewPager;
    private ImageView defaultImgView;
    private AsyncNewImageLoader mAsyncNewImageLoader;
    ViewGroup group = null;
    /**
     * Rebuilt on every non-empty refresh. onPageSelected uses it, so pages must not be selected
     * before the first refresh with data.
     */
    private PointPageView pageView;
    private List<String> textviews;
    private TextView title;

    public CityNewsAdvertisementView(Context context) {
        super(context);
        init(context);
    }

    public CityNewsAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CityNewsAdvertisementView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the layout into this view and looks up the pager, placeholder image, indicator
     * group and title. All three constructors go through here.
     */
    private void init(Context context) {
        this.context = context;

        mAsyncNewImageLoader = BaseApplication.getInstance()
                .getAsyncNewImageLoader();
        textviews = new ArrayList<String>();
        LayoutInflater.from(context).inflate(
                R.layout.common_city_advertisement_item, this, true);
        Img_viewPager = (ViewPager) findViewById(R.id.guidePages);
        defaultImgView = (ImageView) findViewById(R.id.iv_common_ads_item_defaultImg);
        group = (ViewGroup) findViewById(R.id.viewGroup);
        title = (TextView) findViewById(R.id.txt_top_item_title_guanggao);
    }

    public void setAdvertisements(List<AdvertModel> advertisements) {
        this.advertisements = advertisements;
    }

    public void setAdvertisementOnclik(AdvertisementOnclik mInterface) {
        this.mInterface = mInterface;
    }

    /**
     * Gets the clicked page's ImageView, whose tag holds its AdvertModel.
     */
    public interface AdvertisementOnclik {

        public void setAdvertisement(View v);

    }

    /**
     * Creates the adapter around the shared img_pageViews list. It must run before
     * notifyDataSetChanged, which calls notifyDataSetChanged on this adapter.
     */
    public void setOnPageChangeListener() {

        awesomePagerAdapter = new CommonAwesomePagerAdapter(img_pageViews);
        Img_viewPager.setAdapter(awesomePagerAdapter);
        Img_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 改变当前光标的图片
                Img_viewPager.setCurrentItem(position);
                pageView.setPageIndex(position);
                // textviews is refilled with the pages, so titles stay in step with pages.
                title.setText(textviews.get(position));

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    /**
     * Clears the indicator group, and with new data also replaces the old pages and titles.
     */
    public void notifyDataSetChanged(List<AdvertModel> result) {
        // The indicator is cleared on every call, even when result is null or empty; old pages and
        // titles then stay in place.
        if (group != null && group.getChildCount() > 0) {
            group.removeAllViews();
        }
        if (result != null && result.size() != 0) {
            img_pageViews.clear();
            textviews.clear();
            int i = 0;
            for (final AdvertModel am : result) {

                ImageView imageView = new ImageView(context);
                imageView
                        .setLayoutParams(new RelativeLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                textviews.add(am.getTitle());

                // The first title is set directly, because onPageSelected does not fire for the
                // page shown at start.
                if (i == 0) {
                    title.setText(am.getTitle());
                }
                imageView.setTag(am);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The describes field is used as the image source first; imagePath is used only
                // when it is null.
                String imgString = am.getDescribes();
                if (imgString == null) {
                    imgString = am.getImagePath();
                }
                // If there are no system settings, no image is loaded and the view stays blank. If
                // images load only on Wi-Fi and the device is not on Wi-Fi, the default image is
                // shown.
                if (BaseApplication.getInstance().getSettingSystem() != null) {
                    if (BaseApplication.getInstance().getSettingSystem()
                            .isWifiLoadImage()) {
                        if (SystemUtil.isWifi(context)) {
                            SystemUtil.initImages(context, imgString, imageView,
                                    mAsyncNewImageLoader, false,
                                    R.drawable.default_activity, false, null);
                        } else {
                            imageView
                                    .setImageResource(R.drawable.default_activity);
                        }
                    } else {
                        SystemUtil.initImages(context, imgString, imageView,
                                mAsyncNewImageLoader, false,
                                R.drawable.default_activity, false, null);
                    }
                }

                imageView.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The listener is read when the click happens, so a callback set after
                        // this refresh still receives clicks.
                        if (mInterface != null)
                            mInterface.setAdvertisement(v);
                    }
                });
                // On each press this calls FuViewPager.setTouchIntercept(false). It returns false
                // so the event still reaches the click listener.
                imageView.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent ev) {
                        switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            FuViewPager.setTouchIntercept(false);
                            break;
                        }
                        return false;
                    }
                });

                img_pageViews.add(imageView);
                i++;

            }

            // With exactly one ad the indicator group is hidden, because there is nothing to page
            // through.
            if (result.size() == 1) {
                group.setVisibility(View.GONE);
            }

            pageView = new PointPageView(context);
            // The indicator is a fixed 100 pixels wide, and its dot sizes come from dimension
            // resources.
            pageView.setLayoutParams(new RelativeLayout.LayoutParams(100,
                    LayoutParams.WRAP_CONTENT));
            pageView.setPageSize(result.size());
            pageView.setPageIndex(0);
            pageView.setPointSize(context.getResources().getDimensionPixelSize(
                    R.dimen.point_page_default_size));
            pageView.setSelectPointSize(context.getResources()
                    .getDimensionPixelSize(R.dimen.point_page_select_size));
            pageView.setColor(Color.GRAY);
            group.addView(pageView);

            awesomePagerAdapter.notifyDataSetChanged();
        }
        // The placeholder is hidden on every call, including when result is null or empty.
        defaultImgView.setVisibility(View.GONE);
    }

    public void setDefaultImgViewGONE() {
        defaultImgView.setVisibility(View.GONE);
    }

}
