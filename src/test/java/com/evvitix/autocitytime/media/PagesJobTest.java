/*
 * Checks two standalone screens with Robolectric. A single-page detail is opened with a page id,
 * flag 3 and a title extra. It must show the page's title once loaded, while its title bar shows a
 * text other than the extra passed in. The revolve screen gets a 40 by 20 PNG written to the cache
 * directory and turns it. On confirm, it must return result code 202 with a path to a non-empty
 * file.
 */
package com.evvitix.autocitytime.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.evvitix.autocitytime.RevolveActivity;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.dynamic.activity.SoEasyDetailsActivity;
import com.evvitix.citytest.R;

/** A so-easy detail page, and the revolving view turning a picked picture. */
@RunWith(RobolectricTestRunner.class)
public class PagesJobTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void soEasyDetailShowsTheSinglePage() throws Exception {
		// the home menu's single page entry (flag 3)
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SoEasyDetailsActivity.class);
		open.putExtra("InfoId", 501);
		open.putExtra("flag", 3);
		open.putExtra("titleName", "关于");
		SoEasyDetailsActivity page = Robolectric.buildActivity(SoEasyDetailsActivity.class, open).setup().get();
		TextView title = (TextView) page.findViewById(R.id.txt_easy_detail_title);
		// The page title appears only after loading, so the wait is on that text. The title bar
		// checked next is expected to differ from the titleName extra.
		StubServerRule.waitFor(() -> "关于本城".equals(title.getText().toString()));
		assertEquals("关于我们", ((TextView) page.findViewById(R.id.title_bar_text)).getText().toString());
	}

	@Test
	public void revolveTurnsThePictureAndHandsItBack() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			// A non-square image makes the turn visible: 40 by 20 must become 20 by 40, as checked
			// below.
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent open = new Intent(RuntimeEnvironment.getApplication(), RevolveActivity.class);
		open.putExtra("url", picked.getPath());
		RevolveActivity revolve = Robolectric.buildActivity(RevolveActivity.class, open).setup().get();
		ImageView image = (ImageView) revolve.findViewById(R.id.iv_revolve);
		// The bitmap is read before the click and again after it, so the two drawables of the same
		// ImageView are compared.
		Bitmap before = ((BitmapDrawable) image.getDrawable()).getBitmap();
		revolve.findViewById(R.id.btn_revolve).performClick();
		Bitmap after = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(before.getWidth(), after.getHeight());
		assertEquals(before.getHeight(), after.getWidth());

		revolve.findViewById(R.id.btnConfirm).performClick();
		// Confirm must set result code 202 and return a filePath naming a file with content.
		assertEquals(202, shadowOf(revolve).getResultCode());
		assertTrue(new File(shadowOf(revolve).getResultIntent().getStringExtra("filePath")).length() > 0);
	}
}
