/*
 * Adds nothing to HttpPostTask and only gives this request its own type.
 */
package favorite;

import android.content.Context;
import android.view.ViewGroup;

import search.HttpPostTask;

/**
 * 收藏请求（AFAV）
 */
public class CollectTask extends HttpPostTask {

	public CollectTask(String loadingText, Context context, ViewGroup container, String body) {
		super(loadingText, context, container, body);
	}
}
