/*
 * Sends an add-to-cart body exactly as HttpPostTask does; the constructor only forwards its
 * arguments.
 */
package cart;

import android.content.Context;
import android.view.ViewGroup;

import search.HttpPostTask;

/**
 * 加入购物车请求（ADDCAR）
 */
public class AddCartTask extends HttpPostTask {

	public AddCartTask(String loadingText, Context context, ViewGroup container, String body) {
		super(loadingText, context, container, body);
	}
}
