/*
 * Applies a cart answer. The item list becomes AppState.mallCartInfo, and each item's count and an
 * unselected flag go into cartMap and cartSelectMap, keyed by its "id". The number of items is
 * saved in preferences under the current phone account. The cart page then shows either the empty
 * layout or a new CartAdapter over the items.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.store19907.R;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PrefsUtil;

import adapter.CartAdapter;
import callback.ApiTask;
import carttask.ShoppingCartTask;
import config.AppState;
import model.ParamMap;

import java.util.ArrayList;

/**
 * 购物车（SHOPPINGCAR）的应答：填入 AppState 的购物车和购物车页，并把商品数存在当前账号名下（购物车图标据此变化）
 */
public class ShoppingCartCallback implements ApiTask {

	private final HomeShopActivity activity;

	public ShoppingCartCallback(HomeShopActivity activity, ShoppingCartTask task) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(String message) {
		Object answer = JsonUtil.result(message);
		if (answer == null) {
			return;
		}
		ArrayList<ParamMap<String, Object>> items = (ArrayList<ParamMap<String, Object>>) answer;
		AppState.mallCartInfo = items;
		for (ParamMap<String, Object> item : items) {
			String gid = item.get("id").toString();
			// count is parsed as a Double and truncated, so "2.0" gives 2 and 2.7 gives 2.
			AppState.cartMap.put(gid, Double.valueOf(item.get("count").toString()).intValue());
			// Every item in the answer is marked unselected, even one that was selected before.
			AppState.cartSelectMap.put(gid, false);
		}
		String phoneAccount = PrefsUtil.getInstance().getPreferences().getString("phone_account", "");
		// The account string itself is the key, so each account keeps its own item count.
		PrefsUtil.getInstance().getPreferences().edit().putInt(phoneAccount, items.size()).apply();

		// The editor label is reset on every answer, whether the cart turns out empty or not.
		activity.cartEditorText.setText(R.string.cart_editor);
		if (items.isEmpty()) {
			activity.cartEditorLayout.setVisibility(View.GONE);
			activity.cartListView.setVisibility(View.GONE);
			activity.cartEmptyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.cartAdapter = new CartAdapter(activity, items, activity.cartHandler);
			activity.cartListView.setAdapter(activity.cartAdapter);
			activity.cartEditorLayout.setVisibility(View.VISIBLE);
			activity.cartListView.setVisibility(View.VISIBLE);
			activity.cartEmptyLayout.setVisibility(View.GONE);
		}
	}
}
