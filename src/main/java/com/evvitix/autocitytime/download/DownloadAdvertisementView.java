/*
 * A banner carousel that inflates a layout holding a ViewPager, a placeholder image and a group
 * for the dot indicator. setOnPageChangeListener builds the pager adapter over img_pageViews, so
 * it must run before notifyDataSetChanged. That method refills the same list in place and calls
 * the adapter's notify. Each page is an ImageView tagged with its AdvertModel, and a tap passes
 * that view to AdvertisementOnclik.
 */
package com.evvitix.autocitytime.download;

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

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.adapter.CommonAwesomePagerAdapter;
import com.evvitix.autocitytime.common.model.AdvertModel;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.FuViewPager;
import com.evvitix.autocitytime.common.view.PointPageView;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdvertisementView extends RelativeLayout {
	private static final String TAG = "DownloadAdvertisementView";
	private Context context;
	private ViewPager Img_viewPager;
	private AsyncNewImageLoader mAsyncNewImageLoader;
	private CommonAwesomePagerAdapter awesomePagerAdapter;
	private PointPageView pageView;
	ViewGroup group = null;
	private ImageView defaultImgView;
	private AdvertisementOnclik mInterface;
	/**
	 * The pager adapter receives this list and reads it directly, so it is cleared and refilled
	 * rather than replaced.
	 */
	private List<View> img_pageViews=new ArrayList<View>();
	public DownloadAdvertisementView(Context context) {
		super(context);
		init(context);

	}

	public DownloadAdvertisementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public DownloadAdvertisementView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	private void init(Context context) {
		this.context = context;
		mAsyncNewImageLoader=new AsyncNewImageLoader(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.download_advertisement_item, this, true);
		Img_viewPager = (ViewPager) findViewById(R.id.guidePages);
		defaultImgView = (ImageView) findViewById(R.id.iv_common_ads_item_defaultImg);
		group = (ViewGroup) findViewById(R.id.viewGroup);

	}
	//设置接口
	public void setAdvertisementOnclik(AdvertisementOnclik mInterface) {
		this.mInterface = mInterface;
	}

	/**
	 * This creates the adapter that notifyDataSetChanged later notifies. onPageSelected moves the
	 * dot indicator, which exists only after a non-empty notifyDataSetChanged.
	 */
	public void setOnPageChangeListener() {
		awesomePagerAdapter = new CommonAwesomePagerAdapter(img_pageViews);
		Img_viewPager.setAdapter(awesomePagerAdapter);
		Img_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				Img_viewPager.setCurrentItem(index);
				pageView.setPageIndex(index);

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
	 * Replaces the current pages and indicator with ones built from result when it is not empty.
	 */
	public void notifyDataSetChanged(List<AdvertModel> result) {

		if (result != null && result.size() != 0) {
			img_pageViews.clear();
			group.removeAllViews();

			for (AdvertModel am : result) {
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				// The tag carries the AdvertModel, so the click receiver can read it from the view
				// it is given.
				imageView.setTag(am);
				String imgString = null;
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Describes takes priority as the image source, and ImagePath is used only when
				// Describes is null.
				imgString = am.getDescribes();
				if (imgString == null) {
					imgString = am.getImagePath();
				}
				// No image is requested when the settings object is null. When loading is limited
				// to Wi-Fi and the device is not on Wi-Fi, the placeholder drawable is shown.
				if (BaseApplication.getInstance().getSettingSystem() != null) {
					if (BaseApplication.getInstance().getSettingSystem()
							.isWifiLoadImage()) {
						if (SystemUtil.isWifi(context)) {
							SystemUtil.log(TAG, "wifi加载图片");
							SystemUtil.initImages(context, imgString, imageView,
									mAsyncNewImageLoader, false,
									R.drawable.default_activity, false, null);
						} else {
							SystemUtil.log(TAG, "不是wifi，不加载图片");
							imageView
									.setImageResource(R.drawable.default_activity);
						}
					} else {
						SystemUtil.log(TAG, "所有网络可以加载图片");
						SystemUtil.initImages(context, imgString, imageView,
								mAsyncNewImageLoader, false,
								R.drawable.default_activity, false, null);
					}
				}
				
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mInterface != null) {
							mInterface.setAdvertisement(v);

						}
					}
				});
				// On ACTION_DOWN, FuViewPager is told not to intercept touches. Returning false
				// lets the click still arrive.
				imageView.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							FuViewPager.setTouchIntercept(false);
						}
						return false;
					}
				});
				img_pageViews.add(imageView);
			
			}
			// With a single ad, the indicator group is hidden.
			if (result.size() == 1) {
				group.setVisibility(View.GONE);
			}
			pageView = new PointPageView(context);
			// The indicator is a fixed 100 pixels wide.
			pageView.setLayoutParams(new LayoutParams(100,
					LayoutParams.WRAP_CONTENT));
			pageView.setPageSize(result.size());
			pageView.setPageIndex(0);
			pageView.setPointSize(context.getResources().getDimensionPixelSize(
					R.dimen.point_page_default_size));
			pageView.setSelectPointSize(context.getResources().getDimensionPixelSize(
					R.dimen.point_page_select_size));
			pageView.setColor(Color.GRAY);
			group.addView(pageView);
			awesomePagerAdapter.notifyDataSetChanged();
		}
		// The placeholder is hidden even when result is null or empty.
		defaultImgView.setVisibility(View.GONE);

	}

	public void setDefaultImgViewGONE() {
		defaultImgView.setVisibility(View.GONE);

	}

	public interface AdvertisementOnclik {
		void setAdvertisement(View v);
	}
}
