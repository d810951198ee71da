/*
 * An HttpPostTask that also carries a switchType flag. The flag is stored unchanged and plays no
 * part in sending the request.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import search.HttpPostTask;

/**
 * 商城分类请求（MALLTYPE）
 */
public class MallTypeTask extends HttpPostTask {
	// 是否切换显示
	public final boolean switchType;

	public MallTypeTask(String loadingText, Context context, ViewGroup container, String body, boolean switchType) {
		super(loadingText, context, container, body);
		this.switchType = switchType;
	}
}
