/*
 * Drives a deal's message board through Robolectric. A logged-in user opens the board for deal 12
 * and moves from it to the publish screen, where an empty post is refused with a toast. A real
 * post is then sent, and after a refresh the board must have exactly one more row, one of which
 * shows that text. The logged-in account is shared application state, so the After method clears
 * it.
 */
package com.evvitix.autocitytime.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.CommonCommentPublishActivity;
import com.evvitix.autocitytime.LiuYanBanActivity;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

/** A deal's message board: a post shows on the board, an empty post is refused. */
@RunWith(RobolectricTestRunner.class)
public class BoardJobTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@After
	public void logOut() {
		// JUnit runs this even when the test fails, so no later test inherits the login set below.
		BaseApplication.getInstance().setUserAccount(null);
	}

	@Test
	public void postShowsOnTheBoardAndAnEmptyPostIsRefused() throws Exception {
		BaseApplication.getInstance().setUserAccount(UserService.v4_user_login_by_cmp("demo@example.com", "123456",
				"0.0", "0.0", SystemUtil.getIMEI(RuntimeEnvironment.getApplication())));
		// the deal page opens its board with the deal's id
		Intent open = new Intent(RuntimeEnvironment.getApplication(), LiuYanBanActivity.class);
		open.putExtra("id", 12);
		LiuYanBanActivity board = Robolectric.buildActivity(LiuYanBanActivity.class, open).setup().get();
		ListView list = (ListView) board.findViewById(R.id.lv_liuyanban_list);
		StubServerRule.waitFor(() -> board.findViewById(R.id.linner_common_loading).getVisibility() != android.view.View.VISIBLE);
		// Rows are counted once the loading view is hidden. The post must raise the count by
		// exactly one: with 3 rows here, the wait below is for 4.
		int before = list.getAdapter().getCount();

		board.findViewById(R.id.btn_liuyanban_liuyan).performClick();
		// Robolectric records the started intent instead of launching it, so the publish screen is
		// built by hand from that recorded intent.
		Intent write = shadowOf(board).getNextStartedActivity();
		CommonCommentPublishActivity publish = Robolectric.buildActivity(CommonCommentPublishActivity.class, write).setup().get();
		publish.findViewById(R.id.btn_publish).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

		((EditText) publish.findViewById(R.id.et_publish_content)).setText("水席很地道");
		publish.findViewById(R.id.btn_publish).performClick();
		StubServerRule.waitFor(() -> publish.isFinishing());

		// back on the board, pull to refresh
		board.onRefresh();
		// onRefresh is called directly in place of a pull gesture. The wait holds until the
		// reloaded list has the extra row.
		StubServerRule.waitFor(() -> list.getAdapter().getCount() == before + 1);
		boolean shown = false;
		// Every row is scanned, because the test does not fix where the new post lands in the
		// list.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView content = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_liuyanban_content);
			shown |= "水席很地道".equals(content.getText().toString());
		}
		assertEquals(true, shown);
	}
}
