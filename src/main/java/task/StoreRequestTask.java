/*
 * An HttpPostTask that also stores a request name and an autoDisplay flag. Only body is posted, so
 * the name itself is not part of what is sent.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import search.HttpPostTask;

/**
 * 店铺商品请求（NEWGOOD、GLIST）
 */
public class StoreRequestTask extends HttpPostTask {
	// 请求名
	public final String request;
	// 是否自动显示结果
	public final boolean autoDisplay;

	public StoreRequestTask(String loadingText, Context context, ViewGroup container, String request, String body, boolean autoDisplay) {
		super(loadingText, context, container, body);
		this.request = request;
		this.autoDisplay = autoDisplay;
	}
}
