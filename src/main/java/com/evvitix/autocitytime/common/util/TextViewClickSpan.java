/*
 * Forwards a text span's click and draw styling to one listener: onClick calls clickTextView, and
 * updateDrawState lets setStyle change the paint. Both calls reach the listener with no null
 * check, so it must be given through the one-argument constructor.
 */
package com.evvitix.autocitytime.common.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * TextView点击事件
 */
public class TextViewClickSpan extends ClickableSpan {

    private OnTextviewClickListener mlistener;

    public TextViewClickSpan() {

    }

    public TextViewClickSpan(OnTextviewClickListener listener) {
        this.mlistener = listener;
    }

    @Override
    public void onClick(View widget) {
        mlistener.clickTextView();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The default link styling is applied first, so whatever setStyle sets on the same paint
        // takes effect over it.
        super.updateDrawState(ds);
        mlistener.setStyle(ds);
    }

    public interface OnTextviewClickListener {

        public void clickTextView();

        public void setStyle(TextPaint ds);

    }
}
