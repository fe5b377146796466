/*
 * Contract for a MotionEvent-fed detector reporting to an OnGestureListener and exposing its
 * scaling state.
 */
package com.evvitix.autocitytime.photoview;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent event);

    public boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
