/*
 * On pull-to-refresh, asks HomeShopActivity to reload goods into homeGoodsList with empty
 * arguments and false as the last flag.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/**
 * 首页下拉刷新：重新载入第一页商品
 */
public class HomeRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {

	private final HomeShopActivity activity;

	public HomeRefreshListener(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {
		activity.loadGoodsDetail("", "", "", activity.homeGoodsList, false);
	}
}
