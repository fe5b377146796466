/*
 * Tests messaging flows with Robolectric over the stub server: the message centre list, letters
 * between users 1 and 2, push broadcasts, and refused sends. loginAs sets the shared application
 * account and logs the chat manager in with the same id, so switching users in one test means
 * calling it again before opening screens. Message centre rows are found by their bean flag rather
 * than by position: flag 11 for the system message and 17 for a letter in these tests. Letter
 * texts end in System.nanoTime, so each run's text differs from any earlier one.
 */
package com.evvitix.autocitytime.message;

import static com.evvitix.autocitytime.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.model.MessageCenterBean;
import com.evvitix.autocitytime.common.model.TalkHistoryModel;
import com.evvitix.autocitytime.common.model.User;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.receiver.ShowMessageBroadcastReceiver;
import com.evvitix.autocitytime.common.service.SixinService;
import com.evvitix.autocitytime.setting.activity.MessageCenterNewActivity;
import com.evvitix.autocitytime.timeflow.activity.DiscussActivity;
import com.evvitix.autocitytime.timeflow.activity.SixinNewActivity;
import com.evvitix.citytest.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Only the uid is set on the account. The chat login uses the uid as its name, which is why
	 * user 1 later shows as partner "1".
	 */
	private static void loginAs(int uid) {
		UserAccount me = new UserAccount();
		me.setuId(uid);
		BaseApplication.getInstance().setUserAccount(me);
		EMChatManager.getInstance().login(uid + "", "", null);
	}

	/** The message centre opened on its messages tab (message_type 2), as a push notification opens it. */
	private static MessageCenterNewActivity openMessageCentre(int messageType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterNewActivity.class);
		intent.putExtra("message_type", messageType);
		return Robolectric.buildActivity(MessageCenterNewActivity.class, intent).setup().get();
	}

	/**
	 * Returns the first adapter index whose bean has this flag. It returns -1 when no row matches
	 * or the adapter is not set yet, so it can be polled before the list loads.
	 */
	private static int rowWithFlag(ListView list, int flag) {
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (((MessageCenterBean) a.getItem(i)).getFlag() == flag) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void seededSystemMessageShowsInMessageCentre() throws Exception {
		loginAs(1);
		MessageCenterNewActivity centre = openMessageCentre(2);
		ListView list = (ListView) centre.findViewById(R.id.lv_message_center);
		// The wait is on the flag rather than a row count, since other rows may come before the
		// system message.
		waitFor(() -> rowWithFlag(list, 11) >= 0);
		View row = list.getAdapter().getView(rowWithFlag(list, 11), null, list);
		assertEquals("系统消息", ((TextView) row.findViewById(R.id.tv_message_center_item_title)).getText().toString());
		assertEquals("欢迎来到城市生活，完善资料可获得积分",
				((TextView) row.findViewById(R.id.tv_message_center_item_content)).getText().toString());
	}

	@Test
	public void letterSentInChatShowsInItsHistoryAndTheOtherUsers() throws Exception {
		loginAs(1);
		MessageCenterNewActivity centre = openMessageCentre(2);
		ListView list = (ListView) centre.findViewById(R.id.lv_message_center);
		waitFor(() -> rowWithFlag(list, 17) >= 0);
		int row = rowWithFlag(list, 17);
		// Opening the letter row must start the chat with the letter's other party, user 2.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent open = shadowOf(centre).getNextStartedActivity();
		assertEquals(SixinNewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("user_id", 0));

		SixinNewActivity chat = Robolectric.buildActivity(SixinNewActivity.class, open).setup().get();
		ListView letters = (ListView) chat.findViewById(R.id.lv_listview);
		waitFor(() -> letters.getAdapter().getCount() > 0); // the seeded letter from user 2
		String text = "明天十点见 " + System.nanoTime();
		((EditText) chat.findViewById(R.id.edt_talk)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
		// The send is complete when the last row holds this text with status 1. The anonymous test
		// shows status 0 for a failed send.
		waitFor(() -> {
			TalkHistoryModel last = (TalkHistoryModel) letters.getAdapter().getItem(letters.getAdapter().getCount() - 1);
			return text.equals(last.getContent()) && last.getStatus() == 1;
		});

		// the other side: user 2 sees the letter in its chat list and in the chat with user 1
		loginAs(2);
		// After switching to user 2, the messages tab must also show a letter row. Tab 1, opened
		// next, lists chat partners.
		ListView messages = (ListView) openMessageCentre(2).findViewById(R.id.lv_message_center);
		waitFor(() -> rowWithFlag(messages, 17) >= 0);
		MessageCenterNewActivity other = openMessageCentre(1);
		ListView chats = (ListView) other.findViewById(R.id.list);
		waitFor(() -> chats.getAdapter() != null && chats.getAdapter().getCount() > 0);
		User partner = (User) chats.getAdapter().getItem(0);
		// The partner's username is the chat login name from loginAs, so user 1 appears as "1".
		assertEquals("1", partner.getUsername());
		View chatRow = chats.getAdapter().getView(0, null, chats);
		assertEquals(text, ((TextView) chatRow.findViewById(R.id.tv_chat_history_message)).getText().toString());
		chats.performItemClick(chatRow, 0, 0);
		Intent back = shadowOf(other).getNextStartedActivity();
		SixinNewActivity otherChat = Robolectric.buildActivity(SixinNewActivity.class, back).setup().get();
		ListView otherLetters = (ListView) otherChat.findViewById(R.id.lv_listview);
		waitFor(() -> otherLetters.getAdapter().getCount() > 0
				&& text.equals(((TalkHistoryModel) otherLetters.getAdapter().getItem(otherLetters.getAdapter().getCount() - 1)).getContent()));
		// The last letter in user 2's chat is the one user 1 sent, so it must not be marked as
		// mine.
		assertFalse(((TalkHistoryModel) otherLetters.getAdapter().getItem(otherLetters.getAdapter().getCount() - 1)).isIs_mine());
	}

	@Test
	public void pushBroadcastsDoWhatTheReceiverSays() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AtomicInteger shown = new AtomicInteger();
		// Counts calls to the receiver's show-message callback, and the broadcast below must cause
		// exactly one.
		ShowMessageBroadcastReceiver.setIShowMessage(shown::incrementAndGet);

		// a pushed "like" message: a notification opening the message centre, and the message badge refreshed
		Intent received = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		received.putExtra(JPushInterface.EXTRA_TITLE, "新的赞");
		received.putExtra(JPushInterface.EXTRA_MESSAGE, "老李赞了你的分享");
		// Type 13 in the extra JSON selects the like case, and 13 is also the notification id
		// looked up below.
		received.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":13,\"id\":1}");
		app.sendBroadcast(received);
		waitFor(() -> shown.get() == 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(13));
		// The notification's content PendingIntent is unwrapped to its saved intent to check that
		// it opens the message centre on tab 2.
		Intent target = shadowOf(shadowOf(nm).getNotification(13).contentIntent).getSavedIntent();
		assertEquals(MessageCenterNewActivity.class.getName(), target.getComponent().getClassName());
		assertEquals(2, target.getIntExtra("message_type", 0));

		// a tapped "@ me" notification opens the discussion list on that tab
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":15,\"id\":1}");
		app.sendBroadcast(opened);
		// The receiver starts the activity from the application context, so the wait reads the
		// application's shadow, not an activity's.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(DiscussActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("@我的", started.getStringExtra("tag"));
	}

	@Test
	public void emptyOrAnonymousLettersAreRefused() throws Exception {
		// No account is set, so the second send below must fail with the login toast after passing
		// the empty-text check.
		BaseApplication.getInstance().setUserAccount(null);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SixinNewActivity.class).putExtra("user_id", 2);
		SixinNewActivity chat = Robolectric.buildActivity(SixinNewActivity.class, open).setup().get();
		ListView letters = (ListView) chat.findViewById(R.id.lv_listview);
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

		((EditText) chat.findViewById(R.id.edt_talk)).setText("你好");
		chat.findViewById(R.id.btn_send).performClick();
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// The unsent letter is still added as the last row, and kept there with status 0.
		TalkHistoryModel last = (TalkHistoryModel) letters.getAdapter().getItem(letters.getAdapter().getCount() - 1);
		assertEquals(0, last.getStatus()); // shown as failed, to be sent again
	}

	@Test
	public void letterPushedDuringAChatShowsInIt() throws Exception {
		loginAs(1);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SixinNewActivity.class).putExtra("user_id", 2);
		SixinNewActivity chat = Robolectric.buildActivity(SixinNewActivity.class, open).setup().get();
		ListView letters = (ListView) chat.findViewById(R.id.lv_listview);
		waitFor(() -> letters.getAdapter().getCount() > 0);

		// user 2 writes from another device; the push service tells this one
		String text = "我到了 " + System.nanoTime();
		// The letter is stored as sent from user 2 to user 1, then announced by a push broadcast
		// with type 17 and from 2.
		SixinService.sendChat(2, 1, text);
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		push.putExtra(JPushInterface.EXTRA_TITLE, "私信");
		push.putExtra(JPushInterface.EXTRA_MESSAGE, text);
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":17,\"id\":1,\"from\":2,\"user_name\":\"老李\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		// The open chat must append the pushed letter as its last row without being reopened.
		waitFor(() -> text.equals(((TalkHistoryModel) letters.getAdapter().getItem(letters.getAdapter().getCount() - 1)).getContent()));
	}
}
