/*
 * Shows one user's time-flow shares in a list with swipe-to-refresh and load-more paging; the
 * launching Intent picks them by type and user id. onCreate checks the extras, then builds the
 * title (which depends on type), the views and the adapter in that order before loading page 1.
 * Every load runs loadUserShareData, whose task either replaces shareListBeans on a refresh or
 * appends to it on load-more, then notifies the adapter. Adapter callbacks open detail, user,
 * comment or share screens for the share at the given index.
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
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.autocitytime.common.model.ShareUserListBean;
import com.evvitix.autocitytime.common.service.TimeFlowService;
import com.evvitix.autocitytime.common.service.ZanService;
import com.evvitix.autocitytime.common.util.TimeFlowerUtil;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.common.view.MyListView;
import com.evvitix.autocitytime.timeflow.adapter.TimeFlowMainAdapter;
import com.evvitix.citytest.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自己的时光流
 */
public class MyTimeFlowActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	private Context mContext;
	private MyListView mListView;
	private SwipeRefreshLayout swipeLayout;
	private TimeFlowMainAdapter adapter;
	private View parent;

	private FrameLayout loadingLayout;

	private int page_index = 1;// 当前页数 1为初始页
	private int type = -1;
	private int user_id = -1;
	/**
	 * True when the next result should replace the list instead of being appended; onCreate,
	 * onRefresh and lodaMore set it before each load.
	 */
	private boolean isOnRefresh;
	private List<ShareListBean> shareListBeans = new ArrayList<ShareListBean>();// 数据源

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_flow_my);
		mContext = this;
		parent = findViewById(R.id.time_flow_my);
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
		} else {
			// Bundle.getInt yields 0 for a missing key, so only an explicit -1 ends the screen
			// here.
			type = bundle.getInt("type");
			if (type == -1) {
				finish();
			} else {
				user_id = bundle.getInt("user_id");
				if (user_id < 0) {
					finish();
				} else {
					// loadTitleBar must come after type is read, and findView must come before
					// init, which hands the adapter to mListView.
					loadTitleBar();
					findView();
					init();
					isOnRefresh = true;
					loadUserShareData();
				}
			}
		}
	}

	private void init() {
		adapter = new TimeFlowMainAdapter(mContext, shareListBeans, new TimeFlowMainAdapter.TimeFlowItemListener() {

			@Override
			public void clickZan(int index) {
				ZanService.zanService(mContext, shareListBeans.get(index), 1, adapter, null, null);
			}

			@Override
			public void clickShare(int index) {
				TimeFlowerUtil util = new TimeFlowerUtil((BaseActivity) mContext, shareListBeans,
						index, parent);
				util.showshareMenu();
			}

			@Override
			public void clickImageContent(int index) {
				Intent intent = new Intent(mContext, TimeFlowDetailsNewActivity.class);
				intent.putExtra("shareListBean", (Serializable) shareListBeans.get(index));
				startActivity(intent);
			}

			@Override
			public void clickHeaderImage(int index) {
				ShareListBean shareListBean = shareListBeans.get(index);
				Intent intent = new Intent(mContext, TimeFlowUserActivity.class);
				// Both extras are sent as strings, the numeric id included.
				intent.putExtra("user_id", shareListBean.getShareUserBean().getUser_id() + "");
				intent.putExtra("diminutive", shareListBean.getShareUserBean().getUser_name() + "");
				startActivity(intent);
			}

			@Override
			public void clickGuanZhu(int index) {

			}

			@Override
			public void clickComment(int index) {
				// The comment screen gets the share id under "id" along with a fixed status value.
				Intent intent = new Intent(mContext, TimeFlowDeliverActivity.class);
				intent.putExtra("status", 13);
				intent.putExtra("id", shareListBeans.get(index).getShare_id());
				startActivity(intent);
			}

			@Override
			public void clickMoreComment(int index) {
				Intent intent = new Intent(mContext, TimeFlowDetailsNewActivity.class);
				intent.putExtra("shareListBean", (Serializable) shareListBeans.get(index));
				startActivity(intent);
			}

		}, getImageLoader());
		adapter.hideGuanZhu();
		mListView.setAdapter(adapter);
		mListView.setSelector(new BitmapDrawable());
	}

	private void findView() {
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);

		swipeLayout.setColorScheme(R.color.light_yellow, R.color.white, R.color.light_yellow, R.color.white);

		loadingLayout = (FrameLayout) findViewById(R.id.linner_common_loading);
		mListView = (MyListView) findViewById(R.id.lv_time_flow_my);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				startDetailsActivity(position);
			}
		});
		mListView.setOnRefreshListener(new MyListView.OnRefreshListener() {

			@Override
			public void lodaMore() {
				// page_index is incremented before the request and stepped back when the load fails
				// or comes back empty.
				page_index++;
				isOnRefresh = false;
				loadUserShareData();
			}
		});
	}

	/**
	 * 跳转到 详情界面
	 * @param position
	 */
	private void startDetailsActivity(int position) {
		// Unlike the adapter callbacks, this uses the list position directly as the index;
		// positions at or past the end are ignored.
		if (position < shareListBeans.size()) {// 数据越界判断
			Intent intent = new Intent(mContext, TimeFlowDetailsNewActivity.class);
			intent.putExtra("shareListBean", shareListBeans.get(position));
			startActivity(intent);
		}
	}

	/**
	 * 加载用户分享列表
	 */
	private void loadUserShareData() {

		// The viewer's id is sent alongside user_id, the owner of the shares.
		int visit_user_id = BaseApplication.getInstance().getUserAccount().getuId();
		// The page is captured so the result handler can tell whether page_index moved on while
		// this request ran.
		final int page = page_index;

		new AsyncTask<Void, Void, ShareUserListBean>() {

			@Override
			protected ShareUserListBean doInBackground(Void... params) {
				double x = 0, y = 0;
				if (BaseApplication.getInstance().getMapModel() != null) {
					x = BaseApplication.getInstance().getMapModel().getLongitude();
					y = BaseApplication.getInstance().getMapModel().getLatitude();
				}
				ShareUserListBean shareUserListBean = null;
				try {
					shareUserListBean = TimeFlowService.getUserShareList(user_id, visit_user_id, type, page,
							10, "" + x, "" + y);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return shareUserListBean;
			}

			protected void onPostExecute(ShareUserListBean result) {
				if (result != null) {
					if (result.getShareListBeans() != null && result.getShareListBeans().size() != 0) {
						// On a refresh the old items are cleared only when new ones arrive, so an
						// empty refresh keeps what was shown.
						if (isOnRefresh) {
							shareListBeans.clear();
						}
						shareListBeans.addAll(result.getShareListBeans());
					}
				}
				// Example: with page_index at 3, an empty or failed load-more for page 3 sets it
				// back to 2. If a refresh has reset page_index to 1 in the meantime, page 3 no
				// longer matches and nothing changes.
				if ((result == null || result.getShareListBeans() == null || result.getShareListBeans().size() == 0)
						&& !isOnRefresh && page > 1 && page == page_index) {
					page_index--;
				}
				adapter.notifyDataSetChanged();
				if (mListView != null) {
					mListView.onLoadEnd();
				}
				// The full-screen loading overlay is hidden after the first completed load,
				// whether or not it returned data.
				if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
					loadingLayout.setVisibility(View.GONE);
				}
			}
		}.execute();
	}

	private void loadTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.view_titleber);
		titleBar.hideImageButton();
		titleBar.setBackButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MyTimeFlowActivity.this.finish();
			}
		});
		// Types other than 0 and 1 set no title text here.
		switch (type) {
		case 0:
			titleBar.setTitleText("时光流");
			break;
		case 1:
			titleBar.setTitleText("赞过时光流");
			break;
		default:			
			break;
		}

		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}

	@Override
	public void onRefresh() {
		page_index = 1;
		isOnRefresh = true;
		// The swipe indicator is hidden at once, before the new page arrives.
		swipeLayout.setRefreshing(false);
		loadUserShareData();
	}
}
