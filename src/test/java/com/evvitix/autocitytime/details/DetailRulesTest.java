/*
 * Checks the rules the detail and cart screens depend on by calling the app's service classes
 * directly, with no screens involved. A failure here points at the service layer rather than the
 * UI. Each test uses its own user id (911, 912 or 913), so its orders and favourites do not change
 * another test's counts.
 */
package com.evvitix.autocitytime.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.common.model.CityShopCar;
import com.evvitix.autocitytime.common.service.CommentService;
import com.evvitix.autocitytime.common.service.CommonCollectionService;
import com.evvitix.autocitytime.common.service.OrderFormService;
import com.evvitix.autocitytime.common.service.OrderService;
import com.evvitix.autocitytime.product.activity.ProductService;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the detail and cart jobs rest on, through the app's services against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailRulesTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void onlyABuyerMayCommentOnAProduct() {
		// Recording the count first lets the last assert demand exactly one new comment, however
		// many product 2 already had.
		int before = ProductService.getProductCommentV4(2, 1, 10).getCount();
		assertFalse(CommentService.addProductComment_V4(2, 911, "没买也想评", 5).isTrue());
		// Apply status is 0 for a user with no order of the product and becomes 2 once the order
		// below exists. Only the second comment attempt succeeds.
		assertEquals(0, ProductService.getPoductOther(2, 911).getApplyStatus());

		// The goods are passed as a JSON-like string with single quotes: one unit of product 2
		// from shop 1.
		assertTrue(OrderFormService.addBook(911, "[{'goods_id':2,'goods_number':1,'shop_id':1}]",
				"周七", "13900000011", "洛阳市老城区", "", ""));
		assertEquals(2, ProductService.getPoductOther(2, 911).getApplyStatus());
		assertTrue(CommentService.addProductComment_V4(2, 911, "买过再评", 5).isTrue());
		assertEquals(before + 1, ProductService.getProductCommentV4(2, 1, 10).getCount());
	}

	@Test
	public void aSecondFavouriteTapRemovesIt() {
		assertTrue(ProductService.addProductInterest_v4(3, 912).isTrue());
		assertEquals(1, CommonCollectionService.getProductCollectionList(912).size());
		// The second call returns false and empties the list, so adding a favourite that exists
		// removes it rather than adding it again.
		assertFalse(ProductService.addProductInterest_v4(3, 912).isTrue());
		assertEquals(0, CommonCollectionService.getProductCollectionList(912).size());
	}

	@Test
	public void anOrderNeedsContactAndSplitsByShop() {
		String goods = "[{'goods_id':1,'goods_number':2,'shop_id':1},{'goods_id':3,'goods_number':1,'shop_id':2}]";
		// An empty phone number is refused, and so is uid 0. The size check below shows that
		// neither attempt left an order behind.
		assertFalse(OrderFormService.addBook(913, goods, "孙八", "", "洛阳市", "", ""));
		assertFalse(OrderFormService.addBook(0, goods, "孙八", "13900000013", "洛阳市", "", ""));
		assertEquals(0, OrderService.getMyBookList(913, 1, 20, 0).size());

		assertTrue(OrderFormService.addBook(913, goods, "孙八", "13900000013", "洛阳市", "", ""));
		List<CityShopCar> orders = OrderService.getMyBookList(913, 1, 20, 0);
		// Goods from two shops give two orders. The older one, second in the list, is shop 1's,
		// holding 2 units of product 1.
		assertEquals(2, orders.size());
		assertEquals("老城茶社", orders.get(0).getStoreName()); // newest first
		assertEquals(2, orders.get(1).getUserShopCar().get(0).getShop_number());
	}
}
