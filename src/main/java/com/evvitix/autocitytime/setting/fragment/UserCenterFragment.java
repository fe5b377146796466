/*
 * Builds the signed-in user's profile screen: it inflates the layout, finds its views, wires click
 * handlers that open other screens or in-app web pages, and fills the name, counters, avatar,
 * gender and score from a UserAccount. The account already held by BaseApplication is shown first.
 * Each onResume, and each message callback while resumed, starts GetUserInfoThread, whose result
 * replaces the application's account, is written out through the host activity and is redrawn by
 * initUserViews. The field userAccount mirrors that account, and most handlers check it before
 * acting. Logout clears it everywhere, and the city picker result rewrites the app IDs and
 * broadcasts the change.
 */
package com.evvitix.autocitytime.setting.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;

import com.easemob.chat.EMChatManager;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.BaseFragment;
import com.evvitix.autocitytime.ChangeCityActivity;
import com.evvitix.autocitytime.SettingFanKuiActivity;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.receiver.ShowMessageBroadcastReceiver;
import com.evvitix.autocitytime.common.receiver.ShowMessageBroadcastReceiver.IShowMessage;
import com.evvitix.autocitytime.common.receiver.UpdateTitleBarBgBroadcastReceiver;
import com.evvitix.autocitytime.common.receiver.UpdateTitleBarBgBroadcastReceiver.IUpdateTitleBarBG;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.common.view.MyAlertDialog;
import com.evvitix.autocitytime.common.view.MyAlertDialog.IDialogAction;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.autocitytime.setting.activity.CollectActivity;
import com.evvitix.autocitytime.setting.activity.HistoryOrderActivity;
import com.evvitix.autocitytime.setting.activity.SettingAbout;
import com.evvitix.autocitytime.setting.activity.SettingSystemNewActivity;
import com.evvitix.autocitytime.setting.activity.ShoppingCarNewActivity;
import com.evvitix.autocitytime.setting.activity.UserInfoUpdateActivity;
import com.evvitix.autocitytime.timeflow.activity.AttentionListActivity;
import com.evvitix.autocitytime.timeflow.activity.MyFansListActivity;
import com.evvitix.autocitytime.timeflow.activity.MyTimeFlowActivity;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs inside a BaseActivity: getActivity() is cast to it and used for image loading, sharing,
 * storing user info and setting the app ID.
 */
public class UserCenterFragment extends BaseFragment {

    protected static final String TAG = "UserCenterFragment";
    /**
     * Tappable containers around the four counters; each opens a list for the current user and
     * does nothing while userAccount is null.
     */
    private LinearLayout llTimeflowNumber, llFollowNumbe, llFenSiNumber, llZanNumber;
    private ImageView ivHeaderBg, ivHeaderUrl;
    private BaseActivity baseActivity;
    private CommonTitleBar titleBar;
    /**
     * Counter values, filled from the share, attention, fans and favour fields of the account in
     * that order.
     */
    private TextView txtTimeFlowNumber, txtFollowNumber, txtFenSiNumber, txtZanNumber;
    private TextView tvChangerCity, tvSaoYiSao, tvXuanShang, tvShangCheng, tvAbout, tvYiJianFanKui, tvCollect, tvShare, tvHuoDongQueRen, tvUserName, tvHowJifen, tvJifen;

    private TextView txtSummary;
    private ImageView ivGender, ivChagercityLine, ivFensNotify;
    List<String> headUrls = new ArrayList<String>();
    private Button btnLogout;
    private Button btnUpdateUserInfo;
    /**
     * Null when nobody is signed in or the stored account has uId 0; reassigned after each
     * successful refresh and set to null on logout.
     */
    private UserAccount userAccount;
    /**
     * URL of the avatar last handed to the image loader; it starts empty, so the first non-blank
     * avatar is always loaded.
     */
    private String oldHeaderImage = "";
    private AsyncNewImageLoader mAsyncNewImageLoader;
    /**
     * Holds only the most recently started refresh task, which is the one onDestroyView cancels.
     */
    private GetUserInfoThread getUserInfoThread;
	private TextView tvOrder;
	private ImageView red;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_center, container, false);
        baseActivity = (BaseActivity) getActivity();
        // A stored account whose uId is 0 counts as no user, leaving userAccount null so the
        // counter handlers return early.
        if (BaseApplication.getInstance().getUserAccount() != null && BaseApplication.getInstance().getUserAccount().getuId() != 0) {
            userAccount = BaseApplication.getInstance().getUserAccount();
        }
        if (mAsyncNewImageLoader == null) {
            mAsyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
        }
        // Views must be looked up before init attaches listeners to them, or those calls hit null
        // fields.
        findView(view);
        loadTitleBar(view);
        init();

        // The callback hands this fragment's title view and header background to changeTitleBarBG,
        // so titleBar must already be set by loadTitleBar above.
        UpdateTitleBarBgBroadcastReceiver.setIUpdateData(new IUpdateTitleBarBG() {

            @Override
            public void updateTitleBarBG() {
                changeTitleBarBG(baseActivity, titleBar.getTitleView(), titleBar.getHead_bg());
            }
        });

        // Reloads only while resumed; a message that arrives while paused is still picked up
        // because onResume calls loadUserData anyway.
        new ShowMessageBroadcastReceiver().setIShowMessage2(new IShowMessage() {

            @Override
            public void showMessage() {
                if (UserCenterFragment.this.isResumed()) {
                    loadUserData();
                }
            }
        });

        // Shows the cached account at once; the network refresh started in onResume redraws it
        // later.
        initUserViews();

        return view;
    }

    /**
     * Attaches every click handler; the web entries all reuse SettingAbout, passing a title and a
     * url extra.
     */
    private void init() {
        tvChangerCity.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseActivity, ChangeCityActivity.class);
                intent.putExtra("isStartMainActivity", false);
                intent.putExtra("isShowBack", true);
                // Request code 1919 is matched in onActivityResult; the extras set
                // isStartMainActivity to false and isShowBack to true for the picker.
                startActivityForResult(intent, 1919);
            }
        });
        tvSaoYiSao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens ShoppingCarNewActivity with no extras.
                Intent intent = new Intent(baseActivity, ShoppingCarNewActivity.class);
                startActivity(intent);
            }
        });
        tvHowJifen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseActivity, SettingAbout.class);
                intent.putExtra("title", "如何获得积分");
                intent.putExtra("url", "http://app.portal.example/common/jifen.aspx");
                startActivity(intent);
            }
        });
        tvXuanShang.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no signed-in user the user_id parameter becomes 0 instead of throwing, so
                // the page still opens with user_id=0.
                String url = "http://app.portal.example/common/mytask.aspx?user_id=" + (userAccount == null ? 0 : userAccount.getuId()) + "&imei=" + SystemUtil.getIMEI(baseActivity) + "&app_id=" + ConstData.APP_ID + "&token=" + ConstData.TOHEN
                        + "&client_type=1";

                Intent intent = new Intent(baseActivity, SettingAbout.class);
                intent.putExtra("title", "悬赏任务");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        tvShangCheng.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseActivity, SettingAbout.class);
                intent.putExtra("title", "积分商城");
                intent.putExtra("url", "http://shop.portal.example/PointsShop/PointList.html?user_id=" + (userAccount == null ? 0 : userAccount.getuId()) + "&app_id=" + ConstData.APP_ID);
                startActivity(intent);
            }
        });
        tvOrder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseActivity, HistoryOrderActivity.class);
                startActivity(intent);
            }
        });
        tvAbout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseActivity, SettingAbout.class);
                startActivity(intent);
            }
        });
        tvYiJianFanKui.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseActivity, SettingFanKuiActivity.class);
                startActivity(intent);
            }
        });
        tvHuoDongQueRen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the application's account instead of the field, so the uId follows
                // BaseApplication directly; it is 0 when no account is stored.
                int uId = BaseApplication.getInstance().getUserAccount() == null ? 0 : BaseApplication.getInstance().getUserAccount().getuId();

                String url = "http://app.portal.example/SmsManage/apply.aspx?app_id=" + ConstData.APP_ID + "&imei=" + SystemUtil.getIMEI(baseActivity) + "&user_id=" + uId + "&client_type=1";
                Intent intent = new Intent(baseActivity, SettingAbout.class);
                intent.putExtra("title", "活动确认");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        tvCollect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseActivity, CollectActivity.class);
                startActivity(intent);
            }
        });
        tvShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // APP_ID_FINAL wins unless it is 0, in which case APP_ID is used; e.g.
                // APP_ID_FINAL 0 and APP_ID 12 gives 12, which goes into both the page path and
                // the encoded QR link.
                int id = ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID : ConstData.APP_ID_FINAL;
                MapModel mapModel = BaseApplication.getInstance().getMapModel();
                float x = 0, y = 0;
                // Without a map model the share carries coordinates 0,0; with one, longitude and
                // latitude are narrowed from double to float.
                if (mapModel != null) {
                    x = (float) mapModel.getLongitude();
                    y = (float) mapModel.getLatitude();
                }
                baseActivity.showShare(false, null, ConstData.Share_Content, ConstData.Share_Content, ConstData.ShareUrl + "i/" + id + ".htm",
                        "http://app.portal.example/AutoQRCode/ewm.aspx?linkurl=http%3a%2f%2fapp.portal.example%2fewm.htm%3fapp_id%3d" + id + "%26type%3d2%26flag%3d2%26id%3d" + id + "%26size%3d800%26out%3d830", x, y);
            }
        });

        llTimeflowNumber.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Counter entries stay inert until an account is loaded.
                if (userAccount == null) {
                    return;
                }
                Intent intent = new Intent(baseActivity, MyTimeFlowActivity.class);
                // This entry and the favour counter below open the same MyTimeFlowActivity and
                // differ only in the type extra, 0 here and 1 there.
                intent.putExtra("type", 0);
                intent.putExtra("user_id", userAccount.getuId());
                startActivity(intent);
            }
        });
        llFollowNumbe.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userAccount == null) {
                    return;
                }
                Intent intent = new Intent(baseActivity, AttentionListActivity.class);
                // The attention and fans lists take the id under the key uId, unlike
                // MyTimeFlowActivity, which reads user_id.
                intent.putExtra("uId", userAccount.getuId());
                startActivity(intent);
            }
        });
        llFenSiNumber.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userAccount == null) {
                    return;
                }
                Intent intent = new Intent(baseActivity, MyFansListActivity.class);
                intent.putExtra("uId", userAccount.getuId());
                startActivity(intent);
            }
        });
        llZanNumber.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userAccount == null) {
                    return;
                }
                Intent intent = new Intent(baseActivity, MyTimeFlowActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("user_id", userAccount.getuId());
                startActivity(intent);
            }
        });

        btnLogout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Nothing is cleared unless the user confirms; cancel leaves everything as it was.
                new MyAlertDialog(baseActivity, "注销后无法收到最新优惠、本地热点信息，是否退出？", new IDialogAction() {

                    @Override
                    public void confirm() {
                        // Sign-out order: end the chat session, drop the login flag, then remove
                        // every social platform account that still reports itself valid.
                        EMChatManager.getInstance().logout();
                        ConstData.IS_LOGIN = false;

                        // A null or empty platform list is skipped.
                        if (BaseApplication.platforms != null && BaseApplication.platforms.size() > 0) {
                            for (Platform platform : BaseApplication.platforms) {
                                if (platform.isValid()) {
                                    platform.removeAccount();
                                }
                            }
                        }
                        // Clears the field and the shared account, then the stored user info
                        // through the activity.
                        userAccount = null;
                        BaseApplication.getInstance().setUserAccount(null);
                        baseActivity.clearUserInfo();
                        // An empty alias and null tags reset this device's push registration so it
                        // no longer maps to the old user.
                        JPushInterface.setAliasAndTags(baseActivity, "", null);
                        baseActivity.setAnonymous(false);
                        // Starting the login screen and then finishing the host activity keeps
                        // back navigation from returning to the signed-out profile.
                        Intent intent = new Intent(baseActivity, AuthLoginActivity.class);
						startActivity(intent);
						baseActivity.finish();
						System.gc();	
                    }

                    @Override
                    public void cancel() {
                    }
                }).show();
            }
        });

        // Leaves the background button without a click handler; the avatar below is what opens the
        // edit screen.
        btnUpdateUserInfo.setOnClickListener(null);
        ivHeaderUrl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseActivity, UserInfoUpdateActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills every user view from the field; with no account only the gender icon is hidden, and
     * the other views keep their layout defaults.
     */
    private void initUserViews() {
        if (userAccount != null) {
            tvUserName.setText(userAccount.getDiminutive());
            // Appending an empty string turns each count into text, so setText does not take a
            // number as a string resource ID.
            txtTimeFlowNumber.setText(userAccount.getShare() + "");
            txtFollowNumber.setText(userAccount.getAttention() + "");
            txtFenSiNumber.setText(userAccount.getFans() + "");
            txtZanNumber.setText(userAccount.getFavour() + "");
            // A sign that is null or only whitespace hides the summary line instead of leaving a
            // blank gap.
            if (userAccount.getSign() != null && !userAccount.getSign().trim().equals("")) {
                txtSummary.setText(userAccount.getSign());
                txtSummary.setVisibility(View.VISIBLE);
            } else {
                txtSummary.setVisibility(View.GONE);
            }
            if (userAccount.getAvatar() != null && !userAccount.getAvatar().trim().equals("")) {
                // Avoids reloading an unchanged avatar on every refresh: a.jpg loads and is
                // remembered, a repeat of a.jpg is skipped, and b.jpg loads again. A blank avatar
                // leaves the previous image in place.
                if (!oldHeaderImage.equals(userAccount.getAvatar())) {
                    baseActivity.getImageLoader().displayImage(userAccount.getAvatar(), ivHeaderUrl, baseActivity.getRoundOptions());
                    oldHeaderImage = userAccount.getAvatar();
                }
            }
            if (userAccount.getUser_bg() != null && !userAccount.getUser_bg().trim().equals("")) {
            }

            // Sex has three states: true shows the man icon, false the other icon, and null hides
            // the icon.
            if (userAccount.getSex() != null) {
                if (userAccount.getSex()) {
                    ivGender.setImageResource(R.drawable.man);
                } else {
                    ivGender.setImageResource(R.drawable.gril);
                }
            } else {
                ivGender.setVisibility(View.GONE);
            }
            // The red dot shows only when the message summary reports more than 0 fans; a missing
            // summary hides it.
            if (userAccount.getUserMessage() != null) {
                if (userAccount.getUserMessage().getFans() > 0) {
                    ivFensNotify.setVisibility(View.VISIBLE);
                } else {
                    ivFensNotify.setVisibility(View.GONE);
                }
            } else {
                ivFensNotify.setVisibility(View.GONE);
            }
            tvJifen.setText(userAccount.getScore() + "");
        } else {
            ivGender.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes each time the fragment returns to the foreground, for instance after
        // UserInfoUpdateActivity closes.
        loadUserData();
    }

    private void loadUserData() {
        // No task starts when SystemUtil reports no login. A new task is created per call because
        // an AsyncTask can execute only once, and the field keeps only the latest.
        if (SystemUtil.isUserLogin()) {
            getUserInfoThread = new GetUserInfoThread();
            getUserInfoThread.execute();
        }
    }

    private void findView(View view) {

        llTimeflowNumber = (LinearLayout) view.findViewById(R.id.ll_user_center_timeflow_number);
        llFollowNumbe = (LinearLayout) view.findViewById(R.id.ll_user_center_follow_number);
        llFenSiNumber = (LinearLayout) view.findViewById(R.id.ll_user_center_fensi_number);
        llZanNumber = (LinearLayout) view.findViewById(R.id.ll_user_center_zan_number);

        txtTimeFlowNumber = (TextView) view.findViewById(R.id.txt_user_center_timeflow_number);
        txtFollowNumber = (TextView) view.findViewById(R.id.txt_user_center_follow_number);
        txtFenSiNumber = (TextView) view.findViewById(R.id.txt_user_center_fensi_number);
        txtZanNumber = (TextView) view.findViewById(R.id.txt_user_center_zan_number);

        ivHeaderBg = (ImageView) view.findViewById(R.id.iv_user_center_userbg);
        ivHeaderUrl = (ImageView) view.findViewById(R.id.iv_user_center_headerImg);

        tvChangerCity = (TextView) view.findViewById(R.id.txt_user_center_changercity);
        tvSaoYiSao = (TextView) view.findViewById(R.id.txt_user_center_saoyisao);
        tvXuanShang = (TextView) view.findViewById(R.id.txt_user_center_xuanshang);
        tvShangCheng = (TextView) view.findViewById(R.id.txt_user_center_shangcheng);
        tvAbout = (TextView) view.findViewById(R.id.txt_user_center_about);
        tvYiJianFanKui = (TextView) view.findViewById(R.id.txt_user_center_yijianfankui);
        tvShare = (TextView) view.findViewById(R.id.txt_user_center_share);
        tvCollect = (TextView) view.findViewById(R.id.txt_user_center_collect);
        btnLogout = (Button) view.findViewById(R.id.btn_user_center_logout);
        tvUserName = (TextView) view.findViewById(R.id.txt_user_center_user_name);
        ivGender = (ImageView) view.findViewById(R.id.iv_user_center_gender);
        txtSummary = (TextView) view.findViewById(R.id.txt_user_center_user_summary);
        btnUpdateUserInfo = (Button) view.findViewById(R.id.btn_user_center_update_bg);
        ivChagercityLine = (ImageView) view.findViewById(R.id.iv_user_center_chagercity_line);
        tvHuoDongQueRen = (TextView) view.findViewById(R.id.txt_user_center_huodongqueren);
        tvJifen = (TextView) view.findViewById(R.id.txt_user_center_user_jifen);
        tvHowJifen = (TextView) view.findViewById(R.id.txt_user_center_user_how_jifen);
        ivFensNotify = (ImageView) view.findViewById(R.id.little_red);
        tvOrder = (TextView) view.findViewById(R.id.txt_user_center_Order);
        // When ConstData.isZongCityTime is set, the change-city entry and its divider line are
        // hidden.
        if (ConstData.isZongCityTime) {
            ivChagercityLine.setVisibility(View.GONE);
            tvChangerCity.setVisibility(View.GONE);
        } else {
            ivChagercityLine.setVisibility(View.VISIBLE);
            tvChangerCity.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result of the city picker started from tvChangerCity
            case 1919:
                if (data != null) {
                    // A cityAppId of 0 means no city came back, so the app ID stays as it was.
                    int cityAppId = data.getIntExtra("cityAppId", 0);
                    if (cityAppId != 0) {
                        // Both IDs are overwritten so the share handler's APP_ID_FINAL check and
                        // the URL builders use the new city.
                        ConstData.APP_ID_FINAL = cityAppId;
                        ConstData.APP_ID = cityAppId;
                        baseActivity.setAppID(cityAppId);
                        // Listeners for the update action receive the new APP_ID and the current
                        // APP_NAME, which this method does not change.
                        Intent intent = new Intent();
                        intent.setAction("com.evvitix.autocitytime.update");
                        intent.putExtra("APP_ID", ConstData.APP_ID);
                        intent.putExtra("APP_NAME", ConstData.APP_NAME);
                        baseActivity.sendBroadcast(intent);
                    }
                }
                break;

            default:
                break;
        }
    }

    private void loadTitleBar(View view) {
        // The title bar's image button opens SettingSystemNewActivity, and its back button is
        // hidden.
        titleBar = (CommonTitleBar) view.findViewById(R.id.view_titleber);
        titleBar.setImageButtonBG(R.drawable.setting_manager_1);
        titleBar.hideBackButton();
        titleBar.setImageButtonOnclick(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseActivity, SettingSystemNewActivity.class);
                startActivity(intent);
            }
        });
        titleBar.setTitleText("我的");
        // Applies the activity's header colours once at creation; later changes arrive through the
        // callback registered in onCreateView.
        baseActivity.setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view is torn down keeps the task from redrawing views that no
        // longer exist; passing true allows the running thread to be interrupted.
        if (getUserInfoThread != null) {
            getUserInfoThread.cancel(true);
        }
        super.onDestroyView();
    }

    /**
     * Fetches a fresh UserAccount off the main thread and, on success, makes it the shared account
     * and redraws the profile.
     */
    class GetUserInfoThread extends AsyncTask<Void, Void, UserAccount> {

        @Override
        protected UserAccount doInBackground(Void... params) {
            UserAccount userAccount = null;
            if (isCancelled()) {
                return null;
            }
            // A missing stored account or a user id of 0 skips the network call and returns null.
            int userID = 0;
            if (BaseApplication.getInstance().getUserAccount() != null) {
                userID = BaseApplication.getInstance().getUserAccount().getuId();
            }
            if (userID != 0) {
                // The same id is passed as both arguments.
                userAccount = UserService.v3_getUserInfo(userID, userID);
            }
            return userAccount;
        }

        @Override
        protected void onPostExecute(UserAccount result) {
            // Stops a result from being applied after onDestroyView has cancelled the task.
            if (isCancelled()) {
                return;
            }
            // A null result keeps the current display and the stored account unchanged.
            if (result != null) {
                // The new account is stored in the application and written out through the
                // activity, then read back into the field before the views are redrawn.
                BaseApplication.getInstance().setUserAccount(result);
                baseActivity.writeUserInfo(BaseApplication.getInstance().getUserAccount());
                userAccount = BaseApplication.getInstance().getUserAccount();
                initUserViews();
            }
        }
    }
}
