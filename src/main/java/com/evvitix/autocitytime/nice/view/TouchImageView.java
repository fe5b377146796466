/*
 * Image whose content is panned and zoomed through its image matrix while the view keeps its own
 * bounds. On the first touch it switches from its current scale type to MATRIX, starting from the
 * matrix on screen. Later moves apply pan or pinch deltas to savedMatrix. A gesture with no drag
 * past the slop and no second finger is reported as click.
 */
package com.evvitix.autocitytime.nice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 贴纸图片：单指拖动、双指缩放图片（改的是图片矩阵，视图本身铺满贴纸板）；没有移动的轻触回调 click。
 */
public class TouchImageView extends ImageView {

	public interface IMulitPoint {
		void click();
	}

	private IMulitPoint iMulitPoint;
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private float downX, downY, startDist;
	private boolean moved;
	private int touchSlop;

	public TouchImageView(Context context, int res, IMulitPoint iMulitPoint) {
		super(context);
		init(context, iMulitPoint);
		setImageResource(res);
	}

	public TouchImageView(Context context, Bitmap bitmap, IMulitPoint iMulitPoint) {
		super(context);
		init(context, iMulitPoint);
		setImageBitmap(bitmap);
	}

	private void init(Context context, IMulitPoint iMulitPoint) {
		this.iMulitPoint = iMulitPoint;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 第一次触摸时从当前显示方式（如 CENTER_CROP）接手矩阵
			if (getScaleType() != ScaleType.MATRIX) {
				// Starting from the displayed matrix avoids a visible jump when the scale type
				// changes.
				matrix.set(getImageMatrix());
				setScaleType(ScaleType.MATRIX);
				setImageMatrix(matrix);
			}
			savedMatrix.set(matrix);
			downX = event.getX();
			downY = event.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDist = distance(event);
			savedMatrix.set(matrix);
			// A second finger marks the gesture as moved, so lifting it never counts as a click.
			moved = true;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 抬起一指后，以当前矩阵和剩下手指的位置为起点继续拖动
			savedMatrix.set(matrix);
			int rest = event.getActionIndex() == 0 ? 1 : 0;
			downX = event.getX(rest);
			downY = event.getY(rest);
			break;
		case MotionEvent.ACTION_MOVE:
			// Pinches under 10 px of starting spread fall through to panning.
			if (event.getPointerCount() >= 2 && startDist > 10f) {
				float scale = distance(event) / startDist;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
			} else {
				float dx = event.getX() - downX, dy = event.getY() - downY;
				// Movement below the slop in both axes changes nothing and still leaves the tap
				// eligible for click.
				if (!moved && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
					break;
				}
				moved = true;
				matrix.set(savedMatrix);
				matrix.postTranslate(dx, dy);
			}
			setImageMatrix(matrix);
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

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
