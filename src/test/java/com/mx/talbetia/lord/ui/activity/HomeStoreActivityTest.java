/*
 * Robolectric tests open a store screen against the stub backend and check its header counts, week
 * picks, category gallery, title and swipe paging, goods lists with paging and pull reload,
 * contact page, and following. The store uid reaches the screen only through the static
 * AppConfig.storeUid, and the store name through an intent extra. open() sets both, takes the
 * activity through setup, and waits until the store info, week goods, home goods adapter and
 * category gallery are filled. open() returns the controller, so a test can run the screen through
 * its lifecycle again. Following is checked against the stub's per-token favourites.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.mx.store19907.R;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiConfig;
import config.AppConfig;
import config.AppState;
import mallstub.MallStub;

@RunWith(RobolectricTestRunner.class)
public class HomeStoreActivityTest {

	/**
	 * Read in the follow test to check the favourites the backend holds for a token, and to change
	 * them.
	 */
	private MallStub stub;

	@Before
	public void startBackend() throws Exception {
		stub = TestBackend.start();
	}

	/** Opens a store as the brand pages do, and waits for its home page. */
	private ActivityController<HomeStoreActivity> open(String uid, String name) {
		// Must be set before the activity is built, since the intent carries only the store name.
		AppConfig.storeUid = uid;
		ActivityController<HomeStoreActivity> c = Robolectric.buildActivity(HomeStoreActivity.class,
				new Intent().putExtra("store_name", name)).setup();
		HomeStoreActivity a = c.get();
		// The four conditions are the asynchronously loaded parts that the assertions read; the
		// gallery's children show that the categories have been added as views.
		TestBackend.waitUntil(() -> a.storeInfo != null && a.weekGoods != null && a.homeGoodsAdapter != null
				&& a.categoryGallery.getChildCount() > 0);
		return c;
	}

	private Intent next(HomeStoreActivity a) {
		// Removes the returned intent, so each call sees only the screen started since the last
		// one.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void openingAStoreFillsItsHomePage() {
		HomeStoreActivity a = open("s1", "优衣坊旗舰店").get();
		assertEquals("优衣坊", a.headerName.getText().toString());
		// Header counts for s1 as the stub answers them: 100 fans, 12 goods, 6 new, 2 discounted
		// and 1 broadcast; "关注" means not followed yet.
		assertEquals("100", a.headerFans.getText().toString());
		assertEquals("12", a.headerAllbaby.getText().toString());
		assertEquals("6", a.headerNew.getText().toString());
		assertEquals("2", a.headerDiscount.getText().toString());
		assertEquals("1", a.headerBroadcast.getText().toString());
		assertEquals("关注", a.headerCollect.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.event_pic_title).getVisibility());
		assertEquals(View.VISIBLE, a.todaysRecommendationLay.getVisibility());
		assertEquals("纯棉衬衫", a.recommendGoodsContent.getText().toString());
		assertEquals("¥99.00", a.recommendGoodsPrice.getText().toString());
		// s1 has two categories in the gallery and six goods on its home list.
		assertEquals(2, a.categoryGallery.getChildCount());
		assertEquals(6, a.homeGoodsAdapter.getCount());
	}

	@Test
	public void aStoreWithoutEventOrThreePicksHidesThem() {
		// s2 has no event and no week picks, so both sections are hidden.
		HomeStoreActivity a = open("s2", "数码港").get();
		assertEquals("数码港", a.headerName.getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.event_pic_title).getVisibility());
		assertEquals(View.GONE, a.todaysRecommendationLay.getVisibility());
	}

	@Test
	public void aWeekAnswerWithoutResultHidesThePicks() throws Exception {
		// A second, separate stub that only this test points the API at, so changing its WEEK
		// answer leaves the shared backend alone.
		MallStub bare = MallStub.start(0);
		bare.on("WEEK", param -> null); // answers code 1000 with no result
		ApiConfig.apiUrl = bare.baseUrl() + "api";
		// The finally block stops the second stub even when the assertion fails.
		try {
			assertEquals(View.GONE, open("s1", "优衣坊").get().todaysRecommendationLay.getVisibility());
		} finally {
			bare.stop();
		}
	}

	@Test
	public void aCategoryFillsThePicksAndAPickOpensIt() {
		HomeStoreActivity a = open("s1", "优衣坊").get();
		// Clicking the second category replaces the picks with that category's goods; the first
		// pick becomes "休闲长裤" under the category name "下装".
		a.categoryGallery.getChildAt(1).performClick();
		TestBackend.waitUntil(() -> a.recommendGoodsContent.getText().toString().equals("休闲长裤"));
		assertEquals("下装", a.recommendedName.getText().toString());
		a.recommendGoodsLay2.performClick();
		Intent intent = next(a);
		assertEquals(VendibleDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The second pick opens the goods detail screen for g4.
		assertEquals("g4", intent.getStringExtra("productId"));

		// a store with fewer than three week picks shows the picks once a category fills them
		HomeStoreActivity kids = open("s6", "小时光童装店").get();
		// s6 has fewer than three week picks, so the section starts hidden.
		assertEquals(View.GONE, kids.todaysRecommendationLay.getVisibility());
		kids.categoryGallery.getChildAt(0).performClick();
		TestBackend.waitUntil(() -> kids.recommendGoodsContent.getText().length() > 0);
		// A category with goods fills the picks, and the section becomes visible.
		assertEquals(View.VISIBLE, kids.todaysRecommendationLay.getVisibility());
	}

	@Test
	public void titlesSwipesAndHeaderLinksSwitchPages() {
		HomeStoreActivity a = open("s1", "优衣坊").get();
		ViewPager pager = a.findViewById(R.id.store_pager);
		TextView home = a.findViewById(R.id.store_title), goods = a.findViewById(R.id.store_title2),
				contact = a.findViewById(R.id.store_title3);
		contact.performClick();
		assertEquals(2, pager.getCurrentItem());
		// The selected title gets 0xff66d5de, and the others 0xff333333.
		assertEquals(0xff66d5de, contact.getCurrentTextColor());
		assertEquals(0xff333333, home.getCurrentTextColor());

		// a swipe to the right goes back a page
		long t = SystemClock.uptimeMillis();
		// A rightward drag from x 20 to 300 at a fixed y, 10 ms between events: down, three moves,
		// then up. It takes the pager back one page, from 2 to 1.
		int[] xs = { 20, 60, 150, 250, 300 };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xs[i], 100, 0));
		}
		assertEquals(1, pager.getCurrentItem());
		assertEquals(0xff66d5de, goods.getCurrentTextColor());
		assertEquals(0xff333333, contact.getCurrentTextColor());

		home.performClick();
		assertEquals(0xff66d5de, home.getCurrentTextColor());
		a.findViewById(R.id.storehome_header_allbaby_lay).performClick();
		// The all-goods header count opens the goods page, index 1, instead of a new screen.
		assertEquals(1, pager.getCurrentItem());

		// Each row pairs a header item with the screen it must start and the FROM_LAY extra that
		// tells that screen what to list.
		Object[][] links = { { R.id.storehome_header_new_lay, ProductListActivity.class, "store_new_product" },
				{ R.id.storehome_header_discount_lay, ProductListActivity.class, "store_discount_product" },
				{ R.id.storehome_header_broadcast_lay, MessageBoxActivity.class, "store_message" } };
		for (Object[] link : links) {
			a.findViewById((Integer) link[0]).performClick();
			Intent intent = next(a);
			assertEquals(((Class<?>) link[1]).getName(), intent.getComponent().getClassName());
			assertEquals(link[2], intent.getStringExtra("FROM_LAY"));
		}
		a.findViewById(R.id.event_pic).performClick();
		Intent event = next(a);
		assertEquals(MallEventActivity.class.getName(), event.getComponent().getClassName());
		// The event picture opens the store's event by its id, "sev_s1" for s1.
		assertEquals("sev_s1", event.getStringExtra("id"));
	}

	/** Drags the finger down from near the top by the distance. */
	private static void pull(NewPullToRefreshView view, int distance) {
		// Three events 10 ms apart at a fixed x: down at y 10, a move to 10 + distance, and
		// release there.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
	}

	@Test
	public void allGoodsPageListsMoreOnScrollAndAPullReloadsBothLists() {
		HomeStoreActivity a = open("s1", "优衣坊").get();
		a.findViewById(R.id.store_title2).performClick();
		TestBackend.waitUntil(() -> a.allGoodsAdapter != null);
		// The first page holds 10 goods; s1 has 12 in all.
		assertEquals(10, a.allGoodsAdapter.getCount());
		// Scrolls 300 pixels on every check until the second page has brought the count to 12,
		// then back up until row 0 shows, so the pull below starts at the top.
		TestBackend.waitUntil(() -> { a.allGoodsListView.scrollListBy(300); return a.allGoodsAdapter.getCount() == 12; });
		TestBackend.waitUntil(() -> { a.allGoodsListView.scrollListBy(-300); return a.allGoodsListView.getFirstVisiblePosition() == 0; });

		// Both references are kept, because a reload stores new list objects; the pull on the
		// all-goods page must replace both lists.
		ArrayList<?> all = AppState.allGoodsList, fresh = AppState.newGoodsList;
		pull(a.allGoodsRefreshView, 600);
		TestBackend.waitUntil(() -> AppState.allGoodsList != all && AppState.allGoodsList.size() == 12
				&& AppState.newGoodsList != fresh && AppState.newGoodsList.size() == 6);
		// The adapter reads the shared AppState list, so its first item is the same object.
		assertSame(AppState.allGoodsList.get(0), a.allGoodsAdapter.getItem(0));

		// a short pull on the home list does nothing; a long one reloads
		ArrayList<?> reloaded = AppState.newGoodsList;
		a.findViewById(R.id.store_title).performClick();
		// A 40-pixel pull is too short to reload, so the home list stays the same object; a
		// 600-pixel pull replaces it with a new list of 6.
		pull(a.homeRefreshView, 40);
		TestBackend.waitUntil(() -> true);
		assertSame(reloaded, AppState.newGoodsList);
		pull(a.homeRefreshView, 600);
		TestBackend.waitUntil(() -> AppState.newGoodsList != reloaded && AppState.newGoodsList.size() == 6);
	}

	@Test
	public void contactPageShowsTheShopAndDialsIt() {
		HomeStoreActivity a = open("s1", "优衣坊").get();
		a.findViewById(R.id.store_title3).performClick();
		// The contact page shows s1's introduction, address, phone and keeper name as the stub
		// holds them.
		assertEquals("优衣坊旗舰店，正品保证，欢迎选购。", a.introduceContent.getText().toString());
		assertEquals("商城大厦1楼01号", a.introduceAddress.getText().toString());
		assertEquals("0571-88000001", a.serviceTelephone.getText().toString());
		assertEquals("优衣坊", a.shopkeeperName.getText().toString());
		assertEquals("优衣坊", a.contactName.getText().toString());

		a.findViewById(R.id.store_service_telephone_log).performClick();
		Intent dial = next(a);
		// The phone icon starts the dialler with a tel: URI of the store number, which the user
		// still has to dial.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-88000001", dial.getDataString());
		a.findViewById(R.id.store_qrcode_log).performClick();
		Intent qr = next(a);
		assertEquals(BarCodeTestActivity.class.getName(), qr.getComponent().getClassName());
		// The QR icon passes the store's uid and name to the code screen.
		assertEquals("s1", qr.getStringExtra("uid"));
		assertEquals("优衣坊", qr.getStringExtra("app_name"));
	}

	@Test
	public void followAndUnfollowFromEitherPage() {
		ActivityController<HomeStoreActivity> c = open("s3", "味多多");
		HomeStoreActivity a = c.get();
		// A guest who taps follow is sent to login instead.
		a.headerCollect.performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());

		AppState.userInfo = new HashMap<String, String>();
		AppState.userInfo.put("token", "follow-test");
		a.headerCollect.performClick();
		TestBackend.waitUntil(() -> a.headerCollect.getText().toString().equals("已关注"));
		// The stub stores a followed store as "2:" plus its uid.
		assertTrue(stub.favouritesOf("follow-test").contains("2:s3"));

		a.findViewById(R.id.store_title3).performClick();
		// The contact page shows the follow state set from the header, and unfollowing there
		// removes the entry from the backend.
		assertEquals("已关注", a.contactCollect.getText().toString());
		a.contactCollect.performClick();
		TestBackend.waitUntil(() -> a.contactCollect.getText().toString().equals("关注"));
		assertFalse(stub.favouritesOf("follow-test").contains("2:s3"));

		// followed elsewhere: coming back shows it
		stub.favouritesOf("follow-test").add("2:s3");
		// Running the screen back through stop and resume makes it ask again, so a follow added in
		// the backend meanwhile shows on return.
		c.pause().stop().restart().start().resume();
		TestBackend.waitUntil(() -> a.contactCollect.getText().toString().equals("已关注"));
	}
}
