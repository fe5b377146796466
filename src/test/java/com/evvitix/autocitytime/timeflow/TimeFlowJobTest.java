/*
 * Exercises the photo feed's screens under Robolectric: the feed's order, liking and commenting on
 * a post, publishing a photo post, following an author and seeing it from both sides, the order of
 * contacts, and refusing a blank comment. Before each test a user with id 805 becomes the
 * application's account; contactsListThoseWhoFollowBackBeforeAnyLocation switches that id to 801.
 * openFeed keeps the main activity in the feed field and authorPage reads its next started intent
 * from there, so openFeed must run before authorPage in a test. Each following screen is built
 * with Robolectric.buildActivity from the intent the previous one recorded.
 */
package com.evvitix.autocitytime.timeflow;

import static com.evvitix.autocitytime.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.model.ShareCommentBean;
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.timeflow.activity.AttentionListActivity;
import com.evvitix.autocitytime.timeflow.activity.MyContactsActivity;
import com.evvitix.autocitytime.timeflow.activity.MyFansListActivity;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowDeliverActivity;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowDetailsNewActivity;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowMainActivity;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowUserActivity;
import com.evvitix.citytest.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The photo feed's jobs, driven from the screens that open them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TimeFlowJobTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void login() {
		UserAccount account = new UserAccount();
		account.setuId(805);
		account.setDiminutive("郑州来客");
		BaseApplication.getInstance().setUserAccount(account);
	}

	/** the share beans the feed list holds, in order (headers left out) */
	public static List<ShareListBean> rows(ListView list) {
		List<ShareListBean> r = new ArrayList<ShareListBean>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof ShareListBean) {
				r.add((ShareListBean) a.getItem(i));
			}
		}
		return r;
	}

	/**
	 * Set by openFeed and read by tests and authorPage to fetch intents the feed started.
	 */
	private Activity feed;

	ListView openFeed() throws Exception {
		feed = Robolectric.buildActivity(TimeFlowMainActivity.class).setup().get();
		final ListView list = (ListView) feed.findViewById(R.id.lv_time_flow_main);
		// At least three posts must be loaded, as the tests look for three seeded ones.
		waitFor(() -> rows(list).size() >= 3);
		return list;
	}

	/**
	 * Fills the content field, then presses the title bar's image button, which sends.
	 */
	static void send(Activity deliver, String text) {
		((EditText) deliver.findViewById(R.id.etDeliverContent)).setText(text);
		((CommonTitleBar) deliver.findViewById(R.id.view_titleber)).getImageButton().performClick();
	}

	@Test
	public void feedShowsSeededPostsNewestFirst() throws Exception {
		ListView list = openFeed();
		List<String> contents = new ArrayList<String>();
		for (ShareListBean row : rows(list)) {
			contents.add(row.getContent());
		}
		// The three seeded posts must be adjacent in this order wherever they start, and the 限量十份
		// post must not be shown at all.
		int longmen = contents.indexOf("龙门石窟的卢舍那大佛");
		assertTrue(longmen >= 0);
		assertEquals(longmen + 1, contents.indexOf("老城十字街的不翻汤"));
		assertEquals(longmen + 2, contents.indexOf("王城公园的牡丹开了 #牡丹"));
		assertFalse(contents.contains("一小时内到店拿走，限量十份"));
		// rows() has no headers, so the header count is added to reach the same post's row view.
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + longmen, null, list);
		assertEquals("龙门游客", ((TextView) row.findViewById(R.id.tv_time_flow_name)).getText().toString());
		assertEquals("龙门石窟的卢舍那大佛", ((TextView) row.findViewById(R.id.tv_time_flow_content)).getText().toString());
	}

	@Test
	public void likeAndCommentShowOnThePostScreen() throws Exception {
		ListView list = openFeed();
		// tap the post 老城十字街 (one like seeded)
		int at = -1;
		for (ShareListBean row : rows(list)) {
			at++;
			if (row.getContent().startsWith("老城十字街")) {
				break;
			}
		}
		// The header count is added back because at indexes rows(), which leaves headers out.
		list.performItemClick(null, list.getHeaderViewsCount() + at, 0);
		Intent open = shadowOf(feed).getNextStartedActivity();
		assertEquals(TimeFlowDetailsNewActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<TimeFlowDetailsNewActivity> screen = Robolectric.buildActivity(TimeFlowDetailsNewActivity.class, open).setup();
		final Activity details = screen.get();
		final Button zan = (Button) details.findViewById(R.id.btn_time_flow_detail_buttom_zan);
		// The like button's text is the like count: 1 seeded like, then 2 after this user's click.
		waitFor(() -> "1".equals(zan.getText().toString()));

		zan.performClick();
		waitFor(() -> "2".equals(zan.getText().toString()));

		details.findViewById(R.id.btn_time_flow_detail_buttom_comment).performClick();
		Intent comment = shadowOf(details).getNextStartedActivity();
		final Activity deliver = Robolectric.buildActivity(TimeFlowDeliverActivity.class, comment).setup().get();
		send(deliver, "汤很鲜");
		// The comment screen finishes itself after a successful send; the details screen then
		// shows the comment and a count of 1.
		waitFor(deliver::isFinishing);
		final ListView comments = (ListView) details.findViewById(R.id.lv_listview);
		waitFor(() -> comments.getAdapter().getCount() == 1
				&& "汤很鲜".equals(((ShareCommentBean) comments.getAdapter().getItem(0)).getContent()));
		assertEquals("1", ((Button) details.findViewById(R.id.btn_time_flow_detail_buttom_comment)).getText().toString());

		// the like's score tip is shown again when the screen is rebuilt, as on turning the device
		screen.recreate();
		// The latest dialog after recreate is read for the tv_jifenzhi score of +2.
		TextView score = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_jifenzhi);
		assertEquals("+2", score.getText().toString());
	}

	@Test
	public void publishedPostAppearsAtTheTopOfTheFeed() throws Exception {
		final ListView list = openFeed();
		// A real 40×40 JPEG is written so the deliver screen is given a readable image at the path
		// in url.
		File photo = new File(BaseApplication.getInstance().getCacheDir(), "post.jpg");
		// try-with-resources closes the stream, so the file is complete before the screen opens
		// it.
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Intent intent = new Intent(BaseApplication.getInstance(), TimeFlowDeliverActivity.class);
		intent.putExtra("url", photo.getPath());
		Activity deliver = Robolectric.buildActivity(TimeFlowDeliverActivity.class, intent).setup().get();
		send(deliver, "洛浦公园看日落");
		waitFor(deliver::isFinishing);
		// The deliver screen finishes with result code 12 once the post is sent.
		assertEquals(12, shadowOf(deliver).getResultCode());
		// The new post must head the feed and carry uId 805 from the login step.
		waitFor(() -> "洛浦公园看日落".equals(rows(list).get(0).getContent()));
		assertEquals(805, rows(list).get(0).getShareUserBean().getUser_id());
	}

	/** the page of the author of the feed's post at, opened from the post's avatar */
	Activity authorPage(ListView list, int at) throws Exception {
		list.getAdapter().getView(list.getHeaderViewsCount() + at, null, list).findViewById(R.id.iv_time_flow_header).performClick();
		final Activity page = Robolectric.buildActivity(TimeFlowUserActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
		waitFor(() -> ((TextView) page.findViewById(R.id.txt_user_center_user_name)).getText().length() > 0);
		return page;
	}

	static String followButton(Activity userPage) {
		return ((Button) userPage.findViewById(R.id.btn_add_guanzhu)).getText().toString();
	}

	@Test
	public void followingAPostsAuthorShowsThemInOnesFolloweesAndOnTheirPage() throws Exception {
		final ListView list = openFeed();
		int at = 0;
		// Stops at the first 龙门石窟 post; it must be present, or get() throws
		// IndexOutOfBoundsException.
		while (!rows(list).get(at).getContent().startsWith("龙门石窟")) {
			at++;
		}
		final ShareListBean post = rows(list).get(at);
		// Checked unfollowed first, so the later 已关注 is due to the follow click.
		assertFalse(post.isIs_attention());
		assertEquals("关注她", followButton(authorPage(list, at)));
		// A fresh row view is built for the post and its follow button clicked; post holds the
		// adapter's own bean, so the wait relies on the flag being set on that same object.
		list.getAdapter().getView(list.getHeaderViewsCount() + at, null, list).findViewById(R.id.btn_time_flow_guanzhu).performClick();
		waitFor(post::isIs_attention);
		// A second page is built from a new avatar click, as the first was made before the follow.
		Activity page = authorPage(list, at);
		assertEquals("已关注", followButton(page));
		page.findViewById(R.id.ll_user_center_fensi_number).performClick();
		// The fans screen is built from the intent the fans-count area started, and its first data
		// row must be this test's user.
		Activity fans = Robolectric.buildActivity(MyFansListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		final ListView fanList = (ListView) fans.findViewById(R.id.pull_most_new_listView);
		// Waits until there is at least one row beyond the header and footer views.
		waitFor(() -> fanList.getAdapter().getCount() > fanList.getHeaderViewsCount() + fanList.getFooterViewsCount());
		assertEquals("郑州来客", ((HotmanModel) fanList.getAdapter().getItem(fanList.getHeaderViewsCount())).getUser_name());

		Intent intent = new Intent(BaseApplication.getInstance(), AttentionListActivity.class);
		// 805 is the logged-in user's id, so this is that user's own list of people followed.
		intent.putExtra("uId", 805);
		Activity followees = Robolectric.buildActivity(AttentionListActivity.class, intent).setup().get();
		final ListView people = (ListView) followees.findViewById(R.id.pull_most_new_listView);
		waitFor(() -> people.getAdapter().getCount() > people.getHeaderViewsCount() + people.getFooterViewsCount());
		HotmanModel followed = (HotmanModel) people.getAdapter().getItem(people.getHeaderViewsCount());
		assertEquals(post.getShareUserBean().getUser_name(), followed.getUser_name());
	}

	@Test
	public void contactsListThoseWhoFollowBackBeforeAnyLocation() throws Exception {
		// Changes the uId of the account made in login(), so the contacts screen loads for user
		// 801.
		BaseApplication.getInstance().getUserAccount().setuId(801);
		Activity contacts = Robolectric.buildActivity(MyContactsActivity.class).setup().get();
		final ListView list = (ListView) contacts.findViewById(R.id.pull_most_new_listView);
		waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// The first data row must be user 802, compared as a string.
		assertEquals("802", ((HotmanModel) list.getAdapter().getItem(list.getHeaderViewsCount())).getUser_id());
	}

	@Test
	public void aCommentWithNoTextIsRefused() throws Exception {
		Intent intent = new Intent(BaseApplication.getInstance(), TimeFlowDeliverActivity.class);
		// No url extra is passed, so this screen is opened without a photo.
		intent.putExtra("status", 13);
		intent.putExtra("id", 3);
		Activity deliver = Robolectric.buildActivity(TimeFlowDeliverActivity.class, intent).setup().get();
		send(deliver, "   ");
		// A refusal shows in three ways: the send-hint toast, the screen staying open, and no
		// other screen started.
		assertEquals(deliver.getString(R.string.common_news_news_send_hint), ShadowToast.getTextOfLatestToast());
		assertFalse(deliver.isFinishing());
		assertTrue(shadowOf(deliver).getNextStartedActivity() == null);
	}
}
