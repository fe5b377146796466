/*
 * Shows one paged list of message-center entries, with the kind chosen by the "tag" extra, and
 * routes taps to user, post and reply screens. loaddata starts LoadUserData, which reads
 * pageIndex, pageSize and tag and fetches one page from MessageCenterService. That page either
 * replaces shareMassages on a refresh or is appended on a load more, and the pull-to-refresh list
 * is told which of the two finished. onRefresh and onLoadMore set isLoadMore and pageIndex before
 * each load, and the "isJpush" extra decides whether leaving starts MainActivity.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.common.model.ShareMessage;
import com.evvitix.autocitytime.common.service.MessageCenterService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.view.CommonPullToRefreshListView;
import com.evvitix.autocitytime.timeflow.adapter.MessageCommonAdapter;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

public class DiscussActivity extends BaseActivity implements
		CommonPullToRefreshListView.OnRefreshLoadingMoreListener,MessageCommonAdapter.MessageCommentListener{
	private CommonPullToRefreshListView pullToRefreshListView;
	private MessageCommonAdapter adapter;
	private List<ShareMessage> shareMassages;
	private Context mContext;
	/**
	 * False makes the next result replace the list; true makes it append.
	 */
	boolean isLoadMore=false;
	LoadUserData loadUserData;
	private int pageIndex = 1;// 当前页
	private int pageSize = 10;// 每页数量
	private FrameLayout loadingLayout; // 第一次加载进度条
	public String tag;
	private boolean isJpush = false; // 是否从推送进入
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_common_listview);
		// Runs before loaddata because the background task reads getUserAccount().getuId().
		if (BaseApplication.getInstance().getUserAccount() == null) {
			readUserInfo();
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("isJpush")) {
			isJpush = bundle.getBoolean("isJpush");
		}
		// Also the title text; it must equal one of the three strings checked in LoadUserData for
		// any entries to load.
		tag = getIntent().getStringExtra("tag");
		mContext = this;
		loadTitleBar();
		shareMassages =new ArrayList<ShareMessage>();
		// The adapter and list view are set below before onPostExecute can run, since it is posted
		// to the main thread after onCreate returns.
		loaddata();
		loadingLayout = (FrameLayout) findViewById(R.id.linner_common_loading);
		pullToRefreshListView = (CommonPullToRefreshListView) findViewById(R.id.pull_most_new_listView);
		adapter=new MessageCommonAdapter(mContext,shareMassages,tag,this);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setSelector(new BitmapDrawable());
		pullToRefreshListView.setOnRefreshListener(this);
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// 第 0 项是下拉刷新的头部
					if(position>0){
						Intent intent = new Intent(mContext, TimeFlowUserActivity.class);
						// Row position 3 maps to shareMassages entry 2.
						intent.putExtra("diminutive", shareMassages.get(position-1).getUser_name());
						mContext.startActivity(intent);
					}
			}});
	}
	
	private void loaddata() {
		loadUserData = new LoadUserData();
		loadUserData.execute();
	}

	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		titleBar.setTitleText(tag);
		titleBar.hideImageButton();
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isJpush) {
					if (!ConstData.IS_APP_RUNNING) {
						Intent intent = new Intent(mContext, MainActivity.class);
						DiscussActivity.this.startActivity(intent);
					}
					finish();
				}else{
					finish();
				}
			}
		});
	}
	
	class LoadUserData extends AsyncTask<Void, Void, List<ShareMessage>> {
		@Override
		protected List<ShareMessage> doInBackground(Void... params) {
			List<ShareMessage> results = null;
			try {
				if (isCancelled())
					return results;
				results = new ArrayList<ShareMessage>();
				// Any other tag leaves results as the empty list, which onPostExecute handles like
				// an empty page.
				if ("赞".equals(tag)) {
					results = MessageCenterService.getZan_list(BaseApplication.getInstance().getUserAccount().getuId(), pageIndex, pageSize);
				}
				if ("评论".equals(tag)) {
					results = MessageCenterService.getComent_list(BaseApplication.getInstance().getUserAccount().getuId(), pageIndex, pageSize);
				}
				if ("@我的".equals(tag)) {
					results = MessageCenterService.getAt_list(BaseApplication.getInstance().getUserAccount().getuId(), pageIndex, pageSize);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isCancelled())
				return null;
			return results;
		}
		
		
		@Override
		protected void onPostExecute(List<ShareMessage> results) {
			if (isCancelled())
				return;
			// On a refresh, a page of 10 results first clears the old entries; on a load more the
			// 10 are added after the existing ones.
			if(results!=null&&results.size()>0){
				if(!isLoadMore){
					shareMassages.clear();
				}
				shareMassages.addAll(results);
				adapter.notifyDataSetChanged();
				if (isCancelled())
					return;
				
				if (!isLoadMore) {
					pullToRefreshListView.onRefreshComplete();
				} else {
					pullToRefreshListView.onLoadMoreComplete(false);
				}
			}else{
				if (isCancelled())
					return;
				if (!isLoadMore) {
					pullToRefreshListView.onRefreshComplete();
				} else {
					// An empty load-more page is reported with true, and pageIndex keeps its
					// raised value.
					pullToRefreshListView.onLoadMoreComplete(true);
				}
			}
			
			// The first-load progress view is hidden after the first result, empty or not.
			if (!isCancelled()) {
				if (loadingLayout != null) {
					if (loadingLayout.getVisibility() == View.VISIBLE)
						loadingLayout.setVisibility(View.GONE);
				}
			}

		}
	}
	
	@Override
	public void onRefresh() {
		isLoadMore = false;
		pageIndex = 1;
		loaddata();
	}

	@Override
	public void onLoadMore() {
		// Raised before the load so the task fetches the next page, e.g. from 1 to 2.
		pageIndex++;
		isLoadMore = true;
		loaddata();
	}

	@Override
	public void clickReview(int position) {
		Intent intent=new Intent(mContext,
				TimeFlowDeliverActivity.class);
		intent.putExtra("status", 12);
		intent.putExtra("id",shareMassages.get(position).getShare_id());
		intent.putExtra("comment_id",shareMassages.get(position).getComment_id());
		intent.putExtra("replyUserName",shareMassages.get(position).getUser_name());
		mContext.startActivity(intent);
	}

	@Override
	public void clickTimeFlow(int position) {
		Intent intent=new Intent(mContext, TimeFlowDetailsNewActivity.class);
		intent.putExtra("share_id",shareMassages.get(position).getShare_id());
		mContext.startActivity(intent);
	}

	@Override
	public void clickUserInfo(ShareMessage shareMessage) {
		Intent intent = new Intent(mContext, TimeFlowUserActivity.class);
		intent.putExtra("diminutive", shareMessage.getUser_name());
		mContext.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Cancelling first makes onPostExecute stop at its isCancelled check instead of using the
		// fields nulled below.
		if (loadUserData != null) {
			loadUserData.cancel(true);
			loadUserData = null;
		}
		
		pullToRefreshListView=null;
		adapter=null;
		if(shareMassages!=null){
			shareMassages.clear();
			shareMassages=null;
		}
		loadingLayout=null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Same rule as the title bar back button: when opened from a push and the app is not
		// running, MainActivity is started before this screen finishes.
		if (isJpush) {
			if (!ConstData.IS_APP_RUNNING) {
				Intent intent = new Intent(mContext, MainActivity.class);
				startActivity(intent);
			}
			finish();
		}else{
			finish();
		}
	}
}
