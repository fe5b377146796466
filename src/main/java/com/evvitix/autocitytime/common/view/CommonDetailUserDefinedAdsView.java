/*
 * Ad carousel for detail pages: a ViewPager of ad images with a row of thin bar indicators.
 * setImgs gives the selected and unselected bar backgrounds, and setOnPageChangeListener creates
 * the adapter over img_pageViews. Both have to come before notifyDataSetChanged, which rebuilds
 * the bars and pages. Selecting a page gives its bar imgs[0] and every other bar imgs[1].
 */
package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.adapter.CommonAwesomePagerAdapter;
import com.evvitix.autocitytime.common.model.AdvertModel;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

public class CommonDetailUserDefinedAdsView extends LinearLayout {

    private static final String TAG = "CommonUserDefinedAdsView";
    private List<AdvertModel> advertisements;

    private List<View> img_pageViews = new ArrayList<View>();
    /**
     * imgs[0] is the selected bar background and imgs[1] the unselected one. Until setImgs is
     * called, both are 0.
     */
    private int[] imgs = new int[2];

    private Context context;
    private AdvertisementOnclik mInterface;
    private CommonAwesomePagerAdapter awesomePagerAdapter;
    private ViewPager Img_viewPager;
    private ImageView defaultImgView;
    private AsyncNewImageLoader mAsyncNewImageLoader;
    private ViewGroup group;
    private ImageView imageView;
    /**
     * One indicator bar per ad, in the same order as the pages. onPageSelected indexes it by page
     * position.
     */
    private ImageView[] imageViews;
    private LayoutParams layoutParams;

    public void setImgs(int img1, int img2) {
        imgs[0] = img1;
        imgs[1] = img2;
    }

    public CommonDetailUserDefinedAdsView(Context context) {
        super(context);
        init(context);
    }

    public CommonDetailUserDefinedAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setAdvertisements(List<AdvertModel> advertisements) {
        this.advertisements = advertisements;
    }

    public void setAdvertisementOnclik(AdvertisementOnclik mInterface) {
        this.mInterface = mInterface;
    }

    public interface AdvertisementOnclik {

        public void setAdvertisement(View v);

    }

    private void init(Context context) {

        this.context = context;
        mAsyncNewImageLoader = BaseApplication.getInstance()
                .getAsyncNewImageLoader();
        LayoutInflater.from(context).inflate(R.layout.commondetail_userdefined_ads,
                this, true);
        Img_viewPager = (ViewPager) findViewById(R.id.guidePages);
        defaultImgView = (ImageView) findViewById(R.id.iv_common_ads_item_defaultImg);
        group = (ViewGroup) findViewById(R.id.viewGroup);
    }

    public void setOnPageChangeListener() {
        if (img_pageViews != null && img_pageViews.size() != 0) {
        }
        // The adapter wraps the shared img_pageViews list, so later changes to that list show up
        // after notifyDataSetChanged.
        awesomePagerAdapter = new CommonAwesomePagerAdapter(img_pageViews);
        Img_viewPager.setAdapter(awesomePagerAdapter);
        Img_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            // 设置图片状态
            public void onPageSelected(int position) {

                // 改变当前光标的图片
                for (int i = 0; i < imageViews.length; i++) {

                    imageViews[position].setBackgroundResource(imgs[0]);
                    if (position != i) {
                        imageViews[i].setBackgroundResource(imgs[1]);
                    }
                }
                Img_viewPager.setCurrentItem(position);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

    }

    public void notifyDataSetChanged(List<AdvertModel> result) {
        // Old bars, pager children and pages are cleared only when the indicator group already has
        // children. After a refresh with no data, nothing is cleared.
        if (group.getChildCount() > 0) {
            group.removeAllViews();
            Img_viewPager.removeAllViews();
            img_pageViews.clear();
        }
        if (result != null && result.size() != 0) {
            imageViews = new ImageView[result.size()];
            // Each bar is 14 dp wide and 1.5 dp tall with 3 dp on each side, all converted to
            // pixels through SystemUtil.dip2px.
            int w = 14;
            int margin = 3;
            w = SystemUtil.dip2px(context, w);
            int h = SystemUtil.dip2px(context, 1.5F);
            margin = SystemUtil.dip2px(context, margin);

            for (int i = 0; i < result.size(); i++) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new LayoutParams(w, h));
                // This is the same params object that was just set, so setMargins changes the
                // bar's own layout.
                layoutParams = (LayoutParams) imageView.getLayoutParams();
                layoutParams.setMargins(margin, 0, margin, 0);

                imageViews[i] = imageView;
                // The first bar starts out selected to match the pager's first page.
                if (i == 0) {

                    imageViews[i].setBackgroundResource(imgs[0]);
                } else {
                    imageViews[i].setBackgroundResource(imgs[1]);
                }
                group.addView(imageViews[i]);
            }

            for (final AdvertModel am : result) {

                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                // The tag is the ad's image id, and that is what the click callback receives
                // through the view.
                imageView.setTag(am.getImageid());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                // Only the describes field is used as the image source here. If there are no
                // system settings, the view stays blank.
                String imgString = am.getDescribes();
                if (BaseApplication.getInstance().getSettingSystem() != null) {
                    if (BaseApplication.getInstance().getSettingSystem()
                            .isWifiLoadImage()) {
                        if (SystemUtil.isWifi(context)) {
                            SystemUtil.initImagesDefinition(context, imgString,
                                    imageView, mAsyncNewImageLoader, false,
                                    R.drawable.default_activity, false, null);
                        } else {
                            imageView
                                    .setImageResource(R.drawable.default_activity);
                        }
                    } else {
                        SystemUtil.initImagesDefinition(context, imgString,
                                imageView, mAsyncNewImageLoader, false,
                                R.drawable.default_activity, false, null);
                    }
                }
                // A click listener is attached only if a callback was set before this refresh;
                // setting one later does not reach pages that already exist.
                if (mInterface != null) {
                    imageView
                            .setOnClickListener(new android.view.View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            mInterface.setAdvertisement(v);
                                        }
                                    });
                }

                imageView.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent ev) {
                        // On each press this calls FuViewPager.setTouchIntercept(false). It
                        // returns false so the click listener still runs.
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_DOWN :
                                FuViewPager.setTouchIntercept(false);
                                break;
                        }
                        return false;
                    }
                });

                img_pageViews.add(imageView);
                // The placeholder is hidden only when at least one ad arrives.
                defaultImgView.setVisibility(View.GONE);
            }
            awesomePagerAdapter.notifyDataSetChanged();
        }
    }

}
