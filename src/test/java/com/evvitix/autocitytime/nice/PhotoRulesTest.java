/*
 * Checks rules under the photo editor without the full flow. Publishing needs a logged-in account
 * and sends only the tags still on the picture. TagUtil picks a tag's look and its ids by type.
 * GPUImageFilterUtil builds a filter for each FilterType. The publish test reuses PhotoJobTest's
 * helpers and compares share counts in the stub server before and after.
 */
package com.evvitix.autocitytime.nice;

import static com.evvitix.autocitytime.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.model.ShareTagDetailBean;
import com.evvitix.autocitytime.common.model.ShareTagNiceBean;
import com.evvitix.autocitytime.nice.activity.TagActivity;
import com.evvitix.autocitytime.nice.util.FilterType;
import com.evvitix.autocitytime.nice.util.GPUImageFilterUtil;
import com.evvitix.autocitytime.nice.util.TagUtil;
import com.evvitix.autocitytime.nice.view.DragTagLeftView;
import com.evvitix.citytest.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import stubserver.Store;

/** Rules and error paths under the photo editor: publishing, removing a tag, tag types, filters. */
@RunWith(RobolectricTestRunner.class)
public class PhotoRulesTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void publishingNeedsLoginAndSendsOnlyTheTagsLeft() throws Exception {
		// A null account is the logged-out state, and openTag still loads the screen and its tag
		// list.
		BaseApplication.getInstance().setUserAccount(null);
		TagActivity a = PhotoJobTest.openTag(PhotoJobTest.savedPicture(200, 190));
		ListView tags = a.findViewById(R.id.lv_listview);
		DragTagLeftView picture = a.findViewById(R.id.dragtagview);
		int at = PhotoJobTest.indexOf(tags, "牡丹");
		// No tap comes before this choice, and the tag's position is not checked here.
		tags.performItemClick(tags.getChildAt(at), at, at);

		// logged out: the screen says so and stays open, nothing is sent
		int before = Store.all("share").size();
		a.findViewById(R.id.btn_publish).performClick();
		// ShadowToast records the latest toast, which carries the login-required message expected
		// here.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(before, Store.all("share").size());

		// a tag removed with its delete button is gone from the picture and from what is published
		TextView label = PhotoJobTest.label(picture, "牡丹");
		((android.view.View) label.getParent()).findViewById(R.id.ib_tag_delete).performClick();
		// The delete button inside the tag's own view removes that tag from the picture.
		assertNull(PhotoJobTest.label(picture, "牡丹"));
		// Logging in afterwards on the same screen lets the second publish through without
		// reopening TagActivity.
		PhotoJobTest.login(941);
		a.findViewById(R.id.btn_publish).performClick();
		waitFor(a::isFinishing);
		assertEquals(before + 1, Store.all("share").size());
		// The published tags array is empty, so the deleted tag is left out of the sent data as
		// well as off the picture.
		assertEquals(0, Store.all("share").get(before).getJSONArray("tags").length());
	}

	@Test
	public void tagTypesPickTheirLook() {
		Context c = BaseApplication.getInstance();
		DragTagLeftView picture = new DragTagLeftView(c);
		// Children are counted first because a new DragTagLeftView already holds views of its own,
		// so later counts are relative to this one.
		int children = picture.getChildCount();

		// 10..17 are watermarks showing the brand and the address of the details
		ShareTagNiceBean watermark = new ShareTagNiceBean();
		watermark.setId(7);
		// Type 13 is in the watermark range, so the brand layout with tv_brand_name and
		// tv_brand_address is expected.
		watermark.setType(13);
		ShareTagDetailBean details = new ShareTagDetailBean();
		details.setBrandName("老城不翻汤");
		details.setAddressName("老城十字街");
		watermark.setShareTagDetailBean(details);
		TagUtil.addTag(picture, watermark, null);
		assertEquals(children + 1, picture.getChildCount());
		assertEquals("老城不翻汤", ((TextView) picture.findViewById(R.id.tv_brand_name)).getText().toString());
		assertEquals("老城十字街", ((TextView) picture.findViewById(R.id.tv_brand_address)).getText().toString());

		// an address tag (type 2) keeps its id as the address id; an unknown type adds nothing
		ShareTagNiceBean address = new ShareTagNiceBean();
		address.setId(2);
		address.setType(2);
		address.setName("王城公园");
		TagUtil.addTag(picture, address, null);
		// The watermark is expected to hold index 0, which puts the address tag's symbol at index
		// 1.
		DragTagLeftView.TMPostLabelSymbol symbol = picture.getTMPostLabelSymbols().get(1);
		assertEquals(2, symbol.addressId);
		// nameId stays 0 because, for type 2, the id is recorded only as addressId.
		assertEquals(0, symbol.nameId);
		ShareTagNiceBean odd = new ShareTagNiceBean();
		odd.setType(5);
		// Type 5 is not handled, so the count stays at two more than at the start.
		TagUtil.addTag(picture, odd, null);
		assertEquals(children + 2, picture.getChildCount());
	}

	@Test
	public void everyFilterTypeMakesAFilterAndToneCurvesReadTheirFile() {
		Context c = BaseApplication.getInstance();
		// Loops over every enum constant, so a new FilterType with no filter made for it fails
		// here.
		for (FilterType type : FilterType.values()) {
			GPUImageFilter f = GPUImageFilterUtil.createFilterForType(c, type);
			assertNotNull(type.name(), f);
			// The check works both ways: a name starting with TONE_CURVE must give a
			// GPUImageToneCurveFilter, and no other name may.
			assertEquals(type.name(), type.name().startsWith("TONE_CURVE"), f instanceof GPUImageToneCurveFilter);
		}
	}
}
