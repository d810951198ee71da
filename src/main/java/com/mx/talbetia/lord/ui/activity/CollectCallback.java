/*
 * Toasts the outcome of a favorite request; showOutcome is shared with AddCartCallback.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.JsonUtil;

import callback.ApiTask;

import java.util.HashMap;

/**
 * 收藏（AFAV）的应答：提示结果
 */
public class CollectCallback implements ApiTask {

	private final Activity activity;

	public CollectCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String message) {
		showOutcome(activity, message);
	}

	/**
	 * 成功时提示服务器的结果，失败时提示服务器的原因
	 */
	static void showOutcome(Activity activity, String message) {
		HashMap<String, Object> jsonMap = JsonUtil.fromJson(message, new TypeToken<HashMap<String, Object>>() {});
		String text;
		// Null means an absent or blank answer, as after a network failure, and shows the network
		// error text.
		if (jsonMap == null) {
			text = activity.getString(com.mx.store19907.R.string.network_error);
		} else if (Double.valueOf(jsonMap.get("code").toString()).intValue() == 1000) {
			text = String.valueOf(jsonMap.get("result"));
		} else {
			text = String.valueOf(jsonMap.get("msg"));
		}
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
