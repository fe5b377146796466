/*
 * Calls NewsService directly against the stub server from StubServerRule to check channel paging,
 * per-channel ads and comment rules. The comment test depends on call order: it reads the first
 * article's reply count before adding two comments and compares after, so the check holds whatever
 * count the stub data starts with.
 */
package com.evvitix.autocitytime.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.NewsInforTwo;
import com.evvitix.autocitytime.common.service.NewsService;

/** The rules the news screens rest on, through NewsService as they call it. */
@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void channelPagesComeNewestFirstWithTheChannelsAds() throws Exception {
		// The stub data is expected to offer four channels. Channel 1 shows ten articles on page
		// 1, one on page 2 and none on page 3, which is eleven articles at ten per page.
		assertEquals(4, NewsService.GetNewTypeList().size());
		NewsInforTwo first = NewsService.GetCityNewsListComposition(1, 1);
		assertEquals(10, first.getInfors().size());
		assertEquals(101, first.getInfors().get(0).getInforID());
		assertEquals(3, first.getInfors().get(2).getImgList().size());
		assertEquals(2, first.getAdvertModels().size());
		assertEquals(1, NewsService.GetCityNewsListComposition(1, 2).getInfors().size());
		assertTrue(NewsService.GetCityNewsListComposition(1, 3).getInfors().isEmpty());
		// Ads belong to their channel: channel 2's first page has none, although channel 1's first
		// page carries two.
		assertTrue(NewsService.GetCityNewsListComposition(2, 1).getAdvertModels().isEmpty());
	}

	@Test
	public void serverRefusesCommentsWithoutUserOrArticleAndPagesComments() throws Exception {
		// User id 0 is the case without a user. The server refuses the comment with the
		// login-required message in an ErrorInfo instead of throwing.
		ErrorInfo noUser = NewsService.addComment(101, 0, "匿名评论", "0", 0);
		assertFalse(noUser.isTrue());
		assertEquals("请先登录", noUser.getErrMessage());
		// An article id the stub holds no record of is refused as well.
		assertFalse(NewsService.addComment(999, 1, "评论", "0", 0).isTrue());

		// newest first, one page at a time; the article counts its replies
		long replies = NewsService.GetCityNewsListComposition(2, 1).getInfors().get(0).getReplyNums();
		assertTrue(NewsService.addComment(201, 1, "第一", "0", 0).isTrue());
		assertTrue(NewsService.addComment(201, 2, "第二", "0", 0).isTrue());
		// As the results show, one comment fits on each page here, and the later comment comes
		// first.
		List<CommonComment> page1 = NewsService.getNewsCommentList(201, 1, 1, 0, 0);
		assertEquals("第二", page1.get(0).getContent());
		// The nickname is looked up from user 2's account, since addComment sends only the id and
		// the content.
		assertEquals("老李", page1.get(0).getcNick());
		assertEquals("第一", NewsService.getNewsCommentList(201, 2, 1, 0, 0).get(0).getContent());
		assertTrue(NewsService.getNewsCommentList(201, 3, 1, 0, 0).isEmpty());
		// The two accepted comments raise the first article's reply count by exactly two.
		assertEquals(replies + 2, NewsService.GetCityNewsListComposition(2, 1).getInfors().get(0).getReplyNums());
	}
}
