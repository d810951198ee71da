/*
 * Turns a downward drag at the top of its content into pull-to-refresh. It stacks a zero-height
 * text header above the content, which is child 1. onInterceptTouchEvent claims a move once it
 * passes the touch slop while atTop holds. onTouchEvent then sizes the header to half the drag. A
 * release past refreshDistance holds the header open, shows the refreshing text and calls the
 * listener. Until onHeaderRefreshComplete runs, refreshing stays true and new pulls are neither
 * intercepted nor handled.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.store19907.R;

/**
 * 下拉刷新：包住一个列表，列表在顶部时向下拉，拉过一定距离松手后通知 OnHeaderRefreshListener
 */
public class NewPullToRefreshView extends LinearLayout {

	/**
	 * Called on a release past the refresh distance; the owner must call onHeaderRefreshComplete
	 * to collapse the header.
	 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(NewPullToRefreshView view);
	}

	// 松手即刷新所需的下拉距离（dp）
	private static final int REFRESH_DISTANCE = 60;

	private final TextView header;
	private final int refreshDistance;
	private final int touchSlop;
	private OnHeaderRefreshListener headerRefreshListener;
	private float downY;
	/**
	 * True from a successful release until onHeaderRefreshComplete; it blocks both intercepting
	 * and handling.
	 */
	private boolean refreshing = false;

	public NewPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Converted to pixels once. At density 2.0, 60 dp is 120 px, and because the header grows
		// by half the drag, the finger must move 240 px.
		refreshDistance = (int) (REFRESH_DISTANCE * context.getResources().getDisplayMetrics().density);
		// Moves within the system slop stay with the child, so taps and small jitters still reach
		// the list.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		// Index 0 pushes any content from the layout file to index 1, which atTop inspects.
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onHeaderRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
	}

	// 列表已滚动到顶部（还没有布局时也算顶部）
	private boolean atTop() {
		View content = getChildAt(1);
		if (content instanceof AbsListView) {
			AbsListView list = (AbsListView) content;
			// An empty or not yet laid-out list counts as top. Otherwise the first item must be
			// visible with its top not above the list's top padding.
			return list.getChildCount() == 0
					|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		return content == null || content.getScrollY() == 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// Claims the gesture only for a downward move past the slop, with no refresh running,
			// while the content is at the top.
			return !refreshing && e.getY() - downY > touchSlop && atTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (refreshing) {
			return false;
		}
		// Half the finger travel since downY, which onInterceptTouchEvent recorded on the down.
		float pulled = (e.getY() - downY) / 2;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true on down keeps the rest of the gesture coming here when no child took
			// it.
			return true;
		case MotionEvent.ACTION_MOVE:
			// An upward drag gives a negative pull, clamped to a zero height.
			setHeaderHeight((int) Math.max(pulled, 0));
			header.setText(pulled >= refreshDistance ? R.string.release_to_refresh : R.string.pull_to_refresh);
			return true;
		case MotionEvent.ACTION_UP:
			// Without a listener, even a full pull just collapses.
			if (pulled >= refreshDistance && headerRefreshListener != null) {
				refreshing = true;
				// Held open at exactly the refresh distance while the listener works.
				setHeaderHeight(refreshDistance);
				header.setText(R.string.refreshing);
				headerRefreshListener.onHeaderRefresh(this);
			} else {
				setHeaderHeight(0);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			setHeaderHeight(0);
			return true;
		default:
			return false;
		}
	}

	private void setHeaderHeight(int height) {
		// Edits the header's existing params in place, so requestLayout is needed to apply the new
		// height.
		header.getLayoutParams().height = height;
		header.requestLayout();
	}
}
