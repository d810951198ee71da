/*
 * Copies the mall's customer-service phone and address from a map answer into
 * AppState.addressInfo; any other answer leaves the old value.
 */
package com.mx.talbetia.lord.ui.activity;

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
		Object answer = JsonUtil.result(message);
		if (!(answer instanceof ParamMap)) {
			return;
		}
		ParamMap<?, ?> result = (ParamMap<?, ?>) answer;
		// A fresh map replaces the old one, and a missing key is stored as "", so neither entry is
		// null.
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("phone", result.get("phone") == null ? "" : result.get("phone").toString());
		info.put("address", result.get("address") == null ? "" : result.get("address").toString());
		AppState.addressInfo = info;
	}
}
