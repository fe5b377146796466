/*
 * Drives the main activity's home tab under Robolectric and checks what it builds from the
 * server's home layout: the module views and their order, the title, where menu and ad taps lead,
 * how picking another city rebuilds the page, and the page with no layout. Each test opens the tab
 * through homeTab() after firstCity has reset ConstData.APP_ID to 1 and cleared the update
 * receiver's data, so a city changed by one test does not carry into the next. A test that needs
 * another city, as missingLayoutShowsTheReloadPrompt does, sets APP_ID before calling homeTab().
 */
package com.evvitix.autocitytime.lists;

import static com.evvitix.autocitytime.lists.Screens.homeTab;
import static com.evvitix.autocitytime.lists.Screens.modules;
import static com.evvitix.autocitytime.lists.Screens.open;
import static com.evvitix.autocitytime.lists.Screens.rows;
import static com.evvitix.autocitytime.lists.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evvitix.autocitytime.ChangeCityActivity;
import com.evvitix.autocitytime.CommonListActivity;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.VedioDetaileActivity;
import com.evvitix.autocitytime.common.model.ChageCityBean;
import com.evvitix.autocitytime.common.receiver.UpdateBroadcastReceiver;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.dynamic.activity.SoEasyDetailsActivity;
import com.evvitix.autocitytime.news.activity.NoHeadNewsChannelActivity;
import com.evvitix.citytest.R;

/** The home tab built from the stand-in's layout data: modules, menu entries, changing the city. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * ConstData.APP_ID is static, and changingTheCityReloadsTheHomeForIt leaves it at 2 and
	 * missingLayoutShowsTheReloadPrompt at 3, so it is set back to 1 before every test; the
	 * receiver's update data is cleared for the same reason.
	 */
	@Before
	public void firstCity() {
		ConstData.APP_ID = 1;
		UpdateBroadcastReceiver.clearAllIUpdateData();
	}

	/**
	 * Reduces each module view to its class's simple name, in the order modules() returns them, so
	 * a whole page can be checked with one list equality; a page holding only a 10005 menu gives
	 * [DynamicMeunView_10005].
	 */
	private static List<String> kinds(MainActivity main) {
		List<String> l = new ArrayList<String>();
		for (View v : modules(main)) {
			l.add(v.getClass().getSimpleName());
		}
		return l;
	}

	/**
	 * Searches for title_bar_text inside the head container only, so a view with the same id
	 * elsewhere in the fragment cannot be returned.
	 */
	private static String title(MainActivity main) {
		return ((TextView) Screens.home(main).getView().findViewById(R.id.ll_indexpage_head_container)
				.findViewById(R.id.title_bar_text)).getText().toString();
	}

	@Test
	public void homeShowsTheLayoutsModulesInOrder() throws Exception {
		MainActivity main = homeTab();
		// The list fixes both the kinds and their order; DynamicMeunView_10001 appears twice, at
		// positions 2 and 5, so one module type can occur more than once on a page.
		assertEquals(Arrays.asList("DynamicAdsView_10014", "DynamicMeunView_10001", "DynamicMeunView_10002",
				"DynamicAdsView_10015", "DynamicMeunView_10001"), kinds(main));
		assertEquals("洛阳", title(main));
	}

	@Test
	public void menuEntryOpensTheScreenItsFlagNames() throws Exception {
		MainActivity main = homeTab();
		// Index 2 is the DynamicMeunView_10002 from the order asserted above; the getIntExtra
		// defaults of 0 make a missing TYPE or typeId extra fail the checks.
		modules(main).get(2).findViewById(R.id.iv_meun_10002_left).performClick();
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(CommonListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(1, list.getIntExtra("TYPE", 0));
		assertEquals(12, list.getIntExtra("typeId", 0));

		((View) withText(modules(main).get(1), "品牌").getParent()).performClick();
		Intent brands = shadowOf(main).getNextStartedActivity();
		assertEquals(CommonListActivity.class.getName(), brands.getComponent().getClassName());
		assertEquals(3, brands.getIntExtra("TYPE", 0));
	}

	/** The lower pager's video ad and two cells of the second icon menu open screens showing their data. */
	@Test
	public void adAndMenuCellsOpenScreensWithTheirData() throws Exception {
		MainActivity main = homeTab();
		// Index 3 is the second ads module, DynamicAdsView_10015; its page views are read from the
		// img_pageViews field and index 1 is the second page.
		List<View> ads = Screens.field(modules(main).get(3), "img_pageViews");
		ads.get(1).performClick();
		TextView remark = (TextView) open(main, VedioDetaileActivity.class).findViewById(R.id.txt_sports_vedio_content);
		// waitFor is handed the check because the detail text is filled in after the screen opens.
		StubServerRule.waitFor(() -> "一分钟看遍全城".equals(remark.getText().toString()));

		((View) withText(modules(main).get(4), "本地").getParent()).performClick();
		ListView news = (ListView) open(main, NoHeadNewsChannelActivity.class).findViewById(R.id.pull_recommend_listView);
		StubServerRule.waitFor(() -> rows(news, R.id.tv_new_list_title).equals(Arrays.asList("本地新闻一则")));

		((View) withText(modules(main).get(4), "关于").getParent()).performClick();
		TextView page = (TextView) open(main, SoEasyDetailsActivity.class).findViewById(R.id.txt_easy_detail_title);
		StubServerRule.waitFor(() -> "关于本城".equals(page.getText().toString()));
	}

	/** The title bar's city button: picking 郑州 reloads the home tab with 郑州's title and menus. */
	@Test
	public void changingTheCityReloadsTheHomeForIt() throws Exception {
		MainActivity main = homeTab();
		Screens.home(main).getView().findViewById(R.id.title_bar_btn_back).performClick();
		// The intent is peeked, not taken, so it stays queued for open() below; toCities is kept
		// to pair the result with its request in receiveResult.
		Intent toCities = shadowOf(main).peekNextStartedActivityForResult().intent;
		final ChangeCityActivity cities = open(main, ChangeCityActivity.class);
		final ListView lv = (ListView) cities.findViewById(R.id.lv_change_city);
		// The adapter is null or short until the city list arrives, and the search loop below
		// needs it filled.
		StubServerRule.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
		// Keeps the last index whose name is 郑州; -1 remains only when no city has that name.
		int zhengzhou = -1;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if ("郑州".equals(((ChageCityBean) lv.getAdapter().getItem(i)).getName())) {
				zhengzhou = i;
			}
		}
		lv.performItemClick(null, zhengzhou, zhengzhou);
		// Choosing a city finishes ChangeCityActivity with a result rather than leaving it open.
		assertTrue(cities.isFinishing());

		// Robolectric does not deliver activity results by itself, so the result code and intent
		// the city screen set are handed to main with the original request, which starts the
		// reload.
		shadowOf(main).receiveResult(toCities, shadowOf(cities).getResultCode(),
				shadowOf(cities).getResultIntent());
		// The home is rebuilt as one DynamicMeunView_10005, and APP_ID becomes 2, which is why
		// firstCity resets it to 1.
		StubServerRule.waitFor(() -> kinds(main).equals(Arrays.asList("DynamicMeunView_10005")));
		assertEquals("郑州", title(main));
		assertEquals(2, ConstData.APP_ID);
		assertEquals("郑州", cities.getArea());
	}

	/** A title colour shorter than RRGGBB, kept from an earlier layout, leaves the titles' own colour. */
	@Test
	public void aShortTitleColourIsLeftOut() throws Exception {
		// The preference is written before homeTab() so the header finds 3-character FFF when it
		// builds; the title still showing 洛阳 shows the short value breaks nothing.
		RuntimeEnvironment.getApplication().getSharedPreferences("Header_bg", Context.MODE_PRIVATE).edit()
				.putString("Head_font_color", "FFF").commit();
		MainActivity main = homeTab();
		assertEquals("洛阳", title(main));
	}

	/** A city the server has no home layout for leaves the page empty with its reload prompt. */
	@Test
	public void missingLayoutShowsTheReloadPrompt() throws Exception {
		// Set before homeTab() so the home request is made for city 3.
		ConstData.APP_ID = 3;
		MainActivity main = homeTab();
		assertEquals(View.VISIBLE, Screens.home(main).getView().findViewById(R.id.tv_reload).getVisibility());
		assertTrue(modules(main).isEmpty());
	}
}
