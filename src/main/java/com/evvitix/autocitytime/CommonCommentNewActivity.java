/*
 * Displays a paged list of comments for one item of a given type and sends the user to a separate
 * screen to write a new one. onCreate registers a broadcast receiver, reads the item id and a type
 * string, sets up the title bar, input bar and list, and load() then picks the preferential or
 * product service by type to fetch page pageIndex of 10 rows in an AsyncTask. Scrolling to the
 * last row adds a loading footer and requests the next page. When a page comes back empty, the
 * footer becomes an end-of-list notice. When the receiver reports a successful post, the list is
 * cleared and reloaded from page 1. Leaving the screen returns, as the activity result, whether
 * the last post succeeded and how many did.
 */
package com.evvitix.autocitytime;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.common.adapter.CommonCommentNewAdapter;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.receiver.CommentDeliverIsTrueReceiver;
import com.evvitix.autocitytime.common.service.CommentService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.news.activity.NewsDeliverComment;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

//所有共用的新的评论类
public class CommonCommentNewActivity extends BaseActivity {
    private static final String TAG = "CommonCommentNewActivity";

    /**
     * Values of the "type" extra that load() compares against; any other string starts no request.
     */
    public static final String TYPE_PREFERENTIAL = "preferential";
    public static final String TYPE_PRODUCE = "product";
    public static final String ID = "inforId";

    private Context mContext;
    private CommonTitleBar commonTitleBar;
    private ListView listView;
    private View footer;

    private Button btnContent;
    private EditText etContent;

    private String type;    //加载的项类型
    private int inforId;    //信息依赖ID
    private int pageIndex = 1 ;  //数据默认加载索引
    /**
     * True when no page request is pending; it stays false after an empty page, which stops
     * further scroll-triggered loads.
     */
    private boolean loadfinish = true;  //禁止重复加载
    private List<CommonComment> commentList;
    private CommonCommentNewAdapter commentNewAdapter;

    private CommentDeliverIsTrueReceiver isTrueReceiver;
    /**
     * isTrue holds the last reported post outcome and deliverNumber counts successful posts;
     * finishSetResult returns both.
     */
    private boolean isTrue;
    private int deliverNumber = 0;


    public void registerBoradcastReceiver(){
        // The receiver forwards each "com.evvitix.intent.action.deliver" broadcast to
        // TempDeliverIsTrueR; the registration must be matched by unregisterReceiver in onDestroy.
        isTrueReceiver = new CommentDeliverIsTrueReceiver(new TempDeliverIsTrueR());
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.evvitix.intent.action.deliver");
        registerReceiver(isTrueReceiver, myIntentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_comment_new);
        // Registration happens before the extras are checked, so even an activity that finishes at
        // once has a receiver, which onDestroy unregisters.
        registerBoradcastReceiver();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        // Both the id and the type are required; without either the screen closes.
        if(bundle.containsKey(ID) && bundle.containsKey("type")){
            mContext = this;
            inforId = bundle.getInt(ID);
            type = bundle.getString("type");

            findView();
            init();
        } else finish();
    }

    //查找控件
    private void findView() {
        footer = this.getLayoutInflater().inflate(R.layout.common_footer,null);
        commonTitleBar = (CommonTitleBar)findViewById(R.id.view_titleber);
        btnContent = (Button)findViewById(R.id.btnContent);
        etContent = (EditText)findViewById(R.id.edContent);
        listView = (ListView)findViewById(R.id.most_comment_listView);
        RelativeLayout head_bg = (RelativeLayout)findViewById(R.id.head_bg);
        setHeaderBackGroud(commonTitleBar.getTitleView(), head_bg);
    }

    //加载数据
    private void load(){
        if(type.equals(TYPE_PREFERENTIAL))
        {
            loadPreferentialData();
            SystemUtil.log(TAG,"加载优惠");
        }
        else if(type.equals(TYPE_PRODUCE))
        {
            loadProductData();
            SystemUtil.log(TAG,"加载新品");
        }
    }

    private void init() {
        if(commentList == null)
            commentList = new ArrayList<CommonComment>();
        commonTitleBar.hideImageButton();
        commonTitleBar.setTitleText("查看点评");
        // The title back button sets the result before finishing, as onBackPressed does, so both
        // exits report the post outcome.
        commonTitleBar.setwidget_Button(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSetResult();
                finish();
            }
        });
        //发表评论栏目
        btnContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext,NewsDeliverComment.class);
                it.putExtra("type",type);
                it.putExtra(ID,inforId);
                startActivity(it);
            }
        });
        // TYPE_NULL keeps the soft keyboard from opening; the field only serves to open the
        // compose screen when it gains focus.
        etContent.setInputType(InputType.TYPE_NULL);
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Intent it = new Intent(mContext,NewsDeliverComment.class);
                it.putExtra("type",type);
                it.putExtra(ID,inforId);
                startActivity(it);
            }
        });
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        commentNewAdapter = new CommonCommentNewAdapter(this,commentList,listView);
        // An empty BitmapDrawable as selector draws nothing, so touched rows get no highlight.
        listView.setSelector(new BitmapDrawable());
        // On older Android versions a footer can only be added before setAdapter; adding it here
        // and removing it right after lets later addFooterView calls work.
        listView.addFooterView(footer);
        listView.setAdapter(commentNewAdapter);
        listView.setOnScrollListener(new ScrollListener());
        listView.removeFooterView(footer);

        // The first page is requested directly, without changing loadfinish.
        load();
    }

    private final class ScrollListener implements AbsListView.OnScrollListener {
        //OnScrollListener.SCROLL_STATE_FLING 滚动一次或一次以上，手指抬起，执行惯性动作
        //OnScrollListener.SCROLL_STATE_IDLE  当屏幕停止滚动时
        //OnScrollListener.SCROLL_STATE_TOUCH_SCROLL   正在滚动
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            SystemUtil.log(TAG, "onScrollStateChanged(scrollState=" + scrollState
                    + ")");
        }

        //firstVisibleItem 表示在现有屏幕第一个可见的item位置
        //visibleItemCount 表示在现有屏幕的item数量
        //totalItemCount   表示列表的总item数
        //实时加载下一页
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
            SystemUtil.log(TAG, "onScroll(firstVisibleItem=" + firstVisibleItem+ ",visibleItemCount=" + visibleItemCount + ",totalItemCount="+ totalItemCount + ")");
            int lastItemid = listView.getLastVisiblePosition();//取得屏幕的最后一个Item
            // Example: after a first page of 10 rows, totalItemCount is 10 and the last visible
            // position is 9, so page 2 is requested. Adding the footer raises the count to 11 and
            // the footer count to 1, which keeps repeated onScroll calls from requesting again
            // until the footer is removed.
            if ((lastItemid + 1) == totalItemCount) {
                if (totalItemCount > 0 && loadfinish) {
                        if(listView.getFooterViewsCount() == 0)//禁止用户下拉重复加载
                        {
                            loadfinish = false;
                            listView.addFooterView(footer);
                            pageIndex ++;
                            load();
                        }
                    }
            }
        }

    }

    //加载优惠评论
    private void loadPreferentialData(){
        new AsyncTask<Void,Void,List<CommonComment>> (){
            @Override
            protected List<CommonComment> doInBackground(Void... params) {
                List<CommonComment> infor = null;

                try{
                    infor = CommentService.getNewPreferentialDianPing(inforId,pageIndex,10);
                } catch (Exception e){
                    e.printStackTrace();
                }

                return infor;
            }

            @Override
            protected void onPostExecute(List<CommonComment> result) {
                // A page with rows is appended, the loading footer is taken away and loadfinish is
                // reset so the next scroll can load more.
                if(result != null && result.size()!=0)
                {
                    commentList.addAll(result);
                    commentNewAdapter.notifyDataSetChanged();
                    //删除当前加载进度条

                    if(listView.getFooterViewsCount() > 0)
                        listView.removeFooterView(footer);
                    loadfinish = true;
                }
                else if(commentList!=null && commentList.size()!=0)
                {
                    ((TextView)footer.findViewById(R.id.tv_loadStr)).setText("已经是最后一页啦");
                    ((ProgressBar)footer.findViewById(R.id.pb_ProgressBar)).setVisibility(View.GONE);
                    // An empty or failed page after rows are already shown turns the footer into a
                    // static end notice with its spinner hidden. loadfinish stays false, so no
                    // more pages load until a post-success reload brings rows again.
                    if(listView.getFooterViewsCount()>0) {
                        footer.setVisibility(View.VISIBLE);
                    }
                    else{
                        listView.addFooterView(footer);
                    }
                }
                else
                {
                    // With no rows at all only a toast appears; a failed request looks the same,
                    // because exceptions make doInBackground return null.
                    SystemUtil.showToast(mContext,"暂无评论");
                }
            }
        }.execute();
    }

    /**
     * Same flow as loadPreferentialData, but it fetches rows with getNewProductDianPing.
     */
    private void loadProductData(){
        new AsyncTask<Void,Void,List<CommonComment>> (){
            @Override
            protected List<CommonComment> doInBackground(Void... params) {
                List<CommonComment> infor = null;

                try{
                    infor = CommentService.getNewProductDianPing(inforId,pageIndex,10);
                } catch (Exception e){
                    e.printStackTrace();
                }

                return infor;
            }

            @Override
            protected void onPostExecute(List<CommonComment> result) {
                if(result != null && result.size()!=0)
                {
                    commentList.addAll(result);
                    commentNewAdapter.notifyDataSetChanged();
                    //删除当前加载进度条

                    if(listView.getFooterViewsCount() > 0)
                        listView.removeFooterView(footer);
                    loadfinish = true;
                }
                else if(commentList!=null && commentList.size()!=0)
                {
                    ((TextView)footer.findViewById(R.id.tv_loadStr)).setText("已经是最后一页啦");
                    ((ProgressBar)footer.findViewById(R.id.pb_ProgressBar)).setVisibility(View.GONE);
                    if(listView.getFooterViewsCount()>0) {
                        footer.setVisibility(View.VISIBLE);
                    }
                    else{
                        listView.addFooterView(footer);
                    }

                }
                else
                {
                    SystemUtil.showToast(mContext,"暂无评论");
                }
            }
        }.execute();
    }

    //设置返回结果：是否点评成功及点评次数
    private void finishSetResult(){
        Intent intent = new Intent();
        intent.putExtra("isDianPingOK",isTrue);
        intent.putExtra("deliverNumber",deliverNumber);
        // The caller receives result code 110 with isDianPingOK and deliverNumber as extras.
        setResult(110, intent);
    }

    @Override
    public void onBackPressed() {
        finishSetResult();
        super.onBackPressed();
    }

    private class TempDeliverIsTrueR implements CommentDeliverIsTrueReceiver.DeliverInterface {
        @Override
        public void isTrue(boolean isTrue) {
            //发表评论后刷新数据
            CommonCommentNewActivity.this.isTrue = isTrue;
            // Only a success restarts from page 1, counts the post and clears the shown rows so
            // load() fills the list afresh; a failure only records isTrue.
            if(isTrue)
            {
                pageIndex = 1;
                deliverNumber ++;
                if(commentList!=null && commentList.size()!=0) {
                    commentList.clear();
                    commentNewAdapter.notifyDataSetChanged();
                }
                load();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // isTrueReceiver is always set by onCreate, so the receiver registered there is released
        // here.
        super.onDestroy();
        if(isTrueReceiver != null)
            unregisterReceiver(isTrueReceiver);
    }

}
