package com.evvitix.autocitytime.lists;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.dynamic.fragment.DynamicIndexFragment;
import com.evvitix.citytest.R;

/** What the list and home tests share: opening the home tab, reading lists, a fragment's fields. */
final class Screens {
	private Screens() {
	}

	/** The app's main screen with its first tab (城市) chosen and the home layout loaded. */
	static MainActivity homeTab() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_index).performClick();
		// The wait ends on modules or on the reload prompt, so a city without a layout also
		// returns instead of timing out.
		StubServerRule.waitFor(() -> home(main) != null && home(main).getView() != null
				&& (modules(main).size() > 0 || main.findViewById(R.id.tv_reload).getVisibility() == View.VISIBLE));
		return main;
	}

	static DynamicIndexFragment home(FragmentActivity a) {
		// Returns the first DynamicIndexFragment, or null until the home tab has created it.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof DynamicIndexFragment) {
				return (DynamicIndexFragment) f;
			}
		}
		return null;
	}

	/** The home page's modules in screen order, without the spacers between them. */
	static List<View> modules(FragmentActivity a) {
		List<View> l = new ArrayList<View>();
		ViewGroup c = (ViewGroup) home(a).getView().findViewById(R.id.ll_indexpage_container);
		for (int i = 0; i < c.getChildCount(); i++) {
			// Spacers carry the tag "isNullLayout". Skipping them keeps module indices stable in
			// the tests.
			if (!"isNullLayout".equals(c.getChildAt(i).getTag())) {
				l.add(c.getChildAt(i));
			}
		}
		return l;
	}

	/** The view among v and its descendants showing this text. */
	static View withText(View v, String text) {
		// Depth-first, and the first match wins. It returns null if nothing matches, so a caller's
		// getParent() would then throw NullPointerException.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = withText(((ViewGroup) v).getChildAt(i), text);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/** The text of view id in each row the list shows. */
	static List<String> rows(ListView lv, int id) {
		List<String> l = new ArrayList<String>();
		ListAdapter a = lv.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			// Each row is built fresh from the adapter, so rows off screen count too and no layout
			// pass is needed.
			View row = a.getView(i, null, lv);
			// id 0 means the row itself is the TextView.
			TextView t = id == 0 ? (TextView) row : (TextView) row.findViewById(id);
			if (t != null) {
				l.add(t.getText().toString());
			}
		}
		return l;
	}

	/** The activity the screen started last, built and shown. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// This takes the started intent off the queue, so a second open for the same start finds
		// nothing.
		if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
		}
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) throws Exception {
		// getDeclaredField sees only the object's own class, not its superclasses. The cast is
		// unchecked, so a wrong T fails at the caller.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}
}
