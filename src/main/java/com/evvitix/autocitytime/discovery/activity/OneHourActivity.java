package com.evvitix.autocitytime.discovery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.autocitytime.common.service.OneHourService;
import com.evvitix.autocitytime.common.service.ZanService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.MyListView;
import com.evvitix.autocitytime.discovery.adapter.OneHourAdapter;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowUserActivity;
import com.evvitix.citytest.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一小时列表：附近的一小时动态，按页加载；标题栏按钮拍照（照片存为 SD 卡的 temp.jpg）后进入 OneHourPublishActivity，
 * 发表成功（结果码 2564）后重读第一页。
 */
public class OneHourActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OneHourAdapter.IOneHuourItem {

	private static final int TAKE_PHOTO = 10;
	private static final int PUBLISH = 11;
	private Context mContext;
	private MyListView listView;
	private SwipeRefreshLayout swipeLayout;
	private FrameLayout loadingLayout;
	private OneHourAdapter adapter;
	private List<ShareListBean> shareListBeans = new ArrayList<ShareListBean>();
	/**
	 * Pages are 1-based. onRefresh resets to 1, and load-more increments before loading.
	 */
	private int pageIndex = 1;
	private final int pageSize = 10;
	/**
	 * Shared by all LoadOneHour tasks: true makes the next result replace the list, false appends
	 * it.
	 */
	private boolean isOnRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_hour);
		mContext = this;
		findTitleBar(R.id.view_titleber);
		titleBar.setTitleText("一小时");
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setImageButtonOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-out users go to login instead of the camera, and the tap is not resumed
				// afterwards.
				if (!SystemUtil.isUserLogin()) {
					Intent intent = new Intent(mContext, AuthLoginActivity.class);
					intent.putExtra("isMainComing", true);
					startActivity(intent);
					return;
				}
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
			}
		});
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		loadingLayout = (FrameLayout) findViewById(R.id.linner_common_loading);
		listView = (MyListView) findViewById(R.id.lv_listview);
		adapter = new OneHourAdapter(this, shareListBeans, null);
		adapter.setIOneHuourItem(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void lodaMore() {
				isOnRefresh = false;
				pageIndex++;
				new LoadOneHour(pageIndex).execute();
			}
		});
		new LoadOneHour(pageIndex).execute();
	}

	@Override
	public void onRefresh() {
		isOnRefresh = true;
		pageIndex = 1;
		new LoadOneHour(pageIndex).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without EXTRA_OUTPUT the camera returns only a small Bitmap in the "data" extra, which
		// is what this reads.
		if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
				&& data.getExtras().get("data") instanceof Bitmap) {
			// 相机带回的照片存为 temp.jpg，发表页从那里读
			SystemUtil.savePic((Bitmap) data.getExtras().get("data"), new File(SystemUtil.getSDPath(), "/temp.jpg"));
			Intent intent = new Intent(mContext, OneHourPublishActivity.class);
			intent.putExtra("url", SystemUtil.getSDPath() + "/temp.jpg");
			startActivityForResult(intent, PUBLISH);
		} else if (requestCode == PUBLISH && resultCode == 2564) {
			onRefresh();
		}
	}

	class LoadOneHour extends AsyncTask<Void, Void, List<ShareListBean>> {
		int page;

		LoadOneHour(int page) {
			this.page = page;
		}

		@Override
		protected List<ShareListBean> doInBackground(Void... params) {
			// A logged-out user is sent as uId 0, and a missing location as 0, 0.
			int uId = 0;
			if (BaseApplication.getInstance().getUserAccount() != null) {
				uId = BaseApplication.getInstance().getUserAccount().getuId();
			}
			double x = 0, y = 0;
			if (BaseApplication.getInstance().getMapModel() != null) {
				x = BaseApplication.getInstance().getMapModel().getLongitude();
				y = BaseApplication.getInstance().getMapModel().getLatitude();
			}
			return OneHourService.getOneHourList(uId, page, pageSize, x, y);
		}

		@Override
		protected void onPostExecute(List<ShareListBean> result) {
			// Results that arrive after finish() are dropped so views are not touched.
			if (isFinishing()) {
				return;
			}
			swipeLayout.setRefreshing(false);
			if (result != null) {
				if (isOnRefresh) {
					shareListBeans.clear();
				}
				shareListBeans.addAll(result);
				adapter.notifyDataSetChanged();
			} else if (!isOnRefresh && page > 1 && page == pageIndex) {
				pageIndex--;
			}
			// The loading cover is hidden and the list footer released whether the load worked or
			// not.
			loadingLayout.setVisibility(View.GONE);
			listView.onLoadEnd();
		}
	}

	private void openDetail(int position) {
		Intent intent = new Intent(mContext, OneHourDetailActivity.class);
		intent.putExtra("shareListBean", shareListBeans.get(position));
		startActivity(intent);
	}

	@Override
	public void clickContent(int position) {
		openDetail(position);
	}

	@Override
	public void clickZan(int position) {
		ShareListBean bean = shareListBeans.get(position);
		// The flag and count flip locally first, then ZanService is told.
		bean.setIs_favour(!bean.isIs_favour());
		bean.setFavour_count(bean.getFavour_count() + (bean.isIs_favour() ? 1 : -1));
		adapter.notifyDataSetChanged();
		ZanService.zanService(mContext, bean, 1, adapter, null, null);
	}

	@Override
	public void clickComment(int position) {
		openDetail(position);
	}

	@Override
	public void clickShare(int position) {
		openDetail(position);
	}

	@Override
	public void clickHeader(int position) {
		Intent intent = new Intent(mContext, TimeFlowUserActivity.class);
		intent.putExtra("user_id", shareListBeans.get(position).getShareUserBean().getUser_id() + "");
		intent.putExtra("diminutive", shareListBeans.get(position).getShareUserBean().getUser_name());
		startActivity(intent);
	}
}
