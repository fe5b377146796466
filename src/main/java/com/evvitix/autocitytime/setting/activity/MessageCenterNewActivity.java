/*
 * Starts the message center from a notification or push. It clears the global unread counters and
 * adds a MessageCenterNewFragment configured from the launching intent. When the intent names a
 * user, it also opens a private chat with that user on top.
 */
package com.evvitix.autocitytime.setting.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.setting.fragment.MessageCenterNewFragment;
import com.evvitix.autocitytime.timeflow.activity.SixinNewActivity;
import com.evvitix.citytest.R;

/**
 * 消息中心（通知栏或推送进入）：承载 MessageCenterNewFragment，显示返回按钮；
 * message_type 选择先显示私信（1）还是消息（其他），带 user_id 时直接打开与该用户的私信
 */
public class MessageCenterNewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center);
		Intent intent = getIntent();
		// 进入消息中心即视为已读，推送计数清零
		ConstData.USER_MESSAGE_COUNT = 0;
		ConstData.USER_COUNT.clear();
		// Only on a fresh start: after recreation the fragment manager restores the fragment
		// itself, so adding it again would stack a duplicate, and the chat would be reopened.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putBoolean("isShowBack", true);
			args.putBoolean("ispush", intent.getBooleanExtra("isJpush", false));
			// With no "message_type" extra the default 1 opens the private-message view first.
			args.putInt("message_type", intent.getIntExtra("message_type", 1));
			MessageCenterNewFragment fragment = new MessageCenterNewFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
			// The chat screen is started after the fragment transaction, so pressing back from it
			// lands on the message center.
			if (intent.hasExtra("user_id")) {
				Intent sixin = new Intent(this, SixinNewActivity.class);
				sixin.putExtra("user_id", intent.getIntExtra("user_id", 0));
				sixin.putExtra("user_name", intent.getStringExtra("user_name"));
				startActivity(sixin);
			}
		}
	}
}
