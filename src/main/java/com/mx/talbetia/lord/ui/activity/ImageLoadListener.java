/*
 * Universal Image Loader listener that applies the given ScaleType to the target view once its
 * image has loaded; the view is cast to ImageView without a check.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片载入完成后设置缩放方式
 */
public class ImageLoadListener extends SimpleImageLoadingListener {

	private final ScaleType scaleType;

	public ImageLoadListener(Context context, ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		((ImageView) view).setScaleType(scaleType);
	}
}
