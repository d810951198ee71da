/*
 * Rebuilds activity.selectedCartIds on the main thread whenever any message arrives. It walks
 * AppState.mallCartInfo in order and keeps ids marked true in AppState.cartSelectMap, so the list
 * follows cart order.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import config.AppState;
import model.ParamMap;

/**
 * 购物车里的选择变化后，按购物车的顺序重排选中的商品 id（selectedCartIds）
 */
public class CartHandler extends Handler {

	private final HomeShopActivity activity;

	public CartHandler(HomeShopActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared first so a missing cart leaves no selection.
		activity.selectedCartIds.clear();
		if (AppState.mallCartInfo == null) {
			return;
		}
		for (ParamMap<String, Object> item : AppState.mallCartInfo) {
			String gid = item.get("id").toString();
			if (Boolean.TRUE.equals(AppState.cartSelectMap.get(gid))) {
				activity.selectedCartIds.add(gid);
			}
		}
	}
}
