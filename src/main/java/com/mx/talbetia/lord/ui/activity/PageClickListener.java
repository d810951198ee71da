/*
 * One click listener serves two screens, chosen by constructor. With a GoodsDetailsActivity it
 * forwards the click to the graphic_details view. With a HomeShopActivity it opens
 * MallEventActivity for the banner entry at position.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mx.store19907.R;

/**
 * 点击商品图片：打开图文详情；点击首页轮播页：打开该页的活动
 */
public class PageClickListener implements View.OnClickListener {

	private final GoodsDetailsActivity activity;
	/**
	 * Exactly one of activity and homeActivity is non-null; onClick checks homeActivity to pick
	 * the branch.
	 */
	private final HomeShopActivity homeActivity;
	private final int position;

	public PageClickListener(GoodsDetailsActivity activity, int position) {
		this.activity = activity;
		this.homeActivity = null;
		this.position = position;
	}

	public PageClickListener(HomeShopActivity activity, int position) {
		this.activity = null;
		this.homeActivity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (homeActivity == null) {
			activity.findViewById(R.id.graphic_details).performClick();
		} else if (homeActivity.bannerList != null && position < homeActivity.bannerList.size()
				&& homeActivity.bannerList.get(position).get("id") != null) {
			// Reached only when bannerList exists, position is in range and the entry has an "id";
			// otherwise the click does nothing.
			Intent intent = new Intent(homeActivity, MallEventActivity.class);
			intent.putExtra("id", homeActivity.bannerList.get(position).get("id").toString());
			intent.putExtra("from", "homeShop");
			homeActivity.startActivity(intent);
		}
	}
}
