/*
 * Robolectric tests of the goods detail page against the backend stub. Each test opens
 * GoodsDetailsActivity with a "gid" and waits until goodsInfo is set before checking. They cover
 * the shown fields and picture dots, and dragging past the last picture. They also cover
 * favourite, cart and buy, each first without and then with a login, sharing, the service dialog
 * and its mall fallback, and opening the shop. A login is faked by putting a token into
 * AppState.userInfo. The stub is then asked what it stored under that token.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import com.mx.store19907.R;

import config.AppConfig;
import config.AppState;
import mallstub.MallStub;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsActivityTest {

	private MallStub stub;

	@Before
	public void setUp() throws Exception {
		// Keeps the stub so tests can inspect what the backend stored.
		stub = TestBackend.start();
		// The mall's service info is static, so it is cleared to keep one test's fallback from
		// reaching another.
		AppState.addressInfo = null;
	}

	private GoodsDetailsActivity open(String gid) {
		GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent().putExtra("gid", gid)).setup().get();
		// goodsInfo set means the product answer has been applied to the page.
		TestBackend.waitUntil(() -> activity.goodsInfo != null);
		return activity;
	}

	private static void login(String token) {
		AppState.userInfo = new HashMap<String, String>();
		// A token alone is enough for the page's login checks in these tests.
		AppState.userInfo.put("token", token);
	}

	private static String text(GoodsDetailsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int dot(ViewGroup dots, int i) {
		// The dot's state is read from the resource its background was created from, checked or
		// normal.
		return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	private Intent click(GoodsDetailsActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Gives the next started activity, or null when the click started none.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsTheProductWithItsPicturesAndDots() {
		GoodsDetailsActivity activity = open("g6");
		assertEquals("智能手机", text(activity, R.id.detail_goods_name));
		// Prices are shown with the ¥ sign and two decimals. The original price also carries its
		// label.
		assertEquals("¥2799.00", text(activity, R.id.detail_price));
		assertEquals("原价：¥2999.00", text(activity, R.id.original_price));
		assertEquals("库存：25", text(activity, R.id.detail_amount));
		assertEquals("数码港专营店", text(activity, R.id.store_name));
		assertEquals("12个月", text(activity, R.id.warranty_date));
		assertEquals("智能手机，精选好物，品质保证。", text(activity, R.id.detail_info));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.start_early_time).getVisibility());
		// For g6, the early-sale countdown is visible and shows a day count above zero.
		assertTrue(Integer.parseInt(text(activity, R.id.start_early_day)) > 0);

		ViewPager pager = activity.findViewById(R.id.viewpager2);
		ViewGroup dots = activity.findViewById(R.id.viewGroup);
		// Three pictures give three pages and three dots, and the first dot starts out checked.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals(R.drawable.ad_radio_checked, dot(dots, 0));
		assertEquals(R.drawable.ad_radio_normal2, dot(dots, 1));
	}

	@Test
	public void swipingMovesTheDotAndDraggingPastTheLastOpensDetailsOnce() {
		GoodsDetailsActivity activity = open("g6");
		ViewPager pager = activity.findViewById(R.id.viewpager2);
		ViewGroup dots = activity.findViewById(R.id.viewGroup);
		// Moving to the last page checks dot 2 and returns dot 0 to normal.
		pager.setCurrentItem(2);
		assertEquals(R.drawable.ad_radio_checked, dot(dots, 2));
		assertEquals(R.drawable.ad_radio_normal2, dot(dots, 0));

		// The listener is read from ViewPager's private field, so scroll callbacks can be fed
		// without a real drag.
		ViewPager.OnPageChangeListener listener = ReflectionHelpers.getField(pager, "mOnPageChangeListener");
		listener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		// Two scroll callbacks on the last page during a drag must open the graphic details
		// exactly once; the null check below proves there was no second start.
		listener.onPageScrolled(2, 0.1f, 10);
		listener.onPageScrolled(2, 0.2f, 20);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(HtmlGraphicDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details page gets the product's shop uid and its goods id.
		assertEquals("s2", details.getStringExtra("uid"));
		assertEquals("g6", details.getStringExtra("id"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The graphic-details button opens the same product.
		assertEquals("g6", click(activity, R.id.graphic_details).getStringExtra("id"));
	}

	@Test
	public void favouriteNeedsALoginAndIsStored() {
		GoodsDetailsActivity activity = open("g8");
		// Without a login, the tap opens LoginActivity instead of sending a request.
		assertEquals(LoginActivity.class.getName(), click(activity, R.id.collection).getComponent().getClassName());

		login("fav-token");
		activity.findViewById(R.id.collection).performClick();
		TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The stub keeps the favourite as "1:g8" under the token.
		assertTrue(stub.favouritesOf("fav-token").contains("1:g8"));

		// the backend's refusal is shown as it is
		activity.findViewById(R.id.collection).performClick();
		// The second favourite of the same product is refused by the backend, and that text is
		// shown unchanged.
		TestBackend.waitUntil(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));

		// a tap before the product's answer has come stores it too
		GoodsDetailsActivity early = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent().putExtra("gid", "g9")).setup().get();
		// goodsInfo is cleared to imitate a tap that comes before the product answer.
		early.goodsInfo = null;
		early.findViewById(R.id.collection).performClick();
		TestBackend.waitUntil(() -> stub.favouritesOf("fav-token").contains("1:g9"));
	}

	@Test
	public void addToCartRefusesNoPriceOrStockAndFillsTheUsersCart() {
		GoodsDetailsActivity free = open("g23");
		free.findViewById(R.id.addto_cart).performClick();
		// The price check comes before the login check, so these refusals appear without a login.
		// g23 has no price and g10 has no stock.
		assertEquals("该商品暂无价格，不能加入购物车", ShadowToast.getTextOfLatestToast());
		GoodsDetailsActivity soldOut = open("g10");
		soldOut.findViewById(R.id.addto_cart).performClick();
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());

		GoodsDetailsActivity activity = open("g9");
		// A valid product still needs a login before it is added.
		assertEquals(LoginActivity.class.getName(), click(activity, R.id.addto_cart).getComponent().getClassName());
		login("cart-token");
		activity.findViewById(R.id.addto_cart).performClick();
		TestBackend.waitUntil(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		// That token's cart in the stub holds one unit of g9.
		assertEquals(Integer.valueOf(1), stub.cartOf("cart-token").get("g9"));
	}

	@Test
	public void buyNeedsALoginAPriceAndStockThenOpensCheckout() {
		GoodsDetailsActivity activity = open("g13");
		assertEquals(LoginActivity.class.getName(), click(activity, R.id.buy).getComponent().getClassName());

		login("buy-token");
		GoodsDetailsActivity free = open("g23");
		// A null result means no page was opened.
		assertNull(click(free, R.id.buy));
		assertEquals("该商品暂无价格，不能购买", ShadowToast.getTextOfLatestToast());
		GoodsDetailsActivity soldOut = open("g10");
		assertNull(click(soldOut, R.id.buy));
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());

		Intent checkout = click(activity, R.id.buy);
		assertEquals(MyCheckOrderActivity.class.getName(), checkout.getComponent().getClassName());
		// Checkout receives the source "GoodsDetails", the goods id and the shop uid.
		assertEquals("GoodsDetails", checkout.getStringExtra("from"));
		assertEquals("g13", checkout.getStringExtra("id"));
		assertEquals("s5", checkout.getStringExtra("uid"));
		// The detail page finishes itself after opening checkout.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sharesServiceAndOpensTheShop() {
		GoodsDetailsActivity activity = open("g6");
		Intent chooser = click(activity, R.id.right_share_btn);
		// The chooser wraps the actual share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("智能手机", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text ends with the shop uid and the goods id.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("s2/id/g6"));

		activity.findViewById(R.id.kefu).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// At first the dialog shows the product's own service phone.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("0571-88000002"));

		// without the product's own, the mall's phone and address are shown
		activity.servicePhone = "";
		activity.serviceAddress = "";
		// Set after the page has loaded, so the fallback must be read when the button is clicked.
		AppState.addressInfo = new HashMap<String, String>();
		AppState.addressInfo.put("phone", "0571-88886666");
		AppState.addressInfo.put("address", "商城大厦");
		activity.findViewById(R.id.kefu).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("0571-88886666"));

		Intent store = click(activity, R.id.store_name);
		// Opening the shop sends its name in the intent and sets the uid in AppConfig.storeUid.
		assertEquals(HomeStoreActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("数码港专营店", store.getStringExtra("store_name"));
		assertEquals("s2", AppConfig.storeUid);

		View back = activity.findViewById(R.id.left_return_btn);
		// The return button is visible on this page and finishes it.
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertTrue(activity.isFinishing());
	}
}
