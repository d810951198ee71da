/*
 * Handles the mall category answer for one of two screens, chosen by from. A list answer replaces
 * activity.productList. For "HomePage" it binds up to five hot-market slots by index; otherwise it
 * builds or refreshes the category list and loads the first category's subtypes. A non-list answer
 * resets bannerMallTypeStarted or categoryLoading to false, whichever matches from.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.common.util.JsonUtil;

import java.util.ArrayList;

import adapter.CategoryAdapter;
import callback.ApiTask;
import model.ParamMap;
import task.MallTypeTask;

/**
 * 商城分类（MALLTYPE）存入 productList。from 为 "HomePage" 时填首页热卖场的五项（bindBrandItem），
 * 为 "MallType" 时填分类页的分类列表，并载入第一个分类的二级分类
 */
public class MallTypeCallback implements ApiTask {

	private final HomeShopActivity activity;
	private final MallTypeTask task;
	/**
	 * Any value other than "HomePage" is handled as the category page.
	 */
	private final String from;

	public MallTypeCallback(HomeShopActivity activity, MallTypeTask task, String from) {
		this.activity = activity;
		this.task = task;
		this.from = from;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(String message) {
		Object answer = JsonUtil.result(message);
		if (!(answer instanceof ArrayList)) {
			if ("HomePage".equals(from))
				activity.bannerMallTypeStarted = false;
			else
				activity.categoryLoading = false;
			return;
		}
		ArrayList<ParamMap<String, Object>> list = (ArrayList<ParamMap<String, Object>>) answer;
		activity.productList = list;
		if ("HomePage".equals(from)) {
			// Each slot binds only if the list reaches that index, so a three-item list fills
			// slots 1 to 3 and leaves 4 and 5 as they were.
			if (list.size() > 0)
				activity.bindBrandItem(0, activity.hotMarketName1, activity.hotMarketDescribe1, activity.hotMarketLog1, list);
			if (list.size() > 1)
				activity.bindBrandItem(1, activity.hotMarketName2, activity.hotMarketDescribe2, activity.hotMarketLog2, list);
			if (list.size() > 2)
				activity.bindBrandItem(2, activity.hotMarketName3, activity.hotMarketDescribe3, activity.hotMarketLog3, list);
			if (list.size() > 3)
				activity.bindBrandItem(3, activity.hotMarketName4, activity.hotMarketDescribe4, activity.hotMarketLog4, list);
			if (list.size() > 4)
				activity.bindBrandItem(4, activity.hotMarketName5, activity.hotMarketDescribe5, activity.hotMarketLog5, list);
		} else if (list.size() > 0) {
			// 与 setPrimaryItem 中已有分类数据时相同
			if (activity.categoryAdapter == null) {
				// Only the first answer creates the adapter and loads the subtypes of the first
				// category's "id". Later answers just notify the existing adapter and reload no
				// subtypes.
				activity.categoryAdapter = new CategoryAdapter(activity, list);
				activity.categoryListView.setAdapter(activity.categoryAdapter);
				activity.reloadCategoryTypes(true, list.get(0).get("id").toString());
			} else
				activity.categoryAdapter.notifyDataSetChanged();
			// Set on every non-empty category answer, replacing any earlier listener.
			activity.categoryListView.setOnItemClickListener(new CategoryItemClickListener(activity));
		}
	}
}
