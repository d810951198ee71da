package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.store19907.R;

/**
 * 点击商品图片：打开图文详情
 */
public class PageClickListener implements View.OnClickListener {

	private final GoodsDetailsActivity activity;

	public PageClickListener(GoodsDetailsActivity activity, int position) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.findViewById(R.id.graphic_details).performClick();
	}
}
