/*
 * Reads an image only from the image loader's disk cache, finding the file for a URL and decoding
 * it, so it never starts a download.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * 从图片加载器的磁盘缓存中取图片，不下载
 */
public class ImageCacheUtil {

	/**
	 * 缓存中没有时返回 null
	 */
	public static Bitmap getCachedBitmap(String url, Context context) {
		File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
		return file == null ? null : BitmapFactory.decodeFile(file.getPath());
	}
}
