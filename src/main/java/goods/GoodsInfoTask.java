/*
 * Adds nothing to HttpPostTask and only gives this request its own type.
 */
package goods;

import android.content.Context;
import android.view.ViewGroup;

import search.HttpPostTask;

/**
 * 商品详情请求（GINFO）
 */
public class GoodsInfoTask extends HttpPostTask {

	public GoodsInfoTask(String loadingText, Context context, ViewGroup container, String body) {
		super(loadingText, context, container, body);
	}
}
