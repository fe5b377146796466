/*
 * Drives the product and deal lists, the category screen and search against the server rule. Rows
 * and private fragment fields are read through the Screens helpers rows, field, withText and open.
 * CommonListActivity holds a fragment in brandfragment_container whose fields carry the filter
 * choices, so the tests wait for both the visible rows and those fields before tapping a filter.
 * firstCity runs before each test: it sets ConstData.APP_ID to 1 and clears the update receiver's
 * data, both of which are static.
 */
package com.evvitix.autocitytime.lists;

import static com.evvitix.autocitytime.lists.Screens.field;
import static com.evvitix.autocitytime.lists.Screens.open;
import static com.evvitix.autocitytime.lists.Screens.rows;
import static com.evvitix.autocitytime.lists.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.evvitix.autocitytime.CommonListActivity;
import com.evvitix.autocitytime.CommonSearchnewActivity;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.model.CommonClassifyBean;
import com.evvitix.autocitytime.common.receiver.UpdateBroadcastReceiver;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.product.activity.ClassifyNewActivity;
import com.evvitix.autocitytime.product.activity.ProductDetailsNewActivity;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

/** Browsing the product list by area and sort, searching with history, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListsJobTest {
	/**
	 * JUnit applies the rule only because it is a public field.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void firstCity() {
		ConstData.APP_ID = 1;
		UpdateBroadcastReceiver.clearAllIUpdateData();
	}

	private static List<String> names(CommonListActivity list) throws Exception {
		// Each product row's name sits in tv_shangpin_miaoshu, so this returns the names in list
		// order.
		return rows((ListView) list.findViewById(R.id.lv_common_list), R.id.tv_shangpin_miaoshu);
	}

	private static Fragment fragment(CommonListActivity list) {
		// The filter pickers belong to this fragment, and their private lists are read from it by
		// field name.
		return list.getSupportFragmentManager().findFragmentById(R.id.brandfragment_container);
	}

	/** The home tab's 新品 menu opens the product list; 老城区 and 人气 leave that area's products by popularity. */
	@Test
	public void productListOfOneAreaSortedByPopularity() throws Exception {
		// Module 1 of the home tab holds 新品. The click goes to the label's parent view, not to the
		// label itself.
		MainActivity main = Screens.homeTab();
		((View) withText(Screens.modules(main).get(1), "新品").getParent()).performClick();
		final CommonListActivity list = open(main, CommonListActivity.class);
		// The test waits for areaBeans as well as rows, so the area picker has entries when it is
		// opened.
		StubServerRule.waitFor(() -> names(list).size() > 0
				&& ((List<?>) field(fragment(list), "areaBeans")).size() > 0);

		list.findViewById(R.id.ll_address).performClick();
		ListView areas = field(fragment(list), "rootList");
		int oldTown = -1;
		// The loop keeps the last row whose type name matches 老城区.
		for (int i = 0; i < areas.getAdapter().getCount(); i++) {
			if ("老城区".equals(((CommonClassifyBean) areas.getAdapter().getItem(i)).getTypeName())) {
				oldTown = i;
			}
		}
		areas.performItemClick(null, oldTown, oldTown);
		// ll_order opens the sort picker, and tvRenQi picks sorting by popularity.
		list.findViewById(R.id.ll_order).performClick();
		((TextView) field(fragment(list), "tvRenQi")).performClick();

		// The whole expected list is compared, so a partial load or a different order keeps the
		// wait going.
		StubServerRule.waitFor(() -> names(list).equals(Arrays.asList("浆面条", "牡丹饼", "不翻汤", "牡丹花茶")));
		assertEquals("老城区", ((TextView) list.findViewById(R.id.tv_address)).getText().toString());
		assertEquals("人气", ((TextView) list.findViewById(R.id.tv_price)).getText().toString());
	}

	/** The deal list's category filter offers the deal categories; 折扣 leaves its deals, newest first. */
	@Test
	public void dealListFilteredByADealCategory() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonListActivity.class)
				.putExtra("TYPE", 2).putExtra("isShowBack", true);
		final CommonListActivity list = Robolectric.buildActivity(CommonListActivity.class, intent).setup().get();
		final ListView deals = (ListView) list.findViewById(R.id.lv_common_list);
		// Seven deals are shown before filtering, and the category list must have loaded before
		// the picker is opened.
		StubServerRule.waitFor(() -> rows(deals, R.id.tv_huodong_miaoshu).size() == 7
				&& ((List<?>) field(fragment(list), "commonClassifyBeans")).size() > 0);
		list.findViewById(R.id.total_category).performClick();
		ListView categories = field(fragment(list), "rootList");
		int discount = -1;
		for (int i = 0; i < categories.getAdapter().getCount(); i++) {
			if ("折扣".equals(((CommonClassifyBean) categories.getAdapter().getItem(i)).getTypeName())) {
				discount = i;
			}
		}
		categories.performItemClick(null, discount, discount);
		// Choosing 折扣 leaves three of the seven deals, newest first.
		StubServerRule.waitFor(() -> rows(deals, R.id.tv_huodong_miaoshu).equals(Arrays.asList("水席八折", "会员日全场九折", "下午茶八折")));
	}

	/** A list opened for a category (as the category screen does) holds that category's sub-categories' products only. */
	@Test
	public void categoryListIncludesItsSubCategories() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonListActivity.class)
				.putExtra("TYPE", 1).putExtra("typeId", 1).putExtra("titleName", "美食").putExtra("isShowBack", true);
		final CommonListActivity list = Robolectric.buildActivity(CommonListActivity.class, intent).setup().get();
		// typeId 1, 美食, has sub-categories, and the list shows their four products.
		StubServerRule.waitFor(() -> names(list).size() == 4);
		assertEquals(Arrays.asList("洛阳水席套餐", "不翻汤", "浆面条", "牡丹饼"), names(list));
		List<Menus_0_Info> shown = field(fragment(list), "menus_0_Infos");
		// The first of the fragment's menus_0_Infos entries has AID 14.
		assertEquals(14, shown.get(0).getAID());
	}

	/** The categories screen (home menu 分类) lists the categories; one without sub-categories opens its product list. */
	@Test
	public void categoryWithoutSubCategoriesOpensItsList() throws Exception {
		final ClassifyNewActivity categories = Robolectric.buildActivity(ClassifyNewActivity.class).setup().get();
		final ListView lv = (ListView) categories.findViewById(R.id.lv_classify);
		StubServerRule.waitFor(() -> rows(lv, R.id.txt_classify_name).equals(Arrays.asList("美食", "礼品")));
		// Position 1 is 礼品, the second row, which has no sub-categories. The tap starts
		// CommonListActivity with typeId 2 and that title instead of opening a sub-level.
		lv.performItemClick(null, 1, 1);
		Intent next = shadowOf(categories).getNextStartedActivity();
		assertEquals(CommonListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("typeId", 0));
		assertEquals("礼品", next.getStringExtra("titleName"));
	}

	/** From the list's search button: a word of a product's name finds it, and the word is kept in the history. */
	@Test
	public void searchFindsProductAndKeepsTheWord() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonListActivity.class)
				.putExtra("TYPE", 1).putExtra("isShowBack", true);
		CommonListActivity list = Robolectric.buildActivity(CommonListActivity.class, intent).setup().get();
		// On the list screen, title_btn_share is the entry to search.
		list.findViewById(R.id.title_btn_share).performClick();
		final CommonSearchnewActivity search = open(list, CommonSearchnewActivity.class);

		search.findViewById(R.id.ll_select).performClick();
		// tv_xinpin sets the picker to products before the search runs.
		search.findViewById(R.id.tv_xinpin).performClick();
		((EditText) search.findViewById(R.id.edt_search)).setText("浆面");
		search.findViewById(R.id.btn_search).performClick();
		final LinearLayout results = (LinearLayout) search.findViewById(R.id.ll_search_resa);
		// Results arrive as a single ListView inside ll_search_resa, which fills after the search
		// returns.
		StubServerRule.waitFor(() -> results.getChildCount() == 1
				&& rows((ListView) results.getChildAt(0), R.id.tv_shangpin_miaoshu).size() == 1);
		assertEquals(Arrays.asList("浆面条"), rows((ListView) results.getChildAt(0), R.id.tv_shangpin_miaoshu));
		// the picker changed after the search: a row still opens what that search found
		search.findViewById(R.id.ll_select).performClick();
		search.findViewById(R.id.tv_huodong).performClick();
		((ListView) results.getChildAt(0)).performItemClick(null, 0, 0);
		// Row 0 still opens ProductDetailsNewActivity even though the picker now shows 活动.
		assertEquals(ProductDetailsNewActivity.class.getName(),
				shadowOf(search).getNextStartedActivity().getComponent().getClassName());

		// A fresh search screen loads the history. rows is called with 0 as the view id for these
		// history rows.
		CommonSearchnewActivity again = Robolectric.buildActivity(CommonSearchnewActivity.class).setup().get();
		assertTrue(rows((ListView) again.findViewById(R.id.listview_jilu), 0).contains("浆面"));
	}

	/** Blank input is refused with the screen's message: nothing is searched and nothing is kept. */
	@Test
	public void blankSearchIsRefused() throws Exception {
		CommonSearchnewActivity search = Robolectric.buildActivity(CommonSearchnewActivity.class).setup().get();
		((EditText) search.findViewById(R.id.edt_search)).setText("   ");
		// Input made only of spaces counts as blank and gets the 请输入搜索内容 message.
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((LinearLayout) search.findViewById(R.id.ll_search_resa)).getChildCount());
		// A fresh screen showing an empty history proves the blank word was not stored.
		CommonSearchnewActivity again = Robolectric.buildActivity(CommonSearchnewActivity.class).setup().get();
		assertTrue(rows((ListView) again.findViewById(R.id.listview_jilu), 0).isEmpty());
	}
}
