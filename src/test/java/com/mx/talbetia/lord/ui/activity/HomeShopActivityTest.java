package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.mx.store19907.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PrefsUtil;

import config.AppConfig;
import config.AppState;
import search.HttpPostTask;

@RunWith(RobolectricTestRunner.class)
public class HomeShopActivityTest {

	private int goodsInData;

	@Before
	public void setUp() throws Exception {
		goodsInData = TestBackend.start().list("goods").size();
		AppState.addressInfo = null;
	}

	/** The home screen as the launcher starts it, once the home page has loaded. */
	private HomeShopActivity open() {
		HomeShopActivity a = Robolectric.buildActivity(HomeShopActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		TestBackend.waitUntil(() -> a.bannerStarted && a.homeGoodsAdapter != null && a.recommendList != null
				&& a.productList != null && a.startEarlyDescribe.length() > 0 && AppState.addressInfo != null);
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // a frame: the views get laid out
		return a;
	}

	private static int icon(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static int topIcon(TextView tab) {
		return shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId();
	}

	/** Clicks the view and returns the screen it started (class name, or null). */
	private static Intent click(HomeShopActivity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	@Test
	public void homePageShowsBannersBrandStreetSnapUpHotMarketAndGoods() throws Exception {
		HomeShopActivity a = open();
		ViewGroup dots = a.findViewById(R.id.viewGroup);
		assertEquals(3, dots.getChildCount());
		assertEquals(R.drawable.point_focused, icon(dots.getChildAt(0)));
		// the loop advances the banner and the dots follow; a page opens its event
		TestBackend.waitUntil(() -> a.bannerPager.getCurrentItem() == 1);
		assertEquals(R.drawable.point_focused, icon(dots.getChildAt(1)));
		assertEquals(R.drawable.point_unfocused, icon(dots.getChildAt(0)));
		a.bannerAdapter.pages.get(1).performClick();
		assertEquals("ev2", shadowOf(a).getNextStartedActivity().getStringExtra("id"));

		assertEquals("数码港", a.brandStreetName2.getText().toString());
		assertEquals("味多多", a.brandStreetName3.getText().toString());
		assertEquals("智能手机", a.startEarlyDescribe.getText().toString());
		assertEquals("¥2999.00", a.startEarlyOriginalPrice.getText().toString());
		assertEquals("¥2799.00", a.startEarlyDiscountPrice.getText().toString());
		String second = a.startEarlySecond.getText().toString();
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNotEquals(second, a.startEarlySecond.getText().toString());
		assertEquals("服装", a.hotMarketName1.getText().toString());
		assertEquals("运动", a.hotMarketName5.getText().toString());
		assertEquals("舌尖上的美味", a.hotMarketDescribe3.getText().toString());

		// ten goods, ten more at each end of the list, until every goods item of the mall is there
		assertEquals(10, a.homeGoodsAdapter.getCount());
		while (a.loadingLayout.getVisibility() == View.VISIBLE) {
			int shown = a.homeGoodsAdapter.getCount();
			a.homeGoodsList.setSelection(a.homeGoodsList.getCount() - 1);
			a.homeGoodsList.layout(0, 0, 480, 800);
			TestBackend.waitUntil(() -> a.homeGoodsAdapter.getCount() > shown);
		}
		assertEquals(goodsInData, a.homeGoodsAdapter.getCount());
		assertEquals(View.GONE, a.loadingLayout.getVisibility());
		// pulling down reloads the first page
		View pull = a.homePullToRefresh;
		a.homeGoodsList.setSelection(0);
		a.homeGoodsList.layout(0, 0, 480, 800);
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
		TestBackend.waitUntil(() -> a.homeGoodsAdapter.getCount() == 10);
		a.homeGoodsAdapter.getView(0, null, a.homeGoodsList).performClick();
		Intent product = shadowOf(a).getNextStartedActivity();
		assertEquals("GoodsDetailsActivity", screen(product));
		assertEquals("g1", product.getStringExtra("gid"));
	}
}
