package com.evvitix.autocitytime.nice;

import static com.evvitix.autocitytime.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.nice.activity.TagActivity;
import com.evvitix.autocitytime.nice.view.DragTagLeftView;
import com.evvitix.autocitytime.timeflow.TimeFlowJobTest;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowMainActivity;
import com.evvitix.citytest.R;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Store;

/** The photo editor's jobs. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Sets only the user id on a new account. The publish tests show that this non-null account is
	 * enough to count as logged in.
	 */
	static void login(int uid) {
		UserAccount a = new UserAccount();
		a.setuId(uid);
		BaseApplication.getInstance().setUserAccount(a);
	}

	/** the edited picture as TakePhotoActivity saves it: temp.jpg on the SD card */
	static String savedPicture(int w, int h) throws Exception {
		// The picture is a flat colour, and its size is chosen by the caller.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF336699);
		// Writes to the same temp.jpg path every time, replacing any earlier file.
		File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return f.getPath();
	}

	static TagActivity openTag(String url) throws Exception {
		Intent i = new Intent(BaseApplication.getInstance(), TagActivity.class).putExtra("url", url);
		// setup runs the activity through create, start and resume, so its views exist and its tag
		// request has begun.
		final TagActivity a = Robolectric.buildActivity(TagActivity.class, i).setup().get();
		final ListView tags = a.findViewById(R.id.lv_listview);
		// The tag list is filled from a server call. Without this wait, indexOf could find no
		// adapter or an empty one.
		waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() > 0);
		return a;
	}

	static void tap(View v, float x, float y) {
		// Both events share one down time, and the up event is stamped 50 ms later, so the view
		// receives a short tap.
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		// The events go straight to the view and skip its parents, so x and y are in the view's
		// own coordinates.
		v.dispatchTouchEvent(down);
		v.dispatchTouchEvent(up);
	}

	static int indexOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches adapter items with equals against the name, so the adapter is expected to
			// hold the tag names themselves.
			if (name.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		// Fails with the missing name instead of returning an index that would click the wrong
		// row.
		throw new AssertionError(name + " not offered");
	}

	/** the tag labels on the picture (DragTagLeftView's children carrying tv_tag_name) */
	static TextView label(DragTagLeftView picture, String name) {
		for (int i = 0; i < picture.getChildCount(); i++) {
			// Children without a tv_tag_name view give null and are skipped.
			TextView t = picture.getChildAt(i).findViewById(R.id.tv_tag_name);
			if (t != null && name.equals(t.getText().toString())) {
				return t;
			}
		}
		// null means no tag of that name is on the picture, which the removal test relies on.
		return null;
	}

	/** A tag chosen in TagActivity shows on the picture where the user tapped; publishing hands the result back. */
	@Test
	public void tagIsAddedOnThePictureAndPublished() throws Exception {
		login(941);
		Activity feed = Robolectric.buildActivity(TimeFlowMainActivity.class).setup().get();
		ListView posts = feed.findViewById(R.id.lv_time_flow_main);
		// The feed is opened and loaded first, so the test can later see it update without a
		// refresh.
		waitFor(() -> TimeFlowJobTest.rows(posts).size() >= 3);
		TagActivity a = openTag(savedPicture(320, 310));
		DragTagLeftView picture = a.findViewById(R.id.dragtagview);
		assertNotNull(picture.getImageView().getDrawable());

		// The tap sets where the next chosen tag is placed: (40, 70) in the image view's
		// coordinates.
		tap(picture.getImageView(), 40, 70);
		ListView tags = a.findViewById(R.id.lv_listview);
		int at = indexOf(tags, "牡丹");
		tags.performItemClick(tags.getChildAt(at), at, at);

		TextView label = label(picture, "牡丹");
		assertNotNull(label);
		View tag = (View) label.getParent();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tag.getLayoutParams();
		// The tag view is placed with RelativeLayout margins equal to the tap point, so a tap at
		// (40, 70) gives leftMargin 40 and topMargin 70.
		assertEquals(40, lp.leftMargin);
		assertEquals(70, lp.topMargin);

		// Counted first, so the new share is the one at index before, whatever the stub already
		// holds.
		int before = Store.all("share").size();
		((EditText) a.findViewById(R.id.et_publish_content)).setText("牡丹花开");
		a.findViewById(R.id.btn_publish).performClick();
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("发表成功", shadowOf(a).getResultIntent().getStringExtra("ErrMessage"));

		assertEquals(before + 1, Store.all("share").size());
		JSONObject share = Store.all("share").get(before);
		// The stored share carries the logged-in id 941, the typed text and the chosen tag's name.
		assertEquals(941, share.getInt("user_id"));
		assertEquals("牡丹花开", share.getString("content"));
		assertEquals("牡丹", share.getJSONArray("tags").getString(0));
		// the tag's place on the picture goes with it, for the feed to show it there
		assertEquals("牡丹", new org.json.JSONArray(share.getString("relative_info")).getJSONObject(0).getString("bname"));
		// the feed shows it without a manual refresh
		waitFor(() -> "牡丹花开".equals(TimeFlowJobTest.rows(posts).get(0).getContent()));
	}
}
