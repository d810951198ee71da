/*
 * Sends a cart request body exactly as HttpPostTask does; the constructor only forwards its
 * arguments.
 */
package carttask;

import android.content.Context;
import android.view.ViewGroup;

import search.HttpPostTask;

/**
 * 购物车请求（SHOPPINGCAR）
 */
public class ShoppingCartTask extends HttpPostTask {

	public ShoppingCartTask(String loadingText, Context context, ViewGroup container, String body) {
		super(loadingText, context, container, body);
	}
}
