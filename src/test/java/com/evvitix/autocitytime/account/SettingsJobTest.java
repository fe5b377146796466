package com.evvitix.autocitytime.account;

import static com.evvitix.autocitytime.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.service.SettingService;
import com.evvitix.autocitytime.common.view.SlipSwitchView;
import com.evvitix.autocitytime.setting.activity.SettingNotifyActivity;
import com.evvitix.citytest.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void notificationSettingSurvivesRestartAndReachesServer() throws Exception {
		UserAccount me = new UserAccount();
		me.setuId(2);
		BaseApplication.getInstance().setUserAccount(me);

		ActivityController<SettingNotifyActivity> screen = Robolectric.buildActivity(SettingNotifyActivity.class).setup();
		SlipSwitchView zan = (SlipSwitchView) screen.get().findViewById(R.id.system_remind_zan);
		assertTrue(zan.getSwitchState());
		zan.performClick();
		assertFalse(zan.getSwitchState());
		waitFor(() -> SettingService.getUserSetting(2).getRemind_favour() == 0);
		screen.pause().stop().destroy();

		// a new process would read the settings from the preferences again
		BaseApplication.getInstance().setSettingSystem(null);
		screen = Robolectric.buildActivity(SettingNotifyActivity.class).setup();
		assertFalse(((SlipSwitchView) screen.get().findViewById(R.id.system_remind_zan)).getSwitchState());
		assertTrue(((SlipSwitchView) screen.get().findViewById(R.id.system_remind_comment)).getSwitchState());
		assertEquals(1, (int) SettingService.getUserSetting(2).getRemind_comment());
	}
}
