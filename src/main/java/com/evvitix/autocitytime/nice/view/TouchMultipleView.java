/*
 * Shows a sticker image and a movable spot marker inside a RelativeLayout and passes the sticker's
 * click to an ITouchMultipleView listener. addLabel places R.drawable.tiezhi at fixed margins with
 * a MulitPointTouchListener whose click is forwarded and whose move is ignored, and keeps it in
 * symbolV for removeTMPostLabelSymbolView. showSpot builds the spot image once and afterwards only
 * moves it by rewriting its top-left margins. reset removes every child but leaves both fields
 * set.
 */
package com.evvitix.autocitytime.nice.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvitix.citytest.R;

public final class TouchMultipleView extends RelativeLayout {
    public interface ITouchMultipleView{
        public void click();
    }
    private static final String TAG = "TouchMultipleView";
    private Context mContext;
    ImageView imageView;
    private LayoutInflater mInflater;
    private static final int ANIMATION_THRESHOLD = 10;
    private AlphaAnimation mShowAlphaAnimation = new AlphaAnimation(0f, 1f);
    private AlphaAnimation mHideAlphaAnimation = new AlphaAnimation(1f, 0f);
    /** 打标签折线离图片的间隔值 **/
    private static final int LABEL_MAGIN = 35;
    
    private float mDensity;
    
    ITouchMultipleView iTouchMultipleView;
    
    /**
     * 画文字画笔
     */
    private Paint mTextPaint = new Paint(); 
    
    public TouchMultipleView(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }
    
    public TouchMultipleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }
    
    public TouchMultipleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }
    
    /**
     * 初始化 
     */
    private void init() {
        mDensity = getContext().getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(12 * mDensity);
    }
    
    /**
     * Reset
     * @param cellSize
     */
    public void reset(int cellSize) {
        this.removeAllViews();
    }
    /**
     * Holds only the newest sticker; earlier ones remain attached and can be cleared only through
     * reset.
     */
    View symbolV = null;
    public void addLabel() {
        
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        getWidth();
        getHeight();
        
        // Raw pixels, not scaled by mDensity: 100 px is 50 dp on a density-2.0 screen.
        int leftMargin = 100;
        int topMargin = 100;
        lp.setMargins(leftMargin, topMargin, 0, 0);
        // This local view is the sticker and is separate from the spot field used by showSpot.
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.tiezhi);
        symbolV = imageView;
        symbolV.setOnTouchListener(new MulitPointTouchListener(mContext, new MulitPointTouchListener.IMulitPoint() {

			@Override
			public void move(int x,int y) {
			}
			
			@Override
			public void click() {
				if (iTouchMultipleView != null) {
					iTouchMultipleView.click();
				}
			}
		}));
        symbolV.setLayoutParams(lp);
        this.addView(symbolV);
    }
    
    public void removeTMPostLabelSymbolView(){
    	if (symbolV != null) {
        	this.removeView(symbolV);
        	symbolV = null;
		}
    }
    
    /**
     * x and y are the spot's left and top margins in pixels, measured from this layout's top-left
     * corner.
     */
    public void showSpot(int x,int y){
    	if (imageView == null) {
    		imageView = new ImageView(mContext);
    		LayoutParams lp = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		lp.setMargins(x, y, 0, 0);
			imageView.setLayoutParams(lp);
			imageView.setImageResource(R.drawable.brand_tag_point_white_bg);
		}else {
			// The cast holds because the first branch gave the spot RelativeLayout's own
			// LayoutParams.
			LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
			lp.setMargins(x, y, 0, 0);
			// Setting the params again makes the view request a new layout so the changed margins
			// take effect.
			imageView.setLayoutParams(lp);
		}
    	
    	// the spot may already be attached from an earlier call
    	if (imageView.getParent() == null) {
            // After reset removes all children the field still holds the spot with no parent, so
            // this check adds it back; adding it while still attached would throw
            // IllegalStateException.
            this.addView(imageView);
    	}
    }
    
    public void setITouchMultipleView(ITouchMultipleView iTouchMultipleView) {
		this.iTouchMultipleView = iTouchMultipleView;
	}
    
}
