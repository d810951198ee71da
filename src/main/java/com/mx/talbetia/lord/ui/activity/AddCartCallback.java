/*
 * Shows the add-to-cart answer as a toast through CollectCallback.showOutcome, so both requests
 * report success and failure the same way.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;

import callback.ApiTask;

/**
 * 加入购物车（ADDCAR）的应答：提示结果
 */
public class AddCartCallback implements ApiTask {

	private final Activity activity;

	public AddCartCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String message) {
		CollectCallback.showOutcome(activity, message);
	}
}
