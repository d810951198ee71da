/*
 * A fragment with no view that lets HomeShopActivity receive a picker or camera result. pick()
 * attaches it once under TAG and starts the intent. onActivityResult decodes the returned image,
 * stores it in preferences as a Base64 PNG and sets it on myCenterHeadImage. A content Uri is
 * tried first, before a "data" Bitmap extra.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.mx.talbetia.lord.common.util.PrefsUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

/**
 * 不显示的 Fragment：为 HomeShopActivity 启动相机或相册并接收结果，把图片以 Base64 存在 "HeadPortrait"
 * （onStart 由此显示头像）并立即显示在我的页面的头像上
 */
public class HeadPortraitFragment extends Fragment {

	/**
	 * Tag used to find an instance that is already attached, so repeated picks reuse one fragment.
	 */
	static final String TAG = "head_portrait";

	static void pick(HomeShopActivity activity, Intent intent) {
		FragmentManager manager = activity.getFragmentManager();
		HeadPortraitFragment fragment = (HeadPortraitFragment) manager.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = new HeadPortraitFragment();
			// commitNow attaches the fragment synchronously, which startActivityForResult needs
			// before it can be called on it.
			manager.beginTransaction().add(fragment, TAG).commitNow();
		}
		// onActivityResult accepts any request code, so every OK result is taken as the new
		// portrait.
		fragment.startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or a null intent leaves the stored portrait as it was.
		if (resultCode != Activity.RESULT_OK || data == null)
			return;
		Bitmap bitmap = null;
		// A returned Uri is read through the content resolver; if the file cannot be opened, the
		// handler simply ends.
		if (data.getData() != null) {
			try {
				bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(data.getData()));
			} catch (FileNotFoundException e) {
				return;
			}
		} else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
			bitmap = (Bitmap) data.getExtras().get("data");
		}
		// decodeStream returns null for data it cannot decode, and that case also ends here.
		if (bitmap == null)
			return;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The quality value 100 has no effect for PNG, which is lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		PrefsUtil.getInstance().getPreferences().edit()
				.putString("HeadPortrait", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)).apply();
		((HomeShopActivity) getActivity()).myCenterHeadImage.setImageBitmap(bitmap);
	}
}
