/*
 * Shows five notification switches, one for push in general and four for kinds of reminders,
 * mirroring the shared SettingSystem object held by BaseApplication. If that object is absent the
 * activity finishes at once; otherwise each switch is set from it and given a listener. A toggle
 * updates the matching field on the in-memory object, sends the same setting as 1 or 0 to
 * SettingService on a background task, and sets isUpdate. When the activity is destroyed, a
 * changed object is handed to setSettingSystem.
 */
package com.evvitix.autocitytime.setting.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.SettingSystem;
import com.evvitix.autocitytime.common.service.SettingService;
import com.evvitix.autocitytime.common.view.SlipSwitchView;
import com.evvitix.citytest.R;

public class SettingNotifyActivity extends BaseActivity {

    protected static final String TAG               = "SettingNotifyActivity";
    private int                   user_id;
    /**
     * Set by any switch event and checked in onDestroy, so the settings object is written back
     * only after a change.
     */
    private boolean               isUpdate          = false;
    private SettingSystem         settingSystem;
    private TextView              txtMy;
    private SlipSwitchView        isJPushView;
    private SlipSwitchView        isRemindMy;
    private SlipSwitchView        isRemindComment;
    private SlipSwitchView        isRemindFenSi;
    private SlipSwitchView        isRemindZan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_notify);
        // With no settings object none of the views are bound, and onDestroy skips the write-back
        // because isUpdate is still false.
        if (BaseApplication.getInstance().getSettingSystem() == null) {
            finish();
        } else {
            settingSystem = BaseApplication.getInstance().getSettingSystem();
            loadTitleBar();
            findViews();
            // Read after the listeners are attached; they only fire on user taps, which come after
            // onCreate returns, so user_id is set before any update request.
            user_id = BaseApplication.getInstance().getUserAccount().getuId();
        }
    }

    private void findViews() {
        txtMy = (TextView) findViewById(R.id.tv_setting_notify_my);
        isJPushView = (SlipSwitchView) findViewById(R.id.system_jpush_load);
        isRemindMy = (SlipSwitchView) findViewById(R.id.system_remind_my);
        isRemindComment = (SlipSwitchView) findViewById(R.id.system_remind_comment);
        isRemindFenSi = (SlipSwitchView) findViewById(R.id.system_remind_fensi);
        isRemindZan = (SlipSwitchView) findViewById(R.id.system_remind_zan);
        // Each switch's view id decides which setting it reads in setSwitchViewState and writes in
        // the listener.
        setSlipSwitchView(isJPushView);
        setSlipSwitchView(isRemindMy);
        setSlipSwitchView(isRemindComment);
        setSlipSwitchView(isRemindFenSi);
        setSlipSwitchView(isRemindZan);
        txtMy.setText("@我的");
    }

    private void setSlipSwitchView(final SlipSwitchView slipSwitchView) {
        // Starts with the on images; setSwitchViewState then sets the real state and swaps to the
        // off images where needed.
        slipSwitchView.setImageResource(R.drawable.deliver_map_bg_on, R.drawable.deliver_map_bg_on,
                R.drawable.deliver_btn_slip);
        setSwitchViewState(slipSwitchView);
        slipSwitchView.setOnSwitchListener(new SlipSwitchView.OnSwitchListener() {
            // 监听开关改变
            @Override
            public void onSwitched(View view, boolean isSwitchOn) {
                // Keeps the images in step with the new position before the setting is stored.
                if (isSwitchOn) {
                    slipSwitchView.setImageResource(R.drawable.deliver_map_bg_on,
                            R.drawable.deliver_map_bg_on, R.drawable.deliver_btn_slip);
                } else {
                    slipSwitchView.setImageResource(R.drawable.deliver_map_bg_off,
                            R.drawable.deliver_map_bg_off, R.drawable.deliver_btn_slip);
                }
                // Maps the view id to a setting: push is kept as a boolean locally and the
                // reminders as 1 or 0, while the server always gets 1 or 0 under names such as
                // "push_all" or "remind_fans".
                switch (view.getId()) {
                    case R.id.system_jpush_load:
                        if (isSwitchOn) {
                            settingSystem.setMessagePush(true);
                            updateUserSetting("push_all", 1);
                        } else {
                            settingSystem.setMessagePush(false);
                            updateUserSetting("push_all", 0);
                        }
                        break;
                    case R.id.system_remind_my:
                        if (isSwitchOn) {
                            settingSystem.setRemind_mention(1);
                            updateUserSetting("remind_mention", 1);
                        } else {
                            settingSystem.setRemind_mention(0);
                            updateUserSetting("remind_mention", 0);
                        }
                        break;
                    case R.id.system_remind_comment:
                        if (isSwitchOn) {
                            settingSystem.setRemind_comment(1);
                            updateUserSetting("remind_comment", 1);
                        } else {
                            settingSystem.setRemind_comment(0);
                            updateUserSetting("remind_comment", 0);
                        }
                        break;
                    case R.id.system_remind_fensi:
                        if (isSwitchOn) {
                            settingSystem.setRemind_fans(1);
                            updateUserSetting("remind_fans", 1);
                        } else {
                            settingSystem.setRemind_fans(0);
                            updateUserSetting("remind_fans", 0);
                        }
                        break;

                    case R.id.system_remind_zan:
                        if (isSwitchOn) {
                            settingSystem.setRemind_favour(1);
                            updateUserSetting("remind_favour", 1);
                        } else {
                            settingSystem.setRemind_favour(0);
                            updateUserSetting("remind_favour", 0);
                        }
                        break;
                }
                // Marked after the switch even when the id matches no case.
                isUpdate = true;
            }
        });
    }

    private void setSwitchViewState(SlipSwitchView slipSwitchView) {
        // A reminder counts as on only when its value is exactly 1; any other value shows off. A
        // view whose id is none of the five keeps its current state.
        switch (slipSwitchView.getId()) {
            case R.id.system_jpush_load:
                if (settingSystem.isMessagePush()) {
                    slipSwitchView.setSwitchState(true);
                } else {
                    slipSwitchView.setSwitchState(false);
                }
                break;
            case R.id.system_remind_my:
                if (settingSystem.getRemind_mention() == 1) {
                    slipSwitchView.setSwitchState(true);
                } else {
                    slipSwitchView.setSwitchState(false);
                }
                break;
            case R.id.system_remind_comment:
                if (settingSystem.getRemind_comment() == 1) {
                    slipSwitchView.setSwitchState(true);
                } else {
                    slipSwitchView.setSwitchState(false);
                }
                break;
            case R.id.system_remind_fensi:
                if (settingSystem.getRemind_fans() == 1) {
                    slipSwitchView.setSwitchState(true);
                } else {
                    slipSwitchView.setSwitchState(false);
                }
                break;
            case R.id.system_remind_zan:
                if (settingSystem.getRemind_favour() == 1) {
                    slipSwitchView.setSwitchState(true);
                } else {
                    slipSwitchView.setSwitchState(false);
                }
                break;
        }
        // Picks the images from the state just set, so a view whose state was not changed still
        // gets images matching its own state.
        if (slipSwitchView.getSwitchState())
            slipSwitchView.setImageResource(R.drawable.deliver_map_bg_on,
                    R.drawable.deliver_map_bg_on, R.drawable.deliver_btn_slip);
        else
            slipSwitchView.setImageResource(R.drawable.deliver_map_bg_off,
                    R.drawable.deliver_map_bg_off, R.drawable.deliver_btn_slip);
    }

    /**
     * Starts one background request per toggle with no result handling; an exception is printed
     * and dropped, while the in-memory value keeps the new setting.
     */
    private void updateUserSetting(final String settingname, final int status) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    SettingService.updateUserSetting(user_id, settingname, status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * The back widget simply finishes; setting changes have already been sent toggle by toggle.
     */
    protected void loadTitleBar() {
        findTitleBar(R.id.view_titleber);
        this.setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
        titleBar.setwidget_Button(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingNotifyActivity.this.finish();
            }
        });
        titleBar.setTitleText("设置");
        titleBar.hideImageButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pushes the edited object back through setSettingSystem only when at least one switch
        // changed.
        if (isUpdate)
            setSettingSystem(settingSystem);
    }
}
