/*
 * A ScrollView that reports the direction and size of each vertical finger move to an optional
 * listener. It keeps scrolling as usual while doing so. It also declines to intercept a gesture
 * once the gesture has travelled further sideways than up or down, so children can handle
 * horizontal swipes.
 */
package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {

	public static final int GESTURE_UP = 0;
	public static final int GESTURE_DOWN = 1;
	private float eventY1;
	private OnGestureResult onGestureResult;
	private float xDistance, yDistance, xLast, yLast;
	private static final String TAG = "ScrollViewExtend";

	public ScrollViewExtend(final Context context,
			final AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public void setOnGestureResult(final OnGestureResult onGestureResult) {
		this.onGestureResult = onGestureResult;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Sets the starting Y for the first move delta of this gesture.
			eventY1 = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			final float eventY = ev.getY();
			// A smaller Y means the finger moved up, so GESTURE_UP always comes with a negative
			// delta. For example, 300 then 280 gives (GESTURE_UP, -20). Equal values report
			// GESTURE_DOWN with 0.
			if (eventY1 > eventY) {
				doResult(GESTURE_UP, eventY - eventY1);
			} else {
				doResult(GESTURE_DOWN, eventY - eventY1);
			}
			// Storing the current Y makes each report the change since the previous move, not
			// since the touch began.
			eventY1 = eventY;
			break;
		}
		// The event always reaches ScrollView, so reporting never blocks scrolling.
		return super.onTouchEvent(ev);
	}

	/*
	 * Intercept touch Event
	 * 
	 * @see
	 * android.widget.ScrollView#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Both totals restart for each gesture.
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			// Absolute steps are added up, so back-and-forth motion still counts toward each axis
			// total.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;
			// Returning false leaves this move with the child. The next move is checked again with
			// the larger totals.
			if (xDistance > yDistance) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void doResult(final int result, final float topy) {
		if (onGestureResult != null) {
			onGestureResult.onGestureResult(result, topy);
		}
	}

	public interface OnGestureResult {
		public void onGestureResult(int result, float topy);
	}
}
