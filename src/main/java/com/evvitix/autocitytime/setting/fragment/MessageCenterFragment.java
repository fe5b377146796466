/*
 * Shows the user's message-center entries in a pull-to-refresh list and pages through them from
 * MessageCenterService. onCreateView reads the isShowBack argument, records the logged-in user's
 * id (0 otherwise) and calls init, which wires scrolling, clicks and refresh and starts the first
 * load. Each load runs in a new MessageDataThread AsyncTask that reads page_index and sets
 * isLoading. Page 1 replaces the list and later pages append to it. After each load, red sums the
 * entries' unread totals and tells an optional Redlicenner whether to show or hide a marker.
 */
package com.evvitix.autocitytime.setting.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.BaseFragment;
import com.evvitix.autocitytime.common.model.MessageCenterBean;
import com.evvitix.autocitytime.common.receiver.UpdateTitleBarBgBroadcastReceiver;
import com.evvitix.autocitytime.common.service.MessageCenterService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.autocitytime.setting.adapter.MessageCenterAdapter;
import com.evvitix.autocitytime.timeflow.activity.AddFriendActivity;
import com.evvitix.autocitytime.timeflow.activity.DiscussActivity;
import com.evvitix.autocitytime.timeflow.activity.SixinNewActivity;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
	protected static final String TAG = "MessageCenterFragment";
	private BaseActivity baseActivity;
	private ListView mListView;
	private SwipeRefreshLayout swipeLayout;
	private FrameLayout loadingLayout;
	private CommonTitleBar titleBar;
	private boolean isShowBack;//是否显示返回按钮
	private List<MessageCenterBean> messageCenterBeans = new ArrayList<MessageCenterBean>();
	private MessageCenterAdapter adapter;
	private MessageDataThread messageDataThread;
	/**
	 * 1-based page to fetch; onRefresh resets it to 1 and the scroll listener increments it before
	 * each further load.
	 */
	private int page_index = 1;
	private boolean isOnRefresh;
	/**
	 * Stays 0 when no user account is set; the same id is passed as all three user arguments of
	 * the service call.
	 */
	private int myUserId = 0;
	/**
	 * Set in onPreExecute and cleared at the end of onPostExecute; the scroll listener checks it
	 * so that reaching the bottom does not start a second load while one is running.
	 */
	private boolean isLoading = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.message_center_new,container, false);
		baseActivity = (BaseActivity) getActivity();
		Bundle bundle = getArguments();
		if(bundle != null && bundle.containsKey("isShowBack")) {
			isShowBack = bundle.getBoolean("isShowBack");
		}
		findView(view);
		
		if(BaseApplication.getInstance().getUserAccount() != null) {
			myUserId = BaseApplication.getInstance().getUserAccount().getuId();
		}
		init();
		UpdateTitleBarBgBroadcastReceiver.setIUpdateData(new UpdateTitleBarBgBroadcastReceiver.IUpdateTitleBarBG(){

				@Override
				public void updateTitleBarBG() {
				}});
		return view;
	}


	private void init() {
		adapter = new MessageCenterAdapter(baseActivity, messageCenterBeans);
		mListView.setAdapter(adapter);
		// A BitmapDrawable with no bitmap draws nothing, so pressed rows show no selector
		// highlight.
		mListView.setSelector(new BitmapDrawable());
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			
			}

			@Override
			public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {

				// 滚动到底部时加载下一页
				if (totalItemCount >= 10) {
					// The next page is requested only when there are at least 10 rows, the first
					// visible row is past index 3, the last row is visible and no load is running.
					// Example: 30 rows with last visible position 29 gives 29 + 1 == 30, so page 2
					// is fetched.
					if (firstVisibleItem > 3) {
						if (listView.getLastVisiblePosition() + 1 == totalItemCount
								&& !isLoading) {
							isOnRefresh = false;
							page_index++;
							loadMessageData();
						}
					}
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// A user who is not logged in is sent to the login screen with isMainComing set,
				// instead of opening the entry.
				if (!SystemUtil.isUserLogin()) {
					Intent mIntent = new Intent(baseActivity,
							AuthLoginActivity.class);
					mIntent.putExtra("isMainComing", true);
					startActivity(mIntent);
				} else {
					if (index != -1) {
						MessageCenterBean centerBean = messageCenterBeans.get(index);
						// The entry's unread total is cleared before opening it, so the next red
						// pass (for example in onResume) no longer counts it.
						centerBean.setTotal(0);
						startActivity(centerBean);
					}
				}
			}
		});
		loadMessageData();
	}
	/**
	 * Maps the entry's flag to a screen: 15, 14, 13 and 11 open DiscussActivity with a tag string,
	 * and 17 opens SixinNewActivity for the entry's user; any other flag opens nothing.
	 */
	protected void startActivity(MessageCenterBean centerBean) {
		if(centerBean != null) {
			switch(centerBean.getFlag()) {
			case 15://@我
				Intent advicenIntent = new Intent(baseActivity,DiscussActivity.class);
				advicenIntent.putExtra("tag", "@我的");
				startActivity(advicenIntent);
				break;
			case 14://评论
				Intent commentIntent = new Intent(baseActivity,DiscussActivity.class);
				commentIntent.putExtra("tag", "评论");
				startActivity(commentIntent);
				break;
			case 17://私信
				Intent privateLetterIntent = new Intent(baseActivity,SixinNewActivity.class);
				privateLetterIntent.putExtra("user_id", centerBean.getUser_id());
				privateLetterIntent.putExtra("user_name", centerBean.getUser_name());
				startActivity(privateLetterIntent);
				break;
			case 13://赞
				Intent praiseIntent = new Intent(baseActivity,DiscussActivity.class);
				praiseIntent.putExtra("tag", "赞");
				startActivity(praiseIntent);
				break;
			case 11://系统消息
				Intent systemInfoIntent = new Intent(baseActivity,DiscussActivity.class);
				systemInfoIntent.putExtra("tag", "系统消息");
				startActivity(systemInfoIntent);
				break;
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		red();
	}
	
	private void loadMessageData() {
		// An AsyncTask instance can execute only once, so each load creates a new one; only the
		// latest is kept for cancelling in onDestroyView.
		messageDataThread = new MessageDataThread();
		messageDataThread.execute();
	}


	private void findView(View view) {
		swipeLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(R.color.light_yellow, R.color.white,
				R.color.light_yellow, R.color.white);
		mListView = (ListView) view.findViewById(R.id.lv_message_center);
		loadingLayout = (FrameLayout) view
				.findViewById(R.id.linner_common_loading);

	}

	private void loadTitleBar(View view) {
		titleBar = (CommonTitleBar) view.findViewById(R.id.view_titleber);
		titleBar.setImageButtonBG(R.drawable.icon_add_friend);
		titleBar.setBackButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baseActivity.finish();
			}
		});
		titleBar.setImageButtonOnclick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent opensina = new Intent(baseActivity,
						AddFriendActivity.class);
				startActivity(opensina);
			}
		});
		titleBar.setTitleText("消息中心");
		if(isShowBack) {
			titleBar.showBackButton();
		}else {
			titleBar.hideBackButton();
		}
		baseActivity.setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at page 1, which makes onPostExecute clear the list before
		// adding the results.
		page_index = 1;
		isOnRefresh = true;
		loadMessageData();
	}
	@Override
	public void onDestroyView() {
		if(messageDataThread != null) {
			// Cancelling with interruption keeps the pending load from delivering results to
			// destroyed views; AsyncTask then calls onCancelled instead of onPostExecute.
			messageDataThread.cancel(true);
		}
		super.onDestroyView();
	}
	class MessageDataThread extends AsyncTask<Void, Void, List<MessageCenterBean>> {
		@Override
		protected void onPreExecute() {
			isLoading = true;
		}

		@Override
		protected List<MessageCenterBean> doInBackground(Void... params) {
			// This local shadows the fragment's list of the same name; the field itself is changed
			// only on the main thread in onPostExecute.
			List<MessageCenterBean> messageCenterBeans = null;
			if (isCancelled()) {
				return null;
			}
			try {
				messageCenterBeans = MessageCenterService.getMessageList_v4(
						myUserId, myUserId, myUserId,
						page_index, 30);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return messageCenterBeans;
		}

		@Override
		protected void onPostExecute(List<MessageCenterBean> result) {
			// The refresh spinner is stopped first, so it also stops after empty or failed loads.
			swipeLayout.setRefreshing(false);
			if (isCancelled()) {
				return;
			}else {
				if(result != null && result.size()>0) {
					if(page_index == 1) {
						messageCenterBeans.clear();
					}
					messageCenterBeans.addAll(result);
					adapter.notifyDataSetChanged();
				}
				// With fewer than 3 entries, the list is rebuilt so the like (13), comment (14)
				// and @ (15) rows always come first in that order. Each uses a loaded entry with
				// that flag, or a blank bean with only the flag set, and all other entries follow.
				// If two entries share one of these flags, the later one is kept. Example: one
				// loaded entry with flag 17 gives blank 13, blank 14, blank 15, then the 17 entry.
				if(messageCenterBeans.size() < 3) {//数据不足
					MessageCenterBean zan = new MessageCenterBean();
					zan.setFlag(13);
					MessageCenterBean pinglun = new MessageCenterBean();
					pinglun.setFlag(14);
					MessageCenterBean at = new MessageCenterBean();
					at.setFlag(15);
					List<MessageCenterBean> others = new ArrayList<MessageCenterBean>();
					for(MessageCenterBean mcb :  messageCenterBeans) {
						if(mcb.getFlag() == zan.getFlag()) {
							zan = mcb;
							continue;
						}

						if(mcb.getFlag() == pinglun.getFlag()) {
							pinglun = mcb;
							continue;
						}
						if(mcb.getFlag() == at.getFlag()) {
							at = mcb;
							continue;
						}
						others.add(mcb);
					
					}
					messageCenterBeans.clear();
					messageCenterBeans.add(zan);
					messageCenterBeans.add(pinglun);
					messageCenterBeans.add(at);
					messageCenterBeans.addAll(others);
					adapter.notifyDataSetChanged();
				}
				if(loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
					loadingLayout.setVisibility(View.GONE);
				}
				// The marker is re-evaluated against the totals just loaded.
				red();
				isLoading = false;
			}
		}
	}

	
	/**
	 * Optional listener that red tells whether any entry has unread items; while it is null, no
	 * callbacks are made.
	 */
	Redlicenner redlicenner;
	public void setRedlicenner(Redlicenner redlicenner) {
		this.redlicenner = redlicenner;
	}
	interface Redlicenner{
		public void RedShow();
		public void RedGone();
	}
	/**
	 * Sums getTotal over all entries: a sum above 0 calls RedShow, and 0 or less calls RedGone.
	 * With an empty list neither is called, so the marker keeps its last state.
	 */
	void red() {
		int sum = 0;
		if(messageCenterBeans != null && messageCenterBeans.size()>0)  {
			if (adapter != null) {
				for (int i = 0; i < messageCenterBeans.size(); i++) {
					sum = sum + messageCenterBeans.get(i).getTotal();
				}
				if (sum > 0) {
					if (redlicenner != null) {
						redlicenner.RedShow();
					}
				} else {
					if (redlicenner != null) {
						redlicenner.RedGone();
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
