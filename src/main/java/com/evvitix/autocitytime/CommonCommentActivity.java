/*
 * Shows a paged list of comments for one item together with its overall score, and opens the
 * comment-writing screen only for users allowed to post. onCreate reads the item id, a publish
 * flag and a type from the intent extras, then starts LoadPreferentialComment, which fetches page
 * pageIndex of 10 rows from one of two services depending on preferentialtype. Scrolling to the
 * end of the list advances pageIndex and starts another task. Pull-to-refresh resets pageIndex to
 * 1 and sets isOnRefresh, so the next result replaces the list instead of extending it. The tasks,
 * the scroll listener and onRefresh all share pageIndex, isOnRefresh, isLoading, comments and pl.
 */
package com.evvitix.autocitytime;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvitix.autocitytime.common.adapter.CommonCommentAdapter;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.model.PinglunModel;
import com.evvitix.autocitytime.common.service.CommentService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.product.activity.ProductService;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

public class CommonCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    private Context mContext;
    private RatingBar rbScore;
    private TextView tvScore;
    private Button btnDianPing;
    private ListView mListView;
    private CommonCommentAdapter adapter;
    private PinglunModel pl;

    /**
     * One-based page number sent to the service; the scroll listener increments it and onRefresh
     * resets it to 1.
     */
    private int pageIndex = 1;
    private int id = 0;
    /**
     * isOnRefresh picks whether a result replaces or extends comments; isLoading blocks further
     * scroll loads while a page is pending.
     */
    private boolean isOnRefresh;
    private boolean isLoading = false;
    /**
     * The adapter holds this list; it is only changed in onPostExecute on the main thread,
     * followed by notifyDataSetChanged.
     */
    private List<CommonComment> comments = new ArrayList<CommonComment>();
    private LoadPreferentialComment loadPreferentialCommentThread;

    private boolean isPublish;
    private int preferentialtype = 0;
    private FrameLayout loadingLayout;

    private SwipeRefreshLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_comment);

        mContext = this;

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            if(bundle.containsKey("id")) {
                // The id extra is read with get and cast, so the caller must store it as an
                // Integer; isPublish is read only when id is present and otherwise stays false.
                id = (Integer)bundle.get("id");
                isPublish = bundle.getBoolean("isPublish");
            }
            if(bundle!=null && bundle.containsKey("preferentialtype"))
                preferentialtype = bundle.getInt("preferentialtype");
        }

        // An id of 0 means no usable item, so the activity closes without building any views.
        if(id==0)
            finish();
        else {
            loadTitleBar();
            findView();
            // The task is started before the adapter is set; this works because onPostExecute runs
            // on the main thread only after onCreate has returned, by then mListView has its
            // adapter.
            loadPreferentialCommentThread = new LoadPreferentialComment();
            loadPreferentialCommentThread.execute();
            adapter = new CommonCommentAdapter(this,comments);
            adapter.setMaxLine(30);
            mListView.setAdapter(adapter);
        }
    }

    private void findView() {
        btnDianPing = (Button)findViewById(R.id.btn_comment_dianping);
        rbScore = (RatingBar)findViewById(R.id.big_ratingbar);
        tvScore = (TextView)findViewById(R.id.tv_score);
        loadingLayout = (FrameLayout)findViewById(R.id.linner_common_loading);

        swipeLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(R.color.light_yellow, R.color.white, R.color.light_yellow, R.color.white);

        mListView = (ListView)findViewById(R.id.lv_common_list);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load the next page once scrolling stops at the end of the list
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getCount() >= 9 && view.getLastVisiblePosition()+ 1 == view.getCount() && !isLoading){
                    // With a page size of 10, a first page of 10 rows gives a count of 10;
                    // stopping with the last visible position at 9 makes 9+1 == 10, so page 2 is
                    // requested. Lists shorter than 9 rows never trigger, and isLoading prevents a
                    // second request until onPostExecute clears it.
                    isOnRefresh = false;
                    pageIndex+=1;
                    isLoading = true;
                    loadPreferentialCommentThread = new LoadPreferentialComment();
                    loadPreferentialCommentThread.execute();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        btnDianPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when isPublish is set does the button open the publish screen; otherwise
                // one of two toasts is shown, chosen by whether preferentialtype is 1.
                if(!isPublish) {
                    if(preferentialtype==1) {
                        SystemUtil.showToast(mContext, "亲，您还未参加活动哦");
                    } else {
                        SystemUtil.showToast(mContext, "亲，您还不能点评哦");
                    }
                } else {
                    Intent intent = new Intent(mContext,CommonCommentPublishActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("flag",1);
                    intent.putExtra("preferentialtype",preferentialtype);
                    startActivity(intent);
                }
            }
        });
    }

    protected void loadTitleBar() {
        findTitleBar(R.id.view_titleber);
        titleBar.setBackButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.hideImageButton();
        titleBar.setTitleText("评论列表");
        setHeaderBackGroud(titleBar.getTitleView(),titleBar.getHead_bg());
    }

    class LoadPreferentialComment extends AsyncTask<Void,Void,List<CommonComment>>{

        @Override
        protected List<CommonComment> doInBackground(Void... voids) {
            if(isCancelled())
                return null;

            try {
                // Type 1 uses CommentService and type 2 uses ProductService; any other value
                // fetches nothing, so pl stays null and the task returns null.
                switch (preferentialtype) {
                    case 1:
                        pl = CommentService.getPreferentialCommentV4(id,pageIndex,10);
                        break;
                    case 2:
                        pl = ProductService.getProductCommentV4(id,pageIndex,10);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // On failure the task returns null but leaves pl as the previous successful task
                // set it, so the score display keeps the old values.
                e.printStackTrace();
                return null;
            }
            if(pl == null)
                return null;
            return pl.getCommentList();
        }

        @Override
        protected void onPostExecute(List<CommonComment> commentList) {
            if(isCancelled())
                return;

            // A page without rows keeps scroll loads blocked until a refresh completes.
            if(isOnRefresh || (commentList != null && commentList.size()>0))
                isLoading = false;

            // The list is cleared only when the new page has rows, so an empty or failed refresh
            // keeps the old comments on screen.
            if(commentList != null && commentList.size()>0) {
                if(isOnRefresh)
                    comments.clear();
                comments.addAll(commentList);
                adapter.notifyDataSetChanged();
            }

            // The loading overlay is hidden after the first result, whether it succeeded or not.
            if(loadingLayout!=null && loadingLayout.getVisibility()==View.VISIBLE)
                loadingLayout.setVisibility(View.GONE);

            if(pl!=null) {
                // The rating bar is capped at 5 stars while the text shows the raw grade, so a
                // grade of 7 shows 5 stars and "7".
                if(pl.getGrade() >= 5) {
                    rbScore.setRating(5);
                } else {
                    rbScore.setRating(pl.getGrade());
                }
                tvScore.setText(pl.getGrade()+"");
            }
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        isOnRefresh = true;
        // The refresh spinner is dismissed at once, not when the data arrives.
        swipeLayout.setRefreshing(false);
        // isLoading is not checked here, so a refresh can start while a scroll load is still
        // pending.
        loadPreferentialCommentThread = new LoadPreferentialComment();
        loadPreferentialCommentThread.execute();
    }

    @Override
    protected void onDestroy() {
        // Only the most recent task is referenced, so only it is cancelled; the isCancelled check
        // in onPostExecute keeps a cancelled task from touching views.
        if(loadPreferentialCommentThread!=null)
            loadPreferentialCommentThread.cancel(true);
        if(swipeLayout!=null)
            swipeLayout = null;
        if(mListView!=null)
            mListView = null;
        if(loadingLayout!=null)
            loadingLayout = null;
        super.onDestroy();
    }
}
