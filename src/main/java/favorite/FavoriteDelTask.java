/*
 * Adds nothing to HttpPostTask and only gives this request its own type.
 */
package favorite;

import android.content.Context;
import android.view.ViewGroup;

import search.HttpPostTask;

/**
 * 取消收藏请求（FAVDEL）
 */
public class FavoriteDelTask extends HttpPostTask {

	public FavoriteDelTask(String loadingText, Context context, ViewGroup container, String body) {
		super(loadingText, context, container, body);
	}
}
