/*
 * Dialog button handler that starts a gallery image pick through HeadPortraitFragment, which
 * receives the result. which is not read, so any button wired to this listener picks from the
 * gallery.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 修改头像：从相册选取（选中的图片由 HeadPortraitFragment 存为头像）
 */
public class PhotoClickListener implements DialogInterface.OnClickListener {

	private final HomeShopActivity activity;

	public PhotoClickListener(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		HeadPortraitFragment.pick(activity, intent);
	}
}
