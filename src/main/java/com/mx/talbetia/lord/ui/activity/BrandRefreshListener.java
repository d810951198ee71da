/*
 * On pull-down, reloads the brand shop list by calling loadShopListByType with "0", empty second
 * and third arguments, the brand list view and true.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/**
 * 品牌页下拉刷新：重新请求店铺列表
 */
public class BrandRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {

	private final HomeShopActivity activity;

	public BrandRefreshListener(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {
		activity.loadShopListByType("0", "", "", activity.brandListView, true);
	}
}
