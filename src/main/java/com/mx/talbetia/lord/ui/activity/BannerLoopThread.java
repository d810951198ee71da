/*
 * Drives the home banner from a background thread. While the activity is alive, it waits in 100 ms
 * steps until bannerStarted is set. After that it advances the banner index and posts SHOW_PAGE so
 * the main thread shows the page. It stops when activityAlive turns false or the wait is
 * interrupted.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * 轮播自动翻页：activity 存活期间，轮播页建立后每 2 秒前进一页，由 MessageHandler 显示
 */
public class BannerLoopThread extends Thread {

	private final HomeShopActivity activity;

	public BannerLoopThread(HomeShopActivity activity) {
		this.activity = activity;
		// A daemon thread never keeps the process alive.
		setDaemon(true);
	}

	@Override
	public void run() {
		while (activity.activityAlive) {
			// 轮播数据和指示点建立之前不翻页
			if (activity.bannerStarted) {
				activity.advanceBannerIndex();
				activity.messageHandler.sendEmptyMessage(MessageHandler.SHOW_PAGE);
			} else {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
