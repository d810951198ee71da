/*
 * Handles a search answer for CommonGoodsListActivity. The goods list, or an empty one when the
 * answer is not an ArrayList, becomes AppState.listCache and the data of a new GoodsListAdapter,
 * which then shows its first page. searching is cleared so GoodsListScrollListener can page
 * further. hasMore decides whether the loading footer stays.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.common.util.JsonUtil;

import adapter.GoodsListAdapter;
import callback.ApiTask;
import config.AppState;
import model.ParamMap;
import search.HttpPostTask;

import java.util.ArrayList;

/**
 * 全场搜索（HUNTGOOD）的应答：把商品填入列表并显示第一页，没有商品时显示无商品
 */
public class HuntGoodsCallback implements ApiTask {

	/**
	 * Package-visible, so ShopGoodsCallback inherits the same behaviour.
	 */
	final CommonGoodsListActivity activity;
	final HttpPostTask postTask;

	public HuntGoodsCallback(CommonGoodsListActivity activity, HttpPostTask postTask) {
		this.activity = activity;
		this.postTask = postTask;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(String message) {
		Object answer = JsonUtil.result(message);
		ArrayList<ParamMap<String, Object>> goods = new ArrayList<ParamMap<String, Object>>();
		// Any non-list answer, including null, counts as zero results.
		if (answer instanceof ArrayList) {
			goods = (ArrayList<ParamMap<String, Object>>) answer;
		}
		AppState.listCache = goods;
		activity.goodsListAdapter = new GoodsListAdapter(activity, postTask.container, goods, null);
		activity.goodsListView.setAdapter(activity.goodsListAdapter);
		// hasMore is read after loadMore, so it reflects what remains after the first page.
		activity.goodsListAdapter.loadMore();
		activity.hasMore = activity.goodsListAdapter.hasMore();
		activity.searching = false;
		// 没有更多时去掉"正在加载"，一件商品也没有时显示无商品
		if (!activity.hasMore) {
			activity.loadingLayout.setVisibility(View.GONE);
		}
		if (goods.isEmpty()) {
			activity.noGoodsText.setVisibility(View.VISIBLE);
		}
	}
}
