/*
 * Hosts full-size touchable images in a RelativeLayout and relays their click callback to one
 * listener. Each addLabel call builds a TouchImageView from a drawable ID or a Bitmap, stretches
 * it to fill this layout with CENTER_CROP and adds it on top of earlier ones, remembering only the
 * newest in touchImageView. removeTMPostLabelSymbolView detaches that newest image, while reset
 * clears every child. The listener is read at click time, so it may be set before or after images
 * are added.
 */
package com.evvitix.autocitytime.nice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class TieZhiMultipleView extends RelativeLayout {
    public interface ITouchMultipleView{
        public void click();
    }
    private float mDensity;
    
    private Context mContext;
    ITouchMultipleView iTouchMultipleView;
    
    /**
     * 画文字画笔
     */
    private Paint mTextPaint = new Paint(); 
    
    public TieZhiMultipleView(Context context) {
        super(context);
        mContext = context;
        init();
    }
    
    public TieZhiMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    
    public TieZhiMultipleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }
    
    /**
     * 初始化 
     */
    private void init() {
        // Density scales the 12-unit text size to pixels, for example 12 × 2.0 = 24 px on a
        // density-2.0 screen.
        mDensity = getContext().getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(12 * mDensity);
        // ViewGroups skip onDraw by default; clearing this flag lets this layout draw itself.
        setWillNotDraw(false);
    }
    
    /**
     * Reset
     * @param cellSize
     */
    public void reset(int cellSize) {
        this.removeAllViews();
    }
    /**
     * Only the latest image is kept here; older ones stay attached and can no longer be removed
     * one at a time, only through reset.
     */
    TouchImageView touchImageView;
    public void addLabel(int res) {
        
        LayoutParams lp = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        
        touchImageView = new TouchImageView(mContext,res,new TouchImageView.IMulitPoint() {
			
			@Override
			public void click() {
				if (iTouchMultipleView != null) {
					iTouchMultipleView.click();
				}
			}
		});

        lp.setMargins(0, 0, 0, 0);
        touchImageView.setLayoutParams(lp);
        touchImageView.setScaleType(ImageView.ScaleType.CENTER_CROP); 
        this.addView(touchImageView);
    }
    
    public void addLabel(Bitmap bitmap) {
        
        LayoutParams lp = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        
        touchImageView = new TouchImageView(mContext,bitmap,new TouchImageView.IMulitPoint() {
			
			@Override
			public void click() {
				if (iTouchMultipleView != null) {
					iTouchMultipleView.click();
				}
			}
		});

        lp.setMargins(0, 0, 0, 0);
        touchImageView.setLayoutParams(lp);
        touchImageView.setScaleType(ImageView.ScaleType.CENTER_CROP); 
        this.addView(touchImageView);
    }
    
    public void removeTMPostLabelSymbolView(){
    	if (touchImageView != null) {
        	this.removeView(touchImageView);
        	touchImageView = null;
		}
    }
    
    public void setITouchMultipleView(ITouchMultipleView iTouchMultipleView) {
		this.iTouchMultipleView = iTouchMultipleView;
	}
    
}
