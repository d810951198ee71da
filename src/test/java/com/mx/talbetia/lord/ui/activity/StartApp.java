/*
 * Resolves the app's launcher activity from the manifest, builds it by reflection and waits until
 * its home screen is filled from the local server. Then it prints the banner page count, brand
 * street names, the snap-up item with its countdown, the hot market names and the home goods
 * names. TestBackend.start must run first so that every home request goes to the local server.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.mx.store19907.R;
import com.mx.talbetia.lord.common.exception.MyApplication;

/**
 * The start (mvn -Pstart test): under Robolectric, starts the stub backend, launches the manifest's
 * launcher activity with MyApplication, waits for the home page to load and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// start() also clears AppState.userInfo, so the home page loads as a signed-out user.
		System.out.println("mall stub on " + TestBackend.start().baseUrl());
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// setPackage limits the lookup to this app's own launcher activity.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ActivityInfo info = app.getPackageManager().resolveActivity(launcher, 0).activityInfo;
		System.out.println("launching " + info.name);
		// The resolved name is loaded and checked as an Activity subclass, and the launcher intent
		// gets an explicit component so the activity receives it as if launched normally.
		Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class),
				launcher.setClassName(info.packageName, info.name)).setup().get();

		ViewGroup dots = activity.findViewById(R.id.viewGroup);
		ListView goods = activity.findViewById(R.id.home_goods_list);
		TextView snapUp = activity.findViewById(R.id.start_early_describe);
		TextView hot5 = activity.findViewById(R.id.hot_market_lay_child_name5);
		TextView street3 = activity.findViewById(R.id.brand_street_name3);
		// The home views fill from background requests. waitUntil runs the main looper until each
		// checked view has content, and the test fails after 30 seconds.
		TestBackend.waitUntil(() -> dots.getChildCount() > 0 && goods.getAdapter() != null && goods.getAdapter().getCount() > 2
				&& snapUp.length() > 0 && hot5.length() > 0 && street3.length() > 0);

		System.out.println("banner pages: " + dots.getChildCount());
		System.out.println("brand street: " + text(activity, R.id.brand_street_name2) + ", " + text(activity, R.id.brand_street_name3));
		System.out.println("snap-up: " + snapUp.getText() + "  " + text(activity, R.id.start_early_discount_price)
				+ " (was " + text(activity, R.id.start_early_original_price) + ")  ends in "
				+ text(activity, R.id.start_early_day) + " days " + text(activity, R.id.start_early_hour) + ":"
				+ text(activity, R.id.start_early_minute) + ":" + text(activity, R.id.start_early_second));
		StringBuilder hot = new StringBuilder();
		for (int id : new int[] {R.id.hot_market_lay_child_name1, R.id.hot_market_lay_child_name2, R.id.hot_market_lay_child_name3,
				R.id.hot_market_lay_child_name4, R.id.hot_market_lay_child_name5}) {
			hot.append(text(activity, id)).append(' ');
		}
		System.out.println("hot market: " + hot.toString().trim());
		StringBuilder names = new StringBuilder();
		// The adapter count includes header and footer views, so those are skipped. With 1 header,
		// 10 goods and 1 footer the count is 12, and i runs from 1 to 10, casting each item to a
		// Map to read "name".
		for (int i = goods.getHeaderViewsCount(); i < goods.getAdapter().getCount() - goods.getFooterViewsCount(); i++) {
			names.append(((java.util.Map<?, ?>) goods.getAdapter().getItem(i)).get("name")).append(' ');
		}
		System.out.println("home goods: " + names.toString().trim());
	}

	/**
	 * The cast fails if the id does not belong to a TextView.
	 */
	private static CharSequence text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}
}
