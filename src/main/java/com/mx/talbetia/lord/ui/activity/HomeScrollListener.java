/*
 * Requests the next page of home goods once the list's end and its visible loading footer are on
 * screen. The page number comes from the item count already in AppState.categoryInfo.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import config.AppState;

/**
 * 首页商品列表滚到底（看到加载中的页脚）时请求下一页；同一页只请求一次
 */
public class HomeScrollListener implements AbsListView.OnScrollListener {

	private final HomeShopActivity activity;
	// 上次请求下一页时已有的商品数
	private int requestedSize = -1;

	public HomeScrollListener(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// requestedSize stops repeat requests while the list size is unchanged.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& activity.loadingLayout.getVisibility() == View.VISIBLE
				&& AppState.categoryInfo != null && AppState.categoryInfo.size() != requestedSize) {
			requestedSize = AppState.categoryInfo.size();
			// The page index is size / PAGE_SIZE by integer division; with a PAGE_SIZE of 10, 20
			// items would ask for page "2" once.
			activity.loadGoodsDetail("", "", String.valueOf(requestedSize / GoodsCallback.PAGE_SIZE),
					activity.homeGoodsList, true);
		}
	}
}
