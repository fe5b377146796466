/*
 * Shows a paged list of users: the people a user follows, their followers, or the users who liked
 * an activity or a shared post. The list is chosen by flag and by ids read from the launching
 * intent. onCreate checks the intent and wires the adapter, pull-to-refresh and load-more
 * listeners, then sets flag to 1; onStart starts the first load once, guarded by isLoaded. The
 * three loader tasks follow one pattern: fetch a page in the background, then on the main thread
 * clear the lists if a refresh is in progress, append copies to hotmans, and end the loading
 * indicators. pageIndex, isOnRefresh and flag are shared state that the refresh and load-more
 * paths set before starting a task, and onDestroy cancels the last task started of each kind.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.adapter.HotManAdapter;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.service.HotManService;
import com.evvitix.autocitytime.common.service.OneHourService;
import com.evvitix.autocitytime.common.service.PreferentialService;
import com.evvitix.autocitytime.common.service.TimeFlowService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.MyListView;
import com.evvitix.citytest.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 查看关注列表和粉丝列表 flag: 1，关注列表 2，粉丝列表 3，点赞列表（优惠活动），4，点赞列表（下单即玩），5，点赞列表（社区动态）
 */
public class AttentionListActivity extends BaseActivity implements
		HotManAdapter.IHotManListener ,SwipeRefreshLayout.OnRefreshListener {
	private static final String TAG = "AttentionListActivity";
	private FrameLayout loadingLayout;
	private GetFriendData getFriendData;
	private GetMyFriendData getMyFriendData;
	private LoadZanList loadZanList;
	private Context mContext;
	private ErrorInfo errinfo;
	private Integer status;
	/**
	 * Receives the original fetched objects while hotmans receives copies, so status changes made
	 * through the adapter touch only hotmans.
	 */
	private List<HotmanModel> myfriends = new ArrayList<HotmanModel>();
	/**
	 * Backs the adapter; click positions from the list view and from the adapter callback index
	 * into this list.
	 */
	private List<HotmanModel> hotmans = new ArrayList<HotmanModel>();
	private HotManAdapter adapter;
	private MyListView mListView;
	/**
	 * Set after the first load in onStart, so coming back to this screen does not fetch again and
	 * duplicate rows; it stays false when a like list closes early for a missing id.
	 */
	private boolean isLoaded;
	/**
	 * One-based page number; load-more increments it before fetching, and pull-to-refresh resets
	 * it to 1.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private int uId = 0;
	/**
	 * The load paths branch on values 1 to 5 of this field; it is protected, so subclasses can see
	 * it.
	 */
	protected int flag = 0;
	private int activity_id = 0;
	/**
	 * While true, the next non-empty page replaces both lists instead of being appended; only
	 * load-more sets it back to false.
	 */
	private boolean isOnRefresh;// 是否下拉刷新
	private int share_id = 0; // 点赞列表(下单即玩和社区动态的id)
	private SwipeRefreshLayout swipeLayout;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_attention_listview);
		mContext = this;
		Bundle bundle = getIntent().getExtras();
		// Missing extras or a uId of 0 close the screen before any view is set up.
		if (bundle == null) {
			finish();
		} else {
			uId = bundle.getInt("uId");
			if (uId == 0) {
				finish();
			} else {
				if (bundle.containsKey("activity_id")) // 优惠活动的id
				{
					activity_id = bundle.getInt("activity_id");
				}
				if (bundle.containsKey("share_id")) // 下单即玩或社区动态的id
				{
					share_id = bundle.getInt("share_id");
				}
				loadTitleBar();
				swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
				swipeLayout.setOnRefreshListener(this);
				swipeLayout.setColorScheme(R.color.light_yellow,R.color.white ,
						R.color.light_yellow ,R.color.white);
				loadingLayout = (FrameLayout) findViewById(R.id.linner_common_loading);
				mListView = (MyListView) findViewById(R.id.pull_most_new_listView);
				adapter = new HotManAdapter(AttentionListActivity.this,
						hotmans, this);
				mListView.setAdapter(adapter);
				mListView.setSelector(new BitmapDrawable());
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						HotmanModel hotmanModel = hotmans.get(position);
						Intent intent = new Intent(mContext,
								TimeFlowUserActivity.class);
						intent.putExtra("user_id",
								hotmanModel.getUser_id());
						intent.putExtra("diminutive",
								hotmanModel.getUser_name());
						intent.putExtra("titleName",
								hotmanModel.getUser_name());
						intent.putExtra("headerImg",
								hotmanModel.getAvatar());
						startActivity(intent);
					}
				});

				// pageIndex is bumped first, so the next page is requested. Tasks for flags 1 and
				// 2 capture it in their constructor, and LoadZanList reads the field when it runs.
				// Example: after page 1 is shown, reaching the end fetches page 2 and appends it.
				mListView.setOnRefreshListener(new MyListView.OnRefreshListener() {

					@Override
					public void lodaMore() {
						// Leaves refresh mode so the incoming page is appended rather than
						// replacing the list.
						isOnRefresh = false;
						pageIndex++;
						if (flag == 1) {
							getFriendData = new GetFriendData(pageIndex, pageSize);
							getFriendData.execute();
						} else if (flag == 2) {
							getMyFriendData = new GetMyFriendData(pageIndex,
									pageSize);
							getMyFriendData.execute();
						} else if (flag == 3 || flag == 4 || flag == 5) {
							loadZanList = new LoadZanList();
							loadZanList.execute();
						}
					}
				});
				// Set after all listeners exist; onStart branches on this value to choose the
				// first load.
				flag = 1;
			}
		}
	}

	/**
	 * 首次启动时按flag加载对应列表
	 */
	@Override
	 protected void onStart() {
		super.onStart();
		SystemUtil.log("AttentionListActivity", "onStart");
		// onStart runs again whenever the screen becomes visible, such as on return from a user
		// page, so this guard limits the first load to one run.
		if(!isLoaded){
		if (flag == 1) {// 关注列表
			getFriendData = new GetFriendData(pageIndex, pageSize);
			getFriendData.execute();
		} else if (flag == 2) {// 粉丝列表
			getMyFriendData = new GetMyFriendData(pageIndex, pageSize);
			getMyFriendData.execute();
		} else if (flag == 3) { // 点赞列表（优惠活动）
			// The like lists need their target id; without it the screen closes and the method
			// returns before isLoaded is set.
			if (activity_id == 0) {
				finish();
				return;
			}
			loadZanList = new LoadZanList();
			loadZanList.execute();
		} else if (flag == 4) { // 点赞列表（下单即玩）
			if (share_id == 0) {
				finish();
				return;
			}
			loadZanList = new LoadZanList();
			loadZanList.execute();
		} else if (flag == 5) { // 点赞列表（社区动态）
			if (share_id == 0) {
				finish();
				return;
			}
			loadZanList = new LoadZanList();
			loadZanList.execute();
		}
		isLoaded = true;
		}
		SystemUtil.log("AttentionListActivity", "isLoaded = "+isLoaded);
	}

	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		super.setHeaderBackGroud(super.titleBar.getTitleView(),
				super.titleBar.getHead_bg());
		super.titleBar.setTitleText("关注列表");
		super.titleBar.hideImageButton();
		super.titleBar.setBackButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/* 关注和取消关注 */
	@Override
	public void clickGuanZhu(int positon) {
		// This refresh happens before the request finishes; the new status arrives later through
		// addmAttention's onPostExecute.
		addmAttention(hotmans.get(positon).getUser_id(), positon);
		adapter.notifyDataSetChanged();

	}

	/* 获取我的关注 */
	class GetFriendData extends AsyncTask<Void, Void, List<HotmanModel>> {
		/**
		 * Copies of the page values fixed when the task is built, so later changes to the
		 * activity's pageIndex do not alter this request.
		 */
		int pageIndex;
		int pageSize;

		public GetFriendData(int pageIndex, int pageSize) {
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
		}

		protected List<HotmanModel> doInBackground(Void... params) {
			List<HotmanModel> list = null;
			try {
				if(!isCancelled()){
					// Requests uId's list and passes the logged-in user's id as the last argument.
					list = HotManService.getMyAttention(uId, pageIndex, pageSize,
							BaseApplication.getInstance().getUserAccount().getuId());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		protected void onPostExecute(List<HotmanModel> result) {
			if(!isCancelled()){
				// A null or empty page leaves both lists untouched, even in refresh mode, but the
				// loading indicators below are still closed.
				if (result != null && result.size() > 0) {
					if (isOnRefresh) {// 下拉刷新
						hotmans.clear();
						myfriends.clear();
					}
					// Each row is rebuilt as a new HotmanModel from its fields, so hotmans and
					// myfriends hold separate objects for the same users.
					for (HotmanModel hotmanModel : result) {
						HotmanModel temp = new HotmanModel(
								hotmanModel.getUser_id(),
								hotmanModel.getUser_name(),
								hotmanModel.getAvatar(),
								hotmanModel.getDescription(),
								hotmanModel.getRank_img_url(),
								hotmanModel.getStatus());
						hotmans.add(temp);
					}
					myfriends.addAll(result);
					adapter.notifyDataSetChanged();
				}
				// Ends the list's load-more state and hides the loading overlay whether or not a
				// page arrived.
				if (mListView != null) {
					mListView.onLoadEnd();
				}
				if (loadingLayout != null
						&& loadingLayout.getVisibility() == View.VISIBLE)
					loadingLayout.setVisibility(View.GONE);
			}
		}
	}

	/* 获取我的粉丝 */
	class GetMyFriendData extends AsyncTask<Void, Void, List<HotmanModel>> {
		int pageIndex;
		int pageSize;

		public GetMyFriendData(int pageIndex, int pageSize) {
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
		}

		protected List<HotmanModel> doInBackground(Void... params) {
			List<HotmanModel> list = null;
			try {
				if(!isCancelled()){
					// Same flow as GetFriendData, but this fetches the users who follow uId.
					list = HotManService.getMyFans(uId, pageIndex, pageSize,
							BaseApplication.getInstance().getUserAccount().getuId());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		protected void onPostExecute(List<HotmanModel> result) {
			if(!isCancelled()){
				if (result != null && result.size() > 0) {
					if (isOnRefresh) {// 下拉刷新
						hotmans.clear();
						myfriends.clear();
					}
					for (HotmanModel hotmanModel : result) {
						HotmanModel temp = new HotmanModel(
								hotmanModel.getUser_id(),
								hotmanModel.getUser_name(),
								hotmanModel.getAvatar(),
								hotmanModel.getDescription(),
								hotmanModel.getRank_img_url(),
								hotmanModel.getStatus());
						hotmans.add(temp);
					}
					myfriends.addAll(result);
					adapter.notifyDataSetChanged();
				}
				if (mListView != null) {
					mListView.onLoadEnd();
				}
				if (loadingLayout != null
						&& loadingLayout.getVisibility() == View.VISIBLE)
					loadingLayout.setVisibility(View.GONE);

			}
		}
	}

	/* 关注 */
	public void addmAttention(final String uid, final int positon) {
		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				errinfo = new ErrorInfo();
				Integer result;
				try {
					errinfo = HotManService
							.getHotmanGuanZhu(uid, BaseApplication.getInstance()
									.getUserAccount().getuId());
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// errinfo.getValue() is parsed only when present; otherwise the result is null.
				if (errinfo == null || errinfo.getValue() == null) {
					return null;
				}
				// Example: a value of "2" sets status to 2 and returns 2, and onPostExecute writes
				// 2 into the clicked row; a null value returns null and leaves the row unchanged.
				status = Integer.parseInt(errinfo.getValue());
				result = status;
				return result;
			}

			@Override
			protected void onPostExecute(Integer result) {
				if (result != null) {
					// Reads the shared status field, which the background step set to the same
					// number it returned.
					hotmans.get(positon).setStatus(status);
					adapter.notifyDataSetChanged();
				}

			}

		}.execute();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each field holds only the most recently started task of its kind, and that task is the
		// one cancelled.
		if (getFriendData != null) {
			getFriendData.cancel(true);
		}
		if (getMyFriendData != null) {
			getMyFriendData.cancel(true);
		}
		if (loadZanList != null) {
			loadZanList.cancel(true);
		}
	}

	/* 获取点赞列表 */
	class LoadZanList extends AsyncTask<Void, Void, List<HotmanModel>> {
		@Override
		protected List<HotmanModel> doInBackground(Void... arg0) {
			List<HotmanModel> list = null;
			try {
				if (isCancelled()) {
					return null;
				}
				// Chooses the service by flag: 3 uses activity_id, while 4 and 5 use share_id.
				// Each call asks for pageIndex as it stands when the task runs, with a page size
				// of 10 instead of pageSize.
				if (flag == 3) {
					list = PreferentialService.getFavorUsers_V4(
							activity_id, BaseApplication
									.getInstance().getUserAccount().getuId(),
							pageIndex, 10);
				} else if (flag == 4) {
					list = OneHourService.getOneHourFavorUsers_V4(
							share_id, BaseApplication.getInstance()
									.getUserAccount().getuId(), pageIndex, 10);
				} else if (flag == 5) {
					list =  TimeFlowService.getZanList_V4_2(share_id ,BaseApplication.getInstance().getUserAccount().getuId(),pageIndex,10);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<HotmanModel> result) {
			if (isCancelled()) {
				return;
			}
			// Same merge as the other loaders: a refresh clears both lists first, then copies of
			// the new rows are appended.
			if (result != null && result.size() > 0) {
				if (isOnRefresh) {// 下拉刷新
					hotmans.clear();
					myfriends.clear();
				}
				for (HotmanModel hotmanModel : result) {
					HotmanModel temp = new HotmanModel(
							hotmanModel.getUser_id(),
							hotmanModel.getUser_name(),
							hotmanModel.getAvatar(),
							hotmanModel.getDescription(),
							hotmanModel.getRank_img_url(),
							hotmanModel.getStatus());
					hotmans.add(temp);
				}
				myfriends.addAll(result);
				adapter.notifyDataSetChanged();
			}
			if (mListView != null) {
				mListView.onLoadEnd();
			}
			if (loadingLayout != null
					&& loadingLayout.getVisibility() == View.VISIBLE)
				loadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * .下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Restarts at the first page in refresh mode. Example: after pages 1 to 3 are shown, a
		// pull fetches page 1, and if it is non-empty the list shrinks to that page.
		pageIndex = 1;
		isOnRefresh = true;
		// Hides the swipe spinner right away, before the load completes.
		swipeLayout.setRefreshing(false);
		if (flag == 1) {// 关注列表
			getFriendData = new GetFriendData(pageIndex, pageSize);
			getFriendData.execute();
		} else if (flag == 2) {// 粉丝列表
			getMyFriendData = new GetMyFriendData(pageIndex, pageSize);
			getMyFriendData.execute();
		} else if (flag == 3 || flag == 4 || flag == 5) {// 点赞列表
			loadZanList = new LoadZanList();
			loadZanList.execute();
		}
	}
}
