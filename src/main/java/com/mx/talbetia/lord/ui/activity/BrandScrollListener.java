/*
 * Pauses the shared image loader during flings and resumes it in any other scroll state. When the
 * last row comes into view and the adapter has more, it shows the next page and keeps the loading
 * footer visible only while rows remain.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import com.mx.talbetia.lord.common.exception.MyApplication;

/**
 * 品牌列表滚动到底时显示下一页；快速滑动时暂停载入图片
 */
public class BrandScrollListener implements AbsListView.OnScrollListener {

	private final HomeShopActivity activity;

	public BrandScrollListener(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			MyApplication.getInstance().imageLoader.pause();
		} else {
			MyApplication.getInstance().imageLoader.resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Null until the shop list has arrived.
		if (activity.brandAdapter != null && activity.brandAdapter.hasMore()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			activity.brandAdapter.loadMore();
			activity.brandLoadingLayout.setVisibility(activity.brandAdapter.hasMore() ? View.VISIBLE : View.GONE);
		}
	}
}
