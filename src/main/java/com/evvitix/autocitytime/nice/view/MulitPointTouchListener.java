/*
 * Drags a view by rewriting the left and top margins of its RelativeLayout params. The offset is
 * measured in raw screen coordinates from the DOWN point and added to the margins saved then. Once
 * movement passes the system touch slop, the gesture counts as a drag and each new position goes
 * to move. A gesture that never passes the slop is reported as click on finger-up.
 */
package com.evvitix.autocitytime.nice.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 拖动监听：手指拖动时按位移改变视图在 RelativeLayout 中的左、上边距，并把新位置通过 move 回传；
 * 位移没超过触摸阈值就当作一次点击。
 */
public class MulitPointTouchListener implements View.OnTouchListener {

	public interface IMulitPoint {
		void move(int x, int y);

		void click();
	}

	private IMulitPoint iMulitPoint;
	private int touchSlop;
	private float downX, downY;
	private int startLeft, startTop;
	private boolean moved;

	public MulitPointTouchListener(Context context, IMulitPoint iMulitPoint) {
		this.iMulitPoint = iMulitPoint;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The view must sit in a RelativeLayout, or this cast throws ClassCastException.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw coordinates are used because moving the view would shift view-local coordinates
			// during the drag.
			downX = event.getRawX();
			downY = event.getRawY();
			startLeft = lp.leftMargin;
			startTop = lp.topMargin;
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (event.getRawX() - downX);
			int dy = (int) (event.getRawY() - downY);
			// Until either offset reaches the slop, the view stays put. Once passed, later small
			// moves are applied too.
			if (!moved && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
				break;
			}
			moved = true;
			// 不拖出父视图
			int x = startLeft + dx, y = startTop + dy;
			View parent = (View) v.getParent();
			if (parent != null && parent.getWidth() > 0) {
				// Example: parent 1080 wide and view 200 wide, so x 950 is clamped to 880 and x
				// -30 to 0. No clamping happens while the parent is unmeasured.
				x = Math.max(0, Math.min(x, parent.getWidth() - v.getWidth()));
				y = Math.max(0, Math.min(y, parent.getHeight() - v.getHeight()));
			}
			lp.setMargins(x, y, 0, 0);
			v.setLayoutParams(lp);
			if (iMulitPoint != null) {
				iMulitPoint.move(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved && iMulitPoint != null) {
				iMulitPoint.click();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
