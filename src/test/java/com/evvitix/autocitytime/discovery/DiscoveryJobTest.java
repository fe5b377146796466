/*
 * Robolectric tests that reach each discovery feature from the main screen's discovery tab: nearby
 * people, one-hour offers with publishing and detail, QR scanning, and publish checks. setUp logs
 * user 805 in both in memory and in the preferences the main screen reads, marks external storage
 * mounted, and opens the tab. It then empties the queue of started activities, so tap returns only
 * the intent its own click fired. locateAt drives the application's own location listener, so the
 * stored fix and the location broadcasts take the same path as on a device.
 */
package com.evvitix.autocitytime.discovery;

import static com.evvitix.autocitytime.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.discovery.activity.NearbyPeopleActivity;
import com.evvitix.autocitytime.discovery.activity.OneHourActivity;
import com.evvitix.autocitytime.discovery.activity.OneHourDetailActivity;
import com.evvitix.autocitytime.discovery.activity.OneHourPublishActivity;
import com.evvitix.autocitytime.discovery.fragment.DiscoveryFragment;
import com.evvitix.citytest.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.activity.CaptureActivity;
import com.zxing.activity.ScanCodeSuccessActivity;
import com.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/** The discovery jobs, driven from the discovery screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryJobTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	private MainActivity main;

	private View discovery;

	@Before
	public void setUp() throws Exception {
		UserAccount account = new UserAccount();
		account.setuId(805);
		account.setDiminutive("郑州来客");
		// The in-memory account is what BaseApplication hands to SystemUtil.isUserLogin and to the
		// screens.
		BaseApplication.getInstance().setUserAccount(account);
		// the login as the login screen stores it (the main screen reads it back from the preferences)
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putInt("UID", 805).putString("Diminutive", "郑州来客").commit();
		// Mounted storage gives SystemUtil.getSDPath a non-null root, which the last test writes
		// its photo under.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the main screen, with its 发现 tab chosen as a user does
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_news).performClick();
		ShadowLooper.idleMainLooper();
		// Index 3 of the main screen's fragments must be the discovery tab, and the assertion
		// fails early otherwise.
		assertTrue(main.fragments.get(3) instanceof DiscoveryFragment);
		discovery = main.fragments.get(3).getView();
		// getNextStartedActivity removes what it returns, so looping until null empties the queue.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// what the main screen started itself is not the discovery tab's
		}
	}

	/** the location stand-in reports a fix in 洛阳, as the device would */
	@SuppressWarnings("unchecked")
	static void locateAt(double longitude, double latitude) throws Exception {
		// Reads the client's field named listeners by reflection and calls each one, which reaches
		// the MyLocationListener registered in BaseApplication.onCreate. A fix with a city there
		// stores a MapModel and sends both location broadcasts.
		Field f = BaseApplication.getInstance().mLocationClient.getClass().getDeclaredField("listeners");
		f.setAccessible(true);
		for (BDLocationListener l : (List<BDLocationListener>) f.get(BaseApplication.getInstance().mLocationClient)) {
			l.onReceiveLocation(new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, "洛阳", "中州路"));
		}
	}

	Intent tap(int id) {
		discovery.findViewById(id).performClick();
		// Null if the click started nothing.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void nearbyPeopleComeOrderedByDistance() throws Exception {
		locateAt(112.4540, 34.6197);
		Intent open = tap(R.id.tv_discovery_fujin);
		Activity nearby = Robolectric.buildActivity(NearbyPeopleActivity.class, open).setup().get();
		final ListView list = (ListView) nearby.findViewById(R.id.lv_nearby_people);
		// Waits until the adapter's first item is a person, so the list has been filled with
		// people before it is read.
		waitFor(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) instanceof HotmanModel);
		// every person listed is at least as far as the one before; the seeded ones come in this order
		List<String> names = new java.util.ArrayList<String>();
		List<String> distances = new java.util.ArrayList<String>();
		double last = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (!(list.getAdapter().getItem(i) instanceof HotmanModel)) {
				continue;
			}
			HotmanModel man = (HotmanModel) list.getAdapter().getItem(i);
			names.add(man.getUser_name());
			String d = man.getDistance();
			distances.add(d);
			// Example: "1.2km" becomes 1200 metres and "350m" becomes 350, so kilometre and metre
			// entries compare on one scale.
			double metres = d.endsWith("km") ? Double.parseDouble(d.replace("km", "")) * 1000 : Double.parseDouble(d.replace("m", ""));
			// Equal distances pass, and last starts at -1 so that a first entry of 0m passes too.
			assertTrue(metres >= last);
			last = metres;
		}
		// 洛城小王 stands where the location stand-in puts the phone
		assertEquals("0m", distances.get(names.indexOf("洛城小王")));
		assertTrue(names.indexOf("洛城小王") < names.indexOf("牡丹姐姐"));
		assertTrue(names.indexOf("牡丹姐姐") < names.indexOf("老城老李"));
		assertTrue(names.indexOf("老城老李") < names.indexOf("龙门游客"));
		// The logged-in user is not listed among the nearby people.
		assertFalse(names.contains("郑州来客"));
	}

	@Test
	public void publishedOfferShowsInTheListAndItsDetail() throws Exception {
		Activity list = Robolectric.buildActivity(OneHourActivity.class, tap(R.id.tv_discovery_onetime)).setup().get();
		final ListView offers = (ListView) list.findViewById(R.id.lv_listview);
		waitFor(() -> offers.getAdapter().getCount() > 0 && offers.getAdapter().getItem(0) instanceof ShareListBean);

		list.findViewById(R.id.view_titleber).findViewById(R.id.title_btn_share).performClick();
		// The share button opens the camera for a result, so the pending request is read rather
		// than a plain start.
		Intent camera = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A 60 x 60 bitmap in the data extra plays the part of the camera's thumbnail.
		Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
		shadowOf(list).receiveResult(camera, Activity.RESULT_OK, shot);
		Intent publishIntent = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(OneHourPublishActivity.class.getName(), publishIntent.getComponent().getClassName());
		Activity publish = Robolectric.buildActivity(OneHourPublishActivity.class, publishIntent).setup().get();
		((EditText) publish.findViewById(R.id.et_one_hour_publish_content)).setText("半价蛋糕，一小时有效");
		publish.findViewById(R.id.btn_one_hour_publish_send).performClick();
		waitFor(publish::isFinishing);
		// 2564 is the result code the list needs back after a successful publish.
		assertEquals(2564, shadowOf(publish).getResultCode());

		// Hands the publish result to the list as the framework would, after which the new offer
		// must be first.
		shadowOf(list).receiveResult(publishIntent, 2564, shadowOf(publish).getResultIntent());
		waitFor(() -> "半价蛋糕，一小时有效".equals(((ShareListBean) offers.getAdapter().getItem(0)).getContent()));

		offers.getAdapter().getView(0, null, offers).findViewById(R.id.rl_one_hour_content).performClick();
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(OneHourDetailActivity.class, detailIntent).setup().get();
		assertEquals("半价蛋糕，一小时有效", ((TextView) detail.findViewById(R.id.tv_one_hour_content)).getText().toString());
		// The author shown is the name set in setUp.
		assertEquals("郑州来客", ((TextView) detail.findViewById(R.id.tv_one_hour_username)).getText().toString());
	}

	@Test
	public void aQrCodeOfAUrlOpensThatUrl() throws Exception {
		Intent open = tap(R.id.tv_discovery_saoyisao);
		Activity capture = Robolectric.buildActivity(CaptureActivity.class, open).setup().get();
		// The stub.root property must end with a slash, since page/offer is appended to it
		// directly.
		String url = System.getProperty("stub.root") + "page/offer";
		BitMatrix m = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240);
		// One luminance byte per pixel, row by row: a dark module becomes 0 and a light one 255,
		// so pixel (x, y) sits at index y * 240 + x.
		byte[] frame = new byte[240 * 240];
		for (int y = 0; y < 240; y++) {
			for (int x = 0; x < 240; x++) {
				frame[y * 240 + x] = (byte) (m.get(x, y) ? 0 : 255);
			}
		}
		CameraManager.get().feedFrame(frame, 240, 240);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog ask = ShadowDialog.getLatestDialog();
		// Confirming the dialog asks for the scanned address to be opened.
		ask.findViewById(R.id.mm_alert_ok_btn).performClick();
		Intent success = shadowOf(capture).getNextStartedActivity();
		assertEquals(ScanCodeSuccessActivity.class.getName(), success.getComponent().getClassName());
		assertEquals(url, success.getStringExtra("URL"));
		Activity page = Robolectric.buildActivity(ScanCodeSuccessActivity.class, success).setup().get();
		// The success screen loads the decoded URL unchanged.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void publishingAnOfferWithAnEmptyTitleIsRefused() throws Exception {
		// Depends on the mounted storage from setUp for a non-null root.
		File photo = new File(SystemUtil.getSDPath(), "/temp.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Intent intent = new Intent(main, OneHourPublishActivity.class);
		// Passing the photo path directly opens the publish screen without the camera step.
		intent.putExtra("url", photo.getPath());
		Activity publish = Robolectric.buildActivity(OneHourPublishActivity.class, intent).setup().get();
		publish.findViewById(R.id.btn_one_hour_publish_send).performClick();
		waitFor(() -> "请填写标题".equals(ShadowToast.getTextOfLatestToast()));
		// The screen stays open after refusing, so nothing was published.
		assertFalse(publish.isFinishing());
	}
}
