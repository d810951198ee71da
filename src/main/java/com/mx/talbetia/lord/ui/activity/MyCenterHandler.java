/*
 * Reacts to MyCenterPopup's LOGOUT choice on the main thread. It clears user, order-count and cart
 * state and returns the my-center and cart views to their guest look. Other message codes are
 * ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.mx.store19907.R;

import config.AppState;
import popup.MyCenterPopup;

/**
 * 处理“设置”弹窗的选择：退出登录后我的页面和购物车回到游客的样子
 */
public class MyCenterHandler extends Handler {

	private final HomeShopActivity activity;

	public MyCenterHandler(HomeShopActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MyCenterPopup.LOGOUT) {
			// userInfo, myCenterInfo and myCenterLoaded are reset together, so none of them keeps
			// the logged-out account's data.
			AppState.userInfo = null;
			activity.myCenterInfo = null;
			activity.myCenterLoaded = false;
			activity.myCenterEditorText.setText(R.string.the_login);
			activity.myCenterAccountNum.setText(R.string.tourists);
			activity.myCenterHeadImage.setImageResource(R.drawable.head);
			activity.myCenterNoPayNum.setText("");
			activity.myCenterNoDeliveryNum.setText("");
			activity.myCenterNoGoodsNum.setText("");
			activity.myCenterNoEvaluationNum.setText("");
			activity.myCenterNoRefundNum.setText("");
			// Drops the cart data and adapter and shows the empty-cart layout, the same views
			// ShoppingCartCallback shows for an empty cart.
			AppState.mallCartInfo = null;
			activity.cartAdapter = null;
			activity.cartEditorLayout.setVisibility(View.GONE);
			activity.cartListView.setVisibility(View.GONE);
			activity.cartEmptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
