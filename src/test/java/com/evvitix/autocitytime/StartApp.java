package com.evvitix.autocitytime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): does the host's part only. It asks the package manager for the
 * launcher activity, opens it as Android does, follows every activity the app starts (destroying
 * those that finish), and stops where the app waits: prints that screen and saves target/start.png.
 * -Dstart.tap=a,b taps the views with those id names in order, as a user would (swiping a pager on
 * to the page holding one), following the app after each tap.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Rule
	public StubServerRule server = new StubServerRule();

	/**
	 * Controller of the activity opened last. follow pauses and stops it before opening the next
	 * one, and destroys it if it finished.
	 */
	private static ActivityController<? extends Activity> current;

	@Test
	public void start() throws Exception {
		Activity a = launch();
		String taps = System.getProperty("start.tap", "");
		// An unset property gives "", which splits to one empty name that the check below skips.
		for (String name : taps.split(",")) {
			if (!name.trim().isEmpty()) {
				a = follow(tap(a, name.trim()));
			}
		}
		File png = new File("target/start.png");
		screenshot(a, png);
		System.out.println("START: reached " + a.getClass().getSimpleName() + ", screenshot " + png.getAbsolutePath());
	}

	/** Opens the launcher activity of the manifest and follows the app to the screen it stays on. */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return follow(open(launch));
	}

	/** Follows the activities the app starts from a until none more is started within 6 s. */
	public static Activity follow(Activity a) throws Exception {
		while (true) {
			Intent next = null;
			// The 6 s window restarts after each started activity. follow returns only after a
			// whole window passes with nothing started.
			long end = System.currentTimeMillis() + 6000;
			while (next == null && System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				// The sleep lets background threads run and post to the main looper before the
				// next idle.
				Thread.sleep(20);
			}
			if (next == null) {
				return a;
			}
			System.out.println("START: " + a.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
			ActivityController<? extends Activity> from = current;
			// The old activity is paused and stopped before the next is set up, as Android does.
			// It is destroyed only if it called finish.
			from.pause().stop();
			a = open(next);
			if (from.get().isFinishing()) {
				from.destroy();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws Exception {
		// Needs an explicit component in the intent; the class is loaded by that name.
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		current = Robolectric.buildActivity(c, intent).setup();
		return current.get();
	}

	/** Taps the view with id name on a; pages a pager on until the view is there. */
	public static Activity tap(Activity a, String name) {
		int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
		View v = a.findViewById(id);
		// A pager is looked for only when the view is not on screen; the first ViewPager found
		// depth-first is used.
		ViewPager pager = v == null ? findPager(a.getWindow().getDecorView()) : null;
		// Pages forward from the current item to the last and never back, so a view on an earlier
		// page is not found.
		while (v == null && pager != null && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			ShadowLooper.idleMainLooper();
			v = a.findViewById(id);
		}
		if (v == null) {
			throw new AssertionError("no view " + name + " on " + a.getClass().getSimpleName());
		}
		v.performClick();
		return a;
	}

	private static ViewPager findPager(View v) {
		if (v instanceof ViewPager) {
			return (ViewPager) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ViewPager p = findPager(((ViewGroup) v).getChildAt(i));
				if (p != null) {
					return p;
				}
			}
		}
		return null;
	}

	/** Draws the activity's window into a PNG. */
	public static void screenshot(Activity a, File png) throws Exception {
		View root = a.getWindow().getDecorView();
		int w = a.getResources().getDisplayMetrics().widthPixels;
		int h = a.getResources().getDisplayMetrics().heightPixels;
		// Lays the window out at the configured screen size. 360x640 dp at xhdpi (x2) is 720x1280
		// px.
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
