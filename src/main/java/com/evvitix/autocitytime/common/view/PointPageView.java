package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 页码圆点：共 pageSize 个点，当前页的点较大且不透明，其余半透明
 */
public class PointPageView extends View {

	/**
	 * Sizes are in pixels. The selected dot's diameter also sets each slot's width and the view's
	 * height.
	 */
	private int pageSize;
	private int pageIndex;
	private int pointSize = 8;
	private int selectPointSize = 12;
	private int color = Color.WHITE;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PointPageView(Context context) {
		super(context);
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
		requestLayout();
		invalidate();
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
		invalidate();
	}

	public void setPointSize(int pointSize) {
		this.pointSize = pointSize;
		requestLayout();
		invalidate();
	}

	public void setSelectPointSize(int selectPointSize) {
		this.selectPointSize = selectPointSize;
		requestLayout();
		invalidate();
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	/** 每个点占 selectPointSize 宽，点间留 pointSize 间距 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Three pages with sizes 12 and 8 give 3*12 + 2*8 = 52. Zero pages give width 0 because of
		// the max.
		int w = pageSize * selectPointSize + Math.max(0, pageSize - 1) * pointSize;
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(selectPointSize, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = selectPointSize / 2f;
		for (int i = 0; i < pageSize; i++) {
			float cx = i * (selectPointSize + pointSize) + selectPointSize / 2f;
			// A pageIndex outside 0..pageSize-1 leaves every dot unselected.
			boolean selected = i == pageIndex;
			paint.setColor(color);
			// setColor resets alpha, so alpha must be applied after it.
			paint.setAlpha(selected ? 255 : 128);
			canvas.drawCircle(cx, cy, (selected ? selectPointSize : pointSize) / 2f, paint);
		}
	}
}
