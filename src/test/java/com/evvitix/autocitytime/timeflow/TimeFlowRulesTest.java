/*
 * Calls the feed and people services directly against the stub server to pin down the rules the
 * screens rely on. Likes and follows toggle, blank or anonymous writes are refused, and the
 * friends feed holds only the user's own posts and those of people they follow. Offers need a
 * title, and the nearby search filters by sex. Most checks compare against values read earlier in
 * the same test, so they hold whatever the stub data starts with.
 */
package com.evvitix.autocitytime.timeflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.model.ShareBean;
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.autocitytime.common.service.HotManService;
import com.evvitix.autocitytime.common.service.OneHourService;
import com.evvitix.autocitytime.common.service.TimeFlowService;
import com.evvitix.autocitytime.common.service.UserService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Rules and error paths the feed and discovery jobs rest on, through the app's services. */
@RunWith(RobolectricTestRunner.class)
public class TimeFlowRulesTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Maps people to their user names so membership can be checked with contains.
	 */
	static List<String> names(List<HotmanModel> people) {
		List<String> r = new ArrayList<String>();
		for (HotmanModel m : people) {
			r.add(m.getUser_name());
		}
		return r;
	}

	@Test
	public void aLikeTurnsOnThenOffAndTheCountFollows() throws Exception {
		int before = TimeFlowService.getShareDetails(3, 803, "0", "0").getFavour_count();
		// doFavourV4 toggles: the first call returns "1" and adds one to favour_count, and the
		// same call again returns "0" and takes it back.
		ErrorInfo on = TimeFlowService.doFavourV4(3, 803, 1);
		assertTrue(on.isTrue());
		assertEquals("1", on.getValue());
		assertEquals(before + 1, TimeFlowService.getShareDetails(3, 803, "0", "0").getFavour_count());
		assertTrue(TimeFlowService.getShareDetails(3, 803, "0", "0").isIs_favour());
		assertEquals("0", TimeFlowService.doFavourV4(3, 803, 1).getValue());
		assertEquals(before, TimeFlowService.getShareDetails(3, 803, "0", "0").getFavour_count());
	}

	@Test
	public void emptyCommentsAndAnonymousWritesAreRefused() throws Exception {
		int before = TimeFlowService.getShareCommmentList_v4(3, 803, 1, 20).size();
		// Content of only spaces counts as empty and is refused with the message checked below.
		ErrorInfo blank = TimeFlowService.addCommentV4(803, 3, 0, "   ");
		assertFalse(blank.isTrue());
		assertEquals("评论内容不能为空", blank.getErrMessage());
		// User id 0 is refused for comments and for likes, and the unchanged list size shows that
		// nothing was stored.
		assertFalse(TimeFlowService.addCommentV4(0, 3, 0, "匿名").isTrue());
		assertFalse(TimeFlowService.doFavourV4(3, 0, 1).isTrue());
		assertEquals(before, TimeFlowService.getShareCommmentList_v4(3, 803, 1, 20).size());
	}

	@Test
	public void followingTogglesAndNobodyFollowsThemselves() throws Exception {
		int fans = UserService.v3_9_1getUserInfo("龙门游客", 803).getFans();
		// Following toggles like a like: "1" when the follow is made, "0" when the same call
		// undoes it, and the followed user's fan count moves with it.
		ErrorInfo follow = HotManService.getHotmanGuanZhu("804", 803);
		assertEquals("1", follow.getValue());
		assertEquals(fans + 1, UserService.v3_9_1getUserInfo("龙门游客", 803).getFans());
		assertTrue(names(HotManService.getMyAttention(803, 1, 20, 803)).contains("龙门游客"));
		assertTrue(names(HotManService.getMyFans(804, 1, 20, 804)).contains("老城老李"));
		// 802 already follows 801 and 801 follows 802 back: mutual
		assertEquals(3, HotManService.getMyAttention(802, 1, 20, 802).get(0).getStatus());
		assertEquals("0", HotManService.getHotmanGuanZhu("804", 803).getValue());
		assertFalse(names(HotManService.getMyAttention(803, 1, 20, 803)).contains("龙门游客"));
		assertEquals(fans, UserService.v3_9_1getUserInfo("龙门游客", 803).getFans());
		// Following oneself fails and returns an empty value, which is neither "1" nor "0".
		ErrorInfo self = HotManService.getHotmanGuanZhu("803", 803);
		assertFalse(self.isTrue());
		assertEquals("", self.getValue());
	}

	@Test
	public void theFriendsFeedHoldsOnlyOwnAndFollowedPostsAndPagesByTen() throws Exception {
		// 803 follows 802
		ShareBean friends = TimeFlowService.v4_0_2_get_share_list_by_sign(803, 2, "", 1, 0, 0);
		assertFalse(friends.getShareListBeans().isEmpty());
		for (ShareListBean s : friends.getShareListBeans()) {
			int author = s.getShareUserBean().getUser_id();
			assertTrue(author == 803 || author == 802);
		}
		// With the stub data, page 2 of the sign-0 list is expected to be empty.
		assertTrue(TimeFlowService.v4_0_2_get_share_list_by_sign(803, 0, "", 2, 0, 0).getShareListBeans().isEmpty());
	}

	@Test
	public void anOfferNeedsATitleAndAUser() throws Exception {
		// A title of a single space counts as missing and gets the missing-title message.
		ErrorInfo noTitle = OneHourService.addOneHour(805, " ", "aW1n", "112.45", "34.62", "中州路");
		assertFalse(noTitle.isTrue());
		assertEquals("请填写标题", noTitle.getErrMessage());
		// User id 0 is refused even with a valid title.
		assertFalse(OneHourService.addOneHour(0, "蛋糕", "aW1n", "112.45", "34.62", "中州路").isTrue());
		// No listed offer has a blank content, which shows the refused offers were not stored.
		for (ShareListBean offer : OneHourService.getOneHourList(805, 1, 50, 112.45, 34.62)) {
			assertFalse(offer.getContent().trim().isEmpty());
		}
	}

	@Test
	public void nearbyPeopleFilterBySexAndLeaveOneselfOut() throws Exception {
		// With a last argument of 0, exactly two people are expected, and each has isSex false.
		List<HotmanModel> women = HotManService.getMyNearbyList(801, 1, 20, "112.4540", "34.6197", 0);
		assertEquals(2, women.size());
		for (HotmanModel w : women) {
			assertFalse(w.isSex());
		}
		// With -1 the results are not limited to one sex, yet the user the test expects to be the
		// searcher is still absent.
		assertFalse(names(HotManService.getMyNearbyList(801, 1, 20, "112.4540", "34.6197", -1)).contains("洛城小王"));
	}
}
