/*
 * Adds nothing to HttpPostTask and only gives this request its own type.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import search.HttpPostTask;

/**
 * 订单数量请求（ORDERSTATUS）
 */
public class OrderStatusTask extends HttpPostTask {

	public OrderStatusTask(String loadingText, Context context, ViewGroup container, String body) {
		super(loadingText, context, container, body);
	}
}
