/*
 * Stores the order-count map in myCenterInfo and writes its unpay, wait, road, evaluate and refund
 * values to the five my-center number views.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.common.util.JsonUtil;

import callback.ApiTask;
import model.ParamMap;
import task.OrderStatusTask;


/**
 * 订单数量（ORDERSTATUS）的应答：myCenterInfo 和我的页面的五个数量
 */
public class OrderStatusCallback implements ApiTask {

	private final HomeShopActivity activity;

	public OrderStatusCallback(HomeShopActivity activity, OrderStatusTask task) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(String message) {
		Object answer = JsonUtil.result(message);
		// A null answer leaves the earlier counts on screen.
		if (answer == null) {
			return;
		}
		ParamMap<String, Object> info = (ParamMap<String, Object>) answer;
		activity.myCenterInfo = info;
		activity.myCenterNoPayNum.setText(count(info, "unpay"));
		activity.myCenterNoDeliveryNum.setText(count(info, "wait"));
		activity.myCenterNoGoodsNum.setText(count(info, "road"));
		activity.myCenterNoEvaluationNum.setText(count(info, "evaluate"));
		activity.myCenterNoRefundNum.setText(count(info, "refund"));
	}

	private static String count(ParamMap<String, Object> info, String state) {
		// A missing state shows an empty label rather than "0"; other values appear exactly as
		// toString gives them, with no number formatting.
		return info.get(state) == null ? "" : info.get(state).toString();
	}
}
