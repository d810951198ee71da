/*
 * Static UI helpers: a press-and-release scale animation, image loading through the application's
 * shared loader and options, and a service dialog whose positive button opens the phone dialer.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.mx.store19907.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.ui.activity.ImageLoadListener;

/**
 * 按钮动画、图片载入和客服对话框
 */
public class ButtonAnimUtil {

	/**
	 * 按下动画：缩小到 scale 再恢复
	 */
	public static void animate(View view, float scale) {
		// Pivots are 0.5 of the view's own size, so it shrinks toward its centre.
		ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		// One REVERSE repeat plays the shrink back. For example, scale 0.9 goes to 90% in 100 ms
		// and returns in another 100 ms, 200 ms in all.
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(animation);
	}

	/**
	 * 载入图片，完成后使用 scaleType
	 */
	public static void loadImage(String url, ImageView imageView, ScaleType scaleType) {
		MyApplication app = MyApplication.getInstance();
		// The scale type goes to the ImageLoadListener instead of being set on the view here.
		app.imageLoader.displayImage(url, imageView, app.displayOptions, new ImageLoadListener(app, scaleType));
	}

	/**
	 * 显示客服电话和地址，可拨打电话
	 */
	public static void showContactDialog(final Activity activity, final String phone, String address) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.customer_service)
				.setMessage(activity.getString(R.string.contact_phone) + phone + "\n"
						+ activity.getString(R.string.contact_address) + address)
				.setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL only fills the number into the dialer; the user still places
						// the call.
						activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
}
