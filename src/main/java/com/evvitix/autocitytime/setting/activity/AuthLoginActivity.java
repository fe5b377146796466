/*
 * Login screen offering account login or registration through child activities started for result,
 * third-party login through ShareSDK platforms, and anonymous entry. A third-party tap calls
 * showUser on the chosen platform. PlatformAction receives the profile, maps gender to a number
 * and sends a message to handler, which calls oauthLogin. oauthLogin sends the open id, location
 * and device id to UserService in an AsyncTask, stores the returned account, and routes on
 * oauth_status: 1 opens MainActivity and 0 opens EditInfoActivity. When isMainComing is set, every
 * successful path only finishes this screen and returns to the caller.
 */
package com.evvitix.autocitytime.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.evvitix.autocitytime.AutoInitData;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.LoadingDialog;
import com.evvitix.citytest.R;

import java.util.HashMap;

/**
 * 第三方登录
 */
public class AuthLoginActivity extends BaseActivity {

	private static final String TAG = "AuthLoginActivity";
	private ImageView btnSina, btnQQ;
	
	private TextView btnLogin, btnRegister;
	private TextView tvAnonymousLogin;
	private Context mContext;
	/**
	 * 是否MainActivity进入
	 */
	private boolean isMainComing = false;
	private PlatformAction platformAction;
	private LoadingDialog mDialog;
	
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	
	/**
	 * Values written to loginType and sent to the server through oauthLogin as the login type: 1
	 * for btnSina and 2 for btnQQ.
	 */
	private static final int SINA_LOGIN = 1;
	private static final int QQ_LOGIN = 2;
	/**
	 * Built in a field initializer, so it is bound to the thread that constructs the activity, and
	 * handleMessage runs there. Only messages whose what is 17784 start a login; others are
	 * ignored.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what == 17784){
				
				// loginType is read from the field when the message is delivered, so it is the
				// value set by the last button tapped; it is not carried in the message.
				oauthLogin(msg.getData().getString("uid"), loginType, msg.getData().getString("avatar"), msg.getData().getInt("sex"), 
						msg.getData().getString("diminutive"));
			
			}
		}
	};
	
	int loginType = 0;	//2 QQ  1 sina 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/**
		 * 首先判断是否已经初始化个方法调用
		 */
		setContentView(R.layout.login_main_new);
		// When the app-wide constants are unset (APP_ID is 0, or the root is null or empty), an
		// AutoInitData is constructed. The instance is discarded, so only its constructor's side
		// effects matter.
		if (ConstData.APP_ID == 0 || ConstData.WEBSERVECE_ROOT == null
				|| ConstData.WEBSERVECE_ROOT.equals(""))
		{
			new AutoInitData();
		}
		// isMainComing stays false when there are no extras or the key is absent, so the default
		// is the full flow that opens the next screen.
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null)
		{
			if (mBundle.containsKey("isMainComing"))
			{
				isMainComing = mBundle.getBoolean("isMainComing");
			}
		}
		mContext = this;
		platformAction = new PlatformAction();
		findView();
		super.onCreate(savedInstanceState);
	}

	private void findView() {
		mDialog = new LoadingDialog(mContext, R.style.loading_dialog, "登录中");
		
		btnSina = (ImageView) findViewById(R.id.auth_btn_sinalogin);
		btnQQ = (ImageView) findViewById(R.id.auth_btn_QQlogin);
		btnLogin = (TextView) findViewById(R.id.tv_login);
		btnRegister = (TextView) findViewById(R.id.tv_register);
		tvAnonymousLogin = (TextView) findViewById(R.id.tv_anonymous_login);
		
		initQQLogin();
		initSinaLogin();
		init();
	}

	private void init() {
		btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommonLoginNewActivtiy.class);
				// The request codes 5685 and 5686 are matched in onActivityResult to tell a login
				// result from a registration result.
				startActivityForResult(intent, 5685);
			}
		});
		btnRegister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommonRegisterActivity.class);
				startActivityForResult(intent, 5686);
			}
		});
		tvAnonymousLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * 判断当前是否是MainActivity进入
				 */
				if(isMainComing){
					finish();
				}else{
					// Without isMainComing, this opens MainActivity and marks the session
					// anonymous before closing. When opened from MainActivity, finishing alone
					// returns there.
					Intent intent = new Intent(mContext, MainActivity.class);
					startActivity(intent);
					AuthLoginActivity.this.setAnonymous(true);
					finish();
				}
			}
		});
	}

	private void initSinaLogin() {
		btnSina.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				loginType = SINA_LOGIN;
				// Each platform that still holds a valid authorization is signed out first, so
				// isValid is false below and showUser is reached.
				if(BaseApplication.platforms!=null&&BaseApplication.platforms.size()>0){
					for(Platform platform:BaseApplication.platforms){
						SystemUtil.log(TAG, platform.getName());
						if(platform.isValid())
							platform.removeAccount();
					}
				}
				String name = "SinaWeibo";
				// Only the platform named SinaWeibo is asked for the user profile; the answer
				// comes back through platformAction.onComplete.
				for(Platform platform:BaseApplication.platforms){
					if(platform.getName().equals(name)){
						if(!platform.isValid()){
							platform.setPlatformActionListener(platformAction);
							platform.showUser(null);
						}
					}
				}
			}
		});

	}

	private void initQQLogin() {
		btnQQ.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				loginType = QQ_LOGIN;
				// showUser runs only when the QZone platform is not yet valid; no accounts are
				// removed before this check.
				String name = "QZone";
				for(Platform platform:BaseApplication.platforms){
					if(platform.getName().equals(name)){
						if(!platform.isValid()){
							platform.setPlatformActionListener(platformAction);
							platform.showUser(null);
						}
					}
				}
			}
		});

	}
	
	/**
	 * Exchanges a third-party identity for an app account. The request runs in doInBackground, and
	 * the dialog, storage and navigation happen in onPostExecute. sex uses the mapping made in
	 * PlatformAction.onComplete.
	 */
	public void oauthLogin(final String openId, final int loginType, final String avatar, final int sex, final String diminutive)
	{
		// Each call makes a new dialog; the dialog is dismissed when the login task finishes.
		mDialog = new LoadingDialog(mContext, R.style.loading_dialog, "登录中");
		mDialog.show();
		new AsyncTask<Void, Void, UserAccount>() {
			protected UserAccount doInBackground(Void... params) {
				// Coordinates default to 0 when there is no map model and are sent as strings; for
				// example, 0 becomes "0.0".
				double x = 0, y = 0;
				if (BaseApplication.getInstance().getMapModel() != null) {
					x = BaseApplication.getInstance().getMapModel()
							.getLongitude();			//经度
					y = BaseApplication.getInstance().getMapModel()
							.getLatitude();				//纬度
				}

				return UserService.v4_oauth_login_by_cmp(openId, loginType, ""+x, ""+y,
						SystemUtil.getIMEI(mContext), avatar, diminutive, sex);
			}

			protected void onPostExecute(UserAccount result) {
				if (mDialog != null)
				{
					mDialog.dismiss();
				}
				// A null result means the login failed. The toast is the only feedback, and the
				// screen stays open for another try.
				if(result == null){
					SystemUtil.showToast(mContext, "登录失败");
				}
				if(result != null){
					// The account is stored before any navigation, so the next activity can read
					// it from BaseApplication.
					AuthLoginActivity.this.saveUserLoginInfo(result);
					/**
					 * 判断当前是否是MainActivity进入
					 */
					if(isMainComing){
						finish();
					}else{
						Intent intent = null;
						// Status 1 goes to the main screen and 0 to the profile editor. Any other
						// value starts nothing and leaves this screen open, with only the server
						// message shown.
						if (result.getOauth_status() == 1)
						{
							intent = new Intent(mContext, MainActivity.class);
						}
						else if (result.getOauth_status() == 0)
						{
							intent = new Intent(mContext, EditInfoActivity.class);
						}
						if (intent != null)
						{
							startActivity(intent);
							finish();
						}

						SystemUtil.showToast(mContext, result.getMsg());
					}
				}
			}

		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Null data, as from a child that set no result, is ignored. Navigation also needs
		// isSuccess to be true and an account to be present in BaseApplication.
		if(data != null){
			boolean isSuccess = data.getBooleanExtra("isSuccess", false);
			if(isSuccess){
				if(BaseApplication.getInstance().getUserAccount()!= null){
					Intent intent = null;
					UserAccount account = BaseApplication.getInstance()
							.getUserAccount();
					// After login (5685), the target depends on oauth_status as in oauthLogin.
					// After registration (5686), the profile editor is always opened.
					switch (requestCode){
					case 5685:
						if (account.getOauth_status() == 1) {
							intent = new Intent(mContext, MainActivity.class);
						} else if (account.getOauth_status() == 0) {
							intent = new Intent(mContext, EditInfoActivity.class);
						}
						break;
					case 5686:
						intent = new Intent(mContext, EditInfoActivity.class);
						break;
					}


					/**
					 * 判断当前是否是MainActivity进入
					 */
					if(isMainComing){
						finish();
					}else{
						// An unmatched request code or status leaves intent null, and this screen
						// stays open.
						if (intent != null) {
							startActivity(intent);
							finish();
						}
					}
				}
			}
		}
	}

	/**
	 * 缓存用户的登录信息
	 * 
	 * @param result
	 */
	private void saveUserLoginInfo(UserAccount result) {
		// Keeps the account in memory for the running app, then persists it through the inherited
		// writeUserInfo.
		BaseApplication.getInstance().setUserAccount(result);
		writeUserInfo(result);
	}

	public void setUserInfo(LoginInfo loginInfo) {

		// Both values go to the private loginInfo preferences file. commit writes synchronously
		// and overwrites earlier values under the same keys.
		SharedPreferences sp = getSharedPreferences("loginInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("username", loginInfo.userName);
		editor.putString("password", loginInfo.password);
		editor.commit();

	}

	class LoginInfo {
		String userName, password;
	}
	
	class PlatformAction implements PlatformActionListener{
		@Override
		public void onCancel(Platform arg0, int arg1) {
			
		}
		
		@Override
		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) { 
			// Profile fields are read from the platform's local store after authorization, not
			// from the arg2 map.
			String uid=arg0.getDb().getUserId();//获取用户账号
			int sex;
			String str=arg0.getDb().getUserGender();//获取用户性别，m=男，f=女
			// Gender mapping: "m" gives 1, "f" gives 0, and anything else, including null, gives
			// 2.
			if("m".equals(str)){
				sex = 1;
			}else if("f".equals(str)){
				sex = 0;
			}else{
				sex = 2;
			}
			String avatar=arg0.getDb().getUserIcon();//获取用户头像
			SystemUtil.log(TAG, "头像"+avatar);
			String diminutive=arg0.getDb().getUserName();//获取用户昵称
			// Without a non-empty user id no message is sent, so no login request is made and no
			// dialog appears.
			if(uid!=null&&!uid.equals("")){
				Message mes = new Message();
				mes.what = 17784;
				Bundle data = new Bundle();
				data.putString("uid", uid);
				data.putInt("sex", sex);
				data.putString("avatar", avatar);
				data.putString("diminutive", diminutive);
				mes.setData(data);
				// Sending through handler moves the oauthLogin call, including its dialog, from
				// this listener callback onto handler's thread.
				handler.sendMessage(mes);
			}
		}
		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			
		}
	}
}
