/*
 * Runs the news screens under Robolectric: the channel tabs and pager, paging a channel's list
 * from its footer, opening an article, posting a comment and finding it in the comment list, and
 * refusing blank text and guests. Each later screen is built with Robolectric.buildActivity from
 * the intent the previous one started, since Robolectric records started activities instead of
 * launching them. The logged-in user is application-wide state set by logIn() and cleared after
 * every test, so an account used in one test never reaches the next. The private helpers count and
 * read list rows past any header and footer views.
 */
package com.evvitix.autocitytime.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.model.NewsTypes;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.service.NewsService;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CommonPullToRefreshListView;
import com.evvitix.autocitytime.news.activity.NewsDeliverComment;
import com.evvitix.autocitytime.news.activity.NewsDetailsCommentListActivity;
import com.evvitix.autocitytime.news.activity.NewsDetailsNewActivity;
import com.evvitix.autocitytime.news.activity.NewsHomeChannelActivity4;
import com.evvitix.autocitytime.news.adapter.NewsTabFragmentPagerAdapter;
import com.evvitix.citytest.R;

/** The news job: channels, a channel's pages, an article, posting and reading comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * The account is held by the application, not the activity, so without this a logged-in test
	 * would leave the next one starting logged in.
	 */
	@After
	public void logOut() {
		BaseApplication.getInstance().setUserAccount(null);
	}

	@Test
	public void channelsFirstPageMorePagesArticleAndComment() throws Exception {
		// opened from the discovery page and the home menu with isShowBack
		Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsHomeChannelActivity4.class);
		open.putExtra("isShowBack", true);
		FragmentActivity home = Robolectric.buildActivity(NewsHomeChannelActivity4.class, open).setup().get();
		RadioGroup tabs = (RadioGroup) home.findViewById(R.id.rg_nav_content);
		// The four channel buttons are added once the channel list arrives, so the count is polled
		// rather than read at once.
		StubServerRule.waitFor(() -> tabs.getChildCount() == 4);
		assertEquals("头条", ((RadioButton) tabs.getChildAt(0)).getText().toString());
		assertEquals("娱乐", ((RadioButton) tabs.getChildAt(3)).getText().toString());

		// the first channel's first page: 10 of its 11 articles, newest first
		Fragment channels = home.getSupportFragmentManager().findFragmentById(R.id.news_brandfragment_container);
		// The tag follows the android:switcher:<pager id>:<position> form FragmentPagerAdapter
		// gives its pages, so position 0 is the first channel's page.
		Fragment page = channels.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0");
		CommonPullToRefreshListView list = (CommonPullToRefreshListView) page.getView().findViewById(R.id.pull_recommend_listView);
		// 10 of the channel's 11 articles form page 1; article 101 sits at the top.
		StubServerRule.waitFor(() -> items(list) == 10);
		assertEquals("101", newsId(list, 0));

		// more pages: the footer loads page 2, the one article left
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// The footer is the adapter's last position; clicking the view built for it asks for page
		// 2, which brings the 11th article, 111.
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		StubServerRule.waitFor(() -> items(list) == 11);
		assertEquals("111", newsId(list, 10));

		// open the first article
		int first = list.getHeaderViewsCount();
		View row = adapter.getView(first, null, list);
		list.performItemClick(row, first, first);
		Intent article = shadowOf(home).getNextStartedActivity();
		assertEquals(NewsDetailsNewActivity.class.getName(), article.getComponent().getClassName());
		NewsDetailsNewActivity details = Robolectric.buildActivity(NewsDetailsNewActivity.class, article).setup().get();
		// The url is passed as the message so a failure shows what was loaded; the trailing &
		// makes id=101 match exactly, so id=1010 would not.
		String url = shadowOf((android.webkit.WebView) details.findViewById(R.id.inner_webview)).getLastLoadedUrl();
		assertTrue(url, url.contains("wap.aspx?id=101&"));

		// post a comment as the seeded user: touch the hint bar, write, send
		logIn();
		// The hint bar is driven with a raw ACTION_DOWN at (1,1) rather than performClick, before
		// the text is set and sent.
		details.findViewById(R.id.common_news_edit_hint).dispatchTouchEvent(
				MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		((EditText) details.findViewById(R.id.common_news_edit_publish)).setText("好文章，支持");
		details.findViewById(R.id.common_news_btn_sendRaply).performClick();
		String ok = details.getString(R.string.common_news_news_send_ok);
		// The post counts as made when the latest toast is the app's send-ok string.
		StubServerRule.waitFor(() -> ok.equals(ShadowToast.getTextOfLatestToast()));

		// and see it first in the comment list
		details.findViewById(R.id.common_news_btn_lookComment).performClick();
		Intent comments = shadowOf(details).getNextStartedActivity();
		NewsDetailsCommentListActivity commentList = Robolectric.buildActivity(NewsDetailsCommentListActivity.class, comments).setup().get();
		ListView lv = (ListView) commentList.findViewById(R.id.most_comment_listView);
		// Three comments: the one just posted and two already on the article.
		StubServerRule.waitFor(() -> items(lv) == 3);
		// getView(0) is read with no header offset, so the posted comment must be the adapter's
		// first item; 小城 is the name the list shows for the logged-in account.
		View top = lv.getAdapter().getView(0, null, lv);
		assertEquals("好文章，支持", text(top, R.id.common_news_txt_details_comment_sendContent));
		assertEquals("小城", text(top, R.id.common_news_txt_details_comment_sendName));
	}

	@Test
	public void aChannelPageGivenAnotherChannelShowsThatChannelsNews() throws Exception {
		FragmentActivity home = Robolectric.buildActivity(NewsHomeChannelActivity4.class).setup().get();
		Fragment channels = home.getSupportFragmentManager().findFragmentById(R.id.news_brandfragment_container);
		// page() stays null until the first page fragment and its view exist, so it is checked
		// before counting.
		StubServerRule.waitFor(() -> page(channels) != null && items(page(channels)) == 10);

		// the channels come back in another order, and the pager is given them as on a reload
		List<NewsTypes> types = NewsService.GetNewTypeList();
		Collections.swap(types, 0, 1);
		ViewPager pager = (ViewPager) channels.getView().findViewById(R.id.mViewPager);
		// A new adapter on the same pager, as a reload gives; the position-0 tag is unchanged, so
		// page() finds whichever fragment now sits there, and it must show that channel's single
		// article 201 instead of the first channel's ten.
		pager.setAdapter(new NewsTabFragmentPagerAdapter(channels.getChildFragmentManager(), types));
		StubServerRule.waitFor(() -> page(channels) != null && items(page(channels)) == 1);
		assertEquals("201", newsId(page(channels), 0));
	}

	/** the list of the channel pager's first page, once it has a view */
	private static ListView page(Fragment channels) {
		Fragment page = channels.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0");
		// Both the fragment and its view can be missing while the pager adds pages; either case
		// gives null so callers can poll.
		return page == null || page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.pull_recommend_listView);
	}

	@Test
	public void emptyCommentIsRefusedAndAGuestIsSentToLogIn() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsCommentListActivity.class);
		// The article id goes in as a long here, whereas NewsDeliverComment below gets inforId as
		// an int.
		open.putExtra("newsInforId", 102L);
		NewsDetailsCommentListActivity screen = Robolectric.buildActivity(NewsDetailsCommentListActivity.class, open).setup().get();
		// The 暂无评论 toast shows article 102 starts with no comments, which both isEmpty checks rely
		// on.
		StubServerRule.waitFor(() -> "暂无评论".equals(ShadowToast.getTextOfLatestToast()));
		EditText edit = (EditText) screen.findViewById(R.id.common_news_edit_publish);
		Button send = (Button) screen.findViewById(R.id.common_news_btn_sendRaply);

		logIn();
		// Three spaces count as empty: the send is refused with the send-hint toast, and the
		// comment list fetched from NewsService stays empty.
		edit.setText("   ");
		send.performClick();
		assertEquals(screen.getString(R.string.common_news_news_send_hint), ShadowToast.getTextOfLatestToast());
		assertTrue(NewsService.getNewsCommentList(102, 1, 10, 0, 0).isEmpty());

		// The same screen as a guest: the text is not blank now, yet nothing is posted and the
		// login screen is started instead.
		BaseApplication.getInstance().setUserAccount(null);
		edit.setText("游客的评论");
		send.performClick();
		// The login screens are compared by class name only.
		assertEquals("com.evvitix.autocitytime.setting.activity.AuthLoginActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(NewsService.getNewsCommentList(102, 1, 10, 0, 0).isEmpty());

		// the add-comment page sends a guest to log in too
		Intent deliver = new Intent(RuntimeEnvironment.getApplication(), NewsDeliverComment.class).putExtra("inforId", 102).putExtra("type", 1);
		NewsDeliverComment page = Robolectric.buildActivity(NewsDeliverComment.class, deliver).setup().get();
		((EditText) page.findViewById(R.id.etDeliverContent)).setText("游客的评论");
		// On this page the title bar's title_btn_share button sends, and a guest is sent to a
		// different login screen than on the comment list.
		page.findViewById(R.id.title_btn_share).performClick();
		assertEquals("com.evvitix.autocitytime.setting.activity.CommonLoginNewActivtiy", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Logs in through UserService with the seeded account and makes the returned account the
	 * application's user.
	 */
	private static void logIn() {
		UserAccount demo = UserService.v4_user_login_by_cmp("demo@example.com", "123456", "0.0", "0.0",
				SystemUtil.getIMEI(RuntimeEnvironment.getApplication()));
		BaseApplication.getInstance().setUserAccount(demo);
	}

	/**
	 * Counts data rows only: 10 articles with one header and one footer give getCount() 12 and a
	 * result of 10; with no adapter yet it gives 0, so polling can start before the list is bound.
	 */
	private static int items(ListView list) {
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Offsets the item index by the header count so item 0 is the first article row, then reads
	 * its hidden news_id text.
	 */
	private static String newsId(ListView list, int item) {
		return text(list.getAdapter().getView(list.getHeaderViewsCount() + item, null, list), R.id.news_id);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
