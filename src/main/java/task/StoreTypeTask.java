/*
 * An HttpPostTask that also carries an autoDisplay flag. The flag is stored unchanged and is not
 * used in sending the request.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import search.HttpPostTask;

/**
 * 店铺分类请求（STORETYPE）
 */
public class StoreTypeTask extends HttpPostTask {
	// 是否自动显示结果
	public final boolean autoDisplay;

	public StoreTypeTask(String loadingText, Context context, ViewGroup container, String body, boolean autoDisplay) {
		super(loadingText, context, container, body);
		this.autoDisplay = autoDisplay;
	}
}
