/*
 * Opens HtmlActivity from the home activity, passing the link stored at construction as the
 * "addressUrl" extra.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 广告大门的链接按钮：在 HtmlActivity 中打开广告链接
 */
public class AdLinkClickListener implements View.OnClickListener {

	private final HomeShopActivity activity;
	private final String link;

	public AdLinkClickListener(HomeShopActivity activity, String link) {
		this.activity = activity;
		this.link = link;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, HtmlActivity.class);
		intent.putExtra("addressUrl", link);
		activity.startActivity(intent);
	}
}
