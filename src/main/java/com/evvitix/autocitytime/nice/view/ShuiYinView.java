/*
 * A RelativeLayout that, only when built with a layout id, inflates that layout into itself and
 * sets wrap-content params; the other constructors leave it empty. getBitmap returns whatever
 * SystemUtil.getBitmapFromView produces for this view.
 */
package com.evvitix.autocitytime.nice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvitix.autocitytime.common.util.SystemUtil;

public class ShuiYinView extends RelativeLayout{
    public ShuiYinView(Context context)
    {
        super(context);
    }

    public ShuiYinView(Context context, int layoutid)
    {
        super(context);
        init(context, layoutid);
    }

    public ShuiYinView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ShuiYinView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private void init(Context context, int layoutid) {
        // Inflating with this view as root attaches the layout's views as its children.
        LayoutInflater.from(context).inflate(layoutid, this);
        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Bitmap getBitmap(){
        return SystemUtil.getBitmapFromView(this);
    }

}
