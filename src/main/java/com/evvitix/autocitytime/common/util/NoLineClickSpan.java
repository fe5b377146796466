/*
 * Clickable text span drawn in a fixed color with no underline. Clicking it does nothing.
 */
package com.evvitix.autocitytime.common.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoLineClickSpan extends ClickableSpan {
    @SuppressLint("ResourceAsColor")
    @Override
    public void updateDrawState(TextPaint ds) {
        String colorstr = "50a6cf";
        // Parses the hex string two digits at a time: 50, a6 and cf give red 80, green 166 and
        // blue 207.
        int red = Integer.parseInt(colorstr.substring(0, 2), 16);
        int green = Integer.parseInt(colorstr.substring(2, 4), 16);
        int blue = Integer.parseInt(colorstr.substring(4, 6), 16);
        ds.setColor(Color.rgb(red, green, blue));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
    }

}
