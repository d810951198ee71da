/*
 * Handles the brand-page shop list. It first ends a pull-to-refresh if the request came from one,
 * then stores the list in AppState.brandInfo. It fills up to six recommended image and name slots
 * from the first entries and rebuilds brandAdapter to show its first page. A null answer sets
 * brandListLoaded false and changes no other views. The loading footer follows hasMore, and the
 * no-brands text follows whether the list is empty.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.store19907.R;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;

import adapter.BrandAdapter;
import callback.ApiTask;
import config.AppState;
import model.ParamMap;
import task.ShopListTask;

import java.util.ArrayList;

/**
 * 品牌页店铺（SHOPLIST type 0）的应答：AppState.brandInfo，前六个是推荐品牌，全部进入品牌列表
 */
public class ShopListByTypeCallback implements ApiTask {

	private final HomeShopActivity activity;
	private final ShopListTask task;

	public ShopListByTypeCallback(HomeShopActivity activity, ShopListTask task) {
		this.activity = activity;
		this.task = task;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(String message) {
		// switchType: 下拉刷新发出的请求
		if (task.switchType) {
			// The refresh indicator closes before the answer is checked, so it stops even when the
			// answer is null.
			activity.brandPullToRefresh.onHeaderRefreshComplete();
		}
		Object answer = JsonUtil.result(message);
		if (answer == null) {
			activity.brandListLoaded = false;
			return;
		}
		AppState.brandInfo = (ArrayList<ParamMap<String, Object>>) answer;

		ImageView[] images = {activity.brandRecommendImage1, activity.brandRecommendImage2, activity.brandRecommendImage3,
				activity.brandRecommendImage4, activity.brandRecommendImage5, activity.brandRecommendImage6};
		TextView[] names = {activity.brandRecommendName1, activity.brandRecommendName2, activity.brandRecommendName3,
				activity.brandRecommendName4, activity.brandRecommendName5, activity.brandRecommendName6};
		// Bounded by both the array length and the list size, so a list of four fills slots 1 to 4
		// and leaves 5 and 6 as they were.
		for (int i = 0; i < images.length && i < AppState.brandInfo.size(); i++) {
			ParamMap<String, Object> shop = AppState.brandInfo.get(i);
			if (shop.get("brand") != null) {
				ButtonAnimUtil.loadImage(shop.get("brand").toString(), images[i], ImageView.ScaleType.CENTER_CROP);
			} else {
				// A missing "brand" shows the no_picture drawable, so the slot does not keep an
				// earlier shop's image.
				images[i].setImageResource(R.drawable.no_picture);
			}
			// A missing app_name clears the text rather than leaving the old name.
			names[i].setText(shop.get("app_name") == null ? "" : shop.get("app_name").toString());
		}

		activity.brandAdapter = new BrandAdapter(activity, AppState.brandInfo);
		activity.brandListView.setAdapter(activity.brandAdapter);
		activity.brandAdapter.loadMore();
		// hasMore is read after loadMore, so the footer reflects what is left after the first
		// page.
		activity.brandLoadingLayout.setVisibility(activity.brandAdapter.hasMore() ? View.VISIBLE : View.GONE);
		activity.brandNoGoodsText.setText(R.string.no_brands);
		activity.brandNoGoodsText.setVisibility(AppState.brandInfo.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
