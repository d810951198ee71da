package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.HashMap;

import callback.ApiTask;
import config.AppState;
import model.ParamMap;

/**
 * 商城客服（MALLSERVICE）：电话和地址存入 AppState.addressInfo，供客服对话框使用
 */
public class MallServiceCallback implements ApiTask {

	private final HomeShopActivity activity;

	public MallServiceCallback(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String message) {
		HashMap<String, Object> map = JsonUtil.fromJson(message, new TypeToken<HashMap<String, Object>>() {});
		if (map == null || map.get("code") == null || Double.valueOf(map.get("code").toString()).intValue() != 1000
				|| !(map.get("result") instanceof ParamMap)) {
			return;
		}
		ParamMap<?, ?> result = (ParamMap<?, ?>) map.get("result");
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("phone", result.get("phone") == null ? "" : result.get("phone").toString());
		info.put("address", result.get("address") == null ? "" : result.get("address").toString());
		AppState.addressInfo = info;
	}
}
