/*
 * Shows a private chat with the user passed as "user_id". It loads the latest history from the
 * server and lets the user send text messages. Each send is first added locally with status 2,
 * then posted to the server. On success it is also sent through EMChatManager to the other user;
 * on failure it is marked for a long-press resend. A receiver registered for the life of the
 * screen reloads the history when a push from the same user arrives. IS_TALKING is true only
 * between onResume and onPause.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.ShowNewImagesActivity;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.TalkHistoryModel;
import com.evvitix.autocitytime.common.service.SixinService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.timeflow.adapter.SixinAdapter;
import com.evvitix.citytest.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 私信聊天：与 user_id 的聊天记录（服务器），发送文字私信（服务器和环信会话各记一份），
 * 聊天时收到对方推送则刷新记录
 */
public class SixinNewActivity extends BaseActivity implements SixinAdapter.ISinXin {

	private static final String TAG = "SixinNewActivity";
	private int myUserId;
	private int otherUserId;
	private String otherUserName;
	private ListView listView;
	private EditText etTalk;
	private Button btnSend;
	/**
	 * Shared with the adapter by reference. loadHistory replaces its contents with the server
	 * copy, and send marks entries in place, so each change must be followed by
	 * notifyDataSetChanged.
	 */
	private List<TalkHistoryModel> messages = new ArrayList<TalkHistoryModel>();
	private SixinAdapter adapter;

	/** 聊天中收到的私信推送（MyNotificationReceiver 转发）：是当前对方发来的就刷新记录 */
	private BroadcastReceiver sixinReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// The push payload is JSON in the "extra" string. Pushes from other users, bad
				// JSON or a missing "from" leave the chat untouched, and errors are only printed.
				JSONObject extra = new JSONObject(intent.getStringExtra("extra"));
				if (extra.getLong("from") == otherUserId) {
					loadHistory();
					// Only an ordered broadcast can be aborted. Aborting stops receivers of lower
					// priority than this one (10) from also handling the push.
					if (isOrderedBroadcast()) {
						abortBroadcast();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sixin_listview);
		// With no "user_id" the other side is 0; with no logged-in account myUserId also stays 0.
		otherUserId = getIntent().getIntExtra("user_id", 0);
		otherUserName = getIntent().getStringExtra("user_name");
		if (BaseApplication.getInstance().getUserAccount() != null) {
			myUserId = BaseApplication.getInstance().getUserAccount().getuId();
		}
		findTitleBar(R.id.view_titleber);
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		titleBar.setTitleText(otherUserName == null ? "私信" : otherUserName);
		titleBar.hideImageButton();
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.lv_listview);
		etTalk = (EditText) findViewById(R.id.edt_talk);
		btnSend = (Button) findViewById(R.id.btn_send);
		adapter = new SixinAdapter(this, messages, this);
		listView.setAdapter(adapter);
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = etTalk.getText().toString().trim();
				if (content.equals("")) {
					SystemUtil.showToast(SixinNewActivity.this, "请输入内容");
					return;
				}
				// The input is cleared and the message appended before the network call, so it
				// shows at once with its sending status.
				etTalk.setText("");
				TalkHistoryModel msg = new TalkHistoryModel();
				msg.setContent(content);
				msg.setIs_mine(true);
				msg.setFrom(myUserId);
				msg.setMsg_type(1);
				if (BaseApplication.getInstance().getUserAccount() != null) {
					msg.setAvatar(BaseApplication.getInstance().getUserAccount().getAvatar());
				}
				messages.add(msg);
				send(msg);
			}
		});
		IntentFilter filter = new IntentFilter("com.evvitix.sixin");
		filter.addAction("com.evvitix.autocitytime.timeflow.activity.sixin");
		filter.setPriority(10);
		// Not exported, so only broadcasts sent from within this app reach the receiver.
		registerReceiver(sixinReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		loadHistory();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Global flag set while this chat is in the foreground and cleared in onPause before the
		// superclass call.
		ConstData.IS_TALKING = true;
	}

	@Override
	protected void onPause() {
		ConstData.IS_TALKING = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; the receiver stays active while the screen is
		// in the background.
		unregisterReceiver(sixinReceiver);
		super.onDestroy();
	}

	private void loadHistory() {
		new AsyncTask<Void, Void, List<TalkHistoryModel>>() {
			@Override
			protected List<TalkHistoryModel> doInBackground(Void... params) {
				// Coordinates default to 0,0 as text when no location is known.
				double x = 0, y = 0;
				if (BaseApplication.getInstance().getMapModel() != null) {
					x = BaseApplication.getInstance().getMapModel().getLongitude();
					y = BaseApplication.getInstance().getMapModel().getLatitude();
				}
				try {
					// Asks for page 1 with 50 entries, so only the latest 50 messages are shown.
					return SixinService.getChatHistory(myUserId, otherUserId, x + "", y + "", 1, 50,
							SystemUtil.getIMEI(SixinNewActivity.this));
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<TalkHistoryModel> result) {
				if (result != null) {
					// 服务器按时间倒序返回，列表从旧到新显示
					Collections.reverse(result);
					// The list is replaced, not merged, so a local message whose send failed is
					// gone after the next reload.
					messages.clear();
					messages.addAll(result);
					adapter.notifyDataSetChanged();
					listView.setSelection(messages.size() - 1);
				}
			}
		}.execute();
	}

	private void send(final TalkHistoryModel msg) {
		// Status values used here: 2 sending, 1 sent, 0 failed; the adapter draws the row from
		// this value.
		msg.setStatus(2);
		adapter.notifyDataSetChanged();
		final String content = msg.getContent().toString();
		new AsyncTask<Void, Void, ErrorInfo>() {
			@Override
			protected ErrorInfo doInBackground(Void... params) {
				try {
					return SixinService.sendChat(myUserId, otherUserId, content);
				} catch (Exception e) {
					SystemUtil.log(TAG, "发送失败：" + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(ErrorInfo result) {
				if (result != null && result.isTrue()) {
					msg.setStatus(1);
					// The chat SDK copy is sent only after the server accepted the message,
					// addressed to the other user's id as a string.
					EMChatManager.getInstance().sendMessage(
							EMMessage.createTxtSendMessage(content, otherUserId + ""));
				} else {
					msg.setStatus(0);
					SystemUtil.showToast(SixinNewActivity.this,
							result == null ? "发送失败，长按重发" : result.getErrMessage());
				}
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}

	@Override
	public void sendagain(TalkHistoryModel msg) {
		// Only failed messages are resent, so a long press on one that is sending or sent cannot
		// post it twice.
		if (msg.getStatus() == 0) {
			send(msg);
		}
	}

	@Override
	public void getUserInfo(TalkHistoryModel msg) {
		Intent intent = new Intent(this, TimeFlowUserActivity.class);
		intent.putExtra("user_id", otherUserId + "");
		startActivity(intent);
	}

	@Override
	public void openImage(String smallImagePath) {
		ArrayList<String> images = new ArrayList<String>();
		images.add(smallImagePath);
		Intent intent = new Intent(this, ShowNewImagesActivity.class);
		intent.putStringArrayListExtra("images", images);
		intent.putExtra("index", 0);
		startActivity(intent);
	}
}
