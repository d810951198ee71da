/*
 * An HttpPostTask that also stores an action string and a switchType flag. Only body is posted, so
 * neither value changes what is sent.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import search.HttpPostTask;

/**
 * 店铺列表请求（SHOPLIST）
 */
public class ShopListTask extends HttpPostTask {
	// 请求的类别
	public final String action;
	// 是否切换显示
	public final boolean switchType;

	public ShopListTask(String loadingText, Context context, ViewGroup container, String body, String action, boolean switchType) {
		super(loadingText, context, container, body);
		this.action = action;
		this.switchType = switchType;
	}
}
