/*
 * Static helpers that start another activity for a shop or a category taken from already loaded
 * home-page data. Each returns without starting anything when that data is missing.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

import config.AppConfig;
import model.ParamMap;

/**
 * 从首页打开店铺或商品列表
 */
public class PageJumper {

	/**
	 * 打开 list 的第 index 家店铺（list 为 null 时打开 map 这家）：设为当前店铺，附上来源 FROM_LAY 和店名
	 * store_name。数据还没有载入时不打开
	 */
	public static void jump(int index, Activity activity, Class<?> cls, String from,
			ArrayList<ParamMap<String, Object>> list, HashMap<String, Object> map) {
		// list wins whenever it is non-null, and map is used only when list is null. An index past
		// the end gives null: with 3 shops, index 3 opens nothing.
		HashMap<String, Object> shop = list != null ? (index < list.size() ? list.get(index) : null) : map;
		if (shop == null || shop.get("uid") == null)
			return;
		// The shop's uid is stored only in the global AppConfig.storeUid, not in the intent.
		AppConfig.storeUid = shop.get("uid").toString();
		Intent intent = new Intent(activity, cls);
		intent.putExtra("FROM_LAY", from);
		// A missing shop name is sent as an empty string.
		intent.putExtra("store_name", shop.get("shop_name") == null ? "" : shop.get("shop_name").toString());
		activity.startActivity(intent);
	}

	/**
	 * 打开 list 第 index 个分类的商品列表（extra "id"、"name"、FROM_LAY）
	 */
	public static void jumpToList(int index, Activity activity, Class<?> cls, String from,
			ArrayList<ParamMap<String, Object>> list) {
		if (list == null || index >= list.size())
			return;
		Intent intent = new Intent(activity, cls);
		intent.putExtra("FROM_LAY", from);
		// String.valueOf turns a missing id or name into the text "null" instead of failing.
		intent.putExtra("id", String.valueOf(list.get(index).get("id")));
		intent.putExtra("name", String.valueOf(list.get(index).get("name")));
		activity.startActivity(intent);
	}
}
