/*
 * Runs an email and password registration screen. The register button validates the fields, then a
 * background AsyncTask sends them to UserService with the current map coordinates and the device
 * IMEI. On success, if no account is logged in (null or uId 0), a new UserAccount is built from
 * the email and the returned code and set on BaseApplication. The global account is then written
 * with writeUserInfo, and the activity finishes with result code 5686 and isSuccess true. The back
 * button finishes with the same code and isSuccess false, and no loading dialog is shown during
 * the request.
 */
package com.evvitix.autocitytime.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

public class CommonRegisterActivity extends BaseActivity {
	private Context mContext;

	private ImageButton btnRegister;

	private EditText etEmail;
	private EditText etPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		// mContext holds this activity for toasts, intents and the IMEI lookup in the listeners
		// and the task.
		this.mContext  = this ;
		loadTitleBar();
		
		findView();
	}

	private void findView() {
		etEmail = (EditText) findViewById(R.id.edt_register_mail);
		etPassword = (EditText) findViewById(R.id.edt_register_pwd);
		this.btnRegister = (ImageButton) findViewById(R.id.btn_register_yes);
		this.btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				register();
			}
		});

		this.etEmail.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit resets the text colour to black, so a colour set elsewhere lasts only
				// until the next keystroke.
				etEmail.setTextColor(Color.BLACK);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		this.etPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				etPassword.setTextColor(Color.BLACK);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * 注册请求
	 */
	void register() {
		// Checks run in order: both fields empty, then password empty, then email empty, then the
		// email format via SystemUtil.isEmail. For example, email "a" with password "x" passes the
		// first three and fails the format check; only the first failure shows a toast.
		String email = this.etEmail.getText().toString().trim();
		if (this.etEmail.getText().toString().trim().equals("")
				&& this.etPassword.getText().toString().trim().equals("")) {
			SystemUtil.showToast(mContext, "请输入注册信息");
		} else if (this.etPassword.getText().toString().trim().equals("")) {
			SystemUtil.showToast(mContext, "请输入密码");
		} else if (email.equals("")) {
			SystemUtil.showToast(mContext, "请输入Email");
		} else if (!SystemUtil.isEmail(email)) {
			SystemUtil.showToast(mContext, "请输入正确的Email");
		} else {
			new AsyncTask<Void, Void, ErrorInfo>() {

				@Override
				protected ErrorInfo doInBackground(Void... params) {
					// Coordinates default to 0.0 without a map model and are sent as strings such
					// as "0.0".
					double x = 0.0, y = 0.0;
					if (BaseApplication.getInstance().getMapModel() != null) {
						// 经度
						x = BaseApplication.getInstance().getMapModel().getLongitude();
						// 纬度
						y = BaseApplication.getInstance().getMapModel().getLatitude();
					}
					// The fields are read again when the task runs rather than taken from the
					// email local, so the text at that moment is what gets sent.
					return UserService.v4_register_by_cmp(etEmail
							.getText().toString().trim(), etPassword.getText().toString()
							.trim(), x + "", y + "", SystemUtil.getIMEI(mContext));
				}

				@Override
				protected void onPostExecute(ErrorInfo result) {
					// A null result shows nothing and leaves the screen open.
					if (result != null) {
						if (result.isTrue()) {
							SystemUtil.showToast(mContext, "注册成功");
							// A new account is built only when none is logged in, detected by null
							// or uId 0; an existing account is kept and written as is. The
							// server's result code becomes the uId, the email fills user name,
							// diminutive and email, and the other fields are cleared.
							if (BaseApplication.getInstance().getUserAccount() == null
									|| BaseApplication.getInstance().getUserAccount()
											.getuId() == 0) {
								UserAccount userAccount = new UserAccount();
								userAccount.setuId(result.getCode());
								userAccount.setUserName(etEmail.getText().toString()
										.trim());
								userAccount.setMyToken(ConstData.TOHEN);
								userAccount.setDiminutive(etEmail.getText().toString()
										.trim());
								userAccount.setRealName(null);
								userAccount.setMobile(null);
								userAccount.setEmail(etEmail.getText().toString()
										.trim());
								userAccount.setAge(null);
								userAccount.setAvatar(null);
								userAccount.setSign(null);
								userAccount.setLikePreferential(0);
								userAccount.setLikeProduct(0);
								userAccount.setLikeBrand(0);
								BaseApplication.getInstance().setUserAccount(
										userAccount);
							}
							// This reads the global account, so either the newly built account or
							// the existing one is written.
							writeUserInfo(BaseApplication.getInstance()
									.getUserAccount());

							// 返回数据
							Intent intent = new Intent(mContext,
									AuthLoginActivity.class);
							intent.putExtra("isSuccess", true);
							// Registration reports under 5686, a different code from the login
							// screen's 5685.
							setResult(5686, intent);
							finish();

						} else {
							SystemUtil.showToast(mContext, result.getErrMessage());
						}
					}
				}

			}.execute();

		}
	}

	/**
	 * 获取Titlebar
	 */
	protected void loadTitleBar() {
		// 设置Titlebar背景颜色
		findTitleBar(R.id.view_titleber);
		setHeaderBackGroud(this.titleBar.getTitleView(),
				this.titleBar.getHead_bg());
		// 设置Titlebar标题
		this.titleBar.setTitleText("注册");
		// 隐藏图片按钮
		this.titleBar.hideImageButton();

		this.titleBar.setBackButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回数据
				Intent intent = new Intent(mContext, AuthLoginActivity.class);
				// Back reports isSuccess false under the same code that a successful registration
				// uses.
				intent.putExtra("isSuccess", false);
				setResult(5686, intent);
				finish();
				
			}
		});
	}
}
