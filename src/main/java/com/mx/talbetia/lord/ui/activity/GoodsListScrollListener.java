/*
 * Handles scroll callbacks for CommonGoodsListActivity's result list. The scroll state pauses or
 * resumes the adapter's image server. Reaching the last row asks the adapter for its next page and
 * records in activity.hasMore whether another page remains. Nothing happens until the activity has
 * a goodsListAdapter.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 搜索结果列表滚动：滚动时暂停载入图片；滚到底部（"正在加载"可见）时显示下一页
 */
public class GoodsListScrollListener implements AbsListView.OnScrollListener {

	private final CommonGoodsListActivity activity;

	public GoodsListScrollListener(CommonGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.goodsListAdapter == null) {
			return;
		}
		// Only an idle list resumes image loading; every other scroll state stops it.
		if (scrollState == SCROLL_STATE_IDLE) {
			activity.goodsListAdapter.resumeServer();
		} else {
			activity.goodsListAdapter.stopServer();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// No page is added while a search is running or after hasMore has turned false.
		if (activity.goodsListAdapter == null || activity.searching || !activity.hasMore) {
			return;
		}
		// visibleItemCount > 0 skips calls with nothing on screen; the equality holds when the
		// last row is visible.
		if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
			activity.goodsListAdapter.loadMore();
			activity.hasMore = activity.goodsListAdapter.hasMore();
			if (!activity.hasMore) {
				activity.loadingLayout.setVisibility(View.GONE);
			}
		}
	}
}
