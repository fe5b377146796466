/*
 * Shows a paged, pull-to-refresh list of albums from SoEasyEssenceService and opens
 * ImageGridViewActivity for a tapped album. onCreateView finds the views, wires the title bar,
 * attaches the adapter and starts the first load. After that, onRefresh and onLoadMore set
 * pageIndex and flag and then reuse loadData. imageBeans is the one list shared by the adapter,
 * the task's result handling and the click handler.
 */
package com.evvitix.autocitytime.dynamic.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.adapter.ImageListAdapter;
import com.evvitix.autocitytime.common.service.SoEasyEssenceService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.view.CommonPullToRefreshListView;
import com.evvitix.autocitytime.dynamic.activity.ImageGridViewActivity;
import com.evvitix.autocitytime.dynamic.model.ImageBean;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

public class ImageListFragment extends Fragment implements
		CommonPullToRefreshListView.OnRefreshLoadingMoreListener, AdapterView.OnItemClickListener {

	private CommonPullToRefreshListView mListView;
	private BaseActivity baseActivity;
	private List<ImageBean> imageBeans = new ArrayList<ImageBean>();
	private ImageListAdapter adapter;
	/**
	 * Page sent to getAlbumList: it is reset to 1 by onRefresh and raised by one on each
	 * onLoadMore, e.g. 1, 2, 3 after two load-more gestures.
	 */
	private int pageIndex = 1;
	private int flag = 1; // 1为刷新，2为加载更多
	/**
	 * Loading overlay, made visible by findView and hidden once any response arrives.
	 */
	private FrameLayout loadView;
	private String titleName;
	private RelativeLayout headBgLayout;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_list, container, false);
		baseActivity = (BaseActivity) getActivity();

		Bundle bundle = getArguments();
		// When arguments are present but lack titleName, no setup or loading runs; when there are
		// no arguments, the default title is used.
		if (bundle != null) {
			if (bundle.containsKey("titleName")) {
				titleName = bundle.getString("titleName");
				findView(view);
				loadTitleBar(view);
				init();
				loadData();
			}
		} else {
			titleName = "图片";
			findView(view);
			loadTitleBar(view);
			init();
			loadData();
		}

		return view;

	}

	/**
	 * The adapter is built over imageBeans, which onPostExecute changes before calling
	 * notifyDataSetChanged.
	 */
	private void init() {
		adapter = new ImageListAdapter(baseActivity, imageBeans);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
	}

	private void findView(View view) {
		loadView = (FrameLayout) view.findViewById(R.id.fl_load_view);
		loadView.setVisibility(View.VISIBLE);
		mListView = (CommonPullToRefreshListView) view
				.findViewById(R.id.lv_image_list);
		headBgLayout = (RelativeLayout) view.findViewById(R.id.head_bg);
	}

	/**
	 * 载入头部
	 * 
	 * @param view
	 */
	protected void loadTitleBar(View view) {
		TextView titleBarText = (TextView) view
				.findViewById(R.id.title_bar_text);
		Button titleBarBtnBack = (Button) view
				.findViewById(R.id.title_bar_btn_back);
		ImageButton titleBtnShare = (ImageButton) view
				.findViewById(R.id.title_btn_share);
		if (titleName != null)
			titleBarText.setText(titleName);
		titleBarBtnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				baseActivity.finish();
			}
		});
		titleBtnShare.setVisibility(View.GONE);
		// isShowBackImageList works as a static one-shot switch: when it is false, this view hides
		// the back button and sets it back to true, so later instances show the button.
		if (ConstData.isShowBackImageList) {
			titleBarBtnBack.setVisibility(View.VISIBLE);
		} else {
			titleBarBtnBack.setVisibility(View.GONE);
			ConstData.isShowBackImageList = true;
		}
		if (ConstData.Title_ImageList != null) {
			titleBarText.setText(ConstData.Title_ImageList);
		}

		baseActivity.setHeaderBackGroud(titleBarText, headBgLayout);
	}

	private void loadData() {
		// The task reads pageIndex in the background and flag on completion, so it uses the values
		// current at those moments, not at creation.
		new AsyncTask<Void, Void, List<ImageBean>>() {
			protected List<ImageBean> doInBackground(Void... params) {
				List<ImageBean> temp = null;
				temp = SoEasyEssenceService.getAlbumList(pageIndex, 10);
				return temp;
			}

			protected void onPostExecute(List<ImageBean> result) {
				// A null or empty page leaves imageBeans unchanged; a non-empty page replaces the
				// list on refresh (flag 1) and is appended on load-more (flag 2).
				if (!(result == null || result.size() == 0)) {
					if (flag == 1) {
						imageBeans.clear();
					}
					imageBeans.addAll(result);
				}

				adapter.notifyDataSetChanged();
				if (flag == 1) {
					mListView.onRefreshComplete();
				} else if (flag == 2) {
					// Load-more completion gets true when the page came back null or empty, and
					// false otherwise.
					if (!(result == null || result.size() == 0)) {
						mListView.onLoadMoreComplete(false);
					} else {
						mListView.onLoadMoreComplete(true);
					}
				}
				if (loadView != null) {
					loadView.setVisibility(View.GONE);
				}

			}

		}.execute();

	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		flag = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		flag = 2;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (imageBeans != null) {
			Intent intent = new Intent(baseActivity,
					ImageGridViewActivity.class);
			// The row position is shifted down by one, so row 1 reads imageBeans index 0; the
			// album's media ID goes out as the "id" extra.
			intent.putExtra("id", imageBeans.get(position - 1).getMediaID());
			startActivity(intent);

		}

	}

}
