/*
 * Hosts the app's five-tab home screen: a CustomViewPager holds the fragments built in
 * addFragment, and each tap on the bottom bar moves the pager, records the tab in index and
 * repaints icons and labels through changeState. onCreate restores global settings, registers
 * priority-3 receivers for new chat messages and acks, starts the shared LocationClient and opens
 * on tab 2 behind a loading overlay that fragment callbacks hide. onResume and onResumeFragments
 * refresh the push alias, the user account, a first-login points check, quiet-hour settings and
 * the chat login. A new-message broadcast either shows the red dot and posts a system
 * notification, or, while the message tab is shown, alerts locally and consumes the broadcast.
 */
package com.evvitix.autocitytime;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.easemob.EMCallBack;
import com.easemob.chat.ConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.umeng.analytics.MobclickAgent;
import com.evvitix.autocitytime.common.adapter.FragmentViewPagerAdapter;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.receiver.ShowMessageBroadcastReceiver;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.common.util.CommonSetviceUpdateTask;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.FileUtil;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CustomViewPager;
import com.evvitix.autocitytime.discovery.fragment.DiscoveryFragment;
import com.evvitix.autocitytime.dynamic.fragment.DynamicIndexFragment;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.autocitytime.setting.activity.CommonRegisterActivity;
import com.evvitix.autocitytime.setting.activity.MessageCenterNewActivity;
import com.evvitix.autocitytime.setting.fragment.MessageCenterNewFragment;
import com.evvitix.autocitytime.setting.fragment.UserCenterFragment;
import com.evvitix.autocitytime.timeflow.fragment.TimeFlowMainNewFragment;
import com.evvitix.citytest.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = "MainActivity";
    private CustomViewPager customViewPager;

    private FragmentViewPagerAdapter fragmentPagerAdapter;

    private LocationClient mLocClient;

    /**
     * Pager pages in tab order: position i is the page for imageButtons[i] and txtHints[i], so the
     * add order in addFragment must match the bottom bar and the ids handled in onClick.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();

    private LinearLayout llIndex, llTimeFlow, llNews;

    private RelativeLayout llBrand, rlMore;

    private ImageView ivMsgNotify, ivChiLunBig, ivChiLunSmall;

    /**
     * Full-screen loading overlay, made visible in onCreate and hidden once the index or time-flow
     * fragment reports loadEnd.
     */
    private View loadingLayout;

    private NewMessageBroadcastReceiver msgReceiver;

    /**
     * Tab the user last chose. Value 1 means the message tab is showing, which keeps the red dot
     * hidden and lets the new-message receiver consume broadcasts. Starts at 2 to match the page
     * onCreate opens on.
     */
    private int index = 2;

    /**
     * Unread marker, shown by the message callbacks and the new-message receiver and hidden when
     * the message tab is tapped.
     */
    private ImageView red;
    // 消息接受广播

    ShowMessageBroadcastReceiver showMessageBroadcastReceiver;

    /**
     * Five icon slots indexed by pager position 0 to 4; txtHints below uses the same indexing for
     * the labels.
     */
    private ImageView[] imageButtons = new ImageView[5];

    private TextView[] txtHints = new TextView[5];

    /**
     * Built when the activity is constructed, so the new-message receiver can refresh it even
     * before the pager has shown its page.
     */
    MessageCenterNewFragment messageCenterNewFragment = new MessageCenterNewFragment();
    TimeFlowMainNewFragment timeFlowMainNewFragment;

    /**
     * Last position passed to changeState; unlike index it is also set by the startup repaints in
     * onCreate.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // 环信连接监听
        EMChatManager.getInstance().addConnectionListener(
                new MyConnectionListener());

        MobclickAgent.updateOnlineConfig(this);

        Bundle bundle = this.getIntent().getExtras();
        // A launching intent may carry the city app id, which overwrites the global
        // ConstData.APP_ID before the check below, so a non-zero id avoids AutoInitData unless the
        // web root is also missing.
        if (bundle != null && bundle.containsKey("cityAppId")) {
            ConstData.APP_ID = bundle.getInt("cityAppId");
        }

        if (user == null) {
            user = BaseApplication.getInstance().getUserAccount();
        }

        // check the APP_ID and reinitialize the data if needed
        if (ConstData.APP_ID == 0 || ConstData.WEBSERVECE_ROOT == null
                || ConstData.WEBSERVECE_ROOT.equals("")) {
            // Constructed only for its side effects; the instance is not kept.
            new AutoInitData();
        }

        // set the file tools root path
        if (FileUtil.PATH_ROOT == null) {
            String rootStr = getApplicationContext().getFilesDir()
                    .getAbsolutePath();
            // Parent of the app's files directory with the trailing slash kept, so
            // /data/user/0/app/files becomes /data/user/0/app/. Skipped whenever PATH_ROOT is
            // already set.
            new FileUtil(rootStr.substring(0, rootStr.lastIndexOf("/") + 1));
        }

        // 获取震动服务
        mVibrator = (Vibrator) getApplication().getSystemService(
                Context.VIBRATOR_SERVICE);

        // 获取锁屏管理
        mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        msgReceiver = new NewMessageBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // An ordered broadcast reaches higher-priority receivers first; priority 3 is what lets
        // abortBroadcast in these receivers stop delivery to lower-priority ones.
        intentFilter.setPriority(3);
        registerReceiver(msgReceiver, intentFilter);

        IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
        ackMessageIntentFilter.setPriority(3);
        registerReceiver(ackMessageReceiver, ackMessageIntentFilter);

        // 获取百度定位Client

        mLocClient = BaseApplication.getInstance().mLocationClient;

        // Options are applied and the client started only when it exists and is not yet running;
        // in every other case an error is just logged.
        if (mLocClient != null && !mLocClient.isStarted()) {
            setLocationOption(mLocClient);
            mLocClient.start();
        }

        else {
            Log.e(TAG, "定位服务Client is null or on start ！！");

        }

        loadingLayout = findViewById(R.id.view_index_load);
        // The overlay stays up until a fragment callback set in addFragment hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        customViewPager = (CustomViewPager) findViewById(R.id.vp_main);
        llIndex = (LinearLayout) findViewById(R.id.main_index);
        llBrand = (RelativeLayout) findViewById(R.id.main_brand);
        llTimeFlow = (LinearLayout) findViewById(R.id.main_timeflow);
        llNews = (LinearLayout) findViewById(R.id.main_news);
        rlMore = (RelativeLayout) findViewById(R.id.main_more);

        red = (ImageView) findViewById(R.id.little_red);

        imageButtons[0] = (ImageView) findViewById(R.id.ib_index);
        imageButtons[1] = (ImageView) findViewById(R.id.ib_brand);
        imageButtons[2] = (ImageView) findViewById(R.id.ib_timeflow);
        imageButtons[3] = (ImageView) findViewById(R.id.ib_news);
        imageButtons[4] = (ImageView) findViewById(R.id.ib_more);
        txtHints[0] = (TextView) findViewById(R.id.txt_index);
        txtHints[1] = (TextView) findViewById(R.id.txt_brand);
        txtHints[2] = (TextView) findViewById(R.id.txt_timeflow);
        txtHints[3] = (TextView) findViewById(R.id.txt_news);
        txtHints[4] = (TextView) findViewById(R.id.txt_more);
        // Labels for slots 0, 1 and 3 and the icons for slots 1 and 3 are set in code rather than
        // taken from the layout.
        txtHints[0].setText("城市");
        txtHints[1].setText("消息");
        txtHints[3].setText("发现");
        imageButtons[1].setImageResource(R.drawable.icon_6_n);
        imageButtons[3].setImageResource(R.drawable.icon_7_n);
        ivMsgNotify = (ImageView) findViewById(R.id.red_center);

        // 所有的imagebutton不可用

        for (int i = 0; i < imageButtons.length; i++) {
            // Icons are disabled; clicks are handled by the five enclosing layouts that get this
            // activity as listener next.
            imageButtons[i].setEnabled(false);
        }

        llIndex.setOnClickListener(this);
        llBrand.setOnClickListener(this);
        llTimeFlow.setOnClickListener(this);
        llNews.setOnClickListener(this);
        rlMore.setOnClickListener(this);

        // The fragment list must be filled before the adapter is built, because the adapter is
        // handed that list.
        addFragment();
        fragmentPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),
                customViewPager, fragments);
        customViewPager.setAdapter(fragmentPagerAdapter);
        customViewPager.setCurrentItem(0, false);
        // 版本更新
        new CommonSetviceUpdateTask(this, false).execute();
        changeState(0);
        // 新版本极光推送

        if (SystemUtil.isUserLogin()) {

            int uId = BaseApplication.getInstance().getUserAccount().getuId();
            // Logged-in users get the push alias user_<uId>, for example user_42 for uId 42, with
            // null tags.
            JPushInterface.setAliasAndTags(this, "user_" + uId, null);

        }
        ConstData.IS_APP_RUNNING = true;

        //下面是控制红点显示的广播接收器。
        showMessageBroadcastReceiver = new ShowMessageBroadcastReceiver();
        // Unless the message tab (index 1) is showing, this callback reveals the red dot; on the
        // message tab it does nothing.
        showMessageBroadcastReceiver.setIShowMessage2(new ShowMessageBroadcastReceiver.IShowMessage() {
            @Override
            public void showMessage() {

                if (index == 1) {
                } else {

                    red.setVisibility(View.VISIBLE);

                }

            }
        });

        new ShowMessageBroadcastReceiver().setIShowMessage2(new ShowMessageBroadcastReceiver.IShowMessage() {
            @Override
            public void showMessage() {

                if (index == 4) {
                    if (red.getVisibility() == View.VISIBLE) {
                        red.setVisibility(View.GONE);
                    }
                } else {
                    red.setVisibility(View.VISIBLE);
                }
            }
        });

        // The opening page is the time-flow tab at position 2, replacing the 0 set above; index
        // already defaults to 2, so the receivers treat tab 2 as current.
        this.customViewPager.setCurrentItem(2, false);
        this.changeState(2);

    }

    /**
     * @param position 切换底部
     */
    private void changeState(int position) {
        // Repaints the bottom bar only; the pager is moved by the callers. Every other slot gets
        // its _n drawable and the chosen one its _xuanzhong drawable, and labels turn white when
        // chosen and huifu_color otherwise. Example: position 3 paints icon_7_xuanzhong on slot 3
        // and the _n drawables on slots 0, 1, 2 and 4.
        currentIndex = position;
        if (imageButtons != null && imageButtons.length > 0 && imageButtons.length >= position) {
            for (int i = 0; i < this.imageButtons.length; i++) {
                if (i != position) {
                    switch (i) {
                        case 0:
                            this.imageButtons[0]
                                    .setImageResource(R.drawable.icon_1_n);
                            break;
                        case 1:
                            this.imageButtons[1]
                                    .setImageResource(R.drawable.icon_6_n);
                            break;
                        case 2:
                            this.imageButtons[2]
                                    .setImageResource(R.drawable.icon_3_n);
                            break;
                        case 3:
                            this.imageButtons[3]
                                    .setImageResource(R.drawable.icon_7_n);
                            break;
                        case 4:
                            this.imageButtons[4]
                                    .setImageResource(R.drawable.icon_5_n);
                            break;
                        default:
                            break;
                    }
                }
            }

            switch (position) {
                case 0:
                    this.imageButtons[0]
                            .setImageResource(R.drawable.icon_1_xuanzhong);
                    break;
                case 1:
                    this.imageButtons[1]
                            .setImageResource(R.drawable.icon_6_xuanzhong);
                    break;
                case 2:
                    this.imageButtons[2]
                            .setImageResource(R.drawable.icon_3_xuanzhong);
                    break;
                case 3:
                    this.imageButtons[3]
                            .setImageResource(R.drawable.icon_7_xuanzhong);
                    break;
                case 4:
                    this.imageButtons[4]
                            .setImageResource(R.drawable.icon_5_xuanzhong);
                    break;
                default:
                    break;
            }

        }
        if (txtHints != null && txtHints.length > 0 && txtHints.length >= position) {
            for (int i = 0; i < this.txtHints.length; i++) {

                if (i == position) {
                    txtHints[i].setTextColor(getResources().getColor(R.color.white));
                } else {
                    txtHints[i].setTextColor(getResources().getColor(R.color.huifu_color));
                }
            }
        }
    }

    DynamicIndexFragment dynamicIndexFragment;

    private void addFragment() {
        // The index fragment can both show and hide the overlay, so a reload brings it back, while
        // the time-flow fragment can only hide it. The visibility checks make repeated callbacks
        // harmless.
        dynamicIndexFragment = new DynamicIndexFragment();
        dynamicIndexFragment.setIDynamicIndex(new DynamicIndexFragment.IDynamicIndex() {
            @Override
            public void loadEnd() {

                if (loadingLayout != null
                        && loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void loadStart() {
                if (loadingLayout != null
                        && loadingLayout.getVisibility() == View.GONE) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        timeFlowMainNewFragment = new TimeFlowMainNewFragment();
        timeFlowMainNewFragment
                .setITimeFlow(new TimeFlowMainNewFragment.ITimeFlow() {

                    @Override
                    public void loadEnd() {
                        if (loadingLayout != null
                                && loadingLayout.getVisibility() == View.VISIBLE) {
                            loadingLayout.setVisibility(View.GONE);
                        }

                    }
                });

        // Add order fixes the pager positions: 0 index, 1 message center, 2 time flow, 3
        // discovery, 4 user center.
        this.fragments.add(dynamicIndexFragment);
        this.fragments.add(messageCenterNewFragment);
        this.fragments.add(timeFlowMainNewFragment);
        this.fragments.add(new DiscoveryFragment());
        this.fragments.add(new UserCenterFragment());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed here. SystemUtil.DoubleClickExit_4_0 gets the press time, a 2000
        // ms window and the prompt text, and decides whether to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SystemUtil.DoubleClickExit_4_0(this, System.currentTimeMillis(),
                    2000, "再按一次退出程序");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 消息回执广播接收者
    private BroadcastReceiver ackMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Aborts every ack broadcast this receiver gets, so lower-priority receivers of the
            // ack action never see it.
            abortBroadcast();
        }
    };

    @Override
    protected void onDestroy() {
        // Both receivers were registered in onCreate and have to be unregistered before the
        // activity goes away, or Android reports them as leaked.
        if (msgReceiver != null) {
            unregisterReceiver(msgReceiver);
        }

        if (ackMessageReceiver != null) {
            unregisterReceiver(ackMessageReceiver);
        }

        if (bindPhoneThread != null) {
            // Cancelling makes the task's isCancelled checks skip either the network call or
            // acting on its result.
            bindPhoneThread.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each tab sets index, moves the pager without animation and repaints through changeState;
        // the message tab also clears the red dot.
        switch (v.getId()) {
            case R.id.main_index:
                this.customViewPager.setCurrentItem((0), false);
                index = 0;
                changeState(0);
                break;
            case R.id.main_brand:
                index = 1;
                this.customViewPager.setCurrentItem((1), false);
                red.setVisibility(ImageView.GONE);
                changeState(1);
                break;
            case R.id.main_timeflow:
                index = 2;
                this.customViewPager.setCurrentItem(2, false);
                changeState(2);
                break;
            case R.id.main_news:
                index = 3;
                this.customViewPager.setCurrentItem((3), false);
                changeState(3);

                break;
            case R.id.main_more:
                // Guests tapping the last tab go to AuthLoginActivity with isMainComing set. index
                // becomes 4 even though the pager and the bar stay where they are, and the return
                // skips the cache clear at the end.
                if (!SystemUtil.isUserLogin()) {
                    Intent intent = new Intent(this, AuthLoginActivity.class);
                    intent.putExtra("isMainComing", true);
                    index = 4;
                    this.startActivity(intent);
                    return;
                }
                this.customViewPager.setCurrentItem((4), false);
                changeState(4);

                // Entering the user tab clears its notification marker.
                if (ivMsgNotify.getVisibility() == View.VISIBLE) {
                    ivMsgNotify.setVisibility(View.GONE);
                }
                break;
        }
        // Every tab switch that reaches this point flushes the image loader's memory cache.
        getImageLoader().clearMemoryCache();
    }

    @Override
    protected void onResume() {

        // Repeats onCreate's check, so any resume with APP_ID at 0 or an empty web root runs
        // AutoInitData again.
        if (ConstData.APP_ID == 0 || ConstData.WEBSERVECE_ROOT == null
                || ConstData.WEBSERVECE_ROOT.equals("")) {
            new AutoInitData();
        }

        // 新版本极光推送
        if (SystemUtil.isUserLogin()) {

            int uId = BaseApplication.getInstance().getUserAccount().getuId();
            JPushInterface.setAliasAndTags(this, "user_" + uId, null);

        }
        readUserInfo();
        // user is replaced with the account held by BaseApplication after readUserInfo runs, so
        // the checks below use the current account.
        user = BaseApplication.getInstance().getUserAccount();
        // 判断是否要显示积分奖励

        if (user != null && user.getuId() > 0 && user.isIsfirst()) {

            new AsyncTask<Void, Void, ErrorInfo>() {

                @Override
                protected ErrorInfo doInBackground(Void... params) {
                    return UserService.v4_Login_jifen((long) user.getuId());
                }

                @Override
                protected void onPostExecute(ErrorInfo result) {

                    user.setIsfirst(false);
                    showJiFenDialog(result);
                }
            }.execute();
        }

        //是否需要免打扰

        isnomessage();

        super.onResume();
    }


    // 环信
    void loginChar() {
        // Logs into the chat server with the uId as user name and the stored password. Success
        // sets ConstData.IS_LOGIN, which stops onResumeFragments from calling here again. On
        // failure with an empty password, the password is fetched off the main thread, saved with
        // writeUserInfo and the login retried. Other failures are only logged.
        readUserInfo();
        user = BaseApplication.getInstance().getUserAccount();

        if (user != null) {
            if (user.getuId() > 0) {

                EMChatManager.getInstance().login(user.getuId() + "", user.getPassword(), new EMCallBack() {// 回调

                    @Override
                    public void onSuccess() {

                        SystemUtil.log(TAG, "登陆聊天服务器成功");
                        ConstData.IS_LOGIN = true;
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        SystemUtil.log(TAG, "登陆聊天服务器中");

                    }

                    @Override
                    public void onError(int code, String message) {
                        SystemUtil.log(TAG, "登陆聊天服务器失败");
                        readUserInfo();
                        if (BaseApplication.getInstance().getUserAccount() != null) {
                            if (user == null) {
                                user = BaseApplication.getInstance().getUserAccount();
                            }
                            if (user.getuId() != 0) {
                                if (user.getPassword().equals("")) {
                                    //获取用户的密码
                                    new AsyncTask<Void, Void, String>() {

                                        @Override
                                        protected String doInBackground(Void... params) {
                                            return UserService.getPassword(user.getuId());
                                        }

                                        @Override
                                        protected void onPostExecute(String result) {
                                            user.setPassword(result);
                                            writeUserInfo(user);
                                            loginChar();

                                        }
                                    }.execute();
                                }
                            }
                        }
                    }
                });
            }
        }

    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // The chat login is attempted on each fragment resume until a successful login sets
        // IS_LOGIN.
        if (!ConstData.IS_LOGIN) {
            loginChar();
        }
    }

    void isnomessage() {
        // When state is "on", quiet hours run from start to end (defaults 00:00 and 08:00). All
        // three times are parsed as HH:mm on the same base day, so only the time of day is
        // compared.
        SharedPreferences sp = this.getSharedPreferences(
                "is_nomessage", Context.MODE_PRIVATE);
        String state = sp.getString("state", "");
        if (state.equals("on")) {
            String start = sp.getString("start", "00:00");
            String end = sp.getString("end", "08:00");
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            long start_time = 0;
            long end_time = 0;
            long now = 0;
            try {
                start_time = sdf.parse(start).getTime();
                end_time = sdf.parse(end).getTime();
                now = sdf.parse(sdf.format(new Date())).getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Bounds are exclusive. Window 00:00-08:00 at 03:00 passes the first test, but exactly
            // 08:00 does not. Window 22:00-07:00 wraps midnight, so start > end and both 23:30 and
            // 06:00 match the second test. Inside the window sound and vibration are turned off,
            // otherwise on.
            if (now > start_time && now < end_time) {
                BaseApplication.getInstance().getOptions()
                        .setNotifyBySoundAndVibrate(false);
            } else if (start_time > end_time && (now > start_time || now < end_time)) {
                BaseApplication.getInstance().getOptions()
                        .setNotifyBySoundAndVibrate(false);
            } else {
                BaseApplication.getInstance().getOptions()
                        .setNotifyBySoundAndVibrate(true);
            }
        } else {
            BaseApplication.getInstance().getOptions()
                    .setNotifyBySoundAndVibrate(true);
        }
    }

    // 新消息广播接收者
    private class NewMessageBroadcastReceiver extends BroadcastReceiver {

        /**
         * Handles each new chat message, looked up by the msgid extra. Off the message tab it
         * shows the red dot, posts a notification and refreshes the message center. On the message
         * tab it hides the dot, alerts locally unless in quiet hours, refreshes and aborts the
         * broadcast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 消息id
            String msgId = intent.getStringExtra("msgid");
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);
            message.getFrom();

            if (index != 1) {

                red.setVisibility(View.VISIBLE);
            } else {

                red.setVisibility(View.GONE);
            }
            String title = "收到了一条消息";
            if (index != 1) {

                // 创建一个Notification
                Notification notification = new Notification(
                        R.drawable.logo, title, System.currentTimeMillis());
                mNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.ledARGB = Color.BLUE;
                notification.ledOnMS = 1000;
                notification.ledOffMS = 1000;
                notification.defaults |= Notification.DEFAULT_LIGHTS;



                Intent mintent = new Intent(context, MessageCenterNewActivity.class);

                // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent to
                // MessageCenterNewActivity for all messages, updating its extras instead of making
                // a new one.
                PendingIntent pt = PendingIntent
                        .getActivity(context, 0, mintent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                notification.setLatestEventInfo(context, title,
                        null, pt);
                // A constant id makes each new message replace the earlier notification instead of
                // adding another.
                mNotificationManager.notify(13, notification);

                if (messageCenterNewFragment != null) {
                    // The message list is refreshed even though its tab is not showing.
                    messageCenterNewFragment.ch.refresh();
                }
            } else {

                if (messageCenterNewFragment != null) {
                    SharedPreferences sp = MainActivity.this.getSharedPreferences(
                            "is_nomessage", Context.MODE_PRIVATE);
                    String state = sp.getString("state", "");
                    if (state.equals("on")) {
                        String start = sp.getString("start", "00:00");
                        String end = sp.getString("end", "08:00");
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        long start_time = 0;
                        long end_time = 0;
                        long now = 0;
                        try {
                            start_time = sdf.parse(start).getTime();
                            end_time = sdf.parse(end).getTime();
                            now = sdf.parse(sdf.format(new Date())).getTime();

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Same window test as isnomessage, combined into one condition; inside the
                        // window the local alert is skipped entirely.
                        if ((now > start_time && now < end_time) || (start_time > end_time && (now > start_time || now < end_time))) {

                        } else {
                            // The ringtone plays only while the keyguard restricts input, but
                            // vibration happens either way. The pattern waits 100 ms, vibrates 10
                            // ms, pauses 100 ms and vibrates 1000 ms, and -1 means it does not
                            // repeat.
                            if (mKeyguardManager.inKeyguardRestrictedInputMode()) {

                                Uri notification = RingtoneManager
                                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                Ringtone r = RingtoneManager.getRingtone(
                                        getApplicationContext(), notification);
                                r.play();
                            }
                            mVibrator.vibrate(new long[]{100, 10, 100, 1000},
                                    -1);
                        }
                    } else {
                        // Quiet hours are off, so the local alert always runs, with the same
                        // lock-screen rule for the ringtone.
                        if (mKeyguardManager.inKeyguardRestrictedInputMode()) {

                            Uri notification = RingtoneManager
                                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            Ringtone r = RingtoneManager.getRingtone(
                                    getApplicationContext(), notification);
                            r.play();
                        }
                        mVibrator.vibrate(new long[]{100, 10, 100, 1000},
                                -1);
                    }

                    messageCenterNewFragment.ch.refresh();
                }

                // The ordered broadcast is consumed only on this branch, while the message tab is
                // showing.
                abortBroadcast();
            }
        }
    }

    // 环信连接状态监听
    private class MyConnectionListener implements ConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisConnected(String errorString) {
            if (errorString != null && errorString.contains("conflict")) {
            }
        }

        @Override
        public void onReConnected() {
        }

        @Override
        public void onReConnecting() {
        }

        @Override
        public void onConnecting(String progress) {

        }

    }

    IsBindPhoneThread bindPhoneThread;

    /**
     * Asks UserService whether the user's mobile is bound, and opens CommonRegisterActivity with
     * isBindPhone set when isTrue() is false. Cancellation is checked before the request and
     * before acting, and a null result does nothing. user must be set before execute.
     */
    class IsBindPhoneThread extends AsyncTask<Void, Void, ErrorInfo> {

        @Override
        protected ErrorInfo doInBackground(Void... params) {
            if (this.isCancelled()) {
                return null;
            }
            return UserService.isBindMobile(user.getuId());
        }

        @Override
        protected void onPostExecute(ErrorInfo result) {
            if (this.isCancelled()) {
                return;

            }
            if (result != null) {
                if (!result.isTrue()) {
                    Intent intent = new Intent(
                            getApplicationContext(),
                            CommonRegisterActivity.class);
                    intent.putExtra("isBindPhone", true);
                    MainActivity.this.startActivity(intent);
                }
            }
        }

    }

    /**
     * Current account, refreshed from BaseApplication in onCreate (only when null), in onResume
     * and in loginChar, and read by the async callbacks above.
     */
    private UserAccount user;
    ErrorInfo err;

    /**
     * Assigned by the new-message receiver each time it posts a notification.
     */
    public NotificationManager mNotificationManager;// 声明通知管理器引用
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 22919) {

            }
        }
    };

    /**
     * Obtained in onCreate; the new-message receiver uses it to play the ringtone only on a locked
     * screen.
     */
    KeyguardManager mKeyguardManager;

    /**
     * Obtained in onCreate from the application context; used for the new-message vibration
     * pattern.
     */
    private Vibrator mVibrator;
}
