/*
 * A paged ad banner: it inflates a layout holding a ViewPager, a default image, a title bar and a
 * group for the page-dot indicator. setOnPageChangeListener must run before notifyDataSetChanged,
 * because it creates the adapter over img_pageViews that notifyDataSetChanged refreshes.
 * notifyDataSetChanged creates the PointPageView that page selection updates. notifyDataSetChanged
 * turns each Ads_0_Info into an ImageView page and keeps its title in a parallel list.
 * ExecutorServiceStart runs ScrollTask every 3 seconds on a background thread; ScrollTask advances
 * currentItem and hands the page switch to the Handler on the thread that built the view.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.adapter.CommonAwesomePagerAdapter;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.FuViewPager;
import com.evvitix.autocitytime.common.view.PointPageView;
import com.evvitix.autocitytime.dynamic.model.Ads_0_Info;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 广告上商家提供的广告位上面的 控件
 * 
 */
public class DynamicAdsView_10014 extends DynamicAdsView {

	private ViewPager Img_viewPager;
	/**
	 * Pages in display order; this same list object goes to the adapter and is cleared and
	 * refilled in place on each reload, so its indexes match textviews.
	 */
	private List<View> img_pageViews = new ArrayList<View>();
	/** 默认图片imageView **/
	private ImageView defaultImgView;
	/**
	 * 每隔多久自动播放下一次的点集合
	 */
	private Map<Integer, ScheduledExecutorService> mapExecutorServices = new HashMap<Integer, ScheduledExecutorService>();
	private Context context;
	private CommonAwesomePagerAdapter awesomePagerAdapter;
	private PointPageView pageView;
	/**
	 * Written both by onPageSelected and by ScrollTask on the executor thread, which reads it to
	 * compute the next page.
	 */
	private int currentItem = 0;// 当前页面
	private int[] imgs = new int[2];
	private ViewGroup group;
	private int layoutId = 0;
	/**
	 * Key for this view's executor in mapExecutorServices; nothing here changes it from 0.
	 */
	private int dynamicAdsViewID = 0;
	/** 在线程之外定义一个Handler **/
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the looper of the thread that built this view and applies the page chosen by
			// ScrollTask, so the background task never moves the pager itself.
			Img_viewPager.setCurrentItem(currentItem);
		}
	};

	private TextView title;
	private RelativeLayout rl_ads_titleBg;
	private AsyncNewImageLoader asyncNewImageLoader;

	/**
	 * Ad titles parallel to img_pageViews; onPageSelected reads the title at the selected index.
	 */
	private List<String> textviews;
	/**
	 * 默认img 的显示方式 FIT_XY 拉伸填充
	 */
	private ScaleType scaleType;

	public DynamicAdsView_10014(Context context) {
		super(context);
		layoutId = R.layout.dynamic__ads_10014;
		// scaleType has no initializer, so this constructor always falls back to FIT_XY.
		if (scaleType == null) {
			scaleType = ScaleType.FIT_XY;
		}
		init(context);
	}

	/**
	 * 
	 * @param context
	 * @param layoutId
	 *            布局id
	 * @param scaleType
	 *            图片显示类型
	 * 
	 */
	public DynamicAdsView_10014(Context context, int layoutId, ScaleType scaleType) {
		super(context);
		// 布局id
		this.layoutId = layoutId;
		// A null scaleType argument falls back to FIT_XY; the given layoutId must contain the
		// views that init looks up by id.
		if (scaleType == null) {
			this.scaleType = ScaleType.FIT_XY;
		} else {
			this.scaleType = scaleType;
		}

		init(context);
	}

	public DynamicAdsView_10014(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutId = R.layout.dynamic__ads_10014;
		if (scaleType == null) {
			scaleType = ScaleType.FIT_XY;
		}
		init(context);
	}

	public int getImg_pageViewsSize() {
		if (img_pageViews != null) {
			return img_pageViews.size();
		} else {
			return 0;
		}
	}

	public void ExecutorServiceStart() {
		ScheduledExecutorService previousExecutorService = mapExecutorServices.get(dynamicAdsViewID);
		if (previousExecutorService != null) {
			previousExecutorService.shutdown();
		}
		ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First advance fires 3 seconds after start, then every 3 seconds; each call makes a new
		// executor and shuts down the earlier one before replacing the map entry for the same key.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 3, 3, TimeUnit.SECONDS);
		mapExecutorServices.put(dynamicAdsViewID, scheduledExecutorService);

	}

	public ScheduledExecutorService getScheduledExecutorService() {
		ScheduledExecutorService scheduledExecutorService = null;
		// Returns the entry under the first present key from 0 to size-1, or null; with
		// dynamicAdsViewID fixed at 0 that is the key 0 entry or null.
		if (mapExecutorServices != null && mapExecutorServices.size() != 0) {
			for (int i = 0; i < mapExecutorServices.size(); i++) {
				scheduledExecutorService = mapExecutorServices.get(i);
				if (mapExecutorServices != null && mapExecutorServices.containsKey(i)) {
					return scheduledExecutorService;
				}
			}
		}
		return scheduledExecutorService;
	}

	public void ExecutorServiceStop() {
		ScheduledExecutorService scheduledExecutorService;
		// Shuts down the executors under keys 0 to size-1; after shutdown the periodic ScrollTask
		// is not run again.
		if (mapExecutorServices != null && mapExecutorServices.size() != 0) {
			for (int i = 0; i < mapExecutorServices.size(); i++) {

				scheduledExecutorService = mapExecutorServices.get(i);
				if (mapExecutorServices != null && mapExecutorServices.containsKey(i)) {
					if (scheduledExecutorService != null) {
						scheduledExecutorService.shutdown();
					}
				}
			}
		}
	}

	public void setImgs(int img1, int img2) {
		this.imgs[0] = img1;
		this.imgs[1] = img2;
	}

	private void init(Context context) {

		this.context = context;
		asyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
		if (textviews == null) {
			textviews = new ArrayList<String>();
		}
		// Inflates with attachToRoot true, so the layout's root becomes a child of this
		// LinearLayout; layoutId must already be set by the constructor.
		LayoutInflater.from(context).inflate(layoutId, this, true);
		Img_viewPager = (ViewPager) findViewById(R.id.guidePages);
		defaultImgView = (ImageView) findViewById(R.id.iv_common_ads_item_defaultImg);
		group = (ViewGroup) findViewById(R.id.viewGroup);
		title = (TextView) findViewById(R.id.txt_top_item_title_guanggao);
		rl_ads_titleBg = (RelativeLayout) findViewById(R.id.rl_ads_titleBg);
	}

	public void setRlAdsTitleBg(final String adsColor, String drawableStr) {
		// A non-blank drawable string wins and is loaded as the title background; the color is
		// used only when that string is null or blank.
		if (drawableStr != null && !drawableStr.trim().equals("")) {
			SystemUtil.initImages(context, drawableStr, rl_ads_titleBg, asyncNewImageLoader, false, R.drawable.shangpin_bg_gray, false, null);
		} else {
			if (adsColor != null) {
				final String bgColor = adsColor.trim();
				// Only exactly six characters are applied, e.g. "FF8800" gives red 255, green 136,
				// blue 0; "#FF8800" has seven and is ignored, and non-hex characters make parseInt
				// throw NumberFormatException.
				if (bgColor != null && !bgColor.equals("") && bgColor.length() == 6) {
					// Substrings are taken from the trimmed bgColor.
					int red = Integer.parseInt(bgColor.substring(0, 2), 16);
					int green = Integer.parseInt(bgColor.substring(2, 4), 16);
					int blue = Integer.parseInt(bgColor.substring(4, 6), 16);
					int color = Color.rgb(red, green, blue);
					rl_ads_titleBg.setBackgroundColor(color);
				}
			}
		}
	}

	/**
	 * 设置选中页面的监听
	 */
	public void setOnPageChangeListener() {
		// Wraps img_pageViews directly, so pages added later by notifyDataSetChanged appear once
		// the adapter is notified.
		awesomePagerAdapter = new CommonAwesomePagerAdapter(img_pageViews);
		Img_viewPager.setAdapter(awesomePagerAdapter);
		Img_viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			// 当前页面被滑动时调用
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			// 当新的页面被选中时调用
			@Override
			public void onPageSelected(int index) {
				// Keeps the auto-scroll position in step with manual swipes, so the next tick
				// moves on from the page the user chose.
				DynamicAdsView_10014.this.currentItem = index;
				Img_viewPager.setCurrentItem(index);
				// 选择
				pageView.setPageIndex(index);
				// Needs pageView and one title per page, both created by notifyDataSetChanged.
				title.setText(textviews.get(index));
			}

			// 当滑动状态改变时调用
			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	public void notifyDataSetChanged(List<Ads_0_Info> result) {
		// A non-empty indicator group marks an earlier load, so old pages, titles and dots are
		// dropped first; this branch needs the adapter from setOnPageChangeListener.
		if (group.getChildCount() > 0) {
			group.removeAllViews();
			Img_viewPager.removeAllViews();
			img_pageViews.clear();
			textviews.clear();
			awesomePagerAdapter.notifyDataSetChanged();
		}
		// A null or empty result leaves the view empty after any reset and leaves the default
		// image as it was.
		if (result != null && result.size() != 0) {
			// 将图片装载到数组中
			int index = 0;
			for (final Ads_0_Info am : result) {
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				textviews.add(am.getTitle());
				// The first ad's title is shown at once, since onPageSelected is not called for
				// the initial page.
				if (index == 0) {
					title.setText(am.getTitle());
				}
				// The ad model rides on the view so the click callback can read it back through
				// v.getTag().
				imageView.setTag(am);

				imageView.setScaleType(scaleType);
				String imgString = am.getLogo();
				SystemUtil.initImagesDefinition(context, imgString, imageView, asyncNewImageLoader, false, R.drawable.default_activity, false, null);
				// The callback is read at build time, so setAdvertisementOnclik must be called
				// before this method for the pages to be clickable.
				if (mInterface != null) {
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mInterface.setAdvertisement(v);
						}
					});
				}

				imageView.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Each press calls FuViewPager.setTouchIntercept(false); returning false
						// leaves the event to normal click handling.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							FuViewPager.setTouchIntercept(false);
						}
						return false;
					}
				});

				img_pageViews.add(imageView);
				index++;
				// Hidden once any ad page is created; showDefaultImgView brings it back.
				defaultImgView.setVisibility(View.GONE);
			}

			// With a single ad the title bar is hidden; this method never shows it again, which is
			// left to showTitleBg.
			if (result.size() == 1) {
				rl_ads_titleBg.setVisibility(View.GONE);
			}
			pageView = new PointPageView(context);
			// Indicator width is a fixed 100 pixels, not scaled by density.
			pageView.setLayoutParams(new LinearLayout.LayoutParams(100, LayoutParams.WRAP_CONTENT));
			pageView.setPageSize(result.size());
			pageView.setPageIndex(0);
			pageView.setPointSize(context.getResources().getDimensionPixelSize(R.dimen.point_page_default_size));
			pageView.setSelectPointSize(context.getResources().getDimensionPixelSize(R.dimen.point_page_select_size));
			pageView.setColor(Color.GRAY);
			group.addView(pageView);
			// Tells the adapter the page list changed so the ViewPager rebuilds its pages.
			awesomePagerAdapter.notifyDataSetChanged();
		}
	}

	public void showDefaultImgView() {
		defaultImgView.setVisibility(View.VISIBLE);
	}

	public void hideDefaultImgView() {
		defaultImgView.setVisibility(View.GONE);
	}

	public void showTitleBg() {
		rl_ads_titleBg.setVisibility(View.VISIBLE);
	}

	public void hideTitleBg() {
		rl_ads_titleBg.setVisibility(View.GONE);
	}

	/**
	 * 图片自动轮换Task
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			// The body runs on the executor thread and only updates currentItem and posts a
			// message.
			synchronized (Img_viewPager) {
				if (img_pageViews != null && !img_pageViews.isEmpty()) {
					// Wraps to the first page after the last, e.g. with 3 pages: 0, 1, 2, 0. An
					// empty list is skipped.
					currentItem = (currentItem + 1) % img_pageViews.size();
					handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
				}

			}
		}

	}

	/**
	 * dp转px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel for positive values, e.g. 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5.0, truncated to 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
