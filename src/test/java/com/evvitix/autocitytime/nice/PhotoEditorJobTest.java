/*
 * Drives the whole photo publishing flow in Robolectric, one activity at a time. The feed asks the
 * gallery for a picture, the clip screen crops it, the editor adds a filter and a sticker, and the
 * tag screen publishes it. Robolectric does not start activities by itself, so each step takes the
 * intent the previous screen started and builds the next activity from it. At the end, each
 * screen's result is fed back with receiveResult, in reverse order. Steps that wait on background
 * work or server calls poll with waitFor instead of asserting at once.
 */
package com.evvitix.autocitytime.nice;

import static com.evvitix.autocitytime.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.nice.activity.ClipPhotoActivity;
import com.evvitix.autocitytime.nice.activity.TagActivity;
import com.evvitix.autocitytime.nice.activity.TakePhotoActivity;
import com.evvitix.autocitytime.nice.view.DragTagLeftView;
import com.evvitix.autocitytime.nice.view.TieZhiMultipleView;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowMainActivity;
import com.evvitix.citytest.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/** Pick → clip → filter and sticker → tag → publish, as the photo feed opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorJobTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void sdCard() {
		// Marks external storage as mounted before each test, because both the picked file and
		// temp.jpg live under the external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void pickedPhotoIsClippedFilteredStickeredTaggedAndHandedOn() throws Exception {
		// Sets a logged-in account with id 941 through the shared helper, so the final publish is
		// accepted.
		PhotoJobTest.login(941);
		// a picture picked from the gallery
		File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg");
		// Creates the DCIM folder first, because the FileOutputStream below fails if its parent
		// directory is missing.
		picked.getParentFile().mkdirs();
		// A plain 480x640 single-colour JPEG is enough here, since later steps check only sizes,
		// files and intents.
		Bitmap b = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF884422);
		FileOutputStream out = new FileOutputStream(picked);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();

		// the photo feed: its camera button opens the menu, "album" asks the gallery for a picture (11)
		TimeFlowMainActivity feed = Robolectric.buildActivity(TimeFlowMainActivity.class).setup().get();
		ShadowActivity feedShadow = shadowOf(feed);
		feed.findViewById(R.id.title_btn_share).performClick();
		// The camera button's menu is a PopupWindow, found through the application's shadow as the
		// latest one shown.
		PopupWindow menu = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.btnPhotoAlbumChild).performClick();
		// getNextStartedActivityForResult removes the intent from the shadow's queue, so the next
		// call returns the following started activity.
		ShadowActivity.IntentForResult pick = feedShadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Plays the gallery returning the picked file's URI. The feed is expected to react by
		// starting the clip screen.
		feedShadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// the feed opens the editor with the picked file (12)
		ShadowActivity.IntentForResult toClip = feedShadow.getNextStartedActivityForResult();
		assertEquals(ClipPhotoActivity.class.getName(), toClip.intent.getComponent().getClassName());
		assertEquals(picked.getPath(), toClip.intent.getStringExtra("url"));
		Intent open = toClip.intent;
		ClipPhotoActivity clip = Robolectric.buildActivity(ClipPhotoActivity.class, open).setup().get();
		clip.findViewById(R.id.btnChoose).performClick();
		ShadowActivity clipShadow = shadowOf(clip);
		// The crop and save finish later than the click, so the test polls until the clip screen
		// has started the editor.
		waitFor(() -> clipShadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult toTake = clipShadow.getNextStartedActivityForResult();
		// Request code 12 is expected on each step forward, and the clip screen later returns 12
		// as its own result code.
		assertEquals(12, toTake.requestCode);
		String clipped = toTake.intent.getStringExtra("url");
		// The cropped picture is expected in temp.jpg at the root of external storage, passed on
		// by path in the url extra.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "temp.jpg").getPath(), clipped);
		// clipped to the frame: screen width wide, 10 px less high
		int width = BaseApplication.getInstance().getScreenWidth();
		BitmapFactory.Options o = new BitmapFactory.Options();
		// inJustDecodeBounds fills only outWidth and outHeight without decoding pixels. For
		// example, on a screen 480 pixels wide the expected crop is 480x470.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(clipped, o);
		assertEquals(width, o.outWidth);
		assertEquals(width - 10, o.outHeight);

		// filter: a tone curve is chosen from the filter strip and kept by the renderer
		TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, toTake.intent).setup().get();
		// Opening the filter panel fills filterContainer. Child 10 is expected to be a tone curve,
		// so the assertion depends on the strip's order.
		take.findViewById(R.id.btn_lvjing).performClick();
		ViewGroup filters = take.findViewById(R.id.filterContainer);
		filters.getChildAt(10).performClick();
		GPUImageView image = take.findViewById(R.id.gpuimage);
		assertTrue(image.getFilter() instanceof GPUImageToneCurveFilter);

		// sticker: the watermark list comes from the server; the chosen one is put on the board
		take.findViewById(R.id.btn_shuiyin).performClick();
		final ViewGroup stickers = take.findViewById(R.id.stickerContainer);
		// The watermark list loads from the server, and its entry's image arrives after that. The
		// test waits for both the second child and its BitmapDrawable background before clicking.
		waitFor(() -> stickers.getChildCount() == 2
				&& ((LinearLayout) stickers.getChildAt(1)).getChildAt(0).getBackground() instanceof BitmapDrawable);
		stickers.getChildAt(1).performClick();
		final TieZhiMultipleView board = take.findViewById(R.id.board);
		waitFor(() -> board.getChildCount() == 1);
		// Adding a sticker must leave the filter chosen earlier in place.
		assertTrue(image.getFilter() instanceof GPUImageToneCurveFilter);

		// confirm: the edited picture is saved and handed to TagActivity
		take.findViewById(R.id.btnConfirm).performClick();
		ShadowActivity takeShadow = shadowOf(take);
		waitFor(() -> takeShadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult toTag = takeShadow.getNextStartedActivityForResult();
		assertEquals(TagActivity.class.getName(), toTag.intent.getComponent().getClassName());
		assertEquals(12, toTag.requestCode);
		String saved = toTag.intent.getStringExtra("url");
		// The file is checked on disk because TagActivity receives only its path.
		assertTrue(new File(saved).exists());

		// tag: chosen in TagActivity, shown on the picture, then published
		TagActivity tag = Robolectric.buildActivity(TagActivity.class, toTag.intent).setup().get();
		ListView tags = tag.findViewById(R.id.lv_listview);
		waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() > 0);
		// The tag is found by its name in the adapter rather than by a fixed position.
		int at = PhotoJobTest.indexOf(tags, "牡丹");
		// performItemClick takes the row view, the position and the id, and the id is passed as
		// the position.
		tags.performItemClick(tags.getChildAt(at), at, at);
		DragTagLeftView picture = tag.findViewById(R.id.dragtagview);
		assertNotNull(PhotoJobTest.label(picture, "牡丹"));
		tag.findViewById(R.id.btn_publish).performClick();
		// Publishing waits on the server, and TagActivity finishes only afterwards.
		waitFor(tag::isFinishing);

		// the result goes back through the editor to the feed, which reads ErrMessage and Score
		takeShadow.receiveResult(toTag.intent, shadowOf(tag).getResultCode(), shadowOf(tag).getResultIntent());
		assertTrue(take.isFinishing());
		clipShadow.receiveResult(toTake.intent, shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());
		assertTrue(clip.isFinishing());
		assertEquals(12, shadowOf(clip).getResultCode());
		// The server's success message is passed through each screen in the ErrMessage extra.
		assertEquals("发表成功", shadowOf(clip).getResultIntent().getStringExtra("ErrMessage"));
		feedShadow.receiveResult(toClip.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
		// The feed handles the result and stays open.
		assertFalse(feed.isFinishing());
	}

	/** Leaving TagActivity without publishing keeps the editor open, and the clip screen too. */
	@Test
	public void noResultFromTagKeepsEditing() throws Exception {
		// Starts directly at the editor with a prepared temp.jpg, skipping the feed and clip
		// steps.
		String saved = PhotoJobTest.savedPicture(320, 310);
		Intent open = new Intent(BaseApplication.getInstance(), TakePhotoActivity.class).putExtra("url", saved);
		TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, open).setup().get();
		take.findViewById(R.id.btnConfirm).performClick();
		ShadowActivity takeShadow = shadowOf(take);
		waitFor(() -> takeShadow.peekNextStartedActivityForResult() != null);
		Intent toTag = takeShadow.getNextStartedActivityForResult().intent;
		TagActivity tag = Robolectric.buildActivity(TagActivity.class, toTag).setup().get();
		// Cancel finishes TagActivity without publishing, and its result is passed unchanged to
		// the editor.
		tag.findViewById(R.id.btnCancel).performClick();
		assertTrue(tag.isFinishing());
		takeShadow.receiveResult(toTag, shadowOf(tag).getResultCode(), shadowOf(tag).getResultIntent());
		// A result that is not a publish leaves the editor open, so editing can go on.
		assertFalse(take.isFinishing());
		// Retake is the way out, and it reports RESULT_CANCELED to the screen that started the
		// editor.
		take.findViewById(R.id.btnRetake).performClick();
		assertTrue(take.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(take).getResultCode());
	}
}
