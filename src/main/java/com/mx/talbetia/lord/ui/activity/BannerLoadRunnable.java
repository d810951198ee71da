/*
 * Loads banner data on whatever thread runs it and then posts BANNER_LOADED. This order ensures
 * the data exists before the handler builds pages.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * 在后台线程取首页轮播数据，取完后交给 MessageHandler 建立轮播页
 */
public class BannerLoadRunnable implements Runnable {

	private final HomeShopActivity activity;

	public BannerLoadRunnable(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchBannerData();
		activity.messageHandler.sendEmptyMessage(MessageHandler.BANNER_LOADED);
	}
}
