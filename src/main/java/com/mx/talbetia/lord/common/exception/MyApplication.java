/*
 * Sets up the shared image loader when the process starts and exposes the application object
 * through a static getter. instance is assigned in onCreate, so getInstance returns null before
 * then. displayOptions show the no_picture drawable while loading and on failure, and cache images
 * in memory and on disk.
 */
package com.mx.talbetia.lord.common.exception;

import android.app.Application;

import com.mx.store19907.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化图片加载器
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_picture)
				.showImageOnFail(R.drawable.no_picture)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
