/*
 * Adds nothing to HttpPostTask and only gives this request its own type.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import search.HttpPostTask;

/**
 * 二级分类请求（TYPETWO）
 */
public class TypeTwoTask extends HttpPostTask {

	public TypeTwoTask(String loadingText, Context context, ViewGroup container, String body) {
		super(loadingText, context, container, body);
	}
}
