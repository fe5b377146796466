/*
 * Shows a paged, pull-to-refresh list of videos of one type, with a popup for choosing the type,
 * and opens VedioDetaileActivity for a tapped entry. onCreateView wires the views, starts the
 * first load with type 0, then runs MyLoadType to fetch the type list. Only when that list arrives
 * non-empty does initFilterPopWindow build the popup and reveal the title bar's image button.
 * Picking a type sets video_type and refreshes from page 1. imageBeans and vedioTypes are shared
 * between the background tasks, the adapters and the click handlers.
 */
package com.evvitix.autocitytime.dynamic.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.VedioDetaileActivity;
import com.evvitix.autocitytime.common.adapter.ImageListAdapter;
import com.evvitix.autocitytime.common.model.NewsTypes;
import com.evvitix.autocitytime.common.service.SoEasyEssenceService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CommonPullToRefreshListView;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.dynamic.model.ImageBean;
import com.evvitix.citytest.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class VedioListFragment extends Fragment implements
		CommonPullToRefreshListView.OnRefreshLoadingMoreListener, AdapterView.OnItemClickListener {
	private CommonPullToRefreshListView mListView;
	private BaseActivity baseActivity;
	private List<ImageBean> imageBeans = new ArrayList<ImageBean>();
	private ImageListAdapter adapter;
	private int pageIndex = 1;
	private int flag = 1; // 1为刷新，2为加载更多
	private FrameLayout loadView;
	private String titleName;
	private RelativeLayout headBgLayout;

	CommonTitleBar titleBar;

	/**
	 * Type list shown by the popup; VedioItemAdapter keeps this same list, which MyLoadType fills.
	 */
	private List<NewsTypes> vedioTypes = new ArrayList<NewsTypes>();
	private ListView lvVedioFilter;
	private PopupWindow filterPopWindow;

	private MyLoadType myLoadType;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_list, container, false);
		baseActivity = (BaseActivity) getActivity();

		Bundle bundle = getArguments();
		// When arguments are present without titleName, setup and the first load are skipped, but
		// MyLoadType below still runs.
		if (bundle != null) {
			if (bundle.containsKey("titleName")) {
				titleName = bundle.getString("titleName");
				findView(view);
				loadTitleBar(view);
				init();
				loadData();
			}
		} else {
			titleName = "视频";
			findView(view);
			loadTitleBar(view);
			init();
			loadData();
		}

		// 所有频道
		myLoadType = new MyLoadType();
		myLoadType.execute();

		return view;

	}

	/**
	 * A new content view is inflated on every call, but the PopupWindow is created only once. Its
	 * transparent background, together with focusable and outside-touchable, lets a touch outside
	 * the popup close it.
	 */
	private void initFilterPopWindow() {
		View selecttyeView = baseActivity.getLayoutInflater().inflate(
				R.layout.vedio_filter, null);
		if (filterPopWindow == null) {

			filterPopWindow = new PopupWindow(baseActivity);
			filterPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			filterPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			filterPopWindow.setBackgroundDrawable(dw);
			filterPopWindow.setFocusable(true);
			filterPopWindow.setOutsideTouchable(true);
		}

		lvVedioFilter = (ListView) selecttyeView
				.findViewById(R.id.lv_vedio_filter);
		lvVedioFilter.setAdapter(new VedioItemAdapter(vedioTypes));
		lvVedioFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Changing the type clears the old type's videos and starts over from page 1.
				video_type = (int) vedioTypes.get(position).getTypeID();
				imageBeans.clear();
				// Notifying before onRefresh empties the visible list at once while page 1 of the
				// new type loads.
				adapter.notifyDataSetChanged();
				onRefresh();

				if (filterPopWindow != null) {
					filterPopWindow.dismiss();
				}
				if (mListView != null) {
					// 回到顶部
					if (mListView.getCount() > 0) {
						mListView.setSelection(0);
					}

				}
			}
		});

		filterPopWindow.setContentView(selecttyeView);

		// loadTitleBar hid the image button, and it stays hidden until this point, so the popup
		// cannot be opened before any types exist.
		if (titleBar != null) {
			titleBar.showImageButton();
		}

	}

	/**
	 * 载入头部
	 * 
	 * @param view
	 */
	protected void loadTitleBar(View view) {

		titleBar = (CommonTitleBar) view.findViewById(R.id.common_titlebar);
		if (titleName != null)
			titleBar.setTitleText(titleName);

		titleBar.setBackButtonClick(new View.OnClickListener() {
			public void onClick(View paramView) {
				baseActivity.finish();
			}
		});

		// Until initFilterPopWindow has run, filterPopWindow is null and this click does nothing.
		titleBar.setImageButtonOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (filterPopWindow != null) {
					filterPopWindow.showAsDropDown(titleBar.getImageButton());
				}

			}
		});
		titleBar.setImageButtonBG(R.drawable.icon_fenlei);
		titleBar.hideImageButton();

		baseActivity.setHeaderBackGroud(titleBar.getTitleView(), headBgLayout);
	}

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
	 * Type ID passed to getVideoListByType: 0 for the first load, then the typeID of the picked
	 * popup row.
	 */
	int video_type = 0;

	private void loadData() {
		new AsyncTask<Void, Void, List<ImageBean>>() {
			protected List<ImageBean> doInBackground(Void... params) {
				List<ImageBean> temp = null;
				temp = SoEasyEssenceService.getVideoListByType(video_type,
						pageIndex, 10);
				return temp;
			}

			// Result handling matches the image list. Null or empty pages change nothing, a
			// refresh replaces the list and a load-more appends, and load-more completion gets
			// true for an empty page.
			protected void onPostExecute(List<ImageBean> result) {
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
		Intent intent = new Intent(baseActivity, VedioDetaileActivity.class);
		// Row positions are one ahead of imageBeans indices, so row 1 opens the video at index 0.
		intent.putExtra("id", imageBeans.get(position - 1).getMediaID());
		startActivity(intent);
	}

	/**
	 * Rows for the type popup, each showing a type name. A fresh row is inflated on every getView
	 * call, and the item ID is the position.
	 */
	class VedioItemAdapter extends BaseAdapter
	{
		List<NewsTypes> temp;
		public VedioItemAdapter(List<NewsTypes> ntemp)
		{
			temp=ntemp;
		}
		
		@Override
		public int getCount() {
			return temp.size();
		}

		@Override
		public Object getItem(int position) {
			return temp.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=baseActivity.getLayoutInflater().inflate(R.layout.vedio_filter_item, null);
			
			TextView tvname=(TextView)view.findViewById(R.id.tv_vidio_item_name);
			tvname.setText(temp.get(position).getTypeName());
			
			return view;
		}
		
	}
	class MyLoadType extends AsyncTask<Void, Void, List<NewsTypes>> {

		@Override
		protected List<NewsTypes> doInBackground(Void... params) {
			List<NewsTypes> temp = null;
			try {
				if (SystemUtil.isConnectInternet(baseActivity)) {
					temp = SoEasyEssenceService.getVideoType();

				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return temp;
		}

		@Override
		protected void onPostExecute(List<NewsTypes> result) {
			// Types are appended rather than replaced, and the popup is set up only for a
			// non-empty result.
			if (result != null && result.size() > 0) {
				vedioTypes.addAll(result);

				initFilterPopWindow();
			}
		}
	}

}
