/*
 * Lets a logged-in user set nickname, gender and signature. onCreate sets up the title bar and
 * fills the fields from the current account. submit validates the input and sends the update in a
 * background task. Only on success does it copy the values into the account, persist it and call
 * onSaved. Subclasses can change the layout, title and the step after saving through the three
 * protected hooks.
 */
package com.evvitix.autocitytime.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import org.json.JSONObject;

/**
 * 完善资料：注册或第三方首次登录后填写昵称、性别、签名，提交后进入主界面
 */
public class EditInfoActivity extends BaseActivity {

	protected Context mContext;
	protected EditText etNick, etSign;
	protected RadioButton rbMan, rbWoman;
	protected Button btnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		mContext = this;
		findTitleBar(R.id.view_titleber);
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		titleBar.setTitleText(getTitleText());
		titleBar.hideImageButton();
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		etNick = (EditText) findViewById(R.id.edt_edit_info_nick);
		etSign = (EditText) findViewById(R.id.edt_edit_info_sign);
		rbMan = (RadioButton) findViewById(R.id.rb_edit_info_man);
		rbWoman = (RadioButton) findViewById(R.id.rb_edit_info_woman);
		btnSubmit = (Button) findViewById(R.id.btn_edit_info_submit);
		UserAccount account = BaseApplication.getInstance().getUserAccount();
		if (account != null) {
			etNick.setText(account.getDiminutive());
			etSign.setText(account.getSign());
			// Sex is a nullable Boolean. With null neither button is checked, and true checks the
			// man button.
			if (account.getSex() != null) {
				rbMan.setChecked(account.getSex());
				rbWoman.setChecked(!account.getSex());
			}
		}
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * Subclass hook: the layout must contain the view ids looked up in onCreate.
	 */
	protected int getLayoutId() {
		return R.layout.edit_info;
	}

	protected String getTitleText() {
		return "完善资料";
	}

	/** 资料保存成功后：进入主界面 */
	protected void onSaved() {
		startActivity(new Intent(mContext, MainActivity.class));
		finish();
	}

	/**
	 * Reads every input on the UI thread into final locals, so the task works on a snapshot.
	 */
	void submit() {
		final UserAccount account = BaseApplication.getInstance().getUserAccount();
		final String nick = etNick.getText().toString().trim();
		final String sign = etSign.getText().toString().trim();
		// With neither button checked, sex is sent as false.
		final boolean sex = rbMan.isChecked();
		// A uid of 0 counts as not logged in.
		if (account == null || account.getuId() == 0) {
			SystemUtil.showToast(mContext, "请先登录");
			return;
		}
		// The nickname is trimmed first, so a name of only spaces is rejected.
		if (nick.equals("")) {
			SystemUtil.showToast(mContext, "请输入昵称");
			return;
		}
		new AsyncTask<Void, Void, ErrorInfo>() {
			@Override
			protected ErrorInfo doInBackground(Void... params) {
				try {
					JSONObject json = new JSONObject();
					json.put("user_id", account.getuId());
					// The token comes from ConstData, not from the account.
					json.put("token", ConstData.TOHEN);
					json.put("diminutive", nick);
					json.put("sex", sex);
					json.put("sign", sign);
					return UserService.v3_update_user_nickname(json.toString());
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(ErrorInfo result) {
				// The local account changes only after the server confirms, so a failed save
				// leaves it unchanged. writeUserInfo runs before onSaved, so the next screen sees
				// the stored values.
				if (result != null && result.isTrue()) {
					account.setDiminutive(nick);
					account.setSign(sign);
					account.setSex(sex);
					writeUserInfo(account);
					SystemUtil.showToast(mContext, "保存成功");
					onSaved();
				} else {
					// Shows the server's message when there is one, or a generic failure message
					// when the request threw.
					SystemUtil.showToast(mContext, result == null ? "保存失败" : result.getErrMessage());
				}
			}
		}.execute();
	}
}
