/*
 * Robolectric tests that walk the shopping flow through the real screens: a product page adds
 * items, the cart changes quantities and deletes, the order form checks and submits, and order
 * history lists the result. Each test runs against the StubServerRule server and reuses the
 * navigation helpers from DetailJobTest. addToCart and openCart chain so that each screen is
 * opened from the intent the previous one fired. Totals are compared as the cart's display
 * strings, so the prices come from the seeded products.
 */
package com.evvitix.autocitytime.details;

import static com.evvitix.autocitytime.StubServerRule.waitFor;
import static com.evvitix.autocitytime.details.DetailJobTest.login;
import static com.evvitix.autocitytime.details.DetailJobTest.next;
import static com.evvitix.autocitytime.details.DetailJobTest.open;
import static com.evvitix.autocitytime.details.DetailJobTest.openProduct;
import static com.evvitix.autocitytime.details.DetailJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.model.CityShopCar;
import com.evvitix.autocitytime.common.sqldata.CityShoppingCarDataHelper;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.product.activity.ProductDetailsNewActivity;
import com.evvitix.autocitytime.setting.activity.HistoryOrderActivity;
import com.evvitix.autocitytime.setting.activity.ShoppingCarNewActivity;
import com.evvitix.autocitytime.setting.activity.SubmitOrderFormMainActivity;
import com.evvitix.citytest.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cart, quantities, order submission and order history. */
@RunWith(RobolectricTestRunner.class)
public class CartJobTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	/** adds the product from its page with the quantity dialog's starting count, 1 */
	static ProductDetailsNewActivity addToCart(int productId) throws Exception {
		ProductDetailsNewActivity product = openProduct(productId);
		product.findViewById(R.id.add_to_shop_car).performClick();
		// Waits for the quantity dialog; confirming it at the starting count of 1 adds one unit.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_update_number_confirm).performClick();
		waitFor(() -> "加入购物车成功!".equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the record of shown dialogs means the next wait on getLatestDialog can only be
		// met by a dialog opened later.
		ShadowDialog.reset();
		return product;
	}

	static ShoppingCarNewActivity openCart(ProductDetailsNewActivity from) {
		from.findViewById(R.id.shop_car).performClick();
		return open(ShoppingCarNewActivity.class, next(from));
	}

	/** the store lists in the cart's scroll view */
	static LinearLayout storeLists(ShoppingCarNewActivity cart) {
		// The scroll view's only child holds one list per shop, each followed by a divider, so the
		// shop lists sit at even indexes.
		return (LinearLayout) ((ScrollView) cart.findViewById(R.id.scroll_shopping_car_list)).getChildAt(0);
	}

	@Test
	public void cartShowsBothProductsTotalFollowsQuantityAndSubmittingOrdersAndEmptiesIt() throws Exception {
		login(905);
		addToCart(1);
		ProductDetailsNewActivity tea = addToCart(3);
		ShoppingCarNewActivity cart = openCart(tea);
		LinearLayout lists = storeLists(cart);
		assertEquals(4, lists.getChildCount()); // two shops, each followed by a divider
		// Products 1 and 3 at quantity 1 each come to 37.9.
		assertEquals("商品总价：37.9", text(cart, R.id.txt_shopping_car_totalPrice));

		// the tea's row: quantity 1 -> 3
		ListView teaShop = (ListView) lists.getChildAt(2);
		View row = teaShop.getAdapter().getView(1, null, teaShop);
		row.findViewById(R.id.btn_shopping_car_item_wares_item_number).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Two plus clicks raise the tea from 1 to 3; the total rising from 37.9 to 93.9 puts the
		// tea at 28.0 and product 1 at 9.9.
		dialog.findViewById(R.id.btn_update_number_jia).performClick();
		dialog.findViewById(R.id.btn_update_number_jia).performClick();
		dialog.findViewById(R.id.btn_update_number_confirm).performClick();
		waitFor(() -> "商品总价：93.9".equals(text(cart, R.id.txt_shopping_car_totalPrice)));

		cart.findViewById(R.id.btn_shopping_car_balance).performClick();
		Intent toSubmit = next(cart);
		assertEquals(SubmitOrderFormMainActivity.class.getName(), toSubmit.getComponent().getClassName());
		SubmitOrderFormMainActivity submit = open(SubmitOrderFormMainActivity.class, toSubmit);
		assertEquals("总价：93.9", text(submit, R.id.tv_submit_order_total));
		((EditText) submit.findViewById(R.id.et_submit_order_linkman)).setText("李四");
		((EditText) submit.findViewById(R.id.et_submit_order_address)).setText("洛阳市涧西区南昌路20号");
		((EditText) submit.findViewById(R.id.et_submit_order_number)).setText("13900000001");
		submit.findViewById(R.id.btn_submit_order).performClick();
		waitFor(submit::isFinishing);
		assertEquals("提交成功，请等待客服确认", ShadowToast.getTextOfLatestToast());
		// A null result for all stored shops shows that a successful submit empties the cart.
		assertNull(new CityShoppingCarDataHelper(submit).getCityShopCarData(0, -1));

		HistoryOrderActivity history = open(HistoryOrderActivity.class, new Intent());
		LinearLayout orders = history.findViewById(R.id.layout_shopping_car_list);
		// Two orders, one for each shop the cart held.
		waitFor(() -> orders.getChildCount() == 2);
		ListView teaOrder = (ListView) orders.getChildAt(0); // newest first: the tea shop's order
		TextView item = (TextView) teaOrder.getAdapter().getView(1, null, teaOrder)
				.findViewById(R.id.tv_submit_order_item_number);
		assertEquals("数量：3", item.getText().toString());
	}

	@Test
	public void removingTheSelectedItemLeavesTheOther() throws Exception {
		addToCart(2);
		ProductDetailsNewActivity tea = addToCart(3);
		ShoppingCarNewActivity cart = openCart(tea);
		ListView teaShop = (ListView) storeLists(cart).getChildAt(2);
		((CheckBox) teaShop.getAdapter().getView(1, null, teaShop).findViewById(R.id.check_shopping_car_select)).setChecked(false);
		// With the tea unchecked only product 2 counts toward the total, so it costs 5.0.
		assertEquals("商品总价：5.0", text(cart, R.id.txt_shopping_car_totalPrice));
		cart.findViewById(R.id.layout_shopping_car_del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the deletion queued on the main looper before the cart is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, storeLists(cart).getChildCount()); // only the tea shop is left
		// The database agrees with the screen: one shop left, whose first item is the tea.
		List<CityShopCar> left = new CityShoppingCarDataHelper(cart).getCityShopCarData(0, -1);
		assertEquals(1, left.size());
		assertEquals("牡丹花茶", left.get(0).getUserShopCar().get(0).getShop_name());
	}

	@Test
	public void submittingWithoutContactNumberOrAddressIsRefused() throws Exception {
		login(906);
		ProductDetailsNewActivity p = addToCart(2);
		SubmitOrderFormMainActivity submit = open(SubmitOrderFormMainActivity.class, new Intent());
		((EditText) submit.findViewById(R.id.et_submit_order_linkman)).setText("赵六");
		submit.findViewById(R.id.btn_submit_order).performClick();
		// With the address and number empty the form refuses before any check of the number.
		assertEquals("请填写相关配送信息", ShadowToast.getTextOfLatestToast());
		((EditText) submit.findViewById(R.id.et_submit_order_address)).setText("洛阳市");
		((EditText) submit.findViewById(R.id.et_submit_order_number)).setText("123");
		submit.findViewById(R.id.btn_submit_order).performClick();
		// "123" is not accepted as a phone number, so the screen stays open and product 2 stays in
		// the cart.
		assertEquals("请输入正确的电话或手机号码", ShadowToast.getTextOfLatestToast());
		assertFalse(submit.isFinishing());
		assertTrue(new CityShoppingCarDataHelper(p).is_UserShopCar(2));

		// logged out meanwhile: asked to log in, the order is not sent
		BaseApplication.getInstance().setUserAccount(null);
		((EditText) submit.findViewById(R.id.et_submit_order_number)).setText("13900000001");
		submit.findViewById(R.id.btn_submit_order).performClick();
		// Now that every field is valid the submit reaches the login check; both the login prompt
		// and the failure toast appear, and the cart still holds product 2.
		waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.showedToast("您还没登录哦，请登录后再提交"));
		assertTrue(new CityShoppingCarDataHelper(p).is_UserShopCar(2));
	}
}
