package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import model.ParamMap;

/**
 * 广告列表（"guang_gao"）：result 为广告数组（JsonUtil.fromJson 的类型）
 */
public class AdListTypeToken extends TypeToken<HashMap<String, ArrayList<ParamMap<String, Object>>>> {

	public AdListTypeToken(HomeShopActivity activity) {
	}
}
