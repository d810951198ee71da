/*
 * Robolectric tests for the home screen's category, brand, cart and personal-centre tabs, each run
 * against a fresh stub backend, plus direct backend checks for cart, order-status and type
 * requests. setUp wipes the preferences except for a fixed phone account, so counts and the head
 * picture left by earlier tests cannot leak in. A test logs in by putting a token in
 * AppState.userInfo before it starts the screen, then waits on the adapter or field that the tab's
 * request fills. The click helper returns the screen that a click started, so each entry can be
 * checked by its class name.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;

import com.mx.store19907.R;
import com.mx.talbetia.lord.common.util.PrefsUtil;

import config.AppConfig;
import config.AppState;
import mallstub.MallStub;
import search.HttpPostTask;

@RunWith(RobolectricTestRunner.class)
public class HomeShopTabsTest {

	private MallStub stub;

	@Before
	public void setUp() throws Exception {
		stub = TestBackend.start();
		// clear() removes stored cart counts and head pictures left by earlier tests. The phone
		// account is the key under which the cart count is stored and read back.
		PrefsUtil.getInstance().getPreferences().edit().clear().putString("phone_account", "13800000000").commit();
	}

	private static HomeShopActivity start() {
		return Robolectric.buildActivity(HomeShopActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
	}

	private static void login(String token) {
		// Replaces any earlier user with a map that holds only the token; the tabs treat a
		// non-null map with a token as logged in.
		AppState.userInfo = new HashMap<String, String>();
		AppState.userInfo.put("token", token);
	}

	private static String row(Adapter adapter, int position, int id) {
		// Builds a fresh row view with no parent or recycled view and reads one label from it.
		return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}

	private static Intent click(Activity activity, View view) {
		view.performClick();
		// Runs the work posted by the click before the started screen is read.
		ShadowLooper.idleMainLooper();
		// Reads the intent of the next screen recorded by the shadow activity through its
		// started-for-result queue.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	@Test
	public void categoryTabListsCategoriesAndTheTappedOnesTypes() {
		HomeShopActivity activity = start();
		activity.findViewById(R.id.category_title).performClick();
		// The first category's types load after the categories arrive, so the wait is on the
		// detail adapter.
		TestBackend.waitUntil(() -> activity.detailAdapter != null);
		assertEquals(5, activity.categoryListView.getAdapter().getCount());
		assertEquals("服装", row(activity.categoryListView.getAdapter(), 0, R.id.category_item_name));
		assertEquals(3, activity.detailAdapter.getCount());
		assertEquals("男装", row(activity.detailAdapter, 0, R.id.category_detail_name));

		// Selects position 1, the second category, whose two types replace the three of the first.
		activity.categoryListView.performItemClick(null, 1, 1);
		TestBackend.waitUntil(() -> activity.detailAdapter.getCount() == 2);
		assertEquals("手机", row(activity.detailAdapter, 0, R.id.category_detail_name));

		Intent search = click(activity, activity.findViewById(R.id.mall_category_search_lay));
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("A", search.getStringExtra("from"));
	}

	@Test
	public void brandTabShowsRecommendedBrandsAndAPagedListThatReloads() {
		HomeShopActivity activity = start();
		activity.findViewById(R.id.brand_title).performClick();
		TestBackend.waitUntil(() -> activity.brandAdapter != null);
		assertEquals("优衣坊", activity.brandRecommendName1.getText().toString());
		// The sixth recommended name must match the sixth entry of the shared brandInfo list,
		// whatever that entry holds.
		assertEquals(AppState.brandInfo.get(5).get("app_name"), activity.brandRecommendName6.getText().toString());
		assertEquals(5, activity.brandAdapter.getCount());

		assertEquals(HomeStoreActivity.class.getName(),
				click(activity, activity.findViewById(R.id.mall_brand_recommended_imag)).getComponent().getClassName());
		// Each recommended brand sets the store uid for the screen it opens: the image gives s1,
		// the second block gives s2.
		assertEquals("s1", AppConfig.storeUid);
		click(activity, activity.findViewById(R.id.brand_recommended_lay2));
		assertEquals("s2", AppConfig.storeUid);

		// A reload stores a new list object, so the wait below checks for a reference change, not
		// for a different size.
		ArrayList<?> before = AppState.brandInfo;
		View pull = activity.brandPullToRefresh;
		long now = SystemClock.uptimeMillis();
		// A 600-pixel downward drag in four events: down at 0, moves to 300 and 600, and release
		// at 600.
		float[] ys = {0, 300, 600, 600};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 10, ys[i], 0));
		}
		TestBackend.waitUntil(() -> AppState.brandInfo != before);
		assertEquals(5, activity.brandAdapter.getCount());
		// Selecting row 6 of 5 brings the list end into view; the next page adds 2 rows, and with
		// none left the loading footer is hidden.
		activity.brandListView.setSelection(6);
		TestBackend.waitUntil(() -> activity.brandAdapter.getCount() == 7);
		assertEquals(View.GONE, activity.brandLoadingLayout.getVisibility());
		// The seventh row, from the second page, opens its store with uid s7.
		Intent store = click(activity, activity.brandAdapter.getView(6, null, activity.brandListView));
		assertEquals("s7", AppConfig.storeUid);
		assertEquals(HomeStoreActivity.class.getName(), store.getComponent().getClassName());
	}

	@Test
	public void cartTabShowsTheBackendsCartForTheTokenAndEmptyForAGuest() {
		HomeShopActivity guest = start();
		// A guest's cart shows the empty layout and hides the list as soon as the screen starts.
		assertEquals(View.VISIBLE, guest.cartEmptyLayout.getVisibility());
		assertEquals(View.GONE, guest.cartListView.getVisibility());
		guest.findViewById(R.id.shopping_cart_title).performClick();
		// The empty cart's go-shopping button switches back to the home page, index 0.
		guest.findViewById(R.id.mall_shopcar_go_shopping).performClick();
		assertEquals(0, ((ViewPager) guest.findViewById(R.id.pager)).getCurrentItem());

		login("t-cart");
		// The stub holds this token's cart as goods id → quantity: g1 ×2 and g6 ×1.
		stub.cartOf("t-cart").put("g1", 2);
		stub.cartOf("t-cart").put("g6", 1);
		HomeShopActivity activity = start();
		TestBackend.waitUntil(() -> activity.cartAdapter != null);
		assertEquals(View.VISIBLE, activity.cartListView.getVisibility());
		assertEquals(View.GONE, activity.cartEmptyLayout.getVisibility());
		assertEquals(2, activity.cartAdapter.getCount());
		assertEquals("纯棉衬衫", row(activity.cartAdapter, 0, R.id.cart_item_name));
		assertEquals("x2", row(activity.cartAdapter, 0, R.id.cart_item_count));
		// The count stored under the account's phone key is the number of cart rows, 2, not the
		// total quantity of 3.
		assertEquals(2, PrefsUtil.getInstance().getPreferences().getInt("13800000000", 0));

		activity.cartEditorLayout.performClick();
		assertEquals("完成", activity.cartEditorText.getText().toString());
		// In edit mode a row click selects the row instead of opening it; the second row adds g6
		// to selectedCartIds.
		activity.cartAdapter.getView(1, null, activity.cartListView).performClick();
		TestBackend.waitUntil(() -> activity.selectedCartIds.size() == 1);
		assertEquals("g6", activity.selectedCartIds.get(0));
		activity.cartEditorLayout.performClick();
		assertEquals("编辑", activity.cartEditorText.getText().toString());
	}

	@Test
	public void myCentreSendsAGuestToLogin() {
		HomeShopActivity activity = start();
		assertEquals("登录", activity.myCenterEditorText.getText().toString());
		assertEquals("游客", activity.myCenterAccountNum.getText().toString());
		for (int id : new int[] {R.id.mycenter_editor_btn, R.id.mall_myaddress, R.id.mall_myorder, R.id.mall_mystore,
				R.id.mall_myproduct, R.id.mall_mycenter_head_image}) {
			// Each of these entries needs an account, so for a guest each one starts
			// LoginActivity.
			assertEquals(LoginActivity.class.getName(), click(activity, activity.myCenterPageView.findViewById(id)).getComponent().getClassName());
		}
		activity.myCenterPageView.findViewById(R.id.mycenter_state_nopay).performClick();
		assertEquals("暂无相关订单", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myCentreShowsTheAccountsOrderCountsEntriesPopupAndHeadPicture() {
		login("demo");
		HomeShopActivity activity = start();
		TestBackend.waitUntil(() -> activity.myCenterInfo != null);
		assertEquals("13800000000", activity.myCenterAccountNum.getText().toString());
		// Order counts for the "demo" token as the stub answers them: 2 unpaid, 0 awaiting
		// delivery, 1 awaiting receipt.
		assertEquals("2", activity.myCenterNoPayNum.getText().toString());
		assertEquals("0", activity.myCenterNoDeliveryNum.getText().toString());
		assertEquals("1", activity.myCenterNoGoodsNum.getText().toString());
		int[] counts = {R.id.mycenter_state_nopay, R.id.mycenter_state_nodelivery, R.id.mycenter_state_nogoods};
		// Each count opens MyOrderActivity with statuses 1, 2 and 3 in order. A count of "0" still
		// opens the order list; only a missing key gives the toast below.
		for (int i = 0; i < counts.length; i++) {
			Intent orders = click(activity, activity.myCenterPageView.findViewById(counts[i]));
			assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), orders.getStringExtra("status"));
		}
		// an answer without that count has no orders to open
		activity.myCenterInfo.remove("unpay");
		activity.myCenterPageView.findViewById(R.id.mycenter_state_nopay).performClick();
		assertEquals("暂无相关订单", ShadowToast.getTextOfLatestToast());
		int[] entries = {R.id.mall_myaddress, R.id.mall_mystore, R.id.mall_mymessage_box, R.id.mall_mythefood,
				R.id.mall_myafter_service, R.id.mall_myabout_our};
		Class<?>[] screens = {AddressActivity.class, MyCollectionActivity.class, MessageBoxActivity.class,
				HtmlActivity.class, AfterServiceActivity.class, AboutOurActivity.class};
		// Entries and screens are paired by index: the address entry opens AddressActivity, and so
		// on to AboutOurActivity.
		for (int i = 0; i < entries.length; i++) {
			assertEquals(screens[i].getName(), click(activity, activity.myCenterPageView.findViewById(entries[i])).getComponent().getClassName());
		}

		activity.myCenterHeadImage.performClick();
		// The head-picture dialog's negative button starts the camera with ACTION_IMAGE_CAPTURE.
		Intent camera = click(activity, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// Returns an 8×8 bitmap in the "data" extra as the camera result.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		// Waits until the encoded picture has been stored under "HeadPortrait"; the head image
		// must then show a bitmap.
		TestBackend.waitUntil(() -> PrefsUtil.getInstance().getPreferences().getString("HeadPortrait", "").length() > 0);
		assertTrue(activity.myCenterHeadImage.getDrawable() instanceof BitmapDrawable);

		activity.myCenterEditorText.performClick();
		// The popup is a private field, so it is read by reflection.
		PopupWindow popup = ReflectionHelpers.getField(activity, "myCenterPopup");
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.popup_logout).performClick();
		// Logging out from the popup clears userInfo to null, and the account label returns to the
		// guest text.
		TestBackend.waitUntil(() -> AppState.userInfo == null);
		assertEquals("游客", activity.myCenterAccountNum.getText().toString());
	}

	@Test
	public void backendCountsOrdersAndHoldsCartsPerTokenAndRefusesAGuest() {
		// Requests without a token get code 1002 for both the cart and the order status.
		assertTrue(HttpPostTask.post("{\"request\":\"SHOPPINGCAR\",\"param\":{\"mid\":\"19907\"}}").contains("\"code\":1002"));
		assertTrue(HttpPostTask.post("{\"request\":\"ORDERSTATUS\",\"param\":{\"mid\":\"19907\"}}").contains("\"code\":1002"));
		// A token the stub has not seen gets an empty cart and all five order counts at "0"; an
		// unknown type id gets an empty result.
		assertTrue(HttpPostTask.post("{\"request\":\"SHOPPINGCAR\",\"param\":{\"token\":\"t-new\"}}").contains("\"result\":[]"));
		assertTrue(HttpPostTask.post("{\"request\":\"ORDERSTATUS\",\"param\":{\"token\":\"t-new\"}}")
				.contains("{\"unpay\":\"0\",\"wait\":\"0\",\"road\":\"0\",\"evaluate\":\"0\",\"refund\":\"0\"}"));
		assertTrue(HttpPostTask.post("{\"request\":\"TYPETWO\",\"param\":{\"id\":\"nope\"}}").contains("\"result\":[]"));
	}
}
