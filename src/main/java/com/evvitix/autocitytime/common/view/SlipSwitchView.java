package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关：点按切换开/关，背景和滑块图片由 setImageResource 给出，切换后通知 OnSwitchListener
 */
public class SlipSwitchView extends View {

    private Bitmap switchOnBkg, switchOffBkg, slipBtn;
    private boolean switchOn = false;
    private OnSwitchListener onSwitchListener;

    public SlipSwitchView(Context context) {
        super(context);
        setClickable(true);
    }

    public SlipSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setImageResource(int switchOnBkgId, int switchOffBkgId, int slipBtnId) {
        switchOnBkg = BitmapFactory.decodeResource(getResources(), switchOnBkgId);
        switchOffBkg = BitmapFactory.decodeResource(getResources(), switchOffBkgId);
        slipBtn = BitmapFactory.decodeResource(getResources(), slipBtnId);
        invalidate();
    }

    /**
     * Sets the state without calling OnSwitchListener.
     */
    public void setSwitchState(boolean on) {
        switchOn = on;
        invalidate();
    }

    public boolean getSwitchState() {
        return switchOn;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        onSwitchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any ACTION_UP toggles, even after the finger slid off. Returning true keeps the whole
        // gesture coming here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so onSwitched receives the new value.
        switchOn = !switchOn;
        invalidate();
        if (onSwitchListener != null) {
            onSwitchListener.onSwitched(this, switchOn);
        }
        // super.performClick still runs any OnClickListener and sends the accessibility click
        // event.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size follows the background of the current state. Toggling does not request layout, so
        // the last measured size stays.
        Bitmap bg = switchOn ? switchOnBkg : switchOffBkg;
        if (bg != null) {
            setMeasuredDimension(resolveSize(bg.getWidth(), widthMeasureSpec), resolveSize(bg.getHeight(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bg = switchOn ? switchOnBkg : switchOffBkg;
        if (bg != null) {
            canvas.drawBitmap(bg, 0, 0, null);
        }
        if (slipBtn != null) {
            // When on, the slider sits at the right edge. A slider wider than the view is pinned
            // at 0.
            float left = switchOn ? getWidth() - slipBtn.getWidth() : 0;
            canvas.drawBitmap(slipBtn, left < 0 ? 0 : left, 0, null);
        }
    }

    public interface OnSwitchListener {
        void onSwitched(View view, boolean isSwitchOn);
    }
}
