/*
 * Robolectric tests run the launcher home screen against a stub backend that is started again
 * before each test, and check its banner, brand street, snap-up countdown, hot market, paged goods
 * list, tab bar, shortcuts, ad door and back-key exit. The last test posts requests straight to
 * the backend through HttpPostTask. Expected counts come from the stub's own "goods" list, so the
 * assertions follow the data rather than fixed totals. Screens and tests share static AppState and
 * AppConfig fields and the preferences, which the tests set themselves before the calls that read
 * them.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.reflect.TypeToken;
import com.mx.store19907.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PrefsUtil;

import api.ApiConfig;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.google.gson.JsonObject;
import config.AppConfig;
import config.AppState;
import mallstub.MallStub;
import search.HttpPostTask;

@RunWith(RobolectricTestRunner.class)
public class HomeShopActivityTest {

	/**
	 * Backend for the current test, also read directly to work out the goods lists and shops the
	 * screen and the answers must match.
	 */
	private MallStub stub;
	/**
	 * Total goods in the stub data: the count the paged home list must reach, and the basis for
	 * the last page number in the backend test.
	 */
	private int goodsInData;

	@Before
	public void setUp() throws Exception {
		stub = TestBackend.start();
		goodsInData = stub.list("goods").size();
		// open() waits for addressInfo to become non-null, so it is cleared here; a value left by
		// an earlier test would end that wait before this screen's own answer arrives.
		AppState.addressInfo = null;
	}

	/**
	 * The home screen as the launcher starts it, once the home page has loaded (the answers of one
	 * test's screen must not reach the next one's shared AppState).
	 */
	private HomeShopActivity open() {
		// The launcher intent and setup() take the activity through its whole start-up, as a real
		// launch would, before anything is checked.
		HomeShopActivity a = Robolectric.buildActivity(HomeShopActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Each condition is one asynchronously filled field that a later assertion reads, so all
		// of the home page's requests must have been answered before open() returns.
		TestBackend.waitUntil(() -> a.bannerStarted && a.homeGoodsAdapter != null && a.recommendList != null
				&& a.productList != null && a.startEarlyDescribe.length() > 0 && AppState.addressInfo != null);
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // a frame: the views get laid out
		return a;
	}

	/**
	 * Compares backgrounds by the drawable resource id Robolectric recorded when it created them,
	 * so tests can check them against R.drawable values.
	 */
	private static int icon(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Index 1 of the compound drawables is the top one (order is left, top, right, bottom), which
	 * is where the tab icons sit.
	 */
	private static int topIcon(TextView tab) {
		return shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId();
	}

	/** Clicks the view and returns the screen it started (class name, or null). */
	private static Intent click(HomeShopActivity a, int id) {
		// getNextStartedActivity removes the intent it returns, so each click sees only the screen
		// that this click started, or null if it started none.
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Keeps only the text after the last dot, so ".ui.activity.GoodsDetailsActivity" and a fully
	 * qualified name both give "GoodsDetailsActivity".
	 */
	private static String screen(Intent intent) {
		return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	/**
	 * Loads exactly one more page: it notes the row count, brings the last row into view, and
	 * waits until the adapter has grown past that count.
	 */
	private static void scrollToEnd(HomeShopActivity a) {
		int shown = a.homeGoodsAdapter.getCount();
		a.homeGoodsList.setSelection(a.homeGoodsList.getCount() - 1);
		a.homeGoodsList.layout(0, 0, 480, 800); // the end shows: the next page is asked for
		// Returns the list to its first row after the end has shown.
		a.homeGoodsList.setSelection(0);
		TestBackend.waitUntil(() -> a.homeGoodsAdapter.getCount() > shown);
	}

	/**
	 * Simulates a pull-to-refresh and waits for the list to go back to its first page of 10.
	 */
	private static void pullDown(HomeShopActivity a) {
		View pull = a.homePullToRefresh;
		// The list must be at its first row and laid out, or the pull view treats the drag as a
		// list scroll rather than a pull.
		a.homeGoodsList.setSelection(0);
		a.homeGoodsList.layout(0, 0, 480, 800);
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A 390-pixel downward drag within 20 ms of event time, then release.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
		// A count of exactly 10 shows that the reload replaced the list instead of appending to
		// it.
		TestBackend.waitUntil(() -> a.homeGoodsAdapter.getCount() == 10);
	}

	@Test
	public void homePageShowsBannersBrandStreetSnapUpHotMarketAndGoods() throws Exception {
		HomeShopActivity a = open();
		ViewGroup dots = a.findViewById(R.id.viewGroup);
		// One indicator dot per banner page: three here.
		assertEquals(3, dots.getChildCount());
		// the loop advances the banner and the dots follow; a page opens its event
		int next = (a.bannerPager.getCurrentItem() + 1) % 3;
		// The expected page wraps with % 3, so from page 2 the loop must move to page 0.
		TestBackend.waitUntil(() -> a.bannerPager.getCurrentItem() == next);
		for (int i = 0; i < 3; i++)
			assertEquals(i == next ? R.drawable.point_focused : R.drawable.point_unfocused, icon(dots.getChildAt(i)));
		// Page index 1 is the second banner; clicking it starts the event screen with that
		// banner's event id.
		a.bannerAdapter.pages.get(1).performClick();
		assertEquals("ev2", shadowOf(a).getNextStartedActivity().getStringExtra("id"));

		assertEquals("数码港", a.brandStreetName2.getText().toString());
		assertEquals("味多多", a.brandStreetName3.getText().toString());
		assertEquals("智能手机", a.startEarlyDescribe.getText().toString());
		assertEquals("¥2999.00", a.startEarlyOriginalPrice.getText().toString());
		assertEquals("¥2799.00", a.startEarlyDiscountPrice.getText().toString());
		String second = a.startEarlySecond.getText().toString();
		// At least one real second passes and the main looper runs for a second, so the countdown
		// must have ticked and the seconds text must differ.
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNotEquals(second, a.startEarlySecond.getText().toString());
		assertEquals("服装", a.hotMarketName1.getText().toString());
		assertEquals("运动", a.hotMarketName5.getText().toString());
		assertEquals("舌尖上的美味", a.hotMarketDescribe3.getText().toString());

		// ten goods, ten more at each end of the list, until every goods item of the mall is there
		assertEquals(10, a.homeGoodsAdapter.getCount());
		// The loading footer stays visible while pages remain. Each pass adds one page of 10, so
		// with 23 goods this loop runs twice (10 → 20 → 23).
		while (a.loadingLayout.getVisibility() == View.VISIBLE)
			scrollToEnd(a);
		assertEquals(goodsInData, a.homeGoodsAdapter.getCount());
		// Once every goods item is shown, the footer is hidden for good.
		assertEquals(View.GONE, a.loadingLayout.getVisibility());
		// pulling down reloads the first page; after each reload the end of the list loads the next page again
		for (int i = 0; i < 2; i++) {
			// Each pass resets to 10 rows, then one scroll to the end gives 20. This shows that
			// paging starts over after every reload rather than stopping at the old end.
			pullDown(a);
			scrollToEnd(a);
			assertEquals(20, a.homeGoodsAdapter.getCount());
		}
		pullDown(a);
		// Builds row 0 with no recycled view and clicks it; the first goods item must open its
		// detail screen with gid "g1".
		a.homeGoodsAdapter.getView(0, null, a.homeGoodsList).performClick();
		Intent product = shadowOf(a).getNextStartedActivity();
		assertEquals("GoodsDetailsActivity", screen(product));
		assertEquals("g1", product.getStringExtra("gid"));
	}

	/**
	 * The fixed 360x640 dp xhdpi screen gives the tab bar a known height for the fit check below.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void tabsAndSwipesShowTheirPageAndTheIconsFollow() {
		HomeShopActivity a = open();
		ViewPager pager = a.findViewById(R.id.pager);
		TextView home = a.findViewById(R.id.home_page_title), category = a.findViewById(R.id.category_title);
		TextView brand = a.findViewById(R.id.brand_title), cart = a.findViewById(R.id.shopping_cart_title);
		// every tab shows its icon from the start, the home tab its selected one
		assertEquals(R.drawable.home_page_log2, topIcon(home));
		assertEquals(R.drawable.category_log, topIcon(category));
		assertEquals(R.drawable.brand_log, topIcon(brand));
		assertEquals(R.drawable.shopping_cart_log, topIcon(cart));
		assertEquals(R.drawable.mycenter_log, topIcon(a.findViewById(R.id.myCenter_title)));
		// each unselected label shows in setTopIcon's white, the home tab in its selected colour;
		// icon and label fit inside the bar
		for (TextView tab : new TextView[] { home, category, brand, cart, a.findViewById(R.id.myCenter_title) }) {
			// 0xff66d5de is the selected-tab colour; every other label must be plain white.
			assertEquals(tab == home ? 0xff66d5de : Color.WHITE, tab.getCurrentTextColor());
			// Compound paddings include the top icon, so the icon, the text layout and the bottom
			// padding together must not be taller than the tab.
			assertTrue(tab.getCompoundPaddingTop() + tab.getLayout().getHeight() + tab.getCompoundPaddingBottom()
					<= tab.getHeight());
		}
		category.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.category_log2, topIcon(category));
		assertEquals(R.drawable.home_page_log, topIcon(home));
		// Setting the page directly, as a swipe would, must move the selected icon to the brand
		// tab and return every other tab to its plain icon.
		pager.setCurrentItem(2);
		assertEquals(R.drawable.brand_log2, topIcon(brand));
		assertEquals(R.drawable.category_log, topIcon(category));
		assertEquals(R.drawable.shopping_cart_log, topIcon(cart));
		// the cart icon shows the stored count of the logged-in account
		PrefsUtil.getInstance().getPreferences().edit().putString("phone_account", "13800000000")
				.putInt("13800000000", 2).commit();
		// With a stored count but no logged-in token, the cart icon stays plain.
		home.performClick();
		assertEquals(R.drawable.shopping_cart_log, topIcon(cart));
		AppState.userInfo = new HashMap<String, String>();
		AppState.userInfo.put("token", "t1");
		home.performClick();
		assertEquals(0, pager.getCurrentItem());
		// With a token set and a count of 2 stored under the account's phone key, the cart shows
		// its badge icon shopping_cart_log3.
		assertEquals(R.drawable.shopping_cart_log3, topIcon(cart));
	}

	@Test
	public void shortcutsOpenTheirScreens() {
		HomeShopActivity a = open();
		assertEquals("MallEventListActivity", screen(click(a, R.id.quick_event)));
		assertEquals("http://xw.qq.com", click(a, R.id.quick_food).getStringExtra("addressUrl"));
		assertEquals("http://m.iqiyi.com/dianying/", click(a, R.id.quick_movie).getStringExtra("addressUrl"));
		assertEquals("MessageBoxActivity", screen(click(a, R.id.quick_message_ima)));
		assertEquals("BarCodeTestActivity", screen(click(a, R.id.quick_qrcode_button)));
		assertEquals("A", click(a, R.id.home_shops_search_edit).getStringExtra("from"));
		assertEquals("B", click(a, R.id.home_shops_voice_search).getStringExtra("from"));
		// Order and collection shortcuts send a user with no token to login; once a token is set,
		// the same clicks open the real screens.
		assertEquals("LoginActivity", screen(click(a, R.id.quick_order)));
		assertEquals("LoginActivity", screen(click(a, R.id.quick_collection)));
		AppState.userInfo = new HashMap<String, String>();
		AppState.userInfo.put("token", "t1");
		assertEquals("MyOrderActivity", screen(click(a, R.id.quick_order)));
		assertEquals("MyCollectionActivity", screen(click(a, R.id.quick_collection)));

		a.findViewById(R.id.quick_kefu).performClick();
		// The customer-service shortcut opens an alert dialog, whose message must hold both the
		// phone number and the street address.
		String service = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(service, service.contains("0571-88886666") && service.contains("文三路100号"));

		// Opening a brand-street store passes its uid through the static AppConfig.storeUid and
		// its name as an intent extra.
		Intent store = click(a, R.id.brand_street_log_title2);
		assertEquals("HomeStoreActivity", screen(store));
		assertEquals("s2", AppConfig.storeUid);
		assertEquals("数码港专营店", store.getStringExtra("store_name"));
		Intent list = click(a, R.id.hot_market_lay_child3);
		assertEquals("ProductListActivity", screen(list));
		assertEquals("c3", list.getStringExtra("id"));
		assertEquals("StartSnapUpActivity", screen(click(a, R.id.start_early_listening_lay)));
		assertEquals("ev3", click(a, R.id.recommended_goods).getStringExtra("id"));
		// With the banner list emptied, the recommended-goods click has no event to open and
		// starts AboutOurActivity instead.
		a.bannerList.clear();
		assertEquals("AboutOurActivity", screen(click(a, R.id.recommended_goods)));

		ViewPager pager = a.findViewById(R.id.pager);
		// Section titles switch pages rather than starting screens: the brand street goes to page
		// 2, the hot market to page 1.
		a.findViewById(R.id.brand_street_title2).performClick();
		assertEquals(2, pager.getCurrentItem());
		a.findViewById(R.id.hot_market_title).performClick();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void adDoorShowsOnlyWithACachedPictureAndItsLinkOpens() throws Exception {
		// The picture URL points at the stub backend, so the picture can be downloaded and cached
		// later in this test.
		String picture = ApiConfig.baseUrl + "pic/ad.png";
		// The stored ad answer uses code 1000 and holds one entry with a picture and a link.
		PrefsUtil.getInstance().getPreferences().edit().putString("guang_gao",
				"{\"code\":1000,\"result\":[{\"picture\":\"" + picture + "\",\"link\":\"http://127.0.0.1/ad\"}]}").commit();
		HomeShopActivity a = open();
		// The ad answer alone is not enough: while the picture is not in the disk cache, the ad
		// view stays hidden.
		assertEquals(View.GONE, a.findViewById(R.id.myImage).getVisibility());

		DiskCache cache = MyApplication.getInstance().imageLoader.getDiskCache();
		// The cache directory may not exist yet, and the save needs it.
		cache.getDirectory().mkdirs();
		try (InputStream in = new URL(picture).openStream()) {
			// The picture is stored under its own URL as the key, which is the key the screen
			// looks it up by on the next open.
			cache.save(picture, in, null);
		}
		// A new screen, built after the picture has been cached, must now show the ad, and its
		// button opens the link in HtmlActivity.
		a = open();
		assertEquals(View.VISIBLE, a.findViewById(R.id.myImage).getVisibility());
		Intent link = click(a, R.id.btn_hint);
		assertEquals("HtmlActivity", screen(link));
		assertEquals("http://127.0.0.1/ad", link.getStringExtra("addressUrl"));
	}

	@Test
	public void backOnceWarnsAndTwiceWithinTwoSecondsExits() {
		HomeShopActivity a = open();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed (true) and only shows the warning toast.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出《商城》", ShadowToast.getTextOfLatestToast());
		// Only exit is blocked: checkExit turns System.exit into an exception that carries the
		// status, and the empty checkPermission lets every other check pass, including resetting
		// the manager in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			// Reached only if the second press within two seconds did not call System.exit.
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removes the manager, so later tests can exit or change permissions as usual.
			System.setSecurityManager(null);
		}
	}

	/**
	 * Reduces answer rows to their "id" values in order, so two lists can be compared by a single
	 * toString.
	 */
	private static ArrayList<Object> ids(ArrayList<Map<String, Object>> list) {
		ArrayList<Object> ids = new ArrayList<Object>();
		for (Map<String, Object> item : list)
			ids.add(item.get("id"));
		return ids;
	}

	@SuppressWarnings("unchecked")
	private static ArrayList<Map<String, Object>> answer(String request, String param) {
		// param is a list of JSON members without braces, and it is added after the fixed mid
		// member. For example, "\"limit\":\"1\"" gives {"mid":"19907","limit":"1"}.
		String body = "{\"request\":\"" + request + "\",\"param\":{\"mid\":\"19907\"," + param + "}}";
		// Returns only the "result" array of the parsed reply; its rows come back as maps.
		return (ArrayList<Map<String, Object>>) JsonUtil.fromJson(HttpPostTask.post(body), new TypeToken<Map<String, Object>>() {}).get("result");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void backendPagesGoodsLimitsTheSnapUpAndGivesShopsTheirOwnGoods() {
		// clicknum is a zero-based page of 10. With 23 goods, last = 22 / 10 = 2, and that page
		// must hold 23 − 20 = 3 items; with exactly 20 goods, last = 1 and the page holds 10.
		int last = (goodsInData - 1) / 10;
		assertEquals(goodsInData - 10 * last, answer("GOODS", "\"id\":\"\",\"clicknum\":\"" + last + "\"").size());
		// A category query must return exactly the goods whose type matches, in the order the data
		// holds them.
		ArrayList<String> digital = new ArrayList<String>();
		for (JsonObject goods : stub.list("goods")) {
			if (goods.get("type").getAsString().equals("c2"))
				digital.add(goods.get("id").getAsString());
		}
		assertEquals(digital.toString(), ids(answer("GOODS", "\"id\":\"c2\",\"clicknum\":\"\"")).toString());
		assertEquals(1, answer("BUYEARLY", "\"limit\":\"1\"").size());
		// A limit of 5 returns only 2 rows, so the limit caps the snap-up list and never pads it.
		assertEquals(2, answer("BUYEARLY", "\"limit\":\"5\"").size());
		for (Map<String, Object> shop : answer("SHOPLIST", "\"type\":\"1\"")) {
			// Each shop repeats its picture as "pic", and its "threegood" lists the first three
			// goods with its uid, in data order.
			assertEquals(shop.get("picture"), shop.get("pic"));
			ArrayList<String> own = new ArrayList<String>();
			for (JsonObject goods : stub.list("goods")) {
				if (own.size() < 3 && goods.get("uid").getAsString().equals(shop.get("uid")))
					own.add(goods.get("id").getAsString());
			}
			assertEquals(own.toString(), ids((ArrayList<Map<String, Object>>) shop.get("threegood")).toString());
		}
	}
}
