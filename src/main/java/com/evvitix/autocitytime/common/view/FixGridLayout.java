/*
 * Lays its children out left to right in rows, wrapping to a new row when the next child would
 * pass the available width, so each button keeps its own natural width. onMeasure and onLayout
 * repeat the same wrapping arithmetic, so the measured height matches where children are placed;
 * editing one means editing the other the same way.
 */
package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvitix.autocitytime.BaseApplication;

/**
 * 类似于流式布局，自定义控件，可根据button长度自适应
 */
public class FixGridLayout extends ViewGroup {

    /**
     * Horizontal gap per child; together with jiange, each child takes its width plus 11 pixels.
     */
    private static final int VIEW_MARGIN = 6;
    /**
     * Static, so initMargin's change applies to every instance; screen widths outside both ranges
     * keep whatever value was last set.
     */
    private static int VIEW_HEIGHT_MARGIN = 18;
    private int jiange = 5;

    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixGridLayout(Context context) {
        super(context);
    }

    private void initMargin() {
        int width = BaseApplication.getInstance().getScreenWidth();
        if (300 < width && width < 500) {
            VIEW_HEIGHT_MARGIN = 10;
        } else if (700 < width && width < 800) {
            VIEW_HEIGHT_MARGIN = 18;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.initMargin();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int mitemWidth = 0;
        int mitemHeight = 0;
        int row = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every child must be a Button, otherwise this cast throws.
            Button bt = (Button) child;
            bt.setGravity(Gravity.CENTER);
            if (child.getVisibility() == GONE) continue;
            // A spec of 0 is UNSPECIFIED, so each child takes its natural size and the parent
            // width does not constrain it.
            child.measure(0, 0);
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            mitemWidth += measuredWidth + VIEW_MARGIN + jiange;
            // Row height uses the current child's height, so rows are assumed to be of equal
            // height. Example: width 300 with three children 100 wide and 40 high gives running
            // widths 111, 222, 333; the third passes 300, starts row 1, and the height becomes
            // 1*58+58 = 116.
            mitemHeight = row * (measuredHeight + VIEW_HEIGHT_MARGIN) + measuredHeight + VIEW_HEIGHT_MARGIN;

            if (mitemWidth > width) {
                mitemWidth = measuredWidth + VIEW_MARGIN + jiange;
                row++;
                mitemHeight = row * (measuredHeight + VIEW_HEIGHT_MARGIN) + measuredHeight + VIEW_HEIGHT_MARGIN;
            }
        }
        // With no visible children the measured height is just the extra 10 pixels.
        setMeasuredDimension(width, mitemHeight + 10);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.initMargin();
        int count = getChildCount();
        int width = r - l;
        int xpos = 0;
        int ypos = 0;
        int row = 0;
        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            xpos += childW + VIEW_MARGIN + jiange;
            ypos = row * (childH + VIEW_HEIGHT_MARGIN) + childH + VIEW_HEIGHT_MARGIN;
            if (xpos > width) {
                xpos = childW + VIEW_MARGIN + jiange;
                row++;
                ypos = row * (childH + VIEW_HEIGHT_MARGIN) + childH + VIEW_HEIGHT_MARGIN;
            }
            // xpos and ypos are the child's right and bottom edges, so each child has an 11-pixel
            // gap to its left and VIEW_HEIGHT_MARGIN above it.
            child.layout(xpos - childW, ypos - childH, xpos, ypos);
        }
    }
}
