/*
 * Shows the signed-in user's contacts in a pull-to-refresh list and returns the tapped contact's
 * user name to the calling screen. onCreate builds the title bar and the list, then starts a
 * GetFriendData task for page 1. The refresh and load-more callbacks set pageIndex and the shared
 * isLoadMore flag before starting another task. That task's onPostExecute reads the flag to either
 * replace or extend the hotmans list behind the adapter. The loading overlay stays up until the
 * first task finishes.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.adapter.HotManAdapter;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.service.HotManService;
import com.evvitix.autocitytime.common.view.CommonPullToRefreshListView;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

public class MyContactsActivity extends BaseActivity implements CommonPullToRefreshListView.OnRefreshLoadingMoreListener {
	private CommonPullToRefreshListView mListView;

	private HotManAdapter adapter;

	private FrameLayout loadingLayout;

	/**
	 * One-based page number; it is reset to 1 on refresh and raised by one on each load-more.
	 */
	private int pageIndex = 1;

	private List<HotmanModel> hotmans = new ArrayList<HotmanModel>();

	/**
	 * GetFriendData reads this when it finishes, not when it starts, so replace-or-append follows
	 * the latest refresh or load-more call.
	 */
	boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_contacts);

		loadTitleBar();
		findViews();
		new GetFriendData(pageIndex, 10).execute();
	}

	private void findViews() {
		loadingLayout = (FrameLayout) findViewById(R.id.linner_common_loading);
		mListView = (CommonPullToRefreshListView) findViewById(R.id.pull_most_new_listView);
		adapter = new HotManAdapter(this, hotmans, null);
		adapter.setShowAddBtn(false);
		mListView.setAdapter(adapter);
		mListView.setSelector(new BitmapDrawable());
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// List rows are one ahead of hotmans, so row 1 maps to hotmans.get(0). The caller
				// receives the name under "username" with result code 5698.
				if (position != -1) {
					Intent intent = new Intent();
					intent.putExtra("username", hotmans.get(position - 1).getUser_name());
					setResult(5698, intent);
					finish();
				}
			}
		});

	}

	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		titleBar.setTitleText("联系人");
		titleBar.hideImageButton();
		titleBar.setBackButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	class GetFriendData extends AsyncTask<Void, Void, List<HotmanModel>> {
		int pageIndex, pageSize;

		public GetFriendData(int pageIndex, int pageSize) {
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
		}

		@Override
		protected List<HotmanModel> doInBackground(Void... params) {
			// Stays 0 when no account is signed in, and that 0 is then sent as the user id.
			int uId = 0;
			List<HotmanModel> myfriends = null;
			try {
				if (BaseApplication.getInstance().getUserAccount() != null) {
					uId = BaseApplication.getInstance().getUserAccount().getuId();
				}
				// Without a location yet, 0, 0 is sent.
				double y = 0, x = 0;
				if (BaseApplication.getInstance().getMapModel() != null) {
					y = BaseApplication.getInstance().getMapModel().getLatitude();
					x = BaseApplication.getInstance().getMapModel().getLongitude();
				}
				myfriends = HotManService.getMyContacts(uId, pageIndex, "" + x, "" + y, uId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return myfriends;
		}

		protected void onPostExecute(List<HotmanModel> result) {
			// A null result (after a caught exception) or an empty page leaves hotmans untouched
			// and only ends the list's refresh or load-more state. In that case true is passed to
			// onLoadMoreComplete.
			if (result != null && result.size() > 0) {
				if (!isLoadMore) {
					hotmans.clear();
				}
				hotmans.addAll(result);
				adapter.notifyDataSetChanged();
				if (!isLoadMore) {
					mListView.onRefreshComplete();
				} else {
					mListView.onLoadMoreComplete(false);
				}
			} else {
				if (!isLoadMore) {
					mListView.onRefreshComplete();
				} else {
					mListView.onLoadMoreComplete(true);
				}
			}
			if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
				loadingLayout.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onRefresh() {
		pageIndex = 1;
		isLoadMore = false;
		new GetFriendData(pageIndex, 10).execute();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		isLoadMore = true;
		new GetFriendData(pageIndex, 10).execute();
	}

}
