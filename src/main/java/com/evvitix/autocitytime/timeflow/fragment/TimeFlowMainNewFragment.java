/*
 * Shows a paged, pull-to-refresh feed of shared posts and handles the actions on them. Every load
 * goes through loadData, which cancels the running LoadTimeFlowData and starts another. The task
 * picks a service call from flag and page_index. Its onPostExecute replaces shareListBeans when
 * isOnRefresh is true and appends to it otherwise, so those three fields are set before loadData.
 * The adapter shares shareListBeans and reports row taps through the TimeFlowItemListener methods,
 * most of which send a logged-out user to AuthLoginActivity. Photo capture runs as a chain of
 * activity results ending in ClipPhotoActivity, whose request-12 result drives the score dialog.
 */
package com.evvitix.autocitytime.timeflow.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.BaseFragment;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.common.model.ShareBean;
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.autocitytime.common.receiver.CommentDeliverIsTrueReceiver;
import com.evvitix.autocitytime.common.receiver.UpdateTitleBarBgBroadcastReceiver;
import com.evvitix.autocitytime.common.service.HotManService;
import com.evvitix.autocitytime.common.service.TimeFlowService;
import com.evvitix.autocitytime.common.service.ZanService;
import com.evvitix.autocitytime.common.util.FileUtil;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.util.TimeFlowerUtil;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.common.view.MyListView;
import com.evvitix.autocitytime.common.view.YinDaoDialog;
import com.evvitix.autocitytime.nice.activity.ClipPhotoActivity;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.autocitytime.setting.activity.SettingAbout;
import com.evvitix.autocitytime.timeflow.activity.SpoofshareActivity;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowDeliverActivity;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowDetailsNewActivity;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowUserActivity;
import com.evvitix.autocitytime.timeflow.activity.TopicPiazzaActivity;
import com.evvitix.autocitytime.timeflow.adapter.TimeFlowMainAdapter;
import com.evvitix.citytest.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as both the adapter's item listener and the swipe refresh listener. The root view and the
 * widgets found in it are built once and kept in fields, so later onCreateView calls reuse them.
 */
public class TimeFlowMainNewFragment extends BaseFragment implements TimeFlowMainAdapter.TimeFlowItemListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "TimeFlowMainNewFragment";
    private TimeFlowMainAdapter adapter;
    private ImageLoader imageLoader;
    private MyListView mListView = null;
    /**
     * Set by onActivityResult when a score result arrives while the fragment is not resumed.
     * onResume then shows the dialog for errorInfo and clears the flag.
     */
    private boolean scoreDialogPending = false;

    /**
     * The same list object is handed to TimeFlowMainAdapter in init, so each clear or addAll here
     * is followed by adapter.notifyDataSetChanged. Positions given to the click callbacks index
     * straight into this list.
     */
    private List<ShareListBean> shareListBeans = new ArrayList<ShareListBean>();

    /**
     * One-based page number sent to the service. lodaMore raises it by one before loading the next
     * page. A refresh, a type switch, a delivered post or freeMemoryReLoad sets it back to 1.
     */
    private int page_index = 1;
    /**
     * Read by LoadTimeFlowData.onPostExecute. True clears the list before adding the new page and
     * also enables the daily dialog and the ad header update. False appends, as load-more needs.
     */
    private boolean isOnRefresh;
    private CommentDeliverIsTrueReceiver isTrueReceiver;
    ErrorInfo errorInfo;

    private PopupWindow popupWindow;
    private SwipeRefreshLayout swipeLayout;
    private View parent;
    private Button btnCameraChild;
    private Button btnPhotoAlbumChild;
    private Button btnCancel;
    private FrameLayout loadingLayout;
    /**
     * Selects the list source in LoadTimeFlowData. Values 0 to 3 go to the sign list call with
     * flag passed through, 5 to the tag call using label, and 6 to the channel call using
     * channelId. A value of 4, or any other value, loads nothing. Comes from the "flag" argument
     * and is changed by the four type buttons.
     */
    private int flag = 0;
    private PopupWindow selectTypePopWindow;
    private Button btnIndex;
    private Button btnFirends;
    private Button btnRecommend;
    private Button btnCurrentCity;
    private CommonTitleBar titleBar;
    private int channelId = 0;
    private String label = null;
    private LinearLayout llAdsContainer;
    private RelativeLayout rlAdsContainer;
    private ImageView ivAds;
    View view;
    private ImageView ivNoData;
    private boolean isLoading = false;
    /**
     * The latest load task. loadData replaces it, lodaMore checks its status and onDestroy cancels
     * it.
     */
    private LoadTimeFlowData loadTimeFlowData = null;
    private RelativeLayout rlTimeFlowNofity;

    /**
     * From the "isDetailComing" argument. When true, the left title button finishes the activity,
     * and the type popup trigger, its arrow icon and the left button background are not set up.
     */
    private boolean isDetailComing;
    private String titleName;
    private BaseActivity baseActivity;

    private ImageView ivSelectCity;
    private int tagType;
    private int bid;

    /**
     * Listens for "com.evvitix.intent.action.deliver". TempDeliverIsTrueR reloads page 1 when it is
     * told true. onDestroy unregisters the receiver, so it must be registered at most once per
     * instance.
     */
    private void registerBoradcastReceiver() {
        // 注册自定义动态广播消息.
        isTrueReceiver = new CommentDeliverIsTrueReceiver(new TempDeliverIsTrueR());
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.evvitix.intent.action.deliver");
        // 注册广播
        baseActivity.registerReceiver(isTrueReceiver, myIntentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity reference is refreshed on every call.
        baseActivity = (BaseActivity) getActivity();
        if (imageLoader == null) {
            imageLoader = baseActivity.getImageLoader();
        }
        // The view and everything built from it are created only once. Later calls return the
        // cached view, so the receiver and the listeners are not registered twice.
        if (view == null) {
            view = inflater.inflate(R.layout.time_flow_main_new, container, false);
            parent = view.findViewById(R.id.time_flow_mian_container);

            // Arguments are read before findView and loadTitleBar: loadTitleBar depends on
            // isDetailComing and titleName, and the first load uses flag, channel_id, label,
            // tagType and bid. Missing keys read as null, false or 0, so without a bundle flag
            // stays 0.
            Bundle bundle = getArguments();
            if (bundle != null) {
                titleName = bundle.getString("titleName");
                isDetailComing = bundle.getBoolean("isDetailComing");
                flag = bundle.getInt("flag");
                channelId = bundle.getInt("channel_id");
                label = bundle.getString("label");
                tagType = bundle.getInt("tagType");
                bid = bundle.getInt("bid");
            }

            screenWidth = BaseApplication.getInstance().getScreenWidth();

            // Order matters here. findView creates mListView and the ad header, and init needs
            // mListView for the adapter. initSelectTypePopWindow comes after loadTitleBar, which
            // creates titleBar and the ivSelectCity arrow that the popup callbacks use.
            findView(view);
            loadTitleBar(view);
            init();
            initSelectTypePopWindow();
            // The first result replaces the still-empty list instead of appending to it.
            isOnRefresh = true;
            loadData();
            registerBoradcastReceiver();
            // The callback reapplies the title bar background through changeTitleBarBG. It skips
            // the call once the activity or the title bar reference is gone.
            UpdateTitleBarBgBroadcastReceiver
                    .setIUpdateData(new UpdateTitleBarBgBroadcastReceiver.IUpdateTitleBarBG() {
                        @Override
                        public void updateTitleBarBG() {
                            if (baseActivity != null && titleBar != null) {
                                changeTitleBarBG(baseActivity, titleBar.getTitleView(),
                                        titleBar.getHead_bg());
                            }
                        }
                    });
        }
        return view;
    }

    @Override
    public void onResume() {
        // Shows a score dialog that onActivityResult deferred while the fragment was not resumed.
        if (scoreDialogPending) {
            showJiFenDialog(errorInfo);
            scoreDialogPending = false;
        }
        // Scrolls to the row saved in onPause. This runs on every resume, the first one included,
        // when the saved value is still 0.
        mListView.setSelection(lastVisiblePosition);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Saved in onPause from the last visible row and handed to setSelection in onResume. It starts
     * at 0.
     */
    int lastVisiblePosition;

    @Override
    public void onPause() {
        lastVisiblePosition = mListView.getLastVisiblePosition();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void init() {
        // The adapter gets this fragment as its item listener and shares the fragment's list and
        // image loader.
        adapter = new TimeFlowMainAdapter(baseActivity, shareListBeans, this, imageLoader);
        mListView.setAdapter(adapter);
        mListView.removeHeaderView(ivAds);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!SystemUtil.isUserLogin()) {
                    Intent intent = new Intent(baseActivity, AuthLoginActivity.class);
                    intent.putExtra("isMainComing", true);
                    startActivity(intent);
                } else if (position >= mListView.getHeaderViewsCount()) {
                    startDetailsActivity(position - mListView.getHeaderViewsCount());
                }
            }
        });

        mListView.setOnRefreshListener(new MyListView.OnRefreshListener() {

            @Override
            public void lodaMore() {
                // A new page is requested only when no task exists or the last one has FINISHED,
                // so repeated load-more callbacks during a load are dropped. Otherwise page_index
                // goes from, for example, 1 to 2, and the results are appended because isOnRefresh
                // is false.
                if (loadTimeFlowData != null && loadTimeFlowData.getStatus() != AsyncTask.Status.FINISHED) {
                    return;
                }
                isOnRefresh = false;
                page_index++;
                loadData();
            }
        });
    }

    private void loadData() {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an older response no
        // longer reaches the list. Cancelling a finished task has no effect.
        if (loadTimeFlowData != null) {
            loadTimeFlowData.cancel(true);
        }
        loadTimeFlowData = new LoadTimeFlowData();
        loadTimeFlowData.execute();
    }

    /**
     * Pixel width from BaseApplication. It must be set before findView, which sizes the ad header
     * from it.
     */
    int screenWidth = 0;

    private void findView(View view) {
        /** 下拉刷新 **/
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // onRefresh handles the pull gesture. The spinner is stopped in
        // LoadTimeFlowData.onPostExecute.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(R.color.light_yellow1,
                R.color.light_yellow3,
                R.color.light_yellow,
                R.color.light_yellow2);
        mListView = (MyListView) view.findViewById(R.id.lv_time_flow_main);
        ivNoData = (ImageView) view.findViewById(R.id.iv_no_data);

        // Height in pixels chosen from screenWidth. Only widths 471 to 489 keep 90; every other
        // width gets 138, including anything up to 470 and exactly 730. For example, 480 gives 90,
        // while 720 and 1080 give 138.
        int adsHeight = 90;
        if (470 < screenWidth && screenWidth < 490) {
            // hdpi
            adsHeight = 90;
        } else if (710 < screenWidth && screenWidth < 730) {
            // xhdpi
            adsHeight = 138;

        } else if (730 < screenWidth && screenWidth < 1110) {
            // xxhdpi
            adsHeight = 138;

        } else {
            adsHeight = 138;
        }

        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, adsHeight);
        AbsListView.LayoutParams llParam = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);

        // The header nests ivAds and a close icon inside rlAdsContainer, which sits in
        // llAdsContainer. Only llAdsContainer is added to and removed from the list.
        llAdsContainer = new LinearLayout(baseActivity);
        rlAdsContainer = new RelativeLayout(baseActivity);
        rlAdsContainer.setLayoutParams(rlParam);
        llAdsContainer.setLayoutParams(llParam);
        ivAds = new ImageView(baseActivity);
        ivAds.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, adsHeight));
        ivAds.setScaleType(ImageView.ScaleType.FIT_XY);
        llAdsContainer.addView(rlAdsContainer);

        // Places the close icon at the right edge, vertically centred, 15 pixels in from the edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = 15;

        ImageView ivAdsCancel = new ImageView(baseActivity);
        ivAdsCancel.setImageResource(R.drawable.icon_time_flow_x);
        ivAdsCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes the ad header until a later first-page load brings an image URL while
                // the list has no headers, which adds it back.
                if (llAdsContainer != null) {
                    mListView.removeHeaderView(llAdsContainer);
                }
            }
        });
        rlAdsContainer.addView(ivAds);
        rlAdsContainer.addView(ivAdsCancel, params);

        // The header is added here, before init calls setAdapter, an order some ListView releases
        // require for header views.
        mListView.addHeaderView(llAdsContainer);

        loadingLayout = (FrameLayout) view.findViewById(R.id.linner_common_loading);
        rlTimeFlowNofity = (RelativeLayout) view.findViewById(R.id.rl_time_flow_nofity);
        rlTimeFlowNofity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rlTimeFlowNofity.setVisibility(View.GONE);
            }
        });
        // The notice stays visible only while the stored count is 0; any higher count hides it,
        // empties it and drops the field. The count is then raised and stored. The first creation
        // reads 0 and stores 1; the next reads 1 and removes the notice.
        int yinDaoCount = getYinDaoCount();
        if (yinDaoCount > 0) {
            rlTimeFlowNofity.setVisibility(View.GONE);
            rlTimeFlowNofity.removeAllViews();
            rlTimeFlowNofity = null;
        }
        yinDaoCount++;
        setYinDaoCount(yinDaoCount);
    }

    private void initSelectTypePopWindow() {
        // The popup content is inflated once here. Its four buttons pick the list type.
        View selecttyeView = baseActivity.getLayoutInflater().inflate(R.layout.time_flow_selecttye_popwindow, null);

        btnIndex = (Button) selecttyeView.findViewById(R.id.btn_time_flow_popwin_index);
        btnRecommend = (Button) selecttyeView.findViewById(R.id.btn_time_flow_popwin_tuijian);
        btnFirends = (Button) selecttyeView.findViewById(R.id.btn_time_flow_popwin_friends);
        btnCurrentCity = (Button) selecttyeView.findViewById(R.id.btn_time_flow_popwin_currentCity);

        btnIndex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A type button does nothing if its type is already selected. Otherwise it shows
                // the loading layout, sets flag, and resets to page 1 in replace mode. It clears
                // the list at once so old rows do not remain under the new title, then sets the
                // title and reloads.
                if (flag != 0) {
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                    flag = 0;
                    page_index = 1;
                    isOnRefresh = true;
                    shareListBeans.clear();
                    adapter.notifyDataSetChanged();
                    titleBar.setTitleText("时光流");
                    loadData();
                    if (selectTypePopWindow != null && selectTypePopWindow.isShowing()) {
                        selectTypePopWindow.dismiss();
                    }
                }
            }
        });
        // Same steps with flag 1 and its own title text.
        btnRecommend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (flag != 1) {
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                    flag = 1;
                    page_index = 1;
                    isOnRefresh = true;
                    shareListBeans.clear();
                    adapter.notifyDataSetChanged();
                    titleBar.setTitleText("推荐");
                    loadData();
                    if (selectTypePopWindow != null && selectTypePopWindow.isShowing()) {
                        selectTypePopWindow.dismiss();
                    }
                }
            }
        });

        // Same steps with flag 2 and its own title text.
        btnFirends.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (flag != 2) {
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                    flag = 2;
                    page_index = 1;
                    isOnRefresh = true;
                    shareListBeans.clear();
                    adapter.notifyDataSetChanged();
                    titleBar.setTitleText("朋友圈");
                    loadData();
                    if (selectTypePopWindow != null && selectTypePopWindow.isShowing()) {
                        selectTypePopWindow.dismiss();
                    }
                }
            }
        });

        // Same steps with flag 3 and its own title text.
        btnCurrentCity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (flag != 3) {
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                    flag = 3;
                    page_index = 1;
                    isOnRefresh = true;
                    shareListBeans.clear();
                    adapter.notifyDataSetChanged();
                    titleBar.setTitleText("当前城市");
                    loadData();
                    if (selectTypePopWindow != null && selectTypePopWindow.isShowing()) {
                        selectTypePopWindow.dismiss();
                    }
                }
            }
        });

        // Created only once. The transparent background drawable, together with focusable and
        // outside-touchable, lets a tap outside the popup or the back key dismiss it. onDismiss
        // then turns the title arrow back to its open image.
        if (selectTypePopWindow == null) {
            selectTypePopWindow = new PopupWindow(baseActivity);
            selectTypePopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            selectTypePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            selectTypePopWindow.setBackgroundDrawable(dw);
            selectTypePopWindow.setFocusable(true);
            selectTypePopWindow.setOutsideTouchable(true);
            selectTypePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ivSelectCity.setBackgroundResource(R.drawable.time_flow_titleber_open);
                }
            });
        }

        selectTypePopWindow.setContentView(selecttyeView);

        if (!isDetailComing && titleBar != null && selectTypePopWindow != null) {
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts over at page 1 and replaces the list with the result.
        page_index = 1;
        isOnRefresh = true;
        loadData();
    }

    /**
     * Request codes handled in onActivityResult. A CAMERA_WITH_DATA result starts the crop step,
     * and a PHOTO_PICKED_WITH_DATA result goes straight to the clip step.
     */
    private final int CAMERA_WITH_DATA = 3023;
    private final int PHOTO_PICKED_WITH_DATA = 3021;

    private void takePhoto() {
        // An output file is created and passed as EXTRA_OUTPUT. Its absolute path is stored under
        // "photoUri" because the request-10 result carries no path; onActivityResult reads it back
        // from the same preferences. If creating the file throws, nothing is stored and the camera
        // still starts without an output file.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f = null;
        try {
            f = createImageFile();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (f != null) {
            SharedPreferences sp = baseActivity.getSharedPreferences("photoUri", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("photoUri", f.getAbsolutePath());
            editor.commit();
        }
        startActivityForResult(takePictureIntent, 10);
    }

    private File createImageFile() throws IOException {
        // Names the file from local time down to seconds, as yyyyMMdd_HHmmss.jpg in FileUtil's
        // album directory, so two captures within the same second get the same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = format.format(new Date());
        String imageFileName = timeStamp + ".jpg";
        return new File(FileUtil.getAlbumDir(), imageFileName);
    }

    @Override
    public void clickComment(int position) {
        // Opens the comment screen for the post with request code 12, so its result goes through
        // the score dialog branch of onActivityResult.
        if (!SystemUtil.isUserLogin()) {
            Intent intent = new Intent(baseActivity, AuthLoginActivity.class);
            intent.putExtra("isMainComing", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(baseActivity, TimeFlowDeliverActivity.class);
            intent.putExtra("status", 13);
            intent.putExtra("id", shareListBeans.get(position).getShare_id());
            intent.putExtra("from", 1);
            startActivityForResult(intent, 12);
        }
    }

    void simple(int position) {
        // Share data is built from several sources. The image is the first photo URL, or an empty
        // string when the post has none. The app id comes from "final_appid", or 0 if absent, and
        // the link combines it with the share id. The post text, with a trailing space, serves as
        // both title and text. The location comes from the map model, or 0,0 when there is none.
        String imageUrl = "";
        if (shareListBeans.get(position).getSharePhotosBeans() != null && shareListBeans.get(position).getSharePhotosBeans().size() > 0) {
            imageUrl = shareListBeans.get(position).getSharePhotosBeans().get(0).getImg_url();
        }
        int appid = baseActivity.getSharedPreferences("final_appid", Context.MODE_PRIVATE).getInt("appid", 0);
        String shareContentUrl = "http://app.sample-host.example/common/share.aspx?app_id=" + appid + "&id=" + shareListBeans.get(position).getShare_id();

        String content = shareListBeans.get(position).getContent() + " ";

        MapModel mapModel = BaseApplication.getInstance().getMapModel();
        float x = 0, y = 0;
        if (mapModel != null) {
            x = (float) mapModel.getLongitude();
            y = (float) mapModel.getLatitude();
        }
        baseActivity.showShare(false, null, content, content, shareContentUrl, imageUrl, x, y);
    }

    void spoof(int position) {
        String imageUrl = "";
        if (shareListBeans.get(position).getSharePhotosBeans() != null && shareListBeans.get(position).getSharePhotosBeans().size() > 0) {
            imageUrl = shareListBeans.get(position).getSharePhotosBeans().get(0).getImg_url();
        }
        int appid = baseActivity.getSharedPreferences("final_appid", Context.MODE_PRIVATE).getInt("appid", 0);
        String shareContentUrl = "http://app.sample-host.example/common/share.aspx?app_id=" + appid + "&id=" + shareListBeans.get(position).getShare_id();

        // Builds the same link as simple but hands it to SpoofshareActivity instead of the share
        // dialog.
        Intent intent = new Intent(baseActivity, SpoofshareActivity.class);
        intent.putExtra("Url", shareContentUrl);
        baseActivity.startActivity(intent);
    }

    private void startDetailsActivity(int position) {
        // Positions past the end of the list, such as a footer row, are ignored.
        if (position < shareListBeans.size()) {
            Intent intent = new Intent(baseActivity, TimeFlowDetailsNewActivity.class);
            intent.putExtra("shareListBean", shareListBeans.get(position));
            startActivity(intent);
        }
    }

    @Override
    public void clickImageContent(int position) {
        if (!SystemUtil.isUserLogin()) {
            Intent intent = new Intent(baseActivity, AuthLoginActivity.class);
            intent.putExtra("isMainComing", true);
            startActivity(intent);
        } else {
            startDetailsActivity(position);
        }
    }

    @Override
    public void clickShare(int position) {
        // The share menu is built by TimeFlowerUtil from the whole list and the position, anchored
        // on parent.
        TimeFlowerUtil util = new TimeFlowerUtil(baseActivity, shareListBeans, position, parent);
        util.showshareMenu();
    }

    @Override
    public void clickZan(int position) {
        if (!SystemUtil.isUserLogin()) {
            Intent intent = new Intent(baseActivity, AuthLoginActivity.class);
            intent.putExtra("isMainComing", true);
            startActivity(intent);
        } else {
            // The like state flips locally before the request, with the count moved by one. A post
            // with 5 likes that is not liked becomes liked with 6, and returns to 5 on the next
            // tap. ZanService then sends the change and calls zaninter with its result.
            if (shareListBeans.get(position).is_favour) {
                shareListBeans.get(position).is_favour = false;
                shareListBeans.get(position).setFavour_count(shareListBeans.get(position).getFavour_count() - 1);
            } else {
                shareListBeans.get(position).is_favour = true;
                shareListBeans.get(position).setFavour_count(shareListBeans.get(position).getFavour_count() + 1);
            }
            adapter.notifyDataSetChanged();
            ZanService.zanService(baseActivity, shareListBeans.get(position), 1, adapter, null, zaninter);
        }
    }

    @Override
    public void clickHeaderImage(int position) {
        if (!SystemUtil.isUserLogin()) {
            Intent intent = new Intent(baseActivity, AuthLoginActivity.class);
            intent.putExtra("isMainComing", true);
            startActivity(intent);
        } else {
            // user_name is passed as both "titleName" and "diminutive".
            ShareListBean shareListBean = shareListBeans.get(position);
            Intent intent = new Intent(baseActivity, TimeFlowUserActivity.class);
            intent.putExtra("user_id", "" + shareListBean.getShareUserBean().getUser_id());
            intent.putExtra("titleName", shareListBean.getShareUserBean().getUser_name());
            intent.putExtra("diminutive", shareListBean.getShareUserBean().getUser_name());
            intent.putExtra("headerImg", shareListBean.getShareUserBean().getAvatar());
            startActivity(intent);
        }
    }

    @Override
    public void clickGuanZhu(int position) {
        if (!SystemUtil.isUserLogin()) {
            Intent intent = new Intent(baseActivity, AuthLoginActivity.class);
            intent.putExtra("isMainComing", true);
            startActivity(intent);
        } else {
            // The author id is sent as a string. addmAttention toggles the follow state for every
            // loaded post by that author.
            int uid = shareListBeans.get(position).getShareUserBean().getUser_id();
            addmAttention("" + uid, position);
        }
    }

    @Override
    public void clickMoreComment(int position) {
        if (!SystemUtil.isUserLogin()) {
            Intent intent = new Intent(baseActivity, AuthLoginActivity.class);
            intent.putExtra("isMainComing", true);
            startActivity(intent);
        } else {
            startDetailsActivity(position);
        }
    }

    ITimeFlow timeFlow;

    /**
     * Host hook. loadEnd is called at the end of each LoadTimeFlowData.onPostExecute that runs.
     */
    public void setITimeFlow(ITimeFlow timeFlow) {
        this.timeFlow = timeFlow;
    }

    public interface ITimeFlow {
        void loadEnd();
    }

    private void loadTitleBar(View view) {
        /** 标题栏 **/
        titleBar = (CommonTitleBar) view.findViewById(R.id.view_titleber);
        // When opened from a detail screen, the left button closes the activity; otherwise it
        // opens TopicPiazzaActivity.
        if (isDetailComing) {
            titleBar.setwidget_Button(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baseActivity.finish();
                }
            });
        } else {
            titleBar.setwidget_Button(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(baseActivity, TopicPiazzaActivity.class);
                    startActivity(intent);
                }
            });
        }

        // The title text and the reserve area both open the type popup below the title bar. y is
        // the bar height times 1.3, truncated, plus 8: a 48-pixel bar gives 62 + 8 = 70. The arrow
        // switches to its close image once the popup is showing.
        if (!isDetailComing) {
            titleBar.set_LinearLayoutClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectTypePopWindow != null) {
                        int y = titleBar.getViewHeight();
                        y = (int) (y * 1.3) + 8;
                        selectTypePopWindow.showAtLocation(titleBar.getTitleView(), Gravity.TOP, 0, y);
                        if (selectTypePopWindow.isShowing()) {
                            ivSelectCity.setBackgroundResource(R.drawable.time_flow_titleber_close);
                        }
                    }
                }
            });
            titleBar.setReserveLayoutClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectTypePopWindow != null) {
                        int y = titleBar.getViewHeight();
                        y = (int) (y * 1.3) + 8;
                        selectTypePopWindow.showAtLocation(titleBar.getTitleView(), Gravity.TOP, 0, y);
                        if (selectTypePopWindow.isShowing()) {
                            ivSelectCity.setBackgroundResource(R.drawable.time_flow_titleber_close);
                        }
                    }
                }
            });
        }
        // The right image button opens the photo menu, or the login screen for a logged-out user.
        titleBar.setImageButtonOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SystemUtil.isUserLogin()) {
                    Intent intent = new Intent(baseActivity, AuthLoginActivity.class);
                    intent.putExtra("isMainComing", true);
                    startActivity(intent);
                } else {
                    showPopMenu();
                }
            }
        });
        if (!isDetailComing) {
            titleBar.setBackButtonBG(R.drawable.time_flow_list_left_titlebar);
        }
        titleBar.setImageButtonBG(R.drawable.time_flow_main_zhaoxiang);
        // A missing or empty titleName falls back to the default title text.
        if (titleName != null && !titleName.equals("")) {
            titleBar.setTitleText(titleName);
        } else {
            titleBar.setTitleText("时光流");
        }
        // The arrow exists only outside detail mode, matching the click handlers above. The
        // popup's onDismiss resets its image.
        if (!isDetailComing) {
            ivSelectCity = new ImageView(baseActivity);
            ivSelectCity.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ivSelectCity.setBackgroundResource(R.drawable.time_flow_titleber_open);
            titleBar.addReserveLayoutContent(ivSelectCity);
        }
        titleBar.showBackButton();
        // Applies the header background from the activity. The UpdateTitleBarBg callback reapplies
        // it later.
        baseActivity.setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());

    }

    private void showPopMenu() {
        // A fresh content view is inflated on every call. popupWindow is created once and shared
        // with showshareMenu, and each call replaces its content.
        View contentView = baseActivity.getLayoutInflater().inflate(R.layout.deliver_photograph_popwindow, null);

        btnCameraChild = (Button) contentView.findViewById(R.id.btnCameraChild);
        btnPhotoAlbumChild = (Button) contentView.findViewById(R.id.btnPhotoAlbumChild);
        btnCancel = (Button) contentView.findViewById(R.id.btnCancel);

        btnCameraChild.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed first and the image memory cache is cleared. takePhoto
                // then starts the camera, and freeMemoryReLoad empties the list and loads page 1
                // again while the camera runs.
                popupWindow.dismiss();
                if (imageLoader != null) {
                    imageLoader.clearMemoryCache();
                }
                if (!SystemUtil.isUserLogin()) {
                    Intent intent = new Intent(baseActivity, AuthLoginActivity.class);
                    intent.putExtra("isMainComing", true);
                    startActivity(intent);
                } else {
                    takePhoto();
                    freeMemoryReLoad();
                }
            }
        });
        btnPhotoAlbumChild.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (!SystemUtil.isUserLogin()) {
                    Intent intent = new Intent(baseActivity, AuthLoginActivity.class);
                    intent.putExtra("isMainComing", true);
                    startActivity(intent);
                } else {
                    // Opens the gallery picker for images with request 11. The returned Uri is
                    // resolved to a file path in onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 11);
                    freeMemoryReLoad();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Starts the entry animations on the whole view and on ll_popup.
        contentView.startAnimation(AnimationUtils.loadAnimation(baseActivity, R.anim.pw_deliver_in));
        LinearLayout ll_popup = (LinearLayout) contentView.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(baseActivity, R.anim.pw_deliver_out));

        if (popupWindow == null) {
            popupWindow = new PopupWindow(baseActivity);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.setContentView(contentView);

        // Shows the full-size popup at the bottom of parent. update applies the settings to the
        // window now showing.
        popupWindow.showAtLocation(this.parent, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    private void showshareMenu(final int position) {
        // Reuses the photo popup layout with both buttons relabelled. The first button calls
        // simple and the second calls spoof for the given position.
        View contentView = baseActivity.getLayoutInflater().inflate(R.layout.deliver_photograph_popwindow, null);

        btnCameraChild = (Button) contentView.findViewById(R.id.btnCameraChild);
        btnPhotoAlbumChild = (Button) contentView.findViewById(R.id.btnPhotoAlbumChild);
        btnCancel = (Button) contentView.findViewById(R.id.btnCancel);

        btnCameraChild.setText("直接分享");
        btnPhotoAlbumChild.setText("恶搞分享");

        btnCameraChild.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                simple(position);
            }
        });
        btnPhotoAlbumChild.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                spoof(position);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        contentView.startAnimation(AnimationUtils.loadAnimation(baseActivity, R.anim.pw_deliver_in));
        LinearLayout ll_popup = (LinearLayout) contentView.findViewById(R.id.ll_popup);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(baseActivity, R.anim.pw_deliver_out));

        if (popupWindow == null) {
            popupWindow = new PopupWindow(baseActivity);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.setContentView(contentView);

        popupWindow.showAtLocation(this.parent, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	System.gc();
        // Defaults for the case-12 branch when the result lacks the keys.
        String errmessage = "";
        int score = 0;
        switch (requestCode) {
            // Result of the crop started by CAMERA_WITH_DATA. The cropped image at the head image
            // URI goes to ClipPhotoActivity with status 10, and that result comes back as request
            // 12.
            case 1:
                if (FileUtil.getHEAD_IMAGE_URI() != null && !FileUtil.getHEAD_IMAGE_URI().equals("")) {
                    Intent cameraIntent = new Intent(baseActivity, ClipPhotoActivity.class);
                    String localFileUrl = SystemUtil.getIntentDataFilePath(baseActivity, FileUtil.getHEAD_IMAGE_URI());
                    cameraIntent.putExtra("url", localFileUrl);
                    cameraIntent.putExtra("status", 10);
                    cameraIntent.putExtra("from", 1);
                    startActivityForResult(cameraIntent, 12);
                }
                break;
            case 10: // 相机
                // The path that takePhoto stored is read back, added to the gallery and passed to
                // ClipPhotoActivity with status 10.
                if (resultCode == Activity.RESULT_OK) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        SharedPreferences sp = baseActivity.getSharedPreferences("photoUri", Context.MODE_PRIVATE);
                        String getFilePath = sp.getString("photoUri", "");
                        if (getFilePath != null && !getFilePath.equals("")) {
                            SystemUtil.galleryAddPic(baseActivity, getFilePath);
                            Intent cameraIntent = new Intent(baseActivity, ClipPhotoActivity.class);
                            cameraIntent.putExtra("url", getFilePath);
                            cameraIntent.putExtra("status", 10);
                            cameraIntent.putExtra("from", 1);
                            startActivityForResult(cameraIntent, 12);
                        }
                    } else {
                        // Without mounted external storage, a toast is shown and the result is
                        // dropped.
                        SystemUtil.showToast(baseActivity, "对不起，请先插入SD卡");
                        return;
                    }
                }
                break;
            case 11: // 图库
                // The picked Uri is turned into a file path and sent to ClipPhotoActivity with
                // status 11, again with request 12.
                if (data != null) {
                    Uri originalUri = data.getData(); // 获得图片的uri
                    String localFileUrl = SystemUtil.getIntentDataFilePath(baseActivity,
                            originalUri);
                    Intent locaLintent = new Intent(baseActivity, ClipPhotoActivity.class);
                    locaLintent.putExtra("url", localFileUrl);
                    locaLintent.putExtra("status", 11);
                    locaLintent.putExtra("from", 1);
                    startActivityForResult(locaLintent, 12);
                }
                break;
            // A result for 12 that has extras sets up errorInfo. Score defaults to 0 and
            // ErrMessage to "" when the keys are missing. The dialog is shown now if the fragment
            // is resumed; otherwise scoreDialogPending defers it to onResume.
            case 12:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (bundle.containsKey("ErrMessage")) {
                            if (bundle.containsKey("Score")) {
                                score = bundle.getInt("Score");
                            }
                            errmessage = bundle.getString("ErrMessage");
                        }
                        // A new ErrorInfo replaces the field each time, so a deferred dialog shows
                        // the latest result.
                        errorInfo = new ErrorInfo();
                        errorInfo.setScore(score);
                        errorInfo.setErrMessage(errmessage);
                        if (isResumed()) {
                            showJiFenDialog(errorInfo);
                        } else {
                            scoreDialogPending = true;
                        }
                    }
                    break;
                }
                // without data the result is handled like CAMERA_WITH_DATA
            case CAMERA_WITH_DATA:// 拍照
                // Starts the system crop on the head image URI as a square the width of the
                // screen; a 1080-pixel screen gives a 1080 by 1080 output. The output is written
                // back to the same URI, and return-data false keeps the bitmap out of the intent.
                // The crop's own result arrives as request 1.
                if (resultCode == Activity.RESULT_OK
                        && FileUtil.getHEAD_IMAGE_URI() != null
                        && !FileUtil.getHEAD_IMAGE_URI().equals("")) {
                    int width = BaseApplication.getInstance().getScreenWidth();
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(FileUtil.getHEAD_IMAGE_URI(), "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", width);
                    intent.putExtra("outputY", width);
                    intent.putExtra("scale", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getHEAD_IMAGE_URI());
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    startActivityForResult(intent, 1);
                }

                break;
            case PHOTO_PICKED_WITH_DATA: // 相册
                // Sends the head image URI straight to ClipPhotoActivity with status 11, without a
                // crop step.
                if (resultCode == Activity.RESULT_OK
                        && FileUtil.getHEAD_IMAGE_URI() != null
                        && !FileUtil.getHEAD_IMAGE_URI().equals("")) {
                    Intent locaLintent = new Intent(baseActivity, ClipPhotoActivity.class);
                    String localFileUrl = SystemUtil.getIntentDataFilePath(baseActivity, FileUtil.getHEAD_IMAGE_URI());
                    locaLintent.putExtra("url", localFileUrl);
                    locaLintent.putExtra("status", 11);
                    locaLintent.putExtra("from", 1);
                    startActivityForResult(locaLintent, 12);
                }
                break;
        }
    }

    public void addmAttention(final String uid, final int position) {
        // The follow state changes locally first, for every loaded post whose author has the same
        // user id, so all rows of one author agree. The background request then sets the final
        // state.
        boolean isat = shareListBeans.get(position).isIs_attention();
        if (isat) {
            shareListBeans.get(position).setIs_attention(false);
            for (ShareListBean bean : shareListBeans) {
                if (bean.getShareUserBean().getUser_id() == shareListBeans.get(position).getShareUserBean().getUser_id()) {
                    bean.setIs_attention(false);
                }
            }
        } else {
            shareListBeans.get(position).setIs_attention(true);
            for (ShareListBean bean : shareListBeans) {
                if (bean.getShareUserBean().getUser_id() == shareListBeans.get(position).getShareUserBean().getUser_id()) {
                    bean.setIs_attention(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
                ErrorInfo errinfo = new ErrorInfo();
                try {
                    // The current account's id is read here. With no account the call throws, the
                    // catch returns null and the local state stays as toggled.
                    errinfo = HotManService.getHotmanGuanZhu(uid, BaseApplication.getInstance().getUserAccount().getuId());
                    // Integer.parseInt throws when the value is null or not a number, for example
                    // after a failed request; null is returned then.
                    return Integer.parseInt(errinfo.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Integer result) {
                // Only a parsed 0 or 1 changes the state: 0 marks the author unfollowed and 1
                // followed, across all of the author's posts. Any other number keeps the local
                // toggle and just redraws; null changes nothing.
                if (result != null && adapter != null && shareListBeans != null) {
                    if (result == 0) {
                        shareListBeans.get(position).setIs_attention(false);
                        for (ShareListBean bean : shareListBeans) {
                            if (bean.getShareUserBean().getUser_id() == shareListBeans.get(
                                    position).getShareUserBean().getUser_id()) {
                                bean.setIs_attention(false);
                            }
                        }
                    } else if (result == 1) {
                        shareListBeans.get(position).setIs_attention(true);
                        for (ShareListBean bean : shareListBeans) {
                            if (bean.getShareUserBean().getUser_id() == shareListBeans.get(
                                    position).getShareUserBean().getUser_id()) {
                                bean.setIs_attention(true);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

        }.execute();

    }

    /**
     * Called by ZanService after a like request. It shows the score dialog with the returned
     * ErrorInfo.
     */
    ZanService.ZanInterface zaninter = new ZanService.ZanInterface() {

        @Override
        public void postExecute(ErrorInfo error) {
            showJiFenDialog(error);
        }
    };

    /**
     * Empties the list and starts a replacing load of page 1.
     */
    private void freeMemoryReLoad() {
        if (shareListBeans != null && shareListBeans.size() > 0) {
            for (ShareListBean bean : shareListBeans) {
            }
            shareListBeans.clear();
            adapter.notifyDataSetChanged();
        }
        page_index = 1;
        isOnRefresh = true;
        loadData();

    }

    private class TempDeliverIsTrueR implements CommentDeliverIsTrueReceiver.DeliverInterface {

        @Override
        public void isTrue(boolean b) {
            if (b) {
                page_index = 1;
                isOnRefresh = true;
                loadData();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that onCreateView registered once.
        if (isTrueReceiver != null) {
            baseActivity.unregisterReceiver(isTrueReceiver);
        }
        // Cancels a pending load so its onPostExecute does not run against the fields cleared
        // below.
        if (loadTimeFlowData != null) {
            loadTimeFlowData.cancel(true);
        }
        super.onDestroyView();
        // Drops references to the views, popups and list so they can be collected along with the
        // fragment.
        mListView = null;
        swipeLayout = null;
        adapter = null;
        titleName = null;
        errorInfo = null;
        if (shareListBeans != null) {
            if (shareListBeans.size() > 0) {
                for (ShareListBean bean : shareListBeans) {
                }
                shareListBeans.clear();
            }
            shareListBeans = null;
        }
        popupWindow = null;
        parent = null;
        btnCameraChild = null;
        btnPhotoAlbumChild = null;
        btnCancel = null;
        loadingLayout = null;
        selectTypePopWindow = null;
        btnIndex = null;
        btnFirends = null;
        btnRecommend = null;
        btnCurrentCity = null;
        titleBar = null;
        label = null;
        ivSelectCity = null;
        rlTimeFlowNofity = null;
    }

    /* 获取是否是第一次进入应用 */
    public int getYinDaoCount() {
        // Number of times this screen has been created, kept in "yindao_time_flow_list". It reads
        // 0 before the first creation.
        SharedPreferences preferences = baseActivity.getSharedPreferences("yindao_time_flow_list",
                Context.MODE_PRIVATE);
        return preferences.getInt("count", 0);
    }

    /* 设置是否是第一次进入应用 */
    public void setYinDaoCount(int count) {
        // Stores the count together with the current version code.
        SharedPreferences preferences = baseActivity.getSharedPreferences("yindao_time_flow_list",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("count", count);
        editor.putInt("vercode", SystemUtil.getVerCode(baseActivity));
        editor.commit();
    }

    /**
     * Runs one page request off the main thread and merges the result into the list on the main
     * thread. doInBackground reads flag, page_index, label, channelId, tagType and bid as they
     * stand when it runs.
     */
    class LoadTimeFlowData extends AsyncTask<Void, Void, ShareBean> {
        @Override
        protected ShareBean doInBackground(Void... params) {
            // A task cancelled before it starts returns at once.
            if (isCancelled()) {
                return null;
            }
            isLoading = true;
            // user_id and the coordinates default to 0, and the address to an empty string, when
            // no account or map model exists.
            int user_id = 0;
            double x = 0, y = 0;
            String address = "";
            if (BaseApplication.getInstance().getMapModel() != null) {
                x = BaseApplication.getInstance().getMapModel().getLongitude();
                y = BaseApplication.getInstance().getMapModel().getLatitude();
                address = BaseApplication.getInstance().getMapModel().getAddress();
            }
            if (BaseApplication.getInstance().getUserAccount() != null) {
                user_id = BaseApplication.getInstance().getUserAccount().getuId();
            }
            ShareBean shareBean = null;
            if (isDetailComing && titleName != null) {
            }
            try {
                // Service exceptions are caught below, so a failure gives a null result. That is
                // the same result as flag 4, an empty label under flag 5, or an unknown flag.
                if (flag >= 0 && flag <= 3) {

                    shareBean = TimeFlowService.v4_0_2_get_share_list_by_sign(user_id, flag, address, page_index, x, y);
                } else if (flag == 4) {

                } else if (flag == 5) {
                    if (label == null || label.equals("")) {
                        shareBean = null;
                    } else {
                        String keywords = label;
                        // The label is sent as the keyword together with tagType and bid from the
                        // arguments.
                        shareBean = TimeFlowService.getShareListByTag_v4(user_id, keywords, page_index,tagType,bid);
                    }
                } else if (flag == 6) {
                    shareBean = TimeFlowService.getShareListByChannel_v4(user_id, channelId, page_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return shareBean;
        }

        @Override
        protected void onPostExecute(final ShareBean shareBean) {
            // The swipe spinner is stopped first, whatever the result.
            swipeLayout.setRefreshing(false);
            if (isCancelled()) {
                return;
            }


            // A null result leaves the list unchanged, even in replace mode, so a failed refresh
            // keeps the old rows. A result without posts clears the list on refresh and adds
            // nothing otherwise.
            if (shareBean != null) {
                if (isOnRefresh) {
                    shareListBeans.clear();
                }
                if (shareBean.getShareListBeans() != null) {
                    shareListBeans.addAll(shareBean.getShareListBeans());
                }
            }

            adapter.notifyDataSetChanged();

            // The big image dialog and the ad header are handled only for first-page loads.
            if (shareBean != null) {
                if (isOnRefresh) {
                    if (shareBean.getBig_img_url() != null
                            && !shareBean.getBig_img_url().equals("")) {
                        // The dialog shows at most once per calendar day. Today's yyyy-MM-dd is
                        // compared with the date stored in "logintime" and written back before the
                        // dialog is shown.
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                        String sp_time = sf.format(new Date());
                        SharedPreferences preferences = baseActivity.getSharedPreferences("logintime", Context.MODE_PRIVATE);
                        String date = preferences.getString("date", "");

                        if (!sp_time.toString().equals(date)) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("date", sp_time.toString());
                            editor.commit();
                            showYindao(shareBean);
                        }
                    }
                    // An image URL fills ivAds, makes it open SettingAbout with the jump URL, and
                    // adds the ad header back if the list has no headers. A missing URL removes
                    // the header instead.
                    if (shareBean.getImg_url() != null
                            && !shareBean.getImg_url().equals("")) {
                        if (ivAds != null) {
                            imageLoader.displayImage(shareBean.getImg_url(), ivAds);
                            ivAds.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(baseActivity, SettingAbout.class);
                                    intent.putExtra("title", "");
                                    intent.putExtra("url", shareBean.getJump_url());
                                    startActivity(intent);
                                }
                            });
                            if (mListView.getHeaderViewsCount() == 0) {
                                mListView.addHeaderView(llAdsContainer);
                            }
                        }
                    } else if (mListView.getHeaderViewsCount() > 0 && llAdsContainer != null) {
                        mListView.removeHeaderView(llAdsContainer);
                    }
                }
            }

            // With no posts the empty image replaces the list. Once posts exist, the list is shown
            // again.
            if (shareListBeans != null && shareListBeans.size() == 0) {
                ivNoData.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else if (ivNoData != null && ivNoData.getVisibility() == View.VISIBLE) {
                ivNoData.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }


            // Ends the loading state of a type switch and closes the type popup. It then tells the
            // list and the host, in that order, that the load finished.
            if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
            }
            if (selectTypePopWindow != null && selectTypePopWindow.isShowing()) {
                selectTypePopWindow.dismiss();
            }
            isLoading = false;
            if (mListView != null) {
                mListView.onLoadEnd();
            }
            if (timeFlow != null) {
                timeFlow.loadEnd();
            }
        }
    }

    protected void showYindao(ShareBean bean) {
        // Shows the dialog for the bean through the fragment manager, with no tag.
        YinDaoDialog yindao = new YinDaoDialog(baseActivity, bean);
        yindao.show(getFragmentManager(), null);
    }

}
