/*
 * A full-screen cover the user pushes upward with scrollTo. On release, a Scroller either carries
 * it the rest of the way off the top or brings it back to 0. closing records which of the two is
 * running. computeScroll advances each frame and hides the view once a closing scroll has ended.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 广告大门：盖住整个屏幕，向上推过一半高度后滑走并隐藏，否则弹回
 */
public class PullDoorView extends RelativeLayout {

	private final Scroller scroller;
	private int downY;
	private int deltaY;
	private boolean closing = false;

	public PullDoorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// BounceInterpolator gives both the close and the return a bouncing finish.
		scroller = new Scroller(context, new BounceInterpolator());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// 子视图（链接按钮）可以点击；向上拖动时由大门处理
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = (int) event.getY();
			return false;
		}
		// Takes the gesture only after the finger moves more than 10 px up. Smaller or downward
		// moves stay with the child.
		return event.getAction() == MotionEvent.ACTION_MOVE && downY - event.getY() > 10;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = (int) event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				// deltaY is negative for upward moves, and scrolling by -deltaY moves the content
				// up with the finger. Downward drags leave it where it is.
				deltaY = (int) event.getY() - downY;
				if (deltaY < 0)
					scrollTo(0, -deltaY);
				return true;
			case MotionEvent.ACTION_UP:
				// For example, with a 1000 px height, a push of more than 500 px closes it in 450
				// ms; anything less returns it to 0 over 1000 ms.
				if (-deltaY > getHeight() / 2) {
					closing = true;
					// Scrolls the remaining distance, so the cover ends exactly one full height
					// up.
					startScroll(getHeight() - getScrollY(), 450);
				} else {
					startScroll(-getScrollY(), 1000);
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	private void startScroll(int dy, int duration) {
		scroller.startScroll(0, getScrollY(), 0, dy, duration);
		// invalidate leads to a draw, which calls computeScroll and starts the frame loop.
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (closing) {
			closing = false;
			setVisibility(View.GONE);
		}
	}
}
