/*
 * Tests the app download wall: the app list, a full download with progress broadcasts, resuming a
 * paused download from its stored record, and opening details or an installed app. Downloads are
 * compared byte for byte with what the server returns when served fetches the same URL again.
 * localFile maps a URL to ConstData.SAVEPATH plus its last path segment, which is where the tests
 * read the written file from. Progress is read from the Dao records kept per URL.
 */
package com.evvitix.autocitytime.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.citytest.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MarketJobTest {
	/**
	 * JUnit applies the rule only because it is a public field.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/** The app wall as the home menu opens it: seeded apps, a whole download with progress, and the record after a restart. */
	@Test
	public void appWallListsAppsAndDownloadsOne() throws Exception {
		DownLoadingMainActivity activity = open().get();
		final DownloadListView list = (DownloadListView) activity.findViewById(R.id.lv_appDownloadMain);
		// The list carries header or footer views, so its adapter is a HeaderViewListAdapter.
		// Unwrapping it gives the DownLoadAdapter, whose position 0 is the first app.
		final DownLoadAdapter adapter = (DownLoadAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StubServerRule.waitFor(() -> adapter.getCount() == 2);
		assertEquals("城市公交", adapter.getItem(0).getName());
		assertEquals("应用墙", ((TextView) activity.findViewById(R.id.title_bar_text)).getText().toString());

		// Row 1 is not installed, so its button offers 下载. After the click the label changes to 安装
		// once the download completes.
		final Button button = (Button) adapter.getView(1, null, list).findViewById(R.id.btn_openapp);
		assertEquals("下载", button.getText().toString());
		button.performClick();
		StubServerRule.waitFor(() -> "安装".equals(button.getText().toString()));
		String url = adapter.getItem(1).getUrl();
		// The whole local file must equal the served bytes, which rules out a partial or padded
		// write.
		assertArrayEquals(served(url), Files.readAllBytes(localFile(url).toPath()));
		boolean progress = false;
		// At least one broadcast with this action must have been sent. The action string is
		// compared exactly as the app spells it.
		for (Intent i : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			progress |= "com.evvitix.intent.action.update_progress_lenght".equals(i.getAction());
		}
		assertTrue(progress);

		// restart: the record and the file make the row offer to install
		ActivityController<DownLoadingMainActivity> again = open();
		// A fresh activity has to rebuild the row state from the stored record and the file on
		// disk.
		final DownloadListView list2 = (DownloadListView) again.get().findViewById(R.id.lv_appDownloadMain);
		final DownLoadAdapter adapter2 = (DownLoadAdapter) ((android.widget.HeaderViewListAdapter) list2.getAdapter()).getWrappedAdapter();
		StubServerRule.waitFor(() -> adapter2.getCount() == 2);
		// After the restart the row's download state is 3 and its button reads 安装, the same as
		// just after the download finished.
		assertEquals(3, adapter2.getItem(1).getDownloadState());
		assertEquals("安装", ((Button) adapter2.getView(1, null, list2).findViewById(R.id.btn_openapp)).getText().toString());
	}

	/** Pausing keeps the part written and its record; a new downloader (as after a restart) resumes from there. */
	@Test
	public void pausedDownloadResumesWhereItStopped() throws Exception {
		final String url = ConstData.WEBSERVECE_ROOT + "files/bus.apk";
		String local = localFile(url).getPath();
		Handler handler = new Handler(Looper.getMainLooper());
		Downloader first = new Downloader(url, local, 1, RuntimeEnvironment.getApplication(), handler, false);
		LoadInfo info = first.getDownloaderInfors();
		// 1048576 bytes is 1 MiB.
		assertEquals(1048576, info.getFileSize());
		first.download();
		// The pause comes right after the start, and writing may go on briefly. stableCompleteSize
		// therefore waits until the recorded size stops changing before reading it.
		first.pause();
		final Dao dao = Dao.getInstance(RuntimeEnvironment.getApplication());
		int done = stableCompleteSize(dao, url);
		// A size strictly between 0 and the full length shows that the pause landed mid-file.
		assertTrue(done > 0 && done < info.getFileSize());
		byte[] whole = served(url);
		byte[] written = Files.readAllBytes(new File(local).toPath());
		// Only the prefix that the record counts as written is compared with the served bytes.
		assertArrayEquals(Arrays.copyOf(whole, done), Arrays.copyOf(written, done));

		// A new Downloader for the same URL reads the saved record, so its complete count starts
		// at done.
		Downloader resumed = new Downloader(url, local, 1, RuntimeEnvironment.getApplication(), handler, false);
		assertEquals(done, resumed.getDownloaderInfors().getComplete());
		resumed.download();
		// The wait ends when the record reaches the full 1048576 bytes, and the file must then
		// match the served bytes exactly.
		StubServerRule.waitFor(() -> dao.getInfos(url).get(0).getCompeleteSize() == 1048576);
		assertArrayEquals(whole, Files.readAllBytes(new File(local).toPath()));
	}

	/** A row opens the app's details with its screenshots; an installed app's row offers to open it. */
	@Test
	public void rowOpensDetailsAndInstalledAppOpens() throws Exception {
		android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
		installed.packageName = "com.example.citybus";
		installed.applicationInfo = new android.content.pm.ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		// Installing this PackageInfo into the shadow package manager makes com.example.citybus
		// look installed, so row 0, 城市公交, offers 打开.
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		DownLoadingMainActivity activity = open().get();
		final DownloadListView list = (DownloadListView) activity.findViewById(R.id.lv_appDownloadMain);
		final DownLoadAdapter adapter = (DownLoadAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StubServerRule.waitFor(() -> adapter.getCount() == 2);
		android.view.View row = adapter.getView(0, null, list);
		assertEquals("打开", ((Button) row.findViewById(R.id.btn_openapp)).getText().toString());

		// Positions given to performItemClick count the list's header views too.
		list.performItemClick(row, 1, 0);
		Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(AppDownloadDetails.class.getName(), next.getComponent().getClassName());
		// the list's footer below the apps opens nothing
		list.performItemClick(row, list.getHeaderViewsCount() + adapter.getCount(), 0);
		assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
		final AppDownloadDetails details = Robolectric.buildActivity(AppDownloadDetails.class, next).setup().get();
		final TextView name = (TextView) details.findViewById(R.id.tv_app_name);
		StubServerRule.waitFor(() -> "城市公交".equals(name.getText().toString()));
		// The details screen shows two screenshots as children of the HSVLayout.
		assertEquals(2, ((HSVLayout) details.findViewById(R.id.my_layoutImage)).getChildCount());
		assertEquals("打开", ((Button) details.findViewById(R.id.startDownload)).getText().toString());
	}

	private ActivityController<DownLoadingMainActivity> open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownLoadingMainActivity.class);
		intent.putExtra("titleName", "应用墙");
		intent.putExtra("isShowBack", true);
		return Robolectric.buildActivity(DownLoadingMainActivity.class, intent).setup();
	}

	private static File localFile(String url) {
		return new File(ConstData.SAVEPATH + url.substring(url.lastIndexOf("/") + 1));
	}

	/**
	 * Polls record 0 for the URL every 300 ms and returns once two readings in a row match. It
	 * never returns if the size keeps changing.
	 */
	private static int stableCompleteSize(Dao dao, String url) throws Exception {
		int last = -1;
		while (true) {
			Thread.sleep(300);
			int now = dao.getInfos(url).get(0).getCompeleteSize();
			if (now == last) {
				return now;
			}
			last = now;
		}
	}

	/**
	 * Reads the whole response into memory through an 8 KiB buffer, so the result can be compared
	 * with files on disk.
	 */
	private static byte[] served(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) != -1;) {
				out.write(b, 0, n);
			}
			return out.toByteArray();
		}
	}
}
