/*
 * Robolectric tests of the goods search list. Each test starts the test backend and opens
 * CommonGoodsListActivity with a "from" mode and a "wd" keyword. It then waits for the activity's
 * searching flag to clear before checking the adapter's rows. Expected ids are computed from the
 * backend's own goods data rather than written out. The cases are paging from a first page of 10,
 * opening a row, a search with no matches, a search within one shop, and the back button.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import model.ParamMap;

@RunWith(RobolectricTestRunner.class)
public class CommonGoodsListActivityTest {

	private CommonGoodsListActivity search(int from, String keyword) throws Exception {
		// The backend is started before the activity is built, because the search request goes out
		// during setup.
		TestBackend.start();
		Intent intent = new Intent().putExtra("from", from).putExtra("wd", keyword);
		CommonGoodsListActivity activity = Robolectric.buildActivity(CommonGoodsListActivity.class, intent).setup().get();
		// Returns only once the first search answer has been applied.
		TestBackend.waitUntil(() -> !activity.searching);
		return activity;
	}

	/** The ids of the rows the list shows. */
	private static List<String> shownIds(CommonGoodsListActivity activity) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < activity.goodsListAdapter.getCount(); i++) {
			// Each adapter item is a ParamMap from the answer, and its "id" is read as text.
			ids.add(((ParamMap<?, ?>) activity.goodsListAdapter.getItem(i)).get("id").toString());
		}
		return ids;
	}

	@Test
	public void mallSearchListsMatchingGoodsPagesAndOpensARow() throws Exception {
		List<String> expected = new ArrayList<String>();
		for (JsonObject goods : TestBackend.start().list("goods")) {
			if (goods.get("name").getAsString().contains("衬衫")) {
				expected.add(goods.get("id").getAsString());
			}
		}
		// More than 10 matches are needed so that a second page exists.
		assertTrue(expected.size() > 10);
		CommonGoodsListActivity activity = search(1, "衬衫");
		// The first page shows the first 10 matches, in the backend's order.
		assertEquals(expected.subList(0, 10), shownIds(activity));

		// scrolling to the loading footer shows the rest
		ListView list = activity.goodsListView;
		// Selecting the last row brings the loading footer into view. hasMore turning false means
		// every page has arrived.
		list.setSelection(list.getCount() - 1);
		TestBackend.waitUntil(() -> !activity.hasMore);
		assertEquals(expected, shownIds(activity));
		// Once paging is done, the loading footer is hidden.
		assertEquals(View.GONE, activity.loadingLayout.getVisibility());

		// The row view from the adapter is clicked directly. Row 2 must open GoodsDetailsActivity
		// with that goods id as "gid".
		list.getAdapter().getView(2, null, list).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(expected.get(2), opened.getStringExtra("gid"));
	}

	@Test
	public void searchWithoutMatchesShowsNoGoods() throws Exception {
		// This keyword matches no goods, so the list is empty and the no-goods text is shown.
		CommonGoodsListActivity activity = search(1, "不存在的商品");
		assertEquals(0, activity.goodsListAdapter.getCount());
		assertEquals(View.VISIBLE, activity.noGoodsText.getVisibility());
	}

	@Test
	public void shopSearchListsThatShopsGoods() throws Exception {
		List<String> expected = new ArrayList<String>();
		for (JsonObject goods : TestBackend.start().list("goods")) {
			// Mode 2 expects exactly the goods whose uid is s6, in backend order.
			if (goods.get("uid").getAsString().equals("s6")) {
				expected.add(goods.get("id").getAsString());
			}
		}
		CommonGoodsListActivity activity = search(2, "小时光");
		assertEquals(expected, shownIds(activity));
		// Everything fits on one page, so no further page is pending.
		assertFalse(activity.hasMore);
		assertEquals(View.GONE, activity.noGoodsText.getVisibility());
	}

	@Test
	public void backButtonCloses() throws Exception {
		CommonGoodsListActivity activity = search(1, "衬衫");
		// The title bar's return button must finish the activity.
		activity.findViewById(com.mx.store19907.R.id.left_return_btn).performClick();
		assertTrue(activity.isFinishing());
	}
}
