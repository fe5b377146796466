/*
 * Shows the message list for the id from the intent. LoadLiuYanBan fetches pages of 10 from
 * CommentService into liuyanComments, the same list the adapter shows. Pull-to-refresh resets to
 * page 1 and sets isOnRefresh so the next non-empty result replaces the list, while scrolling to
 * the end of at least nine rows appends the next page. The button opens the publish screen with
 * the id and flag 2.
 */
package com.evvitix.autocitytime;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evvitix.autocitytime.common.adapter.LiuYanBanAdapter;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.service.CommentService;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowUserActivity;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 留言板
 */
public class LiuYanBanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    //发表评论
	private Button btnLiuYan;
	
	private Context mContext;
	
	private int id=0;//统一为优惠id
	
	private int pageIndex = 1;
	
	private SwipeRefreshLayout swipeLayout;
	
	private boolean isOnRefresh;
	
	private FrameLayout loadingLayout;
	
	//留言列表
    private List<CommonComment> liuyanComments = new ArrayList<CommonComment>();
    
    private ListView mListView;
    
    private LiuYanBanAdapter liuYanBanAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.liu_yan_ban);

	mContext = this;
	Bundle bundle = getIntent().getExtras();
	if(bundle!=null && bundle.containsKey("id")){
		id = (Integer) bundle.get("id");
		
	}
	// A missing or zero id closes the screen without loading anything.
	if(id ==0){
		finish();
	}else{
		loadTitleBar();
		findView();
		loadLiuYanBan = new LoadLiuYanBan();
		loadLiuYanBan.execute();
	}

    }

    private void findView() {
	btnLiuYan = (Button) findViewById(R.id.btn_liuyanban_liuyan);
	loadingLayout = (FrameLayout) findViewById(R.id.linner_common_loading);
	swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
	swipeLayout.setOnRefreshListener(this);
	swipeLayout.setColorScheme(R.color.light_yellow,R.color.white, R.color.light_yellow,R.color.white
		);
	mListView = (ListView) findViewById(R.id.lv_liuyanban_list);
	mListView.setSelector(new BitmapDrawable());// 设置背影默认 // 为透明色
	// 监听滑动刷新
	mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			    // Paging needs an idle list of at least nine rows with its last row visible.
			    // pageIndex is raised before the task reads it, so the load after page 1 asks for
			    // page 2.
			    if (view.getCount() >= 9) {
				if (view.getLastVisiblePosition() + 1 == view.getCount()) {
				    if (!isLoading){
					// Clearing isOnRefresh makes this result append rather than replace.
					isOnRefresh = false;
					pageIndex++;
					 loadLiuYanBan = new LoadLiuYanBan();
					 loadLiuYanBan.execute();						
				    }

				}
			    }
			}
		}

		@Override
		public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		}
	});
	btnLiuYan.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(mContext, CommonCommentPublishActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("flag",2);//发表留言标识
			startActivity(intent);

		}
	});

	liuYanBanAdapter = new LiuYanBanAdapter(mContext, liuyanComments);
	liuYanBanAdapter.setMaxLine(50);
	// Tapping a row's header opens TimeFlowUserActivity with that comment's nick under
	// "diminutive".
	liuYanBanAdapter.setILiuYan(new LiuYanBanAdapter.ILiuYan() {

		@Override
		public void clickHeader(CommonComment liuyan) {
			Intent intent = new Intent(mContext, TimeFlowUserActivity.class);
			intent.putExtra("diminutive", liuyan.getcNick());
			startActivity(intent);
		}
	});
	mListView.setAdapter(liuYanBanAdapter);

    }
    /**
     * Set on the main thread in onPreExecute and cleared in onPostExecute; it is the only guard against starting
     * two page loads at once.
     */
    private boolean isLoading = false;
    private LoadLiuYanBan loadLiuYanBan = null;
   
    class LoadLiuYanBan extends AsyncTask<Void, Void, List<CommonComment>> {

	@Override
	protected void onPreExecute() {
	    isLoading = true;
	}

	@Override
	protected List<CommonComment> doInBackground(Void... arg0) {
	    if (isCancelled()) {
		return null;
	    }
	    return CommentService.getPreferentialLiuYan_V4(id, pageIndex, 10);
	}

	@Override
	protected void onPostExecute(List<CommonComment> result) {
	    if (isCancelled()) {
		return;
	    }

	    // A null or empty result leaves the list as is, even during a refresh, so old rows stay.
	    // The adapter is still notified, the loading overlay is hidden, and isLoading is cleared
	    // last.
	    if (result != null && result.size() > 0) {
		if (isOnRefresh) {
		    liuyanComments.clear();
		}

		liuyanComments.addAll(result);

	    }
	    liuYanBanAdapter.notifyDataSetChanged();
	    if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
		loadingLayout.setVisibility(View.GONE);
	    }
	    isLoading = false;
	}
    }

    /**
     * 加载title
     * */
    protected void loadTitleBar() {
	findTitleBar(R.id.view_titleber);
	titleBar.setBackButtonClick(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		finish();
	    }
	});
	titleBar.hideImageButton();
	titleBar.setTitleText("留言列表");
	setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
    }

    @Override
    public void onRefresh() {
	// Resets paging and starts a page-1 load; the swipe spinner is hidden at once, not when the
	// load ends.
	pageIndex = 1;
	isOnRefresh = true;
	swipeLayout.setRefreshing(false);
	loadLiuYanBan = new LoadLiuYanBan();
	loadLiuYanBan.execute();
    }

}
