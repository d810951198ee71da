package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 首页店铺信息应答：result 为店铺对象（JsonUtil.fromJson 的类型）
 */
public class HomeShopInfoTypeToken extends TypeToken<HashMap<String, Object>> {

	public HomeShopInfoTypeToken(HomeShopActivity activity) {
	}
}
