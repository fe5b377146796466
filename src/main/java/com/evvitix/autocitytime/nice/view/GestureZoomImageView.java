/*
 * Shows an image for cropping through an image matrix. center resets the matrix and centres the
 * drawable whenever a new drawable arrives or the layout changes. Touch handling applies pan or
 * pinch deltas to savedMatrix, a copy taken at the start of each gesture phase. On the final
 * finger-up, keepInFrame shifts the image so it leaves no gap inside the frame formed by the two
 * clip views.
 */
package com.evvitix.autocitytime.nice.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 裁剪用的图片：单指拖动、双指缩放；锁定（setSuoDing(true)）后不响应手势。
 * 放开手指后图片若比裁剪框（clipTop 顶部到 clipBottom 底部）大，则不留出框内空白。
 */
public class GestureZoomImageView extends ImageView {

	/**
	 * Views whose top and bottom edges mark the crop frame. Until both are set, keepInFrame does
	 * nothing.
	 */
	private ImageView clipTop, clipBottom;
	/**
	 * Fallback size used by center before the view has been laid out.
	 */
	private int screenWidth, screenHeight;
	private boolean suoDing;
	private Matrix matrix = new Matrix();
	/**
	 * Matrix at the start of the current pan or pinch. Each move rebuilds matrix from it instead
	 * of adding up deltas.
	 */
	private Matrix savedMatrix = new Matrix();
	private float downX, downY, startDist;

	public GestureZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public GestureZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setClipTop(ImageView clipTop) {
		this.clipTop = clipTop;
	}

	public void setClipBottom(ImageView clipBottom) {
		this.clipBottom = clipBottom;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setSuoDing(boolean suoDing) {
		this.suoDing = suoDing;
	}

	/** 新图片（宽度已按屏宽缩放）居中显示 */
	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (matrix == null) {
			return; // 构造中（字段尚未初始化）
		}
		center();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Recentres only when the bounds change, which also discards any zoom or pan made so far.
		if (changed) {
			center();
		}
	}

	/** 图片居中：未布局时按屏幕大小 */
	private void center() {
		Drawable d = getDrawable();
		matrix.reset();
		if (d != null) {
			// Example: a 1080x1920 view with a 1080x1440 drawable gives a translation of (0, 240).
			// No scale is applied.
			int w = getWidth() > 0 ? getWidth() : screenWidth;
			int h = getHeight() > 0 ? getHeight() : screenHeight;
			matrix.postTranslate((w - d.getIntrinsicWidth()) / 2f, (h - d.getIntrinsicHeight()) / 2f);
		}
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When locked or empty, events are still consumed, so parent views do not act on them.
		if (suoDing || getDrawable() == null) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			downX = event.getX();
			downY = event.getY();
			startDist = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDist = distance(event);
			savedMatrix.set(matrix);
			break;
		case MotionEvent.ACTION_MOVE:
			matrix.set(savedMatrix);
			// Below 10 px of starting spread the pinch is ignored and the move pans instead, which
			// avoids a huge scale from a tiny divisor.
			if (event.getPointerCount() >= 2 && startDist > 10f) {
				float scale = distance(event) / startDist;
				matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
			} else {
				// getX() is the first pointer, measured from the point stored on DOWN or
				// POINTER_UP.
				matrix.postTranslate(event.getX() - downX, event.getY() - downY);
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Picks the other of the first two pointers as the one that stays, so panning
			// continues from its position without a jump.
			int rest = event.getActionIndex() == 0 ? 1 : 0;
			savedMatrix.set(matrix);
			downX = event.getX(rest);
			downY = event.getY(rest);
			// Resetting the spread makes later moves pan until a new second finger goes down.
			startDist = 0;
			break;
		case MotionEvent.ACTION_UP:
			keepInFrame();
			break;
		default:
			break;
		}
		return true;
	}

	private void keepInFrame() {
		if (clipTop == null || clipBottom == null) {
			return;
		}
		Drawable d = getDrawable();
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		float frameTop = clipTop.getTop(), frameBottom = clipBottom.getBottom();
		float dx = 0, dy = 0;
		// Horizontal gaps are closed only when the image is at least as wide as the view. Example:
		// left 50, width 1200, view 1080 gives dx -50.
		if (rect.width() >= getWidth()) {
			if (rect.left > 0) dx = -rect.left;
			else if (rect.right < getWidth()) dx = getWidth() - rect.right;
		}
		// Vertically, the image is measured against the frame. Example: frame 300 to 1380, top
		// 350, height 1200 gives dy -50. An image smaller than the frame is left where it is.
		if (rect.height() >= frameBottom - frameTop) {
			if (rect.top > frameTop) dy = frameTop - rect.top;
			else if (rect.bottom < frameBottom) dy = frameBottom - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
