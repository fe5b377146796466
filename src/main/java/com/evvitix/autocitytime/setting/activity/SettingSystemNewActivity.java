/*
 * Serves as the system settings menu: each row either runs a task in place or opens a sub-screen.
 * The cache row deletes files in two folders and calls deleteAll on the download Dao off the main
 * thread, then shows a toast. The update row starts CommonSetviceUpdateTask. The notify and
 * do-not-disturb rows open SettingNotifyActivity and SettingNoMessageActivity. The authorization
 * row signs out each valid ShareSDK platform held by BaseApplication.
 */
package com.evvitix.autocitytime.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.util.CommonSetviceUpdateTask;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.FileUtil;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.download.Dao;
import com.evvitix.citytest.R;

public class SettingSystemNewActivity extends BaseActivity {

    private static final String TAG                   = "SettingSystemNewActivity";
    private RelativeLayout      rlImageClear;
    private LinearLayout        llUpdate;
    private LinearLayout        llNotify;
    private LinearLayout 		ll_nomessage;
    private Context             mContext;
    private LinearLayout 		llClearQuanXian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_system_new);
        mContext = this;
        // Must come before findView, which configures titleBar; findView in turn must bind the
        // rows before init attaches listeners.
        findTitleBar(R.id.view_titleber);
        findView();
        init();
    }

    private void init() {
        rlImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // File and database clearing run in doInBackground; the toast waits for
                // onPostExecute on the main thread.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Clears the infor image folder under the app root path, then the
                        // ConstData.SAVEPATH folder, before emptying the Dao.
                        SystemUtil.clearFile(FileUtil.getRootPath() + "images/infor/");
                        SystemUtil.clearFile(ConstData.SAVEPATH);
                        Dao.getInstance(mContext).deleteAll();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        SystemUtil.showToast(mContext, "清除成功");
                    }
                }.execute();
            }
        });
        llUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonSetviceUpdateTask(mContext, true).execute();
            }
        });
        llNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SettingNotifyActivity.class);
                startActivity(intent);
            }
        });
        ll_nomessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SettingNoMessageActivity.class);
                startActivity(intent);
			}
		});
        
        llClearQuanXian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null or empty platforms list skips the loop; the success toast is shown either
				// way.
				if (BaseApplication.platforms != null && BaseApplication.platforms.size() > 0) {
					for (Platform p : BaseApplication.platforms) {
						// Only platforms that currently report a valid session have their account
						// removed.
						if(p.isValid()){
							p.removeAccount();
						}
			        }
				}
				SystemUtil.showToast(mContext, getResources().getString(R.string.setting_clearQuanXianOK));
			}
		});
    }

    private void findView() {
        setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
        titleBar.hideImageButton();
        titleBar.setTitleText("设置");
        titleBar.setBackButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlImageClear = (RelativeLayout) findViewById(R.id.rl_setting_system_imageClear);
        llClearQuanXian = (LinearLayout) findViewById(R.id.ll_system_setting_clearquanxian);
        llNotify = (LinearLayout) findViewById(R.id.ll_system_setting_notify);
        llUpdate = (LinearLayout) findViewById(R.id.ll_system_setting_update);
        ll_nomessage = (LinearLayout) findViewById(R.id.ll_system_setting_nomessage);
    }
}
