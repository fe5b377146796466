/*
 * A ViewPager whose touch interception can be switched off through a static flag shared by every
 * instance, letting child views keep touches the pager would otherwise take for paging.
 */
package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class FuViewPager extends ViewPager {
	private static final String TAG = "FuViewPager";
	private static boolean willIntercept = true;

	/**
	 * Reports a scroll only while vertical movement is at least as large as horizontal; once
	 * canScroll turns false it stays false.
	 */
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (canScroll == true) {
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					canScroll = true;
				} else {
					canScroll = false;
				}
			}
			return canScroll;
		}
	}

	private GestureDetector mGestureDetector;
	private boolean canScroll;

	public FuViewPager(Context context) {
		super(context);
	}

	public FuViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void init() {
		this.mGestureDetector = new GestureDetector(new YScrollDetector());
		this.mGestureDetector.setIsLongpressEnabled(false);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves the event to the child views, so the pager does not start a swipe
		// through interception.
		return willIntercept ? super.onInterceptTouchEvent(ev) : false;
	}

	/**
	 * 是否拦截触摸事件 false 不拦截 true 拦截
	 * 
	 * @param willInter
	 */
	public static void setTouchIntercept(boolean willInter) {
		willIntercept = willInter;
	}

}
