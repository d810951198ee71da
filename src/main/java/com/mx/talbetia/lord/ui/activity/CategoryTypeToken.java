package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 首页轮播等应答：code 与 result（JsonUtil.fromJson 的类型）
 */
public class CategoryTypeToken extends TypeToken<HashMap<String, Object>> {

	public CategoryTypeToken(HomeShopActivity activity) {
	}
}
