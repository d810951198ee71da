/*
 * Fills the category page's right-hand list from a category answer, then shows the picture of the
 * category that was asked for. The first answer's list becomes activity.categoryTypeList and backs
 * a new adapter. Later answers copy into that same list object. The asked-for id is not in the
 * answer, so it is read back from the task's own JSON body under "param" then "id" and looked up
 * in activity.productList.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;

import adapter.CategoryDetailAdapter;
import callback.ApiTask;
import model.ParamMap;
import task.TypeTwoTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 二级分类（TYPETWO）的应答：填入分类页右边的列表，说明图显示所请求的一级分类的图片
 */
public class TypeTwoCallback implements ApiTask {

	/**
	 * Reads and writes the activity's fields directly, so this must run on the UI thread, which
	 * HttpPostTask.onPostExecute provides.
	 */
	private final HomeShopActivity activity;
	/**
	 * Kept only for its body, the JSON that was posted.
	 */
	private final TypeTwoTask task;

	public TypeTwoCallback(HomeShopActivity activity, TypeTwoTask task) {
		this.activity = activity;
		this.task = task;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(String message) {
		Object answer = JsonUtil.result(message);
		// When JsonUtil.result gives null, both the list and the picture are left as they were.
		if (answer == null) {
			return;
		}
		ArrayList<ParamMap<String, Object>> types = (ArrayList<ParamMap<String, Object>>) answer;
		// 列表对象与适配器共用，reloadCategoryTypes 在请求前就地清空它
		if (activity.detailAdapter == null) {
			activity.categoryTypeList = types;
			activity.detailAdapter = new CategoryDetailAdapter(activity, activity.categoryTypeList);
			activity.categoryDetailListView.setAdapter(activity.detailAdapter);
		} else {
			// Refilled in place rather than reassigned, so the adapter keeps seeing the object it
			// was built with.
			activity.categoryTypeList.clear();
			activity.categoryTypeList.addAll(types);
			activity.detailAdapter.notifyDataSetChanged();
		}

		HashMap<String, Object> body = JsonUtil.fromJson(task.body, new TypeToken<HashMap<String, Object>>() {});
		Object parentId = ((ParamMap<String, Object>) body.get("param")).get("id");
		if (activity.productList != null) {
			for (ParamMap<String, Object> category : activity.productList) {
				// Ids are compared with equals, so they must match in Java type as well as value.
				// Each matching category with an image loads it again into the same view.
				if (category.get("id").equals(parentId) && category.get("img") != null) {
					ButtonAnimUtil.loadImage(category.get("img").toString(), activity.categoryBillboardImage, ImageView.ScaleType.CENTER_CROP);
				}
			}
		}
	}
}
