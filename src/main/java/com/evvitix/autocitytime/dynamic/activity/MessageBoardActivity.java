/*
 * Message board form. A titleName extra sets the title and wires the form. Send validates name,
 * phone and message, then posts them in the background with a loading dialog. On success the
 * server's message is shown and the screen closes; otherwise it stays open with an error toast.
 */
package com.evvitix.autocitytime.dynamic.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.service.SoEasyEssenceService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.LoadingDialog;
import com.evvitix.citytest.R;

/**
 * 留言板页面
 */
public class MessageBoardActivity extends BaseActivity {

	private Context mContext;

	private String titleName;

	private EditText etName, etPhone, etAddress, etQQ, etMessage;

	private Button btnSend;

	private LoadingDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_board);
		mContext = this;
		Bundle bundle = getIntent().getExtras();
		// Extras without titleName leave the title bar and form unwired while the activity stays
		// open. No extras at all finishes it.
		if (bundle != null) {
			if (bundle.containsKey("titleName")) {
				titleName = bundle.getString("titleName");
				loadTitleBar();
				findView();
			}
		} else {
			finish();
		}

	}

	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		TextView titleBarText = (TextView) findViewById(R.id.title_bar_text);
		Button titleBarBtnBack = (Button) findViewById(R.id.title_bar_btn_back);
		ImageButton titleBtnShare = (ImageButton) findViewById(R.id.title_btn_share);
		if (titleName != null) {
			titleBarText.setText(titleName);
		}
		titleBarBtnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		titleBtnShare.setVisibility(View.GONE);
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}

	private void findView() {
		etName = (EditText) findViewById(R.id.et_msgboard_name);
		etPhone = (EditText) findViewById(R.id.et_msgboard_phone);
		etAddress = (EditText) findViewById(R.id.et_msgboard_address);
		etQQ = (EditText) findViewById(R.id.et_msgboard_qq);
		etMessage = (EditText) findViewById(R.id.et_msgboard_message);
		btnSend = (Button) findViewById(R.id.btn_msgboard_send);
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkMessage();
			}
		});

	}

	private void sendMessage(final String name, final String phone,
			final String address, final String qq, final String message) {
		// A new dialog is created on every send and kept in mDialog so onPostExecute can close it.
		mDialog = new LoadingDialog(mContext, R.style.loading_dialog, "提交中");
		if (mDialog != null) {
			mDialog.show();
		}
		new AsyncTask<Void, Void, ErrorInfo>() {

			@Override
			protected ErrorInfo doInBackground(Void... params) {
				// uid stays 0 when no user account is stored.
				int uid = 0;
				if (BaseApplication.getInstance().getUserAccount() != null) {
					uid = BaseApplication.getInstance().getUserAccount()
							.getuId();
				}
				// An empty string fills the fifth argument, between address and message.
				return SoEasyEssenceService.addGuestbook(uid, name, phone,
						address, "", message, qq);
			}

			@Override
			protected void onPostExecute(ErrorInfo result) {
				// The isShowing check skips a dialog that was already closed.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.hide();
					mDialog.dismiss();
				}
				// Only a true result closes the screen. A failure keeps the typed text so the user
				// can correct it and resend.
				if (result != null) {
					if (result.isTrue()) {
						SystemUtil.showToast(mContext, result.getErrMessage());
						finish();
					} else {
						SystemUtil.showToast(mContext, result.getErrMessage());
					}
				} else {
					SystemUtil.showToast(mContext, "出现未知错误");
				}
			}
		}.execute();
	}

	private void checkMessage() {
		String name = etName.getText().toString();
		String phone = etPhone.getText().toString();
		String address = etAddress.getText().toString();
		String qq = etQQ.getText().toString();
		String message = etMessage.getText().toString();
		// Checks run in order and the first failure shows its toast. Address and QQ are never
		// checked and may be empty.
		if (name.equals("")) {
			SystemUtil.showToast(mContext, "请输入姓名");
		} else if (phone.equals("")) {
			SystemUtil.showToast(mContext, "请输入手机号码");
		} else if (!SystemUtil.isMobileNO(phone)) {
			SystemUtil.showToast(mContext, "请输入正确的手机号码");
		} else if (message.equals("")) {
			SystemUtil.showToast(mContext, "请输入留言信息");
		} else {
			sendMessage(name, phone, address, qq, message);
		}

	}

}
