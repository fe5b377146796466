/*
 * Shows one shared post, passed in as a serialized ShareListBean extra, and lets the user like,
 * comment on or share it. The header, photo and counters come straight from that bean. Two
 * background tasks then fetch the first comment page and the users who liked the post, and fill
 * lists shared with their adapters. Click handlers send likes, comments and shares through a login
 * check, and the comment input panel acts as a layer that most taps close first. onDestroy nulls
 * views and lists, so every task result checks for cancellation or nulls before using them.
 */
package com.evvitix.autocitytime.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.ZanActivity;
import com.evvitix.autocitytime.common.adapter.ZanAdapter;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.common.model.ShareCommentBean;
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.autocitytime.common.model.SharePhotosBean;
import com.evvitix.autocitytime.common.model.ShareUserBean;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.service.OneHourService;
import com.evvitix.autocitytime.common.service.TimeFlowService;
import com.evvitix.autocitytime.common.service.ZanService;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowUserActivity;
import com.evvitix.autocitytime.timeflow.adapter.TimeFlowDetailsAdapter;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 
 * 一刻详细信息页.
 */
public class OneHourDetailActivity extends BaseActivity{
    private RelativeLayout layout;
    private ImageView ivContent;
    private ImageView ivHeader;
    private ImageView ivGender;
    private TextView tvContent;
    private TextView tvUserName;
    private TextView tvJuli;
    private TextView tvZan;
    private TextView tvComment;
    private TextView tvShare;
    private TextView tvShengYuTime;
    private GridView gvZan;
    /**
     * The post on display. It is read once from the intent, its comment count is changed locally
     * after sending, and it is set to null in onDestroy.
     */
    private ShareListBean shareListBean;
    private Context mContext;
    /**
     * The like-list task now running. Each like tap replaces it, and the old one is cancelled
     * first.
     */
    private LoadZan loadZanThread;
    /**
     * Started once in onCreate and cancelled in onDestroy.
     */
    private loadCommentData commentDataThread;
    private AsyncNewImageLoader asyncNewImageLoader;
    private LinearLayout llCommentContainer;
    private EditText etComment;
    private Button sendComment;
    private TextView tvPingLunCount;
    private LinearLayout llPingluncount;
    private ZanAdapter zanAdapter;
    /**
     * Backing list for zanAdapter. It is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private List<HotmanModel> hotmanModels = new ArrayList<HotmanModel>();
    private ListView mListView;
    private TimeFlowDetailsAdapter adapter;
    /**
     * Backing list for the comment adapter. Loaded pages are added at the end, and a comment just
     * sent goes in at index 0.
     */
    private List<ShareCommentBean> shareCommentBeans = new ArrayList<ShareCommentBean>();
    /**
     * Never reassigned here, so every comment request passes 1.
     */
    private int page_index = 1;
    /**
     * Hidden or shown together with gvZan, depending on whether any likers were returned.
     */
    private LinearLayout llZanContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_hour_detail);
        Bundle bundle = getIntent().getExtras();
        // Only continues when the extra is present. A missing extra or a null bean closes the
        // screen before any field that needs the bean is touched.
        if (null != bundle && bundle.containsKey("shareListBean")) {

        } else {
            finish();
            return;
        }
        shareListBean = (ShareListBean) bundle.getSerializable("shareListBean");
        if (null == shareListBean) {
            finish();
            return;
        }
        // Must be set before findView, because both adapters are built with mContext.
        mContext = this;
        asyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
        loadTitleBar();
        findView();
        init();
        // The tasks start only after findView, because their onPostExecute methods use zanAdapter,
        // adapter, mListView and gvZan.
        loadZanThread = new LoadZan();
        loadZanThread.execute();
        commentDataThread = new loadCommentData();
        commentDataThread.execute();
    }

    private void init() {
        // The comment-count row stays hidden for a post with no comments. Sending a comment makes
        // it visible again.
        if (shareListBean.getComment_count() == 0) {
            llPingluncount.setVisibility(View.GONE);
        }
        tvPingLunCount.setText("评论：" + shareListBean.getComment_count());
        tvUserName.setText(shareListBean.getShareUserBean().getUser_name());
        tvContent.setText(shareListBean.getContent());
        tvContent.setMaxLines(100);
        tvJuli.setText(shareListBean.getShareLocationBean().getDistance());
        tvShengYuTime.setText(shareListBean.getEndtime());
        tvComment.setText(shareListBean.getComment_count() + "");
        tvZan.setText(shareListBean.getFavour_count() + "");
        tvShare.setText(shareListBean.getShare_count() + "");
        if (shareListBean.getShareUserBean().isSex()) {
            ivGender.setImageResource(R.drawable.icon_one_hour_man);
        } else {
            ivGender.setImageResource(R.drawable.icon_one_hour_gril);
        }
        // Makes the photo square at full screen width. For example, a 1080 px wide screen gives a
        // 1080 x 1080 image view.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivContent.getLayoutParams();
        if (null != params) {
            int width = BaseApplication.getInstance().getScreenWidth();
            params.width = width;
            params.height = width;
            ivContent.setLayoutParams(params);
        }
        String avatar = shareListBean.getShareUserBean().getAvatar();
        ((BaseActivity) mContext).getImageLoader().displayImage(avatar, ivHeader, ((BaseActivity) mContext).getRoundOptions());
        // Only the first photo is shown. A post with no photos leaves ivContent as laid out.
        if (null != shareListBean.getSharePhotosBeans() && shareListBean.getSharePhotosBeans().size() > 0) {
            String image = shareListBean.getSharePhotosBeans().get(0).getImg_url();
            SystemUtil.initImagesDefinition(mContext, image, ivContent, asyncNewImageLoader, false, 0, false, null);
        }
        // Listeners are attached after the views are filled, so the handlers see the bean's
        // counts.
        setClick();
    }

    private void setClick() {
        // The tapped position is ignored, so every cell opens ZanActivity with the same share id
        // and flag 4.
        gvZan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ZanActivity.class);
                intent.putExtra("uId", BaseApplication.getInstance().getUserAccount().getuId());
                intent.putExtra("share_id", shareListBean.getShare_id());
                intent.putExtra("flag", 4);
                startActivity(intent);
            }
        });
        // Tapping the input panel itself closes it and hides the keyboard.
        llCommentContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                llCommentContainer.setVisibility(View.GONE);
                SystemUtil.hideIme(OneHourDetailActivity.this);
            }
        });
        sendComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Text that is empty or only whitespace gets a prompt instead of being sent.
                if (etComment.getText().toString().trim().equals("")) {
                    SystemUtil.showToast(mContext, "说两句吧");
                } else {
                    // A user who is not logged in is sent to login, and the typed text stays in
                    // the box.
                    if (!SystemUtil.isUserLogin()) {
                        Intent intent = new Intent(mContext, AuthLoginActivity.class);
                        intent.putExtra("isMainComing", true);
                        startActivity(intent);
                    } else {
                        // The send runs in the background, but the counters below go up at once.
                        // The comment row itself is added only if the server reports success.
                        sendComment();
                        shareListBean.setComment_count(shareListBean.getComment_count() + 1);
                        tvComment.setText(shareListBean.getComment_count() + "");
                        tvPingLunCount.setText(shareListBean.getComment_count() + "");
                        llCommentContainer.setVisibility(View.GONE);
                        SystemUtil.hideIme(OneHourDetailActivity.this);
                        llPingluncount.setVisibility(View.VISIBLE);
                        tvPingLunCount.setText("评论：" + shareListBean.getComment_count());
                    }
                }

            }
        });
        // Tapping the content area closes the comment panel when it is open.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (llCommentContainer.getVisibility() == View.VISIBLE) {
                    llCommentContainer.setVisibility(View.GONE);
                    SystemUtil.hideIme(OneHourDetailActivity.this);
                }
            }
        });
        tvZan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While the comment panel is open, a tap here only closes it and does not like the
                // post.
                if (llCommentContainer.getVisibility() == View.VISIBLE) {
                    llCommentContainer.setVisibility(View.GONE);
                    SystemUtil.hideIme(OneHourDetailActivity.this);
                } else {
                    if (!SystemUtil.isUserLogin()) {
                        Intent intent = new Intent(mContext, AuthLoginActivity.class);
                        intent.putExtra("isMainComing", true);
                        startActivity(intent);
                    } else {
                        // After the like call, the liker list is fetched again. The old task is
                        // cancelled so a stale result is not applied over the new one.
                        ZanService.zanService(mContext, shareListBean, 1, null, tvZan, null);
                        if (null != loadZanThread) {
                            loadZanThread.cancel(true);
                        }
                        loadZanThread = new LoadZan();
                        loadZanThread.execute();
                    }
                }
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Focus must be enabled before requestFocus, or the EditText will not take focus
                // for the keyboard toggle below.
                llCommentContainer.setVisibility(View.VISIBLE);
                etComment.setFocusable(true);
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
                SystemUtil.toggleIme(OneHourDetailActivity.this);
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (llCommentContainer.getVisibility() == View.VISIBLE) {
                    llCommentContainer.setVisibility(View.GONE);
                    SystemUtil.hideIme(OneHourDetailActivity.this);
                } else {
                    if (shareListBean != null) {
                        // uId stays 0 when no account exists.
                        int uId = 0;
                        if (BaseApplication.getInstance().getUserAccount() != null) {
                            uId = BaseApplication.getInstance().getUserAccount().getuId();
                        }
                        String imageUrl = "";
                        if (shareListBean.getSharePhotosBeans() != null && shareListBean.getSharePhotosBeans().size() > 0) {
                            imageUrl = shareListBean.getSharePhotosBeans().get(0).getImg_url();
                        }
                        // The three placeholders take the app id, the user id and the share id.
                        // For example, app id 7, uId 0 and share id 42 give ShareUrl followed by
                        // "7-0-42-5-android.htm?type=1". APP_ID_FINAL is used unless it is 0, in
                        // which case APP_ID is used.
                        String shareUrl = ConstData.ShareUrl + "%1$s-%2$s-%3$s-5-android.htm?type=1";
                        shareUrl = String.format(shareUrl, ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID : ConstData.APP_ID_FINAL, uId, shareListBean.getShare_id());
                        String content = "【请注意：该图片将于1小时后从地球消失，点击查看。】";
                        MapModel mapModel = BaseApplication.getInstance().getMapModel();
                        float x = 0;
                        float y = 0;
                        if (mapModel != null) {
                            // x takes the longitude and y the latitude; they stay 0 when no map
                            // model exists.
                            x = (float) mapModel.getLongitude();
                            y = (float) mapModel.getLatitude();
                        }
                        // share_type is an inherited field, set before showShare is called.
                        share_type = 1;
                        showShare(false, null, content, content, shareUrl, imageUrl, x, y);
                    }
                }
            }
        });
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user screen is opened by user name, passed under the key "diminutive".
                Intent intent = new Intent(mContext, TimeFlowUserActivity.class);
                intent.putExtra("diminutive", shareListBean.getShareUserBean().getUser_name());
                startActivity(intent);
            }
        });
    }
    private void sendComment() {
        // A one-off task whose reference is not kept, so onDestroy cannot cancel it.
        new AsyncTask<Void, Void, ErrorInfo>() {

            @Override
            protected ErrorInfo doInBackground(Void... params) {
                ErrorInfo err = null;
                int myId = 0;
                // myId stays 0 when there is no account.
                if (BaseApplication.getInstance().getUserAccount() != null) {
                    myId = BaseApplication.getInstance().getUserAccount().getuId();
                }
                // The text is read on the background thread at send time.
                String content = etComment.getText().toString();
                // Either exception leaves err null, so onPostExecute does nothing.
                try {
                    err = TimeFlowService.addCommentV4(myId, shareListBean.getShare_id(), 0, content);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return err;
            }
            @Override
            protected void onPostExecute(ErrorInfo result) {
                // The list and adapter are set to null in onDestroy, so a late result is dropped.
                if (null == adapter || null == shareCommentBeans) {
                    return;
                }
                // A null or failed result adds no row, but the counters were already raised in the
                // click handler.
                if (null != result) {
                    if (result.isTrue()) {
                        // The new comment is built locally from the current box text, with "刚刚" as
                        // its time and the account's avatar and diminutive, instead of reloading
                        // the comment list.
                        ShareCommentBean bean = new ShareCommentBean();
                        bean.setContent(etComment.getText().toString());
                        bean.setComment_time("刚刚");
                        ShareUserBean shareUserBean = new ShareUserBean();
                        UserAccount account = BaseApplication.getInstance().getUserAccount();
                        shareUserBean.setAvatar(account.getAvatar());
                        shareUserBean.setUser_name(account.getDiminutive());
                        shareUserBean.setUser_id(shareUserBean.getUser_id());
                        bean.setShareUserBean(shareUserBean);
                        // Putting the comment at index 0 shows it first, ahead of the loaded page.
                        shareCommentBeans.add(0, bean);
                        adapter.notifyDataSetChanged();
                        // The list's height is recalculated from its children each time the item
                        // count changes.
                        SystemUtil.setListViewHeightBasedOnChildren(mListView);
                        // The box is cleared only after success, so failed text stays for another
                        // try.
                        etComment.setText("");
                    }
                }
            }
        }.execute();

    }
    private void findView() {
    	llZanContainer = (LinearLayout) findViewById(R.id.ll_zan_container);
        llPingluncount = (LinearLayout) findViewById(R.id.ll_one_hour_pingluncount);
        tvPingLunCount = (TextView) findViewById(R.id.tv_one_hour_pingluncount);
        ivContent = (ImageView) findViewById(R.id.iv_one_hour_content);
        ivHeader = (ImageView) findViewById(R.id.iv_one_hour_header);
        ivGender = (ImageView) findViewById(R.id.iv_one_hour_gender);
        tvContent = (TextView) findViewById(R.id.tv_one_hour_content);
        tvUserName = (TextView) findViewById(R.id.tv_one_hour_username);
        tvJuli = (TextView) findViewById(R.id.tv_one_hour_juli);
        tvZan = (TextView) findViewById(R.id.tv_one_hour_zan);
        tvComment = (TextView) findViewById(R.id.tv_one_hour_pinglun);
        tvShare = (TextView) findViewById(R.id.tv_one_hour_share);
        tvShengYuTime = (TextView) findViewById(R.id.tv_one_hour_shengyutime);
        layout = (RelativeLayout) findViewById(R.id.rl_one_hour_content);
        gvZan = (GridView) findViewById(R.id.gv_zan);
        // An empty BitmapDrawable as the selector stops grid cells from showing a pressed
        // highlight.
        gvZan.setSelector(new BitmapDrawable());
        // The adapter is bound once to hotmanModels. Later updates only change that list and
        // notify the adapter.
        if (null == zanAdapter) {
            zanAdapter = new ZanAdapter(mContext, hotmanModels);
            zanAdapter.showZanIcon(true);
            gvZan.setAdapter(zanAdapter);
        }
        mListView = (ListView) findViewById(R.id.lv_listview);
        // The position given to clickUserInfo indexes into shareCommentBeans, the same list the
        // adapter shows.
        adapter = new TimeFlowDetailsAdapter(mContext, shareCommentBeans, new TimeFlowDetailsAdapter.TimeFlowDetailsListener() {
            @Override
            public void clickUserInfo(int position) {
                Intent intent = new Intent(mContext, TimeFlowUserActivity.class);
                intent.putExtra("diminutive", shareCommentBeans.get(position).getShareUserBean().getUser_name());
                startActivity(intent);
            }
        });
        adapter.hideHuifu();
        mListView.setAdapter(adapter);
        llCommentContainer = (LinearLayout) findViewById(R.id.ll_one_hour_comment);
        etComment = (EditText) findViewById(R.id.et_one_hour_comment);
        sendComment = (Button) findViewById(R.id.btn_one_hour_send_comment);
    }
    /**
     * @Description : 加载titleBar
     */
    private void loadTitleBar() {
        // titleBar is an inherited field. The back button simply finishes the screen.
        titleBar = (CommonTitleBar) findViewById(R.id.view_titleber);
        titleBar.setBackButtonClick(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText("详情");
        titleBar.hideImageButton();
        setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
    }
    @Override
    protected void onDestroy() {
        // Cancelling the two stored tasks stops their results from being applied to the lists and
        // views that are nulled here.
        super.onDestroy();
        layout = null;
        ivContent = null;
        ivHeader = null;
        ivGender = null;
        tvContent = null;
        tvUserName = null;
        tvJuli = null;
        tvZan = null;
        tvComment = null;
        tvShare = null;
        tvShengYuTime = null;
        shareListBean = null;
        gvZan = null;
        zanAdapter = null;
        if (null != hotmanModels) {
            for (HotmanModel model : hotmanModels) {
                model = null;
            }
            hotmanModels.clear();
            hotmanModels = null;
        }
        mListView = null;
        adapter = null;
        if (null != shareCommentBeans) {
            for (ShareCommentBean bean : shareCommentBeans) {
                bean = null;
            }
            shareCommentBeans.clear();
            shareCommentBeans = null;
        }
        if (null != loadZanThread) {
            loadZanThread.cancel(true);
        }
        if (null != commentDataThread) {
            commentDataThread.cancel(true);
        }
        llCommentContainer = null;
        etComment = null;
        sendComment = null;
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling.
        super.onBackPressed();
        finish();
    }

    class loadCommentData extends AsyncTask<Void, Void, List<ShareCommentBean>> {
        /**
         * Returns null when cancelled before starting or when the request throws. onPostExecute
         * treats null the same as an empty page.
         */
        @Override
        protected List<ShareCommentBean> doInBackground(Void... params) {
            List<ShareCommentBean> list = null;
            if (isCancelled()) {
                return list;
            }
            try {
                int uId = 0;
                if (BaseApplication.getInstance().getUserAccount() != null) {
                    uId = BaseApplication.getInstance().getUserAccount().getuId();
                }
                // Requests page page_index (always 1 here), passing 30 as the last argument. uId
                // is 0 when there is no account.
                list = TimeFlowService.getShareCommmentList_v4(shareListBean.getShare_id(), uId,
                        page_index, 30);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
        @Override
        protected void onPostExecute(List<ShareCommentBean> result) {
            if (isCancelled()) {
                return;
            }
            // An empty or failed load leaves the comment list as it is.
            if (null == result || result.size() == 0) {
                return;
            }
            // Results are added after any comments already in the list, including ones sent before
            // the load finished.
            shareCommentBeans.addAll(result);
            adapter.notifyDataSetChanged();
            SystemUtil.setListViewHeightBasedOnChildren(mListView);
        }
    }
    class LoadZan extends AsyncTask<Void, Void, List<HotmanModel>> {
        @Override
        protected List<HotmanModel> doInBackground(Void... params) {
            List<HotmanModel> list = null;
            if (isCancelled()) {
                return list;
            }
            try {
                // Passes the share id, the user's id, 1 and 8.
                list = OneHourService.getOneHourFavorUsers_V4(shareListBean.getShare_id(),
                        BaseApplication.getInstance().getUserAccount().getuId(), 1, 8);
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
            // With no likers, the list is cleared and the grid and its container are hidden. This
            // way a reload after an unlike removes the old faces.
            if (null == result || result.size() <= 0) {
            	hotmanModels.clear();
            	zanAdapter.notifyDataSetChanged();
            	gvZan.setVisibility(View.GONE);
            	llZanContainer.setVisibility(View.GONE);
                return;
            }
            // The list is replaced instead of added to, because each like tap runs this task
            // again.
            hotmanModels.clear();
            hotmanModels.addAll(result);
            // A blank HotmanModel goes first, ahead of the fetched users.
            HotmanModel model = new HotmanModel();
            hotmanModels.add(0, model);
            // Example: 8 fetched users plus the blank one make 9, so the last user is dropped and
            // 8 cells remain. Any other total is kept as it is.
            if(hotmanModels.size() == 9){
            	hotmanModels.remove(8);
            }
            zanAdapter.notifyDataSetChanged();
            gvZan.setVisibility(View.VISIBLE);
        	llZanContainer.setVisibility(View.VISIBLE);
        }
    }
}
