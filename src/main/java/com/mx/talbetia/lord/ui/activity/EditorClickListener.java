/*
 * Toggles cart editing: animates the button, flips the cart adapter's editing flag and swaps the
 * label between edit and done.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.store19907.R;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;

/**
 * 购物车的“编辑”按钮：进入或退出编辑
 */
public class EditorClickListener implements View.OnClickListener {

	private final HomeShopActivity activity;

	public EditorClickListener(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ButtonAnimUtil.animate(activity.cartEditorText, 0.90f);
		// 购物车还没载入时没有可编辑的商品
		if (activity.cartAdapter == null) {
			return;
		}
		// The current state is read from the adapter, so the label always follows the list's
		// actual mode.
		boolean editing = !activity.cartAdapter.isEditing();
		activity.cartAdapter.setEditing(editing);
		activity.cartEditorText.setText(editing ? R.string.cart_editor_done : R.string.cart_editor);
	}
}
