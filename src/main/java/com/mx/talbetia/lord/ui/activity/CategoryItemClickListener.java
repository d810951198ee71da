/*
 * On a tap, highlights the tapped top-level category, reloads its second-level types using the
 * category id found at the same position in productList, then redraws the detail list.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击一级分类：选中它并载入它的二级分类
 */
public class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	private final HomeShopActivity activity;

	public CategoryItemClickListener(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.categoryAdapter.setSelected(position);
		// productList must hold the categories in the same order as the category adapter for the
		// position to match.
		activity.reloadCategoryTypes(false, activity.productList.get(position).get("id").toString());
		// reloadCategoryTypes 就地清空了列表，适配器要知道
		if (activity.detailAdapter != null) {
			activity.detailAdapter.notifyDataSetChanged();
		}
	}
}
