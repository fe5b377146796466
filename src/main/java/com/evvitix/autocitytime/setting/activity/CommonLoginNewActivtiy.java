/*
 * Runs a username and password login screen. Both fields are prefilled from the "loginInfo" shared
 * preferences. The login button validates the input, then calls UserService on a background
 * AsyncTask, sending the current map coordinates and the device IMEI. On a successful status the
 * account is set on BaseApplication, written through writeUserInfo, and the user name is saved
 * back to preferences. The activity then finishes with result code 5685 and isSuccess true, while
 * the title bar's back button finishes with the same code and isSuccess false, so callers tell the
 * outcomes apart by the extra.
 */
package com.evvitix.autocitytime.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.LoadingDialog;
import com.evvitix.citytest.R;

public class CommonLoginNewActivtiy extends BaseActivity{
	private static final int QQ_LOGIN = 2;
	private static final int SINA_LOGIN = 1;
	private static final String TAG = "CommonLoginNewActivtiy";

	
	private Context mContext;
	private LoadingDialog mDialog;
	private ImageButton btnLogin;

	private EditText etUserName;
	private EditText etPassword;

	private TextView txtFindPassword;
	int loginType = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		// mContext holds this activity; the listeners and the AsyncTask below use it for toasts,
		// intents and the IMEI lookup.
		this.mContext = this ;
		
		// loadTitleBar looks up R.id.view_titleber, so it must run after setContentView has
		// inflated the layout.
		loadTitleBar();
		findView();
	}
	private void findView() {
		this.mDialog = new LoadingDialog(mContext,R.style.loading_dialog,"登录中");
		this.btnLogin = (ImageButton)findViewById(R.id.btn_yes);
		etUserName = (EditText) findViewById(R.id.edt_username);
		etPassword = (EditText) findViewById(R.id.edt_pwd);
		
		// getUserInfo returns "" for missing keys, so on first run both fields stay empty.
		LoginInfo loginInfo = getUserInfo();
		if (loginInfo.userName != null && !loginInfo.userName.equals("")) {
			etUserName.setText(loginInfo.userName);
		}
		if (loginInfo.password != null && !loginInfo.password.equals("")) {
			etPassword.setText(loginInfo.password);
		}
		this.btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});

		this.txtFindPassword = (TextView) findViewById(R.id.tv_forgetpwd);
		this.txtFindPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Forgot password opens SettingAbout with a title extra and a page URL built from
				// ConstData.ShareUrl plus "Findpwd.htm".
				Intent intent = new Intent(mContext, SettingAbout.class);
				intent.putExtra("title", "找回密码");
				intent.putExtra("url", ConstData.ShareUrl + "Findpwd.htm");	
				startActivity(intent);
			}
		});
		this.etUserName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit resets the text colour to black, so a colour set elsewhere on this
				// field lasts only until the next keystroke.
				etUserName.setTextColor(Color.BLACK);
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
	 * 登录请求
	 */
	
	public void login() {
		// Checks use trimmed text, so whitespace-only input counts as empty; only the first
		// failing check shows a toast, and no request starts.
		if (this.etUserName.getText().toString().trim().equals("")) {
			SystemUtil.showToast(mContext, "用户名不能为空");
		} else if (this.etPassword.getText().toString().trim().equals("")) {
			SystemUtil.showToast(mContext, "密码不能为空");
		} else {
			final String userName =  this.etUserName.getText().toString().trim();
			final String password = this.etPassword.getText().toString().trim();
			// The dialog is shown on the UI thread before the task starts; onPostExecute dismisses
			// it for every outcome, including a null result.
			this.mDialog.show();
			new AsyncTask<Void, Void, UserAccount>() {
				@Override
				protected UserAccount doInBackground(Void... params) {
					// Coordinates default to 0.0 when no map model is set and are sent as strings,
					// so 0.0 becomes "0.0".
					double x = 0.0, y = 0.0;
					if (BaseApplication.getInstance().getMapModel() != null) {
						// 经度
						x = BaseApplication.getInstance().getMapModel().getLongitude();
						// 纬度
						y = BaseApplication.getInstance().getMapModel().getLatitude();
					}

					return UserService.v4_user_login_by_cmp(
							userName, password, x + "", y + "", SystemUtil.getIMEI(mContext)
							);
				}

				@Override
				protected void onPostExecute(UserAccount result) {
					if(mDialog != null){
						mDialog.dismiss();
					}
					// Success needs a non-null result with getStatus2 true. A failing status shows
					// the server message, and a null result only closes the dialog.
					if (result != null&&result.getStatus2()) {
						// 用户信息写入全局变量
						CommonLoginNewActivtiy.this.saveUserLoginInfo(result, password);
					} else if(result != null){
						SystemUtil.showToast(mContext, result.getMsg());
					}
					
				}
			}.execute();
		}

	}
	
	/**
	 * 保存登录信息
	 * @param result
	 * @param password
	 */
	private void saveUserLoginInfo(UserAccount result ,String password){
		// The global account is set before writeUserInfo, and the result is set before finish, so
		// the caller receives isSuccess true when this screen closes.
		BaseApplication.getInstance().setUserAccount(result);
		writeUserInfo(result);
		LoginInfo info = new LoginInfo();
		info.userName = result.getUserName();
		info.password = password;
		setUserInfo(info);
		// 返回数据
		Intent intent = new Intent(mContext, AuthLoginActivity.class);
		intent.putExtra("isSuccess", true);
		setResult(5685, intent);
		finish();
	
		
	}
	  /**
	   * Plain holder for the two preference values; it does no validation.
	   */
	  class LoginInfo
	    {
	        String userName;
	        String password;
	    }
	    // 获取用户信息
	    public LoginInfo getUserInfo()
	    {
	        LoginInfo loginInfo = new LoginInfo();
	        // Reads the same private "loginInfo" file and keys that setUserInfo writes.
	        SharedPreferences sh = getSharedPreferences("loginInfo",
	                Context.MODE_PRIVATE);
	        loginInfo.userName = sh.getString("username", "");
	        loginInfo.password = sh.getString("password", "");
	        return loginInfo;
	    }

	    // 设置用户信息
	    public void setUserInfo(LoginInfo loginInfo)
	    {
	        SharedPreferences sh = getSharedPreferences("loginInfo",
	                Context.MODE_PRIVATE);
	        SharedPreferences.Editor ed = sh.edit();
	        ed.putString("username", loginInfo.userName);
	        // Only the user name is stored and the password key is removed, so the password passed
	        // to saveUserLoginInfo is not kept and the field starts empty next time; commit writes
	        // synchronously.
	        ed.remove("password");
	        ed.commit();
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
		this.titleBar.setTitleText("登录");
		// 隐藏图片按钮
		this.titleBar.hideImageButton();

		this.titleBar.setBackButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回数据
				Intent intent = new Intent(mContext, AuthLoginActivity.class);
				// Back reports isSuccess false under the same result code that a successful login
				// uses.
				intent.putExtra("isSuccess", false);
				setResult(5685, intent);
				finish();
				
			}
		});
	}
	
	

}
