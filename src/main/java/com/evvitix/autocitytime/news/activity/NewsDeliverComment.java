/*
 * Screen for writing a comment on an item whose id arrives in the launching intent's extras.
 * onCreate reads the extras, findView binds the views, and init sets the title bar before
 * setListener wires the back button, the send button and a live character counter. The send button
 * either shows a posting notification, runs sendComment and cancels the notification, or opens a
 * login screen when no user id is available.
 */
package com.evvitix.autocitytime.news.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

public class NewsDeliverComment extends BaseActivity {
	private static final String TAG = "CommonDeliverComment";
	/**评论信息id*/
	private int inforId;
	private TextView tv_num;
	/**
	 * Maximum comment length; the counter shows num minus the current length, e.g. 140 - 25 = 115
	 * remaining.
	 */
	private final int num = 140;
	/**
	 * 评论内容
	 */
	private EditText etDeliverContent;
	/**发表评论的Loading 状态订阅*/
	private NotificationManager manager;
	Context mContext;
	/**  图片 */
	ViewGroup group;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_deliver_comment);
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		mContext = this;
		
		// Used only by the send button, for the posting notification with id 9500.
		manager = (NotificationManager)mContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		
		Bundle bundle = this.getIntent().getExtras(); 
		// With no extras there is no item to comment on, so the screen closes at once.
		if(bundle==null){
			finish();
			return;
		}
		// Both keys must be present before the views and listeners are set up; "type" is checked
		// but its value is not read here.
		if(bundle.containsKey("inforId")&&bundle.containsKey("type")){
				inforId = bundle.getInt("inforId");
		// findView must run before init, because setListener uses etDeliverContent, tv_num and
		// titleBar, which findView assigns.
		findView();
		init();
		}
	}

	private void init() {
		titleBar.setTitleText("添加评论");
		
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		
		setListener();
	}

	private void setListener() {
		etDeliverContent.setMovementMethod(ScrollingMovementMethod.getInstance());

		titleBar.setwidget_Button(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleBar.setImageButtonBG(R.drawable.deliver_btn);

		titleBar.setImageButtonOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whitespace-only input counts as empty and only shows a hint toast.
				if (etDeliverContent.getText().toString().trim().equals("")) {
						SystemUtil.showToast(mContext, mContext.getResources().getString(R.string.common_news_news_send_hint));
				} else {
					Log.e(TAG,"BaseApplication.getInstance().getUserAccount().getuId()  === "+(BaseApplication.getInstance().getUserAccount() == null ? 0 : BaseApplication.getInstance().getUserAccount().getuId()));
					
					// An account with a nonzero uId counts as logged in; no account or uId 0 leads
					// to the login screen.
					if(BaseApplication.getInstance().getUserAccount() != null && BaseApplication.getInstance().getUserAccount().getuId() != 0){
						
						Notification notification = SystemUtil.setSendNotication(mContext, R.drawable.send_deliver, "发表评论", "发表中...");//设置相应的Notification
						
						// sendComment only starts an AsyncTask and returns, so the cancel on the
						// same id 9500 runs right after.
						manager.notify(9500, notification);//发出Notification
						
						sendComment();
						
						manager.cancel(9500);
						
					}else {
						
						try {
							// The login screen is loaded by class name, with request code 180; the
							// return keeps this screen open, while a ClassNotFoundException falls
							// through to finish().
							String className = "com.evvitix.autocitytime.setting.activity.CommonLoginNewActivtiy";
							Intent intent = new Intent(NewsDeliverComment.this,Class.forName(className));
							startActivityForResult(intent, 180);
							return;
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
						
					}
					finish();
				}
			}
		});

		tv_num.setText(num + "");
		etDeliverContent.addTextChangedListener(new TextWatcher() {
			// temp holds the latest text from onTextChanged, and afterTextChanged checks its
			// length against the limit.
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// number goes negative while the text is over the limit, e.g. 141 characters shows
				// -1 until the trim below runs.
				int number = num - s.length();
				tv_num.setText(number + "");
				selectionStart = etDeliverContent.getSelectionStart();
				selectionEnd = etDeliverContent.getSelectionEnd();
				if (temp.length() > num) {
					// Over the limit, the range from one before the selection start to the
					// selection end is deleted, the text is put back into the field and the cursor
					// goes to the saved start; setText fires this watcher again, which recomputes
					// the counter.
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					etDeliverContent.setText(s);
					etDeliverContent.setSelection(tempSelection);
				}
			}
		});

	}

	private void findView() {
		findTitleBar(R.id.view_titleber);
		etDeliverContent = (EditText) findViewById(R.id.etDeliverContent);
		tv_num = (TextView) findViewById(R.id.tv_num);
		group = (ViewGroup) findViewById(R.id.viewGroup);
	}

	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to the activity's lifecycle; the DATA column of the first
		// row is returned.
		Cursor cursor = managedQuery(uri, proj, // Which columns to return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause (ascending by name)
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();

		return cursor.getString(column_index);
	}

	private void sendComment() {
		new AsyncTask<Void, Void, ErrorInfo>() {

			@Override
			protected ErrorInfo doInBackground(Void... params) {
				// Always returns null, so onPostExecute shows nothing and no
				// "com.evvitix.intent.action.deliver" broadcast is sent.
				return null;
			}

			@Override
			protected void onPostExecute(ErrorInfo result) {
				if (result != null) {
					if (result.isTrue()) {
						Log.e(TAG, "成功发布");
						
						SystemUtil.showToast(mContext, "评论成功");
						
					} else {
						Log.e(TAG, "失败");
						
						SystemUtil.showToast(mContext, result.getErrMessage());
					}
					
					// The broadcast carries the isTrue flag for both success and failure results.
					Intent intent = new Intent();
					intent.setAction("com.evvitix.intent.action.deliver");
					intent.putExtra("isTrue", result.isTrue());
					sendBroadcast(intent);
				}
			}
		}.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
