/*
 * Starts the app through StartApp's launch helper and moves between screens with tap and follow,
 * checking each screen by its class's simple name. The guide shows only on a first start, so a
 * second launch within one test goes straight to the main screen. The tab test pairs each tab
 * button with the fragment and pager page it should show. The chat test signs in through
 * UserService and stores the account the way the login screen does. It then checks that an
 * incoming message lights the messages tab's red dot and posts a notification.
 */
package com.evvitix.autocitytime.start;

import static com.evvitix.autocitytime.StartApp.follow;
import static com.evvitix.autocitytime.StartApp.launch;
import static com.evvitix.autocitytime.StartApp.tap;
import static com.evvitix.autocitytime.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.citytest.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, launched as Android launches it, to the main screen and its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Compares screens by simple class name, so the assertions do not depend on the activity's
	 * package.
	 */
	static String name(Activity a) {
		return a.getClass().getSimpleName();
	}

	/** first run: splash, guide; its last page's button, then "anonymous" on the login screen */
	static Activity firstRunToMain() throws Exception {
		// launch returns the screen reached after the splash, which on a first start is expected
		// to be the guide.
		Activity a = launch();
		assertEquals("GuideViewActivity", name(a));
		// follow is given the result of tapping the named view and returns the next activity,
		// which is then checked by name.
		a = follow(tap(a, "btn_confrim"));
		assertEquals("AuthLoginActivity", name(a));
		a = follow(tap(a, "tv_anonymous_login"));
		assertEquals("MainActivity", name(a));
		return a;
	}

	@Test
	public void firstRunGoesSplashGuideMainWithFiveTabs() throws Exception {
		Activity main = firstRunToMain();
		ViewPager pager = main.findViewById(R.id.vp_main);
		assertEquals(5, pager.getAdapter().getCount());
		// the main screen opens on the time flow tab
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void secondRunSkipsTheGuide() throws Exception {
		firstRunToMain();
		// The first start's saved state makes this launch skip the guide.
		assertEquals("MainActivity", name(launch()));
		// offline, the splash shows its notice and still moves on
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the offline case is set up, and the splash must still reach
		// MainActivity.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("MainActivity", name(launch()));
	}

	@Test
	public void switchingTabsShowsEachTabsScreen() throws Exception {
		Activity main = firstRunToMain();
		ViewPager pager = main.findViewById(R.id.vp_main);
		FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
		// Buttons and expected fragment names are paired by index, and index i is also the
		// expected pager page.
		int[] buttons = { R.id.main_index, R.id.main_brand, R.id.main_timeflow, R.id.main_news };
		String[] screens = { "DynamicIndexFragment", "MessageCenterNewFragment", "TimeFlowMainNewFragment", "DiscoveryFragment" };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
			assertEquals(screens[i], tabs.getItem(i).getClass().getSimpleName());
			// getItem is expected to return the same fragment the pager shows, because a new
			// fragment would have no view and fail the check.
			View page = tabs.getItem(i).getView();
			assertTrue(screens[i], page != null && page.isShown());
		}
		// the user centre asks an anonymous user to log in first
		main.findViewById(R.id.main_more).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		// The class name is cut to the part after its last dot, so it compares the same however
		// the component name was written.
		assertEquals("AuthLoginActivity", login.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		assertTrue(login.getBooleanExtra("isMainComing", false));
		// The pager stays on page 3, the news tab clicked last, instead of moving to the user
		// centre.
		assertEquals(3, pager.getCurrentItem());
	}

	@Test
	public void loggedInUserReachesChatAndNewMessageShowsTheRedDot() throws Exception {
		// Signs in through the service first to get a uid from the stub server, and getStatus2
		// being true marks success.
		UserAccount demo = UserService.v4_user_login_by_cmp("demo@example.com", "123456", "0.0", "0.0", "");
		assertTrue(demo.getStatus2());
		// as the login screen stores the account
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putInt("UID", demo.getuId()).putString("password", "123456").commit();
		// Clearing the static flag makes the next launch act as a new start, which must log in
		// again from the stored UID and password.
		ConstData.IS_LOGIN = false; // a new process

		Activity a = launch();
		// The guide shows because this test has not been through a first start.
		assertEquals("GuideViewActivity", name(a));
		final Activity main = follow(tap(a, "btn_confrim"));
		assertEquals("MainActivity", name(main));
		// The stored login completes in the background, so the test waits for the flag and then
		// checks the chat session uses the same uid.
		waitFor(() -> ConstData.IS_LOGIN);
		assertEquals(String.valueOf(demo.getuId()), EMChatManager.getInstance().getCurrentUser());

		// another user's letter arrives: the chat service sends its new-message broadcast
		EMChatManager chat = EMChatManager.getInstance();
		// The message is sent while logged in as user 2, so it comes from another user. The
		// session then switches back to the signed-in uid before the broadcast.
		chat.login("2", "654321", null);
		EMMessage letter = EMMessage.createTxtSendMessage("你好", String.valueOf(demo.getuId()));
		chat.sendMessage(letter);
		chat.login(String.valueOf(demo.getuId()), "123456", null);
		// The new-message broadcast is sent by hand with the message id, as an ordered broadcast.
		main.sendOrderedBroadcast(new Intent(chat.getNewMessageBroadcastAction()).putExtra("msgid", letter.getMsgId()), null);
		// the red dot on the messages tab (tab pages have views of that id too)
		final View red = main.findViewById(R.id.main_brand).findViewById(R.id.little_red);
		waitFor(() -> red.getVisibility() == View.VISIBLE);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification is expected under id 13, and only its presence is checked.
		assertNotNull(shadowOf(nm).getNotification(13));
	}
}
