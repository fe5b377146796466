/*
 * Walks three media flows screen by screen with Robolectric. Each flow starts from an intent
 * carrying a title extra, as the home menu sends. Pictures go from the album list to the grid,
 * then to the viewer, which saves two pictures as files. A video goes from the list to its detail
 * page and then to the player, with its id and file path checked along the way. On the message
 * board, an empty message is refused and nothing is stored, while a full one lands in the stub
 * store. Each hop reads the intent Robolectric recorded from the previous activity and builds the
 * next screen from it.
 */
package com.evvitix.autocitytime.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.evvitix.autocitytime.ShowNewImagesActivity;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.VedioDetaileActivity;
import com.evvitix.autocitytime.VedioPlayActivity;
import com.evvitix.autocitytime.common.util.FileUtil;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.dynamic.activity.ImageGridViewActivity;
import com.evvitix.autocitytime.dynamic.activity.ImageListNewActivity;
import com.evvitix.autocitytime.dynamic.activity.MessageBoardActivity;
import com.evvitix.autocitytime.dynamic.activity.VedioListNewActivity;
import com.evvitix.citytest.R;

import stubserver.Store;

/** The media jobs: a picture set in the grid and the viewer with saving, a video's detail, the message board. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // drawing a recycled bitmap fails as on a device
	public void pictureSetOpensInGridAndViewerAndSavesTwoPictures() throws Exception {
		// Storage is reported as mounted before any screen is built, so the saving steps later run
		// against mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the home menu's picture entry (flag 8)
		Activity albums = open(ImageListNewActivity.class, "titleName", "图片");
		ListView list = (ListView) albums.findViewById(R.id.lv_image_list);
		// items counts data rows only, without headers or footers, so exactly 2 means both albums
		// have loaded.
		StubServerRule.waitFor(() -> items(list) == 2);
		assertEquals("城市夜景", text(row(list, 0), R.id.txt_iamge_list_item_title));
		// The first album sits right after the headers: with one header, this clicks adapter
		// position 1.
		click(list, list.getHeaderViewsCount());

		Intent toGrid = shadowOf(albums).getNextStartedActivity();
		assertEquals(ImageGridViewActivity.class.getName(), toGrid.getComponent().getClassName());
		Activity grid = Robolectric.buildActivity(ImageGridViewActivity.class, toGrid).setup().get();
		GridView gv = (GridView) grid.findViewById(R.id.gv_image_grid);
		// The grid holds four pictures. Clicking index 2, the third picture, must open the viewer
		// on page 2, as asserted below.
		StubServerRule.waitFor(() -> gv.getAdapter().getCount() == 4);
		click(gv, 2);

		Intent toViewer = shadowOf(grid).getNextStartedActivity();
		assertEquals(ShowNewImagesActivity.class.getName(), toViewer.getComponent().getClassName());
		Activity viewer = Robolectric.buildActivity(ShowNewImagesActivity.class, toViewer).setup().get();
		assertEquals(2, ((ViewPager) viewer.findViewById(R.id.guidePages)).getCurrentItem());

		File saved = new File(FileUtil.getImagePath() + "night3.png");
		// The file is deleted first so the length check below only passes for a fresh save, not
		// for a file left by an earlier run.
		saved.delete();
		((CommonTitleBar) viewer.findViewById(R.id.showimagestitlebar)).getImageButton().performClick();
		StubServerRule.waitFor(() -> saved.length() > 0);

		// a second picture is saved too, with the same watermark
		File second = new File(FileUtil.getImagePath() + "night4.png");
		second.delete();
		((ViewPager) viewer.findViewById(R.id.guidePages)).setCurrentItem(3);
		((CommonTitleBar) viewer.findViewById(R.id.showimagestitlebar)).getImageButton().performClick();
		// The pager was moved to page 3 before this click, so the wait is on that page's file,
		// separate from the first one.
		StubServerRule.waitFor(() -> second.length() > 0);
	}

	@Test
	public void videoOpensItsDetailAndPlays() throws Exception {
		Activity videos = open(VedioListNewActivity.class, "titleName", "视频");
		ListView list = (ListView) videos.findViewById(R.id.lv_image_list);
		StubServerRule.waitFor(() -> items(list) == 2);
		click(list, list.getHeaderViewsCount());

		Intent toDetail = shadowOf(videos).getNextStartedActivity();
		// The detail intent carries the clicked video's id, and the player's path below ends in a
		// file named with that same 31.
		assertEquals(31, toDetail.getIntExtra("id", -1));
		Activity detail = Robolectric.buildActivity(VedioDetaileActivity.class, toDetail).setup().get();
		TextView remark = (TextView) detail.findViewById(R.id.txt_sports_vedio_content);
		StubServerRule.waitFor(() -> "一分钟看遍全城".equals(remark.getText().toString()));
		detail.findViewById(R.id.image_video_paly).performClick();
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(VedioPlayActivity.class.getName(), play.getComponent().getClassName());
		// Only the end of the path is compared, since its prefix depends on the app's files
		// directory in the test environment.
		assertTrue(play.getStringExtra("vedioPath").endsWith("/files/video31.mp4"));
		Activity player = Robolectric.buildActivity(VedioPlayActivity.class, play).setup().get();
		// The player's VideoView is taken as the first child of the content frame, so this relies
		// on the player putting it there.
		android.widget.VideoView video = (android.widget.VideoView) ((android.view.ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shadowOf(video).getVideoURIString().endsWith("/files/video31.mp4"));
	}

	@Test
	public void boardPostIsStoredAndAnEmptyPostIsRefused() throws Exception {
		// the home menu's message board entry (flag 5)
		Activity board = open(MessageBoardActivity.class, "titleName", "留言板");
		// This is the baseline count of stored entries, so the checks hold whatever earlier tests
		// stored. The new entry is expected at index before.
		int before = Store.all("guestbook").size();
		((EditText) board.findViewById(R.id.et_msgboard_name)).setText("王小明");
		((EditText) board.findViewById(R.id.et_msgboard_phone)).setText("13800000002");
		// Name and phone are filled but the message is empty, so the send must show a toast and
		// store nothing.
		board.findViewById(R.id.btn_msgboard_send).performClick();
		assertEquals("请输入留言信息", ShadowToast.getTextOfLatestToast());
		assertEquals(before, Store.all("guestbook").size());

		((EditText) board.findViewById(R.id.et_msgboard_message)).setText("希望多办夜市");
		board.findViewById(R.id.btn_msgboard_send).performClick();
		// A successful send finishes the screen, so the test waits on finishing before reading the
		// toast and the store.
		StubServerRule.waitFor(() -> board.isFinishing());
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
		assertEquals("希望多办夜市", Store.all("guestbook").get(before).getString("Content"));
	}

	/**
	 * Builds, starts and shows a screen from an intent with one string extra.
	 */
	private static Activity open(Class<? extends Activity> screen, String key, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra(key, value);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static int items(ListView list) {
		// A null adapter, before loading, counts as 0. Otherwise headers and footers are
		// subtracted: 1 header plus 2 items plus 1 footer gives 4 - 1 - 1 = 2.
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int item) {
		// The item index is shifted past the headers to an adapter position, and a fresh row view
		// is built from the current data.
		return list.getAdapter().getView(list.getHeaderViewsCount() + item, null, list);
	}

	private static void click(android.widget.AbsListView list, int position) {
		// The position is passed as both position and id, so the item-click listener sees the same
		// number in both.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
