/*
 * Main-thread handler for the home banner. BANNER_LOADED builds the banner views and dots,
 * attaches the adapter and page listener, and sets bannerStarted. SHOW_PAGE moves the pager to the
 * index held in bannerIndex.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 首页轮播：数据取到后建立轮播页和指示点；自动翻页时显示 bannerIndex 所指的页
 */
public class MessageHandler extends Handler {

	static final int BANNER_LOADED = 0;
	static final int SHOW_PAGE = 1;

	private final HomeShopActivity activity;

	public MessageHandler(HomeShopActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case BANNER_LOADED:
				activity.loadBannerViews();
				activity.initBannerDots();
				activity.bannerPager.setAdapter(activity.bannerAdapter);
				activity.bannerPager.setOnPageChangeListener(activity.new BannerPageChangeListener());
				// bannerStarted becomes true only after all the setup above has run.
				activity.bannerStarted = true;
				break;
			case SHOW_PAGE:
				activity.bannerPager.setCurrentItem(activity.bannerIndex.get());
				break;
			default:
				break;
		}
	}
}
