/*
 * An HttpPostTask that also carries a switchType flag. The flag is stored unchanged and plays no
 * part in sending the request.
 */
package servicetask;

import android.content.Context;
import android.view.ViewGroup;

import search.HttpPostTask;

/**
 * 分类商品请求（GOODS）
 */
public class GoodsTask extends HttpPostTask {
	// 是否切换显示
	public final boolean switchType;

	public GoodsTask(String loadingText, Context context, ViewGroup container, String body, boolean switchType) {
		super(loadingText, context, container, body);
		this.switchType = switchType;
	}
}
