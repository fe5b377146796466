/*
 * Drives the settings screens through Robolectric with the server that StubServerRule runs. Each
 * test logs a user in, opens the settings screen from the main activity's user centre through
 * openSettings, and then follows one row to a sub-screen. openSettings checks that the intent it
 * follows really targets SettingSystemNewActivity, so a broken link fails there and not in a later
 * step. The notification and quiet-hours tests close their screen and rebuild it from the same
 * intent, which checks that the change outlives the activity that made it.
 */
package com.evvitix.autocitytime.account;

import static com.evvitix.autocitytime.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.service.SettingService;
import com.evvitix.autocitytime.common.view.SlipSwitchView;
import com.evvitix.autocitytime.setting.activity.SettingNoMessageActivity;
import com.evvitix.autocitytime.setting.activity.SettingNotifyActivity;
import com.evvitix.autocitytime.setting.activity.SettingSystemNewActivity;
import com.evvitix.citytest.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
	/**
	 * JUnit applies a rule only if it is a public field, and it does so around every test method
	 * here.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/** The settings screen, opened with the user centre's title button. */
	private static SettingSystemNewActivity openSettings(int uid) {
		// The account and user-centre helpers come from AccountJobTest, so login follows the same
		// path as the account tests, and the uid decides whose settings the test reads and writes.
		AccountJobTest.loginAs(uid);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Here the title bar's share button on the user centre opens settings, as the class check
		// two lines down confirms.
		AccountJobTest.userCentre(main).findViewById(R.id.title_btn_share).performClick();
		// getNextStartedActivity takes the recorded intent off the shadow's queue. Building the
		// next activity from that intent keeps any extras the click put in.
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingSystemNewActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(SettingSystemNewActivity.class, open).setup().get();
	}

	@Test
	public void notificationSettingSurvivesRestartAndReachesServer() throws Exception {
		// User 2 starts with the like reminder on.
		SettingSystemNewActivity settings = openSettings(2);
		settings.findViewById(R.id.ll_system_setting_notify).performClick();
		Intent open = shadowOf(settings).getNextStartedActivity();
		assertEquals(SettingNotifyActivity.class.getName(), open.getComponent().getClassName());

		ActivityController<SettingNotifyActivity> screen = Robolectric.buildActivity(SettingNotifyActivity.class, open).setup();
		SlipSwitchView zan = (SlipSwitchView) screen.get().findViewById(R.id.system_remind_zan);
		assertTrue(zan.getSwitchState());
		// The tap flips the switch in the view straight away, but the stored value changes later.
		// That is why the test waits for getRemind_favour to reach 0 before tearing the screen
		// down.
		zan.performClick();
		assertFalse(zan.getSwitchState());
		waitFor(() -> SettingService.getUserSetting(2).getRemind_favour() == 0);
		// pause, stop and destroy run the same callbacks as leaving the screen, so anything saved
		// in them is written before the rebuild.
		screen.pause().stop().destroy();

		// a new process would read the settings from the preferences again
		BaseApplication.getInstance().setSettingSystem(null);
		// Reusing the same intent means the rebuilt screen differs from the first only in the
		// cleared cached settings.
		screen = Robolectric.buildActivity(SettingNotifyActivity.class, open).setup();
		assertFalse(((SlipSwitchView) screen.get().findViewById(R.id.system_remind_zan)).getSwitchState());
		// The comment switch was never touched, so finding it still on, with remind_comment still
		// 1, shows that the tap changed only the like setting.
		assertTrue(((SlipSwitchView) screen.get().findViewById(R.id.system_remind_comment)).getSwitchState());
		assertEquals(1, (int) SettingService.getUserSetting(2).getRemind_comment());
	}

	@Test
	public void updateCheckSaysTheAppIsCurrent() throws Exception {
		SettingSystemNewActivity settings = openSettings(1);
		// The answer arrives as a toast some time after the click, so the test waits for it
		// instead of asserting at once.
		settings.findViewById(R.id.ll_system_setting_update).performClick();
		// the stand-in's newest version is the installed one (1)
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void quietHoursKeepTheirTimesAndRefuseAStartAfterTheEnd() throws Exception {
		SettingSystemNewActivity settings = openSettings(1);
		settings.findViewById(R.id.ll_system_setting_nomessage).performClick();
		Intent open = shadowOf(settings).getNextStartedActivity();
		ActivityController<SettingNoMessageActivity> screen = Robolectric.buildActivity(SettingNoMessageActivity.class, open).setup();
		// Tapping open shows the time panel, and the start and end rows sit inside that panel.
		screen.get().findViewById(R.id.open).performClick();
		assertEquals(View.VISIBLE, screen.get().findViewById(R.id.time).getVisibility());

		screen.get().findViewById(R.id.start_time).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 9:30 is later than the stored end of 08:00. Confirming it must be refused with the toast
		// below, and the start label must stay at 00:00.
		picker.updateTime(9, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the dialog's posted callback and the toast before the
		// asserts read them.
		ShadowLooper.idleMainLooper();
		assertEquals("起始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
		assertEquals("00:00", ((TextView) screen.get().findViewById(R.id.start)).getText().toString());
		screen.pause().stop().destroy();

		// The rebuilt screen shows the panel still open and the end still 08:00. The switch state
		// and the untouched end time were kept, and the refused start never replaced 00:00.
		screen = Robolectric.buildActivity(SettingNoMessageActivity.class, open).setup();
		assertEquals(View.VISIBLE, screen.get().findViewById(R.id.time).getVisibility());
		assertEquals("08:00", ((TextView) screen.get().findViewById(R.id.end)).getText().toString());
	}
}
