/*
 * Shows one share's content, image, like and comment counts, and its first comment page. It opens
 * from a list bean or a bare share id and finishes at once without either. loadData fetches
 * details and comments together in one background task and fills the views. It is called on open,
 * after each like request returns, and when a "com.evvitix.intent.action.deliver" broadcast
 * reports success. Buttons lead to login, commenting in TimeFlowDeliverActivity, sharing,
 * reporting and the author's profile.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.common.model.ShareCommentBean;
import com.evvitix.autocitytime.common.model.ShareDetailsBean;
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.autocitytime.common.receiver.CommentDeliverIsTrueReceiver;
import com.evvitix.autocitytime.common.service.TimeFlowService;
import com.evvitix.autocitytime.common.service.ZanService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.autocitytime.timeflow.adapter.TimeFlowDetailsAdapter;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 时光流详情：一条分享的内容、赞和评论。
 * 由 "shareListBean"（列表中的一条）或 "share_id" 打开；赞经 ZanService 提交，评论在
 * TimeFlowDeliverActivity 里写，发表后的 "com.evvitix.intent.action.deliver" 广播让本页重读。
 */
public class TimeFlowDetailsNewActivity extends BaseActivity implements TimeFlowDetailsAdapter.TimeFlowDetailsListener {

    private Context mContext;
    private int share_id;
    /**
     * Set only when opened from the list; only its share id is used here.
     */
    private ShareListBean shareListBean;
    /**
     * Null until the first successful load; the like, share and header handlers check it before
     * use.
     */
    private ShareDetailsBean shareDetailsBean;
    private List<ShareCommentBean> shareCommentBeans = new ArrayList<ShareCommentBean>();
    private TimeFlowDetailsAdapter adapter;
    private ListView mListView;
    private ImageView ivHeader;
    private ImageView ivImage;
    private TextView tvName;
    private TextView tvContent;
    private Button btnZan;
    private Button btnComment;
    private FrameLayout loadingLayout;
    private CommentDeliverIsTrueReceiver isTrueReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_flow_details_new);
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        // A "shareListBean" extra wins over "share_id". With neither, the screen closes and
        // returns before the receiver is registered.
        if (bundle != null && bundle.containsKey("shareListBean")) {
            shareListBean = (ShareListBean) bundle.getSerializable("shareListBean");
            share_id = shareListBean.getShare_id();
        } else if (bundle != null && bundle.containsKey("share_id")) {
            share_id = bundle.getInt("share_id");
        } else {
            finish();
            return;
        }
        loadTitleBar();
        findView();
        // Reloads only when the broadcast reports success, so a failed comment causes no network
        // call.
        isTrueReceiver = new CommentDeliverIsTrueReceiver(new CommentDeliverIsTrueReceiver.DeliverInterface() {
            @Override
            public void isTrue(boolean isTrue) {
                if (isTrue) {
                    loadData();
                }
            }
        });
        // Kept registered until onDestroy, so a comment posted from the screen above still
        // refreshes this page.
        registerReceiver(isTrueReceiver, new IntentFilter("com.evvitix.intent.action.deliver"));
        loadData();
    }

    private void loadTitleBar() {
        findTitleBar(R.id.view_titleber);
        titleBar.setTitleText("详情");
        titleBar.hideImageButton();
        setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
        titleBar.setBackButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void findView() {
        loadingLayout = (FrameLayout) findViewById(R.id.linner_common_loading);
        ivHeader = (ImageView) findViewById(R.id.iv_time_flow_header);
        ivImage = (ImageView) findViewById(R.id.iv_time_flow_details_image);
        tvName = (TextView) findViewById(R.id.tv_time_flow_name);
        tvContent = (TextView) findViewById(R.id.tv_time_flow_content);
        mListView = (ListView) findViewById(R.id.lv_listview);
        btnZan = (Button) findViewById(R.id.btn_time_flow_detail_buttom_zan);
        btnComment = (Button) findViewById(R.id.btn_time_flow_detail_buttom_comment);
        adapter = new TimeFlowDetailsAdapter(mContext, shareCommentBeans, this);
        mListView.setAdapter(adapter);

        btnZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SystemUtil.isUserLogin()) {
                    goLogin();
                } else if (shareDetailsBean != null) {
                    // 先在本页翻转赞的状态，服务器结果回来后再按它重读
                    shareDetailsBean.setIs_favour(!shareDetailsBean.isIs_favour());
                    // The count follows the new state: 5 likes while not liked becomes liked with
                    // 6, and pressing again gives not liked with 5.
                    shareDetailsBean.setFavour_count(shareDetailsBean.getFavour_count() + (shareDetailsBean.isIs_favour() ? 1 : -1));
                    showCounts();
                    // A throwaway bean that carries only the share id, because the service takes a
                    // ShareListBean and this page may have none.
                    ShareListBean bean = new ShareListBean();
                    bean.setShare_id(share_id);
                    ZanService.zanService(mContext, bean, 1, null, null, new ZanService.ZanInterface() {
                        @Override
                        public void postExecute(ErrorInfo errorInfo) {
                            showJiFenDialog(errorInfo);
                            // Reloading after the server answers replaces the local count with the
                            // server's.
                            loadData();
                        }
                    });
                }
            }
        });
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SystemUtil.isUserLogin()) {
                    goLogin();
                } else {
                    Intent intent = new Intent(mContext, TimeFlowDeliverActivity.class);
                    // Status 13 makes the deliver screen post a top-level comment on this share.
                    intent.putExtra("status", 13);
                    intent.putExtra("id", share_id);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.btn_time_flow_detail_buttom_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDetailsBean == null) {
                    return;
                }
                // Uses the first photo's address, or an empty string when the share has no photos.
                String imageUrl = "";
                if (shareDetailsBean.getSharePhotosBeans() != null && shareDetailsBean.getSharePhotosBeans().size() > 0) {
                    imageUrl = shareDetailsBean.getSharePhotosBeans().get(0).getImg_url();
                }
                // The app id comes from the "final_appid" preferences and is 0 if never stored;
                // together with the share id it forms the page address that is shared.
                int appid = getSharedPreferences("final_appid", Context.MODE_PRIVATE).getInt("appid", 0);
                String url = "http://app.sample-host.example/common/share.aspx?app_id=" + appid + "&id=" + share_id;
                MapModel mapModel = BaseApplication.getInstance().getMapModel();
                // Coordinates fall back to 0 when no location is known.
                float x = 0, y = 0;
                if (mapModel != null) {
                    x = (float) mapModel.getLongitude();
                    y = (float) mapModel.getLatitude();
                }
                // The content is given twice to the inherited showShare, together with the page
                // address, first image and coordinates.
                showShare(false, null, shareDetailsBean.getContent(), shareDetailsBean.getContent(), url, imageUrl, x, y);
            }
        });
        findViewById(R.id.btn_time_flow_detail_buttom_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TimeFlowReportActivity.class);
                intent.putExtra("id", share_id);
                startActivity(intent);
            }
        });
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also guards the author being absent from the loaded details.
                if (shareDetailsBean != null && shareDetailsBean.getShareUserBean() != null) {
                    Intent intent = new Intent(mContext, TimeFlowUserActivity.class);
                    intent.putExtra("user_id", shareDetailsBean.getShareUserBean().getUser_id() + "");
                    intent.putExtra("diminutive", shareDetailsBean.getShareUserBean().getUser_name());
                    startActivity(intent);
                }
            }
        });
    }

    private void goLogin() {
        Intent intent = new Intent(mContext, AuthLoginActivity.class);
        intent.putExtra("isMainComing", true);
        startActivity(intent);
    }

    /**
     * Callers must have a loaded shareDetailsBean; both call sites check or set it first.
     */
    private void showCounts() {
        btnZan.setText(shareDetailsBean.getFavour_count() + "");
        btnComment.setText(shareDetailsBean.getComment_count() + "");
    }

    private void loadData() {
        new AsyncTask<Void, Void, Object[]>() {
            @Override
            protected Object[] doInBackground(Void... params) {
                // Requests are made as user 0 when no one is logged in.
                int user_id = 0;
                if (BaseApplication.getInstance().getUserAccount() != null) {
                    user_id = BaseApplication.getInstance().getUserAccount().getuId();
                }
                String x = "0", y = "0";
                MapModel mapModel = BaseApplication.getInstance().getMapModel();
                if (mapModel != null) {
                    x = String.valueOf(mapModel.getLongitude());
                    y = String.valueOf(mapModel.getLatitude());
                }
                try {
                    // Both requests run in one try block, so if either throws, the whole result is
                    // null and the failure toast is shown. Comments are page 1 with 20 entries.
                    return new Object[]{TimeFlowService.getShareDetails(share_id, user_id, x, y),
                            TimeFlowService.getShareCommmentList_v4(share_id, user_id, 1, 20)};
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onPostExecute(Object[] result) {
                // A result arriving after the screen began closing is dropped, so no views are
                // touched.
                if (isFinishing()) {
                    return;
                }
                // The loading overlay is hidden after the first answer, whether it succeeded or
                // failed.
                loadingLayout.setVisibility(View.GONE);
                if (result == null) {
                    SystemUtil.showToast(mContext, "加载失败，请检查网络");
                    return;
                }
                // Each half is applied on its own, so a null details or comment list leaves that
                // part as it was.
                if (result[0] != null) {
                    shareDetailsBean = (ShareDetailsBean) result[0];
                    if (shareDetailsBean.getShareUserBean() != null) {
                        tvName.setText(shareDetailsBean.getShareUserBean().getUser_name());
                        getImageLoader().displayImage(shareDetailsBean.getShareUserBean().getAvatar(), ivHeader, getRoundOptions());
                    }
                    tvContent.setText(shareDetailsBean.getContent());
                    if (shareDetailsBean.getSharePhotosBeans() != null && shareDetailsBean.getSharePhotosBeans().size() > 0) {
                        getImageLoader().displayImage(shareDetailsBean.getSharePhotosBeans().get(0).getImg_url(), ivImage, getOptions());
                    }
                    showCounts();
                }
                if (result[1] != null) {
                    shareCommentBeans.clear();
                    shareCommentBeans.addAll((List<ShareCommentBean>) result[1]);
                    adapter.notifyDataSetChanged();
                    SystemUtil.setListViewHeightBasedOnChildren(mListView);
                }
            }
        }.execute();
    }

    @Override
    public void clickUserInfo(int position) {
        Intent intent = new Intent(mContext, TimeFlowUserActivity.class);
        intent.putExtra("diminutive", shareCommentBeans.get(position).getShareUserBean().getUser_name());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early, in which case nothing was registered.
        if (isTrueReceiver != null) {
            unregisterReceiver(isTrueReceiver);
        }
        super.onDestroy();
    }
}
