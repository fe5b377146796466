/*
 * Drives account flows end to end against the in-process stub server, through real activities
 * under Robolectric. The flows are register, profile setup, logout, login, error toasts, the
 * feedback page and profile editing. The framework does not launch screens here: helpers take the
 * intent the previous screen started and build the next activity from it, and results for
 * startActivityForResult are handed back by hand. Background requests are awaited with waitFor,
 * which keeps idling the main looper. The rule resets the server's data before each test.
 */
package com.evvitix.autocitytime.account;

import static com.evvitix.autocitytime.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.SettingFanKuiActivity;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.view.IntegratedWebView;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.autocitytime.setting.activity.CommonLoginNewActivtiy;
import com.evvitix.autocitytime.setting.activity.CommonRegisterActivity;
import com.evvitix.autocitytime.setting.activity.EditInfoActivity;
import com.evvitix.autocitytime.setting.activity.UserInfoUpdateActivity;
import com.evvitix.citytest.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/** The screen `from` started last, opened. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the record, so each call sees the next start. The class
		// is asserted before the activity is built.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for `screen`, started by `from` for requestCode, to finish and hands its result back. */
	private static void returnResult(Activity from, int requestCode, Activity screen) throws Exception {
		// The screen finishes only after its request returns, so the test waits for that. It then
		// consumes the for-result record that peekNextStartedActivityForResult left in place and
		// checks its request code.
		waitFor(screen::isFinishing);
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		// Calls from's onActivityResult with the screen's result code and result intent, as the
		// framework would.
		shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}


	/** The user centre: MainActivity's last tab, opened with its tab button. */
	static View userCentre(MainActivity main) {
		// Idling the looper lets the tab switch run, so the fifth fragment has a view to return.
		main.findViewById(R.id.main_more).performClick();
		ShadowLooper.idleMainLooper();
		return main.fragments.get(4).getView();
	}


	/** A stored login, as the login screen leaves it (MainActivity reads it back from the preferences). */
	static void loginAs(int uid) {
		// Sets both the in-memory account and the UID preference, so the current app state and a
		// newly created MainActivity both see a login.
		UserAccount me = new UserAccount();
		me.setuId(uid);
		BaseApplication.getInstance().setUserAccount(me);
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putInt("UID", uid).commit();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registerLogOutLogInAndSeeNameInUserCentre() throws Exception {
		// nanoTime keeps the email distinct from the seeded demo account. The nick suffix is the
		// time mod 100000, giving 0 to 99999.
		String email = "u" + System.nanoTime() + "@example.com";
		String nick = "新朋友" + (System.nanoTime() % 100000);

		AuthLoginActivity auth = Robolectric.buildActivity(AuthLoginActivity.class).setup().get();
		auth.findViewById(R.id.tv_register).performClick();
		// The peek leaves the for-result record in place for returnResult to consume and check.
		CommonRegisterActivity register = Robolectric.buildActivity(CommonRegisterActivity.class,
				shadowOf(auth).peekNextStartedActivityForResult().intent).setup().get();
		type(register, R.id.edt_register_mail, email);
		type(register, R.id.edt_register_pwd, "secret1");
		register.findViewById(R.id.btn_register_yes).performClick();
		// 5686 is asserted as the request code auth used to start registration.
		returnResult(auth, 5686, register);

		// Once the registration result is handled, auth goes on to start profile setup.
		EditInfoActivity edit = next(auth, EditInfoActivity.class);
		type(edit, R.id.edt_edit_info_nick, nick);
		edit.findViewById(R.id.btn_edit_info_submit).performClick();
		waitFor(edit::isFinishing);
		MainActivity main = next(edit, MainActivity.class);

		// the user centre shows the new name; log out there
		View centre = userCentre(main);
		// The name loads in the background, so the test polls until the label matches.
		waitFor(() -> nick.equals(((TextView) centre.findViewById(R.id.txt_user_center_user_name)).getText().toString()));
		centre.findViewById(R.id.btn_user_center_logout).performClick();
		// Logout asks first, and the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> BaseApplication.getInstance().getUserAccount() == null);
		// After logout, main starts the auth screen, and its intent is picked up here.
		auth = next(main, AuthLoginActivity.class);
		// logged out, a tap on the centre's count panels does nothing
		centre.findViewById(R.id.ll_user_center_timeflow_number).performClick();

		// log in with the new account
		auth.findViewById(R.id.tv_login).performClick();
		CommonLoginNewActivtiy login = Robolectric.buildActivity(CommonLoginNewActivtiy.class,
				shadowOf(auth).peekNextStartedActivityForResult().intent).setup().get();
		type(login, R.id.edt_username, email);
		type(login, R.id.edt_pwd, "secret1");
		login.findViewById(R.id.btn_yes).performClick();
		// Login is started for result with request code 5685.
		returnResult(auth, 5685, login);
		MainActivity again = next(auth, MainActivity.class);
		View centreAgain = userCentre(again);
		waitFor(() -> nick.equals(((TextView) centreAgain.findViewById(R.id.txt_user_center_user_name)).getText().toString()));
	}

	@Test
	public void wrongPasswordAndEmptyFieldsGetTheirMessages() throws Exception {
		CommonLoginNewActivtiy login = Robolectric.buildActivity(CommonLoginNewActivtiy.class).setup().get();
		// The empty-username check happens before any request, so the toast is there at once and a
		// plain assert works.
		type(login, R.id.edt_username, "");
		type(login, R.id.edt_pwd, "x");
		login.findViewById(R.id.btn_yes).performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

		type(login, R.id.edt_username, "demo@example.com");
		type(login, R.id.edt_pwd, "wrong");
		login.findViewById(R.id.btn_yes).performClick();
		// A wrong password is reported only after the server answers, so this needs waitFor.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A failed login leaves the login screen open.
		assertFalse(login.isFinishing());

		CommonRegisterActivity register = Robolectric.buildActivity(CommonRegisterActivity.class).setup().get();
		// Both fields are empty here, which gives the generic prompt.
		register.findViewById(R.id.btn_register_yes).performClick();
		assertEquals("请输入注册信息", ShadowToast.getTextOfLatestToast());
		type(register, R.id.edt_register_mail, "demo@example.com");
		type(register, R.id.edt_register_pwd, "abc123");
		register.findViewById(R.id.btn_register_yes).performClick();
		// The seeded demo email is already taken, so the server refuses the registration.
		waitFor(() -> "该邮箱已被注册".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void feedbackPageComesFromTheStandIn() throws Exception {
		loginAs(1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		userCentre(main).findViewById(R.id.txt_user_center_yijianfankui).performClick();
		SettingFanKuiActivity feedback = next(main, SettingFanKuiActivity.class);
		IntegratedWebView page = (IntegratedWebView) feedback.findViewById(R.id.wv_setting_about_content);
		String url = shadowOf(page.getWb()).getLastLoadedUrl();
		// The URL must be built from ConstData's share URL and app id, point under the stub root,
		// and actually answer 200.
		assertEquals(ConstData.ShareUrl + "FeedBack.aspx?appid=" + ConstData.APP_ID, url);
		assertTrue(url.startsWith(System.getProperty("stub.root")));
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}

	@Test
	public void editProfileFromTheUserCentre() throws Exception {
		String email = "p" + System.nanoTime() + "@example.com";
		// The code returned by the registration call is used as the new user's id.
		int uid = UserService.v4_register_by_cmp(email, "secret1", "0", "0", "imei").getCode();
		loginAs(uid);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		userCentre(main).findViewById(R.id.iv_user_center_headerImg).performClick();
		UserInfoUpdateActivity profile = next(main, UserInfoUpdateActivity.class);
		String nick = "改名" + (System.nanoTime() % 100000);
		type(profile, R.id.edt_edit_info_nick, nick);
		type(profile, R.id.edt_edit_info_sign, "爱逛老城");
		((RadioButton) profile.findViewById(R.id.rb_edit_info_woman)).setChecked(true);
		profile.findViewById(R.id.btn_edit_info_submit).performClick();
		waitFor(profile::isFinishing);
		// The profile is read back from the server only after the screen has finished saving.
		UserAccount saved = UserService.v3_getUserInfo(uid, uid);
		assertEquals(nick, saved.getDiminutive());
		assertEquals("爱逛老城", saved.getSign());
		assertFalse(saved.getSex());
	}
}
