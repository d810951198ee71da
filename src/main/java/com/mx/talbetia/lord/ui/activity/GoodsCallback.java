/*
 * Merges one page of home goods into AppState.categoryInfo and keeps the list view, footer and
 * empty text in step with it. On a fresh load it also ends the pull-to-refresh header and installs
 * a new HomeScrollListener. The adapter is created on the first page and only notified after that,
 * since it holds the same list.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.ArrayList;

import adapter.HomeGoodsAdapter;
import callback.ApiTask;
import config.AppState;
import model.ParamMap;
import servicetask.GoodsTask;

/**
 * 首页商品（GOODS，每页 10 件）：switchType 为 true 时接在 AppState.categoryInfo 之后（滚到底加载更多），
 * 否则替换它（首次载入和下拉刷新）；不满一页时没有更多，列表为空时显示无商品
 */
public class GoodsCallback implements ApiTask {

	static final int PAGE_SIZE = 10;

	private final HomeShopActivity activity;
	private final GoodsTask task;

	public GoodsCallback(HomeShopActivity activity, GoodsTask task) {
		this.activity = activity;
		this.task = task;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(String message) {
		// Only a fresh load comes from the first load or a pull-down, so only it closes the
		// refresh header.
		if (!task.switchType)
			activity.homePullToRefresh.onHeaderRefreshComplete();
		Object answer = JsonUtil.result(message);
		if (!(answer instanceof ArrayList)) {
			// When nothing was ever loaded, clearing mallEventLoadStarted lets the first load be
			// tried again; a failed later page keeps the goods already shown.
			if (AppState.categoryInfo == null)
				activity.mallEventLoadStarted = false;
			return;
		}
		ArrayList<ParamMap<String, Object>> page = (ArrayList<ParamMap<String, Object>>) answer;
		if (AppState.categoryInfo == null)
			AppState.categoryInfo = new ArrayList<ParamMap<String, Object>>();
		if (!task.switchType) {
			// Cleared in place so the adapter, which holds this very list, sees the new contents.
			AppState.categoryInfo.clear();
			// 重新载入后滚到底时再从第二页请求：换一个没有请求记录的滚动监听
			activity.homeGoodsList.setOnScrollListener(new HomeScrollListener(activity));
		}
		AppState.categoryInfo.addAll(page);
		if (activity.homeGoodsAdapter == null) {
			activity.homeGoodsAdapter = new HomeGoodsAdapter(activity, AppState.categoryInfo);
			activity.homeGoodsList.setAdapter(activity.homeGoodsAdapter);
		} else
			activity.homeGoodsAdapter.notifyDataSetChanged();
		// A full page of 10 keeps the footer for more; a page of 7 hides it.
		activity.loadingLayout.setVisibility(page.size() == PAGE_SIZE ? View.VISIBLE : View.GONE);
		activity.noGoodsText.setVisibility(AppState.categoryInfo.size() == 0 ? View.VISIBLE : View.GONE);
	}
}
