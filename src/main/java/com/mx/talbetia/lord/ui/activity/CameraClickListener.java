/*
 * Dialog choice that starts the system image-capture intent through HeadPortraitFragment.pick with
 * the home activity; the button index is not used.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 修改头像：拍照（相机返回的缩略图由 HeadPortraitFragment 存为头像）
 */
public class CameraClickListener implements DialogInterface.OnClickListener {

	private final HomeShopActivity activity;

	public CameraClickListener(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HeadPortraitFragment.pick(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
	}
}
