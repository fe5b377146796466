/*
 * A paged ad banner without title text: it inflates a layout holding a ViewPager and a group for
 * the page-dot indicator. setOnPageChangeListener must run before notifyDataSetChanged, which
 * refreshes the adapter created there and creates the PointPageView that page selection updates.
 * notifyDataSetChanged turns each Ads_0_Info into an ImageView page loaded from its logo.
 * ExecutorServiceStart runs ScrollTask every 3 seconds on a background thread; ScrollTask advances
 * currentItem and posts to the Handler, which moves the pager on the thread that built the view.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;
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
public class DynamicAdsView_10015 extends DynamicAdsView {

	private ViewPager Img_viewPager;
	/**
	 * Pages in display order; this same list object backs the adapter and is cleared and refilled
	 * in place on each reload.
	 */
	private List<View> img_pageViews = new ArrayList<View>();

	/**
	 * 每隔多久自动播放下一次的点集合
	 */
	private Map<Integer, ScheduledExecutorService> mapExecutorServices = new HashMap<Integer, ScheduledExecutorService>();
	private Context context;
	private CommonAwesomePagerAdapter awesomePagerAdapter;
	private PointPageView pageView;
	/**
	 * Written by onPageSelected and by ScrollTask on the executor thread, which advances it from
	 * its last value.
	 */
	private int currentItem = 0;// 当前页面
	private int[] imgs = new int[2];
	private ViewGroup group;
	private int layoutId = 0;
	/**
	 * Key for this view's executor in mapExecutorServices; it stays 0 in this class.
	 */
	private int dynamicAdsViewID = 0;
	/** 在线程之外定义一个Handler **/
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the looper of the thread that built the view, so the background ScrollTask
			// never moves the pager itself.
			Img_viewPager.setCurrentItem(currentItem);
		}
	};

	private AsyncNewImageLoader asyncNewImageLoader;
	private List<String> textviews;
	/**
	 * 默认img 的显示方式 FIT_XY 拉伸填充
	 */
	private ScaleType scaleType;

	public DynamicAdsView_10015(Context context) {
		super(context);
		layoutId = R.layout.dynamic__ads_10015;
		// scaleType has no initializer, so FIT_XY always applies for this constructor.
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
	public DynamicAdsView_10015(Context context, int layoutId, ScaleType scaleType) {
		// The layoutId argument selects the layout that init inflates.
		super(context);
		this.layoutId = layoutId;
		// A null scaleType argument falls back to FIT_XY.
		if (scaleType == null) {
			this.scaleType = ScaleType.FIT_XY;
		} else {
			this.scaleType = scaleType;
		}

		init(context);
	}

	public DynamicAdsView_10015(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutId = R.layout.dynamic__ads_10015;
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
		// First advance fires 3 seconds after start, then every 3 seconds; another start shuts
		// down the earlier executor before replacing the map entry.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 3, 3, TimeUnit.SECONDS);
		mapExecutorServices.put(dynamicAdsViewID, scheduledExecutorService);

	}

	public ScheduledExecutorService getScheduledExecutorService() {
		ScheduledExecutorService scheduledExecutorService = null;
		// Returns the entry under the first present key from 0 to size-1, or null; with the key
		// fixed at 0 that is the key 0 entry or null.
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
		// Inflates into this view with attachToRoot true; the layout must contain the guidePages
		// and viewGroup ids looked up next.
		LayoutInflater.from(context).inflate(layoutId, this, true);
		Img_viewPager = (ViewPager) findViewById(R.id.guidePages);
		group = (ViewGroup) findViewById(R.id.viewGroup);
	}

	/**
	 * 设置选中页面的监听
	 */
	public void setOnPageChangeListener() {
		// The adapter wraps img_pageViews, so later rebuilds only need notifyDataSetChanged on it.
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
				// Syncing currentItem with manual swipes makes the next automatic tick continue
				// from the page the user chose.
				DynamicAdsView_10015.this.currentItem = index;
				Img_viewPager.setCurrentItem(index);
				// 选择
				pageView.setPageIndex(index);
			}

			// 当滑动状态改变时调用
			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	public void notifyDataSetChanged(List<Ads_0_Info> result) {
		// Children in the indicator group mean an earlier load, so old pages and dots are removed
		// first; the adapter from setOnPageChangeListener must exist here.
		if (group.getChildCount() > 0) {
			group.removeAllViews();
			Img_viewPager.removeAllViews();
			img_pageViews.clear();
			awesomePagerAdapter.notifyDataSetChanged();
		}
		// Null or empty input leaves the view empty after any reset.
		if (result != null && result.size() != 0) {
			// 将图片装载到数组中
			int index = 0;
			for (final Ads_0_Info am : result) {
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				textviews.add(am.getTitle());
				// The ad model is stored as the tag so the click callback can read it back from
				// the view.
				imageView.setTag(am);

				imageView.setScaleType(scaleType);
				String imgString = am.getLogo();
				SystemUtil.initImagesDefinition(context, imgString, imageView, asyncNewImageLoader, false, R.drawable.shangpin_bg_gray, false, null);
				// mInterface is read while building, so the click callback must be set before this
				// call for the pages to respond.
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
						// lets click handling still see the event.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							FuViewPager.setTouchIntercept(false);
						}
						return false;
					}
				});

				img_pageViews.add(imageView);
				index++;
			}
			pageView = new PointPageView(context);
			// Fixed 100-pixel indicator width, not scaled by density.
			pageView.setLayoutParams(new LinearLayout.LayoutParams(100, LayoutParams.WRAP_CONTENT));
			pageView.setPageSize(result.size());
			pageView.setPageIndex(0);
			pageView.setPointSize(context.getResources().getDimensionPixelSize(R.dimen.point_page_default_size));
			pageView.setSelectPointSize(context.getResources().getDimensionPixelSize(R.dimen.point_page_select_size));
			// Dot color comes from the black_tuoming color resource.
			pageView.setColor(getResources().getColor(R.color.black_tuoming));
			group.addView(pageView);
			awesomePagerAdapter.notifyDataSetChanged();
		}
	}

	public void hideView() {
		setVisibility(View.GONE);
	}

	public void showView() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * 图片自动轮换Task
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			// Runs on the executor thread and only updates currentItem and posts a message to the
			// handler.
			synchronized (Img_viewPager) {
				if (img_pageViews != null && !img_pageViews.isEmpty()) {
					// Wraps after the last page; an empty list is skipped.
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
