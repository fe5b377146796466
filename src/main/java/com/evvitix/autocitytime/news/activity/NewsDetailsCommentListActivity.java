/*
 * Shows a paged list of comments for a news item whose id comes from the "newsInforId" long extra,
 * and lets a logged-in user post a new comment from a bottom input bar. onCreate sets up the title
 * bar, findView builds the list with its adapter and scroll listener, findFootView binds the input
 * bar, and init reads the id and loads page 1. Scrolling to the last row loads the next page of 10
 * into commentList; a successful post clears the list and reloads from page 1. onDestroy nulls the
 * fields, and the AsyncTask callbacks check commentList or publishEdit before touching views.
 */
package com.evvitix.autocitytime.news.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.adapter.NewsDetailsCommentAdapter2;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.service.NewsService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.news.adapter.NewsCommentNewAdapter;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯详情 评论列表
 * 
 */
public class NewsDetailsCommentListActivity extends BaseActivity{
	protected static final String TAG = "NewsDetailsCommentListActivity";
	
	private Button sendRaplyBtn;
	
	private EditText publishEdit;
	
	private InputMethodManager imm;
	
	/**
	 * Read as a long but cast to int for each NewsService call.
	 */
	private long inforId;
	
	/**
	 * Shared with the adapter; pages are appended here, and onDestroy sets it to null, which tells
	 * a late load callback to do nothing.
	 */
	private List<CommonComment> commentList = new ArrayList<CommonComment>();
	
	private NewsCommentNewAdapter commentNewAdapter;
	
	private View footer;
	
	private ListView listView;
	
	/**
	 * One-based page number; the scroll listener increments it and a successful post resets it to
	 * 1.
	 */
	private int pageIndex = 1;
	
	private View bottomView;
	
	private RelativeLayout hintLayout;
	
	private int replyID = 0;

	private Context mContext;
	/**
	 * True when no page request is in flight; onScroll starts a load only while it is true, and
	 * only a non-empty page sets it back to true.
	 */
	private boolean loadfinish = true;
	private NotificationManager manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.news_comment_list);
		
		mContext = this;
		
		manager = (NotificationManager)mContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		
		Bundle bundle = this.getIntent().getExtras(); 
		if(bundle==null){
			finish();
			return;
		}
		// Without newsInforId the screen closes; the id itself is read later, in init.
		if(bundle.containsKey("newsInforId")){
			loadTitleBar();
			findView();
			init();
		}
		else
		{
			finish();
		}
	
	}

	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		titleBar.hideImageButton();	
		titleBar.setwidget_Button(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setTitleText("评论列表");
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}

	
	private void findView() {
		footer = getLayoutInflater().inflate(R.layout.common_footer, null);
		listView = (ListView) findViewById(R.id.most_comment_listView);
		commentNewAdapter = new NewsCommentNewAdapter(this,commentList,listView);
		// An empty BitmapDrawable selector hides the row press highlight.
		listView.setSelector(new BitmapDrawable());
		// The footer is added before setAdapter and then removed, because on older platform
		// versions ListView only wraps its adapter for footers when one is present at setAdapter
		// time, and onScroll adds the footer back later.
		listView.addFooterView(footer);
		listView.setAdapter(commentNewAdapter);
		listView.setOnScrollListener(new ScrollListener());
		listView.removeFooterView(footer); 
		
		findFootView();
	}
	
	private void findFootView() {
		bottomView = findViewById(R.id.common_news_ditails_layout_bottom);
		hintLayout = (RelativeLayout) bottomView.findViewById(R.id.common_news_layout_hint);
		// The hint layout is hidden, leaving just the input field and send button in the bar.
		hintLayout.setVisibility(View.GONE);
		publishEdit = (EditText) bottomView.findViewById(R.id.common_news_edit_publish);
		publishEdit.setHint(mContext.getResources().getString(R.string.common_news_news_i_want_to_comment));
		sendRaplyBtn = (Button) bottomView.findViewById(R.id.common_news_btn_sendRaply);
		setClickListener();
	}
	private void init() {
		inforId = getIntent().getLongExtra("newsInforId", 0);
		loadNewsCommentData();
	}
	
	private void setClickListener() {
		sendRaplyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (publishEdit.getText().toString().trim().equals("")) {
					SystemUtil.showToast(mContext, mContext.getResources().getString(R.string.common_news_news_send_hint));
				}  else {
					
					// When not logged in, AuthLoginActivity opens with isMainComing set to true
					// and the typed text stays in the field.
					if(!SystemUtil.isUserLogin()){
						Intent intent = new Intent(mContext,AuthLoginActivity.class);
						intent.putExtra("isMainComing", true);
						startActivity(intent);
					}else {
						Notification notification = SystemUtil.setSendNotication(mContext, R.drawable.send_deliver, "发表评论", "发表中...");//设置相应的Notification
						
						// notify and cancel on id 9500 run back to back, before sendComment starts
						// its task.
						manager.notify(9500, notification);//发出Notification
						
						manager.cancel(9500);
						
						sendComment();
					}
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		bottomView = null;
		hintLayout = null;
		publishEdit = null;
		sendRaplyBtn = null;
		imm = null;
		commentList = null;
		commentNewAdapter = null;
		listView = null;
		footer = null;
		manager = null;
		super.onDestroy();
	}

	class Raply implements NewsDetailsCommentAdapter2.IRaplyComment {
		@Override
		public void raplyCommentById(int cId) {
			
			// Stores the chosen comment id in replyID, then focuses the input and opens the soft
			// keyboard on it.
			SystemUtil.showToast(mContext, "cId="+cId);
			replyID = cId;
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			
			publishEdit.setFocusable(true);
			publishEdit.setFocusableInTouchMode(true);
			
			publishEdit.requestFocus();
			
			imm.showSoftInput(publishEdit, 0);
		}
	}

	/**
	 * 加载资讯评论列表
	 */
	private void loadNewsCommentData() {
		new AsyncTask<Void, Void, List<CommonComment>>() {

			@Override
			protected List<CommonComment> doInBackground(Void... params) {
				List<CommonComment> infor = null;
				try {
					// Page size is 10; any exception leaves infor null, which onPostExecute treats
					// like an empty page.
					infor = NewsService.getNewsCommentList((int)inforId, pageIndex, 10, 0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}

				return infor;
			}

			@Override
			protected void onPostExecute(List<CommonComment> result) {
				// commentList is null only after onDestroy, so a result arriving after that is
				// dropped.
				if (commentList == null) {
					return;
				}
				if (result != null && result.size() != 0) {
					commentList.addAll(result);
					commentNewAdapter.notifyDataSetChanged();
					// Removes the loading footer that onScroll added before starting this page.
					if (listView.getFooterViewsCount() > 0) {
						listView.removeFooterView(footer);
					}
					// An empty page skips this, so loadfinish stays false and no further page is
					// requested.
					loadfinish = true;
				} else {
					Log.e(TAG, "添加了最后一页的");
					// commentList is only null after onDestroy; that case returns above.
					if (commentList == null|| commentList.size() == 0) {
						SystemUtil.showToast(mContext, "暂无评论");
						
					}else {
						// With earlier rows present, an empty page turns the footer into an
						// end-of-list note with its spinner hidden and keeps it attached.
						TextView tv = (TextView) footer.findViewById(R.id.tv_loadStr);
						tv.setText("已经是最后一页啦");
						ProgressBar pb = (ProgressBar) footer.findViewById(R.id.pb_ProgressBar);
						pb.setVisibility(View.GONE);
						if (listView.getFooterViewsCount() > 0) {
							footer.setVisibility(View.VISIBLE);
						} else {
							listView.addFooterView(footer);
						}
					}
				}

			}
		}.execute();

	}
	
	private final class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			SystemUtil.log(TAG,
					"onScrollStateChanged(scrollState=" + scrollState + ")");

		}

	
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			SystemUtil.log(TAG,
					"onScroll(firstVisibleItem=" + firstVisibleItem
							+ ",visibleItemCount=" + visibleItemCount
							+ ",totalItemCount=" + totalItemCount + ")");
			int lastItemid = listView.getLastVisiblePosition();// 当前屏幕可显示的最后一个item对应的索引值。
			// Fires when the last row is visible, e.g. 10 rows give totalItemCount 10 and last
			// position 9, so 9 + 1 == 10; the footer-count check also stops a second request while
			// the loading footer is attached.
			if ((lastItemid + 1) == totalItemCount && totalItemCount > 0
					&& loadfinish) {
				if (listView.getFooterViewsCount() == 0) {
					Log.e(TAG, "加载数据了");
					loadfinish = false;
					listView.addFooterView(footer);
					pageIndex++;
					loadNewsCommentData();
				}
			}
		}

	}
	
	
	/**
	 *  发表评论
	 */
	private void sendComment() {
		
		// imm is set here so onPostExecute can hide the keyboard after a successful post.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		new AsyncTask<Void, Void, ErrorInfo>() {

			@Override
			protected ErrorInfo doInBackground(Void... params) {
				// Posts with the current user's uId and the trimmed input; "0" and 0 are passed as
				// fixed values.
				return NewsService.addComment((int)inforId, BaseApplication.getInstance().getUserAccount().getuId(), publishEdit.getText().toString().trim(), "0",0);
			}

			@Override
			protected void onPostExecute(ErrorInfo result) {
				// A null result or a result arriving after onDestroy is ignored.
				if (result == null || publishEdit == null) {
					// publishEdit is null only after onDestroy, so a late result is ignored.
					return;
				}
				if (result.isTrue()) {
					
					SystemUtil.showToast(mContext, mContext.getResources().getString(R.string.common_news_news_send_ok));
					
					publishEdit.setText("");
					
					imm.hideSoftInputFromWindow(publishEdit.getWindowToken(),0);
				
					// After a successful post the list is emptied and rebuilt from page 1.
					if(commentList!=null&&commentList.size()!=0){
						
						commentList.clear();
					}
					
					pageIndex = 1;
					
					loadNewsCommentData();
					
				} else {
					
					SystemUtil.showToast(mContext, result.getErrMessage());
				}
			}
			
		}.execute();

	}
	
}
