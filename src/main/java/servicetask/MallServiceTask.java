/*
 * Adds nothing to HttpPostTask and only gives this request its own type.
 */
package servicetask;

import android.content.Context;
import android.view.ViewGroup;

import search.HttpPostTask;

/**
 * 商城客服信息请求（MALLSERVICE）
 */
public class MallServiceTask extends HttpPostTask {

	public MallServiceTask(String loadingText, Context context, ViewGroup container, String body) {
		super(loadingText, context, container, body);
	}
}
