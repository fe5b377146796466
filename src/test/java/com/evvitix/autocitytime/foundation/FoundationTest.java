/*
 * Checks pieces that need no server: the WebView screen, the smiley parser, splitting text at
 * mentions, and the map library's distance function. Each test builds its subject directly and
 * checks the visible result.
 */
package com.evvitix.autocitytime.foundation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evvitix.autocitytime.WebViewActivity;
import com.evvitix.autocitytime.common.biaoqing.SmileyParser;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

	@Test
	public void webViewScreenShowsContentUnderTitleBarAndBackCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("content", "<p>图文</p><img src=\"http://127.0.0.1/a.png\">");
		// setup reads the content extra during creation and loads it into the WebView.
		ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
		WebViewActivity a = c.get();

		assertEquals("图文详情", ((TextView) a.findViewById(R.id.title_bar_text)).getText().toString());
		// 默认标题栏颜色 df7d47
		assertEquals(0xFFDF7D47, ((ColorDrawable) a.findViewById(R.id.head_bg).getBackground()).getColor());
		WebView web = a.findViewById(R.id.wev_detail_content);
		// The shadow records the last loadDataWithBaseURL call, which is how the content passed in
		// the extra is seen to reach the page.
		assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>图文</p>"));

		a.findViewById(R.id.title_bar_btn_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void webViewScreenWithoutContentClosesAtOnce() {
		// Started without a content extra, the screen finishes already during setup.
		WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		assertTrue(a.isFinishing());
	}

	@Test
	public void smileyCodesBecomeImageSpansLongestCodeFirst() {
		SmileyParser parser = SmileyParser.getInstance(RuntimeEnvironment.getApplication());
		// Only two ImageSpans result. The first covers indexes 1 to 4, which is /wx. The second
		// covers /zhem as a whole rather than a shorter code at its start.
		Spanned s = (Spanned) parser.addSmileySpans("好/wx啊/zhem/x");
		ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		assertEquals(1, s.getSpanStart(spans[0]));
		assertEquals(4, s.getSpanEnd(spans[0]));
		assertEquals("/zhem", s.subSequence(s.getSpanStart(spans[1]), s.getSpanEnd(spans[1])).toString());
	}

	@Test
	public void mentionsSplitTextIntoPiecesInOrder() {
		String text = "你好 @小明 和@小红 一起";
		List<String> at = SystemUtil.getAT(text);
		// getAT returns the mentions in text order. getSpan then cuts the text around them, and
		// the spaces stay with the neighbouring plain pieces.
		assertArrayEquals(new String[] { "@小明", "@小红" }, at.toArray());
		assertArrayEquals(new String[] { "你好 ", "@小明", " 和", "@小红", " 一起" },
				SystemUtil.getSpan(text, at).toArray());
	}

	@Test
	public void distanceIsGreatCircleMetres() {
		// 纬度相差 1 度约 111.2 km
		double d = DistanceUtil.getDistance(new LatLng(34.0, 112.4), new LatLng(35.0, 112.4));
		// Along a great circle, one degree on a 6371 km radius is 6371000 × π / 180 ≈ 111195 m.
		// The check allows 50 m either way.
		assertEquals(111195, d, 50);
	}
}
