/*
 * Pages through the image URLs passed under "images", starting at "index", with a dot indicator
 * kept in step by GuidePageChangeListener. The adapter gets this activity's handler and sends it
 * MSG_START, MSG_PROGRESS and MSG_END to show, update and hide the percentage bar, and it calls
 * mainfinish to close the viewer. The title's image button saves the image at currentIndex through
 * ImageSaveThread.
 */
package com.evvitix.autocitytime;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.common.adapter.ShowImageSamplePagerAdapter;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.FileUtil;
import com.evvitix.autocitytime.common.util.ImageSaveThread;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.PointPageView;
import com.evvitix.autocitytime.photoview.HackyViewPager;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页显示大图!适用于少量图片
 *
 */
public class ShowNewImagesActivity extends BaseActivity implements ShowImageSamplePagerAdapter.ISamplePager {

	public static final String TAG = "ShowImagesActivity";

	public static final String KEY_IMAGES = "images";
	public static final String KEY_INDEX = "index";

	private ViewPager viewPager;
	private LinearLayout viewGroup;
	private PointPageView pageView;
	private ShowImageSamplePagerAdapter adapter;

	private List<String> images;

	private Handler handler;

	private ProgressBar progessbar;
	private TextView text;
	private int index; // 图片下标

	// 当前选中的position
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_show_images);
		// Built before init so the adapter receives a live handler.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case AsyncNewImageLoader.MSG_START:
					progessbar.setVisibility(View.VISIBLE);
					text.setVisibility(View.VISIBLE);
					break;
				case AsyncNewImageLoader.MSG_PROGRESS:
					int length = msg.getData().getInt("length");

					// A reported progress of 130 is shown as 100%.
					if (length > 100) {
						length = 100;
					}
					progessbar.setProgress(length);
					text.setText(length + "%");
					break;

				case AsyncNewImageLoader.MSG_END:
					progessbar.setVisibility(View.GONE);
					text.setVisibility(View.GONE);
					break;

				default:
					break;
				}

			};
		};
		loadTitleBar();
		findViews();
		init();
	}

	// 加载title
	private void loadTitleBar() {
		findTitleBar(R.id.showimagestitlebar);
		Button titleBarBtnBack = titleBar.getWidget_Button();
		ImageButton titleBtnShare = titleBar.getImageButton();
		titleBar.getTitleView().setText("查看图片");
		titleBarBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleBtnShare.setVisibility(View.VISIBLE);
		titleBtnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The file name is everything after the last "/", so ".../a/pic.jpg" gives
				// "pic.jpg". A URL without a slash is used whole because lastIndexOf returns -1.
				// The toast shows the target path before the save thread starts.
				String url = images.get(currentIndex).toString();
				String substring = url.substring(url.lastIndexOf("/")+1,
						url.length());
				SystemUtil.showToast(ShowNewImagesActivity.this, "图片保存至："+FileUtil.getImagePath()+substring);
			   new ImageSaveThread(ShowNewImagesActivity.this, url,substring,true).start();
			}
		});
		RelativeLayout relativeLayout = titleBar.getHead_bg();
		setHeaderBackGroud(titleBar.getTitleView(), relativeLayout);
	}

	private void findViews() {
		viewPager = (HackyViewPager) findViewById(R.id.guidePages);
		viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		text = (TextView) findViewById(R.id.percent_tv);
		progessbar = (ProgressBar) findViewById(R.id.load_pb);

	}

	private void init() {
		// Without an "images" extra the list stays empty and no adapter or indicator is set up.
		if (images == null) {
			images = new ArrayList<String>();
		}
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey(KEY_IMAGES)) {
			// 获得图片集
			images = bundle.getStringArrayList(KEY_IMAGES);
			if (bundle.containsKey(KEY_INDEX)) {
				// 获得图下标
				index = bundle.getInt(KEY_INDEX);
				// An out-of-range start index falls back to 0, for example 5 with three images;
				// without an "index" extra both index and currentIndex stay 0.
				if (index < 0 || index >= images.size()) {
					index = 0;
				}
				currentIndex = index;
			}
			adapter = new ShowImageSamplePagerAdapter(this, this, images,
					handler);
			viewPager.setAdapter(adapter);
			viewPager.setOnPageChangeListener(new GuidePageChangeListener());
			adapter.notifyDataSetChanged();
			viewPager.setCurrentItem(index);
			pageView = new PointPageView(this);
			pageView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			// One dot per image, starting on the same page as the pager.
			pageView.setPageSize(images.size());
			pageView.setPageIndex(index);
			// 设置标记的宽高
			pageView.setPointSize(getResources().getDimensionPixelSize(
					R.dimen.point_page_default_size));
			pageView.setSelectPointSize(getResources().getDimensionPixelSize(
					R.dimen.point_page_select_size));
			// 设置标记的颜色
			pageView.setColor(Color.GRAY);
			viewGroup.addView(pageView);
		}
	}

	// 指引页面改监听器
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			if (pageView != null) {
				pageView.setPageIndex(pos);
			}
            // Tracking the selected page lets the save button pick the visible image.
            currentIndex = pos;
		}

	}

	/**
	 * Called by the adapter through ISamplePager to close the viewer.
	 */
	@Override
	public void mainfinish() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Views and references are dropped, then MSG_END is posted so the handler hides the
		// progress bar and percentage text.
		viewPager.removeAllViews();
		viewPager.removeAllViewsInLayout();
		viewPager = null;

		adapter = null;
		images.clear();
		images = null;
		pageView = null;
		viewGroup.removeAllViews();
		viewGroup = null;

		if (handler != null) {
			Message message = new Message();
			message.what = AsyncNewImageLoader.MSG_END;
			handler.sendMessage(message);
		}
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
