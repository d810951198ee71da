/*
 * Stretches a header view while the user drags down and the scroll view is already at the top,
 * then restores it on release. startY is the pull's starting Y, or -1 when no pull is running, and
 * headHeight is the header height at that moment. Each move sets the header to that height plus
 * half the distance pulled, and up or cancel sets it back.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 带阻尼的 ScrollView：在顶部下拉时 setView 给的头部随之拉高（拉动距离的一半），松手后恢复
 */
public class DampView extends ScrollView {

	private View headView;
	private int headHeight;
	/**
	 * -1 marks that no pull is in progress.
	 */
	private float startY = -1;

	public DampView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setView(View view) {
		headView = view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (headView != null) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					if (getScrollY() == 0) {
						// Captured on the first move at the top only, so each later move grows
						// from the original height and not from the already stretched one.
						if (startY < 0) {
							startY = event.getY();
							headHeight = headView.getHeight();
						}
						float pulled = event.getY() - startY;
						if (pulled > 0) {
							// For example, a 200 px header with the finger 80 px below the start
							// becomes 240 px. Returning true keeps the ScrollView from scrolling
							// on this move.
							setHeadHeight(headHeight + (int) (pulled / 2));
							return true;
						}
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Only a pull that actually started restores the height and resets startY.
					if (startY >= 0) {
						setHeadHeight(headHeight);
						startY = -1;
					}
					break;
				default:
					break;
			}
		}
		return super.onTouchEvent(event);
	}

	private void setHeadHeight(int height) {
		ViewGroup.LayoutParams params = headView.getLayoutParams();
		params.height = height;
		headView.setLayoutParams(params);
	}
}
