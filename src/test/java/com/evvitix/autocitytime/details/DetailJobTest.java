/*
 * Walks the product, deal and brand detail screens end to end: buying, scored comments, likes,
 * favourites, the map and picture-text pages, and the cart. Control passes between screens by
 * taking the intent each click records (next) and building the next activity from it (open).
 * Detail screens fill in after background loads, so the tests wait on view text or on a private
 * field read by reflection before they tap anything. The static helpers are package-visible so
 * other tests in the package can share them.
 */
package com.evvitix.autocitytime.details;

import static com.evvitix.autocitytime.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvitix.autocitytime.AmapActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.BrandMoreListActivity;
import com.evvitix.autocitytime.CommonGraphicDetailsActivity;
import com.evvitix.autocitytime.CommonCommentActivity;
import com.evvitix.autocitytime.CommonCommentPublishActivity;
import com.evvitix.autocitytime.StubServerRule;
import com.evvitix.autocitytime.brand.activity.BrandDetailedNewActivity;
import com.evvitix.autocitytime.common.model.PreferentialOther;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.sqldata.CityShoppingCarDataHelper;
import com.evvitix.autocitytime.preferential.activity.PreferentialDetailNewActivity;
import com.evvitix.autocitytime.product.activity.ProductDetailsNewActivity;
import com.evvitix.autocitytime.setting.activity.CollectActivity;
import com.evvitix.autocitytime.setting.activity.SubmitOrderFormMainActivity;
import com.evvitix.citytest.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** Product, deal and brand details, scored comments, favourites, add to cart. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobTest {
	/**
	 * The rule must be a public field for JUnit to apply it around each test.
	 */
	@Rule
	public StubServerRule server = new StubServerRule();

	/** user 902 has a seeded order of product 1; 908 orders it in the test */
	static void login(int uid) {
		// Only the uid is set. Replacing the application's account with this object is all that
		// logging in means in these tests.
		UserAccount a = new UserAccount();
		a.setuId(uid);
		BaseApplication.getInstance().setUserAccount(a);
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		// setup takes the activity through create, start and resume and makes it visible, so its
		// views and first loads have started by the time it is returned.
		ActivityController<T> ac = Robolectric.buildActivity(c, i);
		return ac.setup().get();
	}

	static ProductDetailsNewActivity openProduct(int id) throws Exception {
		Intent i = new Intent().putExtra("product_id", id);
		// The waits below need the product name and shop name texts and the private
		// preferentialOther field to be filled. Later taps read views that depend on this loaded
		// data. Because the field is read by name, renaming it breaks this helper.
		final ProductDetailsNewActivity a = open(ProductDetailsNewActivity.class, i);
		final TextView shop = a.findViewById(R.id.tv_product_name);
		waitFor(() -> shop.getText().length() > 0 && a.findViewById(R.id.tv_product_shopname) != null
				&& ((TextView) a.findViewById(R.id.tv_product_shopname)).getText().length() > 0
				&& org.robolectric.util.ReflectionHelpers.getField(a, "preferentialOther") != null);
		return a;
	}

	static Intent next(Activity a) {
		// Each call takes one intent off the queue. Calling next twice for one click therefore
		// fails the assertNotNull.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	static String text(Activity a, int id) {
		// The cast also works for buttons, because Button extends TextView. The deal test relies
		// on this for btn_preferential_baoming.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aBuyerSeesTheProductsDataAndPublishesAScoredCommentReadBackInTheList() throws Exception {
		login(908);
		// CartJobTest.addToCart(1) puts product 1 in the cart and returns the screen it used. The
		// review link is hidden there because user 908 has not ordered yet.
		assertEquals(View.GONE, CartJobTest.addToCart(1).findViewById(R.id.tv_no_pinglun).getVisibility()); // not bought yet
		SubmitOrderFormMainActivity order = open(SubmitOrderFormMainActivity.class, new Intent());
		((EditText) order.findViewById(R.id.et_submit_order_linkman)).setText("周八");
		((EditText) order.findViewById(R.id.et_submit_order_address)).setText("洛阳市老城区西大街8号");
		((EditText) order.findViewById(R.id.et_submit_order_number)).setText("13900000008");
		// The order form finishes once the order is accepted. Waiting for isFinishing makes the
		// later steps run only after the purchase exists.
		order.findViewById(R.id.btn_submit_order).performClick();
		waitFor(order::isFinishing);

		// With the order placed, user 908 counts as a buyer, and the review link tv_no_pinglun
		// turns visible once the page has loaded.
		ProductDetailsNewActivity product = openProduct(1);
		assertEquals("牡丹酥礼盒", text(product, R.id.tv_product_shopname));
		assertEquals("城东面包房", text(product, R.id.tv_product_name));
		assertEquals("0379-64001001", text(product, R.id.tv_product_callnumber));
		waitFor(() -> product.findViewById(R.id.tv_no_pinglun).getVisibility() == View.VISIBLE); // 我要点评
		// This loop drains every intent started while the page loaded, so the next() after the
		// click returns the intent that click started.
		waitFor(() -> shadowOf(product).getNextStartedActivity() == null);
		product.findViewById(R.id.tv_no_pinglun).performClick();
		Intent toPublish = next(product);
		assertEquals(CommonCommentPublishActivity.class.getName(), toPublish.getComponent().getClassName());

		CommonCommentPublishActivity publish = open(CommonCommentPublishActivity.class, toPublish);
		((RatingBar) publish.findViewById(R.id.big_ratingbar)).setRating(3.5f);
		((EditText) publish.findViewById(R.id.et_publish_content)).setText("层层起酥，甜度刚好");
		// The rating set here as 3.5 comes back as 4 in the list row checked below.
		publish.findViewById(R.id.btn_publish).performClick();
		waitFor(publish::isFinishing);
		assertEquals("点评成功", ShadowToast.getTextOfLatestToast());

		product.findViewById(R.id.tv_pinglun_more).performClick();
		// tv_pinglun_more opens the full comment list for the product.
		CommonCommentActivity list = open(CommonCommentActivity.class, next(product));
		ListView lv = list.findViewById(R.id.lv_common_list);
		// The count of 2 is the comment just published plus one that was already there. The list
		// loads after the screen opens, hence the wait.
		waitFor(() -> lv.getAdapter().getCount() == 2);
		list.findViewById(R.id.btn_comment_dianping).performClick(); // a buyer may comment from the list too
		assertEquals(CommonCommentPublishActivity.class.getName(), next(list).getComponent().getClassName());
		// getView with a null convertView inflates a fresh row for item 0, which is the new
		// comment.
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("层层起酥，甜度刚好", ((TextView) first.findViewById(R.id.tv_comment_content)).getText().toString());
		assertEquals(4f, ((RatingBar) first.findViewById(R.id.rb_comment_score)).getRating(), 0.01);
		// The total score averages both comments' 4, giving 4.0.
		assertEquals("4.0", text(list, R.id.tv_score)); // (4 + 4) / 2
	}

	@Test
	public void favouriteFromTheProductPageShowsInTheFavouritesList() throws Exception {
		login(903);
		ProductDetailsNewActivity product = openProduct(2);
		// title_btn_shoucang is the favourite button.
		product.findViewById(R.id.title_btn_shoucang).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// Resetting the toasts keeps the next wait from passing on the product's own 收藏成功.
		ShadowToast.reset();
		BrandDetailedNewActivity brand = open(BrandDetailedNewActivity.class, new Intent().putExtra("brandId", 2));
		// Like openProduct, this also waits for the private preferentialOther field, so the
		// favourite tap happens only after the brand has loaded.
		waitFor(() -> text(brand, R.id.brand_name).length() > 0
				&& ReflectionHelpers.getField(brand, "preferentialOther") != null);
		brand.findViewById(R.id.title_btn_shoucang).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		CollectActivity collect = open(CollectActivity.class, new Intent());
		// Each tab button switches CollectActivity to its own list, which loads after the click.
		collect.findViewById(R.id.btn_collect_product).performClick();
		ListView lv = collect.findViewById(R.id.lv_collect_product);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("黄油吐司", ((TextView) row.findViewById(R.id.tv_preferential_item_tvshopName)).getText().toString());

		collect.findViewById(R.id.btn_collect_brand).performClick();
		GridView gv = collect.findViewById(R.id.gv_collect_brand);
		waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 1);
		View cell = gv.getAdapter().getView(0, null, gv);
		cell.measure(0, 0); // as the grid does when it lays the cell out
		assertEquals("老城茶社", ((TextView) cell.findViewById(R.id.txt_brand_main_item_storeName)).getText().toString());
	}

	@Test
	public void addToCartAsksTheQuantityAndStoresTheProductOnce() throws Exception {
		ProductDetailsNewActivity product = openProduct(3);
		product.findViewById(R.id.add_to_shop_car).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The quantity goes from 1 to 2, so a total of 56.0 means a unit price of 28.0. The stored
		// shop_number of 2 below agrees.
		dialog.findViewById(R.id.btn_update_number_jia).performClick();
		assertEquals("总价：56.0", ((TextView) dialog.findViewById(R.id.tv_update_number_total)).getText().toString());
		dialog.findViewById(R.id.btn_update_number_confirm).performClick();
		waitFor(() -> "加入购物车成功!".equals(ShadowToast.getTextOfLatestToast()));
		// The helper reads the local cart store with the product screen as its context. The (0,
		// -1) arguments are passed as they stand.
		CityShoppingCarDataHelper cart = new CityShoppingCarDataHelper(product);
		assertEquals(2, cart.getCityShopCarData(0, -1).get(0).getUserShopCar().get(0).getShop_number());

		// A second tap is refused at once with 购物车已存在!, so this assert needs no wait and the
		// product stays in the cart only once.
		product.findViewById(R.id.add_to_shop_car).performClick();
		assertEquals("购物车已存在!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dealAndBrandPagesShowTheirSeededData() throws Exception {
		login(1); // user 1 has the seeded verified application to deal 1, so may comment on it
		PreferentialDetailNewActivity deal = open(PreferentialDetailNewActivity.class,
				new Intent().putExtra("activity_id", 1));
		waitFor(() -> text(deal, R.id.tv_preferential_name).length() > 0 && text(deal, R.id.tv_product_name).length() > 0
				&& text(deal, R.id.tv_preferential_baoming_number).length() > 0);
		assertEquals("城东面包房", text(deal, R.id.tv_preferential_name));
		assertTrue(text(deal, R.id.tv_address).contains("中州路18号"));
		assertEquals("已报名人数：6人 （限50名）", text(deal, R.id.tv_preferential_baoming_number)); // 5 joined + 1 application of 50
		// The button reads 已报名 because user 1's application to deal 1 already exists.
		assertEquals("已报名", text(deal, R.id.btn_preferential_baoming));
		// Drains the intents started during loading, so the next next() returns the one the
		// comment link starts.
		waitFor(() -> shadowOf(deal).getNextStartedActivity() == null);
		deal.findViewById(R.id.tv_pinglun_more).performClick();
		CommonCommentActivity comments = open(CommonCommentActivity.class, next(deal));
		// Unlike the product test, this one reaches the publish screen through the comment list's
		// button.
		comments.findViewById(R.id.btn_comment_dianping).performClick();
		CommonCommentPublishActivity publish = open(CommonCommentPublishActivity.class, next(comments));
		((RatingBar) publish.findViewById(R.id.big_ratingbar)).setRating(5f);
		((EditText) publish.findViewById(R.id.et_publish_content)).setText("面包新鲜");
		publish.findViewById(R.id.btn_publish).performClick();
		waitFor(publish::isFinishing);
		assertEquals("点评成功", ShadowToast.getTextOfLatestToast());

		// Brand 2 is the same brand the favourite test uses, named 老城茶社.
		BrandDetailedNewActivity brand = open(BrandDetailedNewActivity.class, new Intent().putExtra("brandId", 2));
		waitFor(() -> text(brand, R.id.brand_name).length() > 0);
		assertEquals("老城茶社", text(brand, R.id.brand_name));
		assertTrue(text(brand, R.id.tv_callnumber).contains("0379-63002002"));
		brand.findViewById(R.id.tv_look_product).performClick();
		BrandMoreListActivity more = open(BrandMoreListActivity.class, next(brand));
		ListView products = more.findViewById(R.id.more_list);
		waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 1); // its one product
	}

	@Test
	public void dealIsLikedAndShowsItsMapPlaceAndPictureTextDetails() throws Exception {
		login(907);
		PreferentialDetailNewActivity deal = open(PreferentialDetailNewActivity.class, new Intent().putExtra("activity_id", 2));
		waitFor(() -> text(deal, R.id.tv_product_name).length() > 0 && text(deal, R.id.tv_address).length() > 0);
		assertEquals(View.GONE, deal.findViewById(R.id.ll_zan_container).getVisibility()); // nobody likes it yet
		// One like by user 907 should give exactly one liker cell and turn the hidden container
		// visible.
		deal.findViewById(R.id.ll_preferential_like).performClick();
		GridView likers = deal.findViewById(R.id.gv_zan);
		waitFor(() -> likers.getAdapter() != null && likers.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, deal.findViewById(R.id.ll_zan_container).getVisibility());

		deal.findViewById(R.id.tv_address).performClick();
		// Tapping the address opens the map screen for the deal's brand, whose name and address
		// are checked.
		AmapActivity map = open(AmapActivity.class, next(deal));
		assertEquals("老城茶社", text(map, R.id.tv_brand_name));
		assertTrue(text(map, R.id.tv_brand_address).contains("西大街6号"));

		deal.findViewById(R.id.tv_look_xiangqing).performClick();
		CommonGraphicDetailsActivity details = open(CommonGraphicDetailsActivity.class, next(deal));
		WebView web = details.findViewById(R.id.web_image_text_content);
		// The detail text is handed to the WebView through loadDataWithBaseURL after it arrives.
		// The test waits until the shadow has recorded that call.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("下午茶活动图文详情"));

		deal.findViewById(R.id.tv_preferential_collect).performClick();
		// This favourite tap gives no toast to wait on, so the test polls the isIsJoin flag of the
		// screen's preferentialOther until it turns true.
		waitFor(() -> ((PreferentialOther) ReflectionHelpers.getField(deal, "preferentialOther")).isIsJoin());
		CollectActivity collect = open(CollectActivity.class, new Intent());
		collect.findViewById(R.id.btn_collect_preferential).performClick();
		ListView saved = collect.findViewById(R.id.lv_collect_preferential);
		waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getCount() == 1);
		View row = saved.getAdapter().getView(0, null, saved);
		assertEquals("下午茶八折", ((TextView) row.findViewById(R.id.preferential_item_txtPreferentialContext)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.preferential_item_txt_mapcontent)).getText().toString().contains("西大街6号"));
	}

	@Test
	public void aCommentWithoutTextOrScoreIsRefused() throws Exception {
		login(902);
		// The extras open the publish screen directly for id 2 with flag 1 and preferentialtype 2,
		// without going through a detail page.
		CommonCommentPublishActivity publish = open(CommonCommentPublishActivity.class, new Intent()
				.putExtra("id", 2).putExtra("flag", 1).putExtra("preferentialtype", 2));
		Button send = publish.findViewById(R.id.btn_publish);
		// With no text, the screen refuses with 请输入内容 first. Only once text is present does the
		// missing rating get its own message 亲，请进行评分, so the two checks must run in this order.
		send.performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.et_publish_content)).setText("不错");
		send.performClick();
		assertEquals("亲，请进行评分", ShadowToast.getTextOfLatestToast());
		// Neither refusal finishes the screen.
		assertFalse(publish.isFinishing());
	}
}
