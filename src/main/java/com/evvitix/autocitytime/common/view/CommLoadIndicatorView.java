/*
 * Loading spinner that turns its image in 45-degree steps. Each step is a zero-duration
 * RotateAnimation that holds its end angle, and when it ends the next step is posted 100 ms later
 * while looping is true. A full turn therefore takes eight steps, about 0.8 s plus scheduling
 * time. Every constructor starts the loop at once, and stopAnim only clears the flag, so the chain
 * stops at the end of the next step.
 */
package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class CommLoadIndicatorView extends ImageView{
	
	private Handler handler = new Handler();
	/**
	 * Checked when each step ends. Clearing it stops the chain without cancelling a step already
	 * posted.
	 */
	private boolean looping;
	
	/**
	 * 初始化
	 * @param paramActivity
	 */
	public CommLoadIndicatorView(Context paramActivity) {
		super(paramActivity);
		startAnim();
	}
	

    public CommLoadIndicatorView(Context context, AttributeSet attrs) {
    	super(context, attrs);
		startAnim();
	}
	
    public CommLoadIndicatorView(Context context, AttributeSet attrs,
            int defStyle) {
    	super(context, attrs, defStyle);
		startAnim();
	}
    
	/**
	 * The angle keeps growing from one step to the next (0→45, 45→90, …), so each step starts
	 * where the previous one stopped.
	 */
	private float rotationAngle = 0F;
	private float rotationDelta = 45F;

	public void rotate()
	{		
		// The pivot is at half the view's width and height, so the image turns about its centre.
		RotateAnimation localRotateAnimation = new RotateAnimation(rotationAngle, rotationAngle + rotationDelta, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5f);
		localRotateAnimation.setFillEnabled(true);
		// Fill-after keeps the view at the end angle during the 100 ms pause between steps.
		localRotateAnimation.setFillAfter(true);
		localRotateAnimation.setDuration(0);
		localRotateAnimation.setAnimationListener(collapseListener);
		startAnimation(localRotateAnimation);
		rotationAngle += rotationDelta;	
	}
	
    Animation.AnimationListener collapseListener = new Animation.AnimationListener() 
    { 
    	public void onAnimationEnd(Animation animation) 
    	{ 

    		//只要标志没有结束，结束的时候就更新界面，实现旋转效果
    		if (looping) {
    			handler.postDelayed(new Runnable(){

    				public void run() {
    					rotate();//每次旋转45度
    				}}, 100);//100毫秒更新一次动画变化 
    		}
    	}

    	public void onAnimationRepeat(Animation animation)
    	{ 
    	}

    	public void onAnimationStart(Animation animation) 
    	{ 
    	} 
    }; 	
    
    public void startAnim()
    {
    	// The flag check keeps a second call from starting a second chain while one is running.
    	if (!looping) {			    	
    		this.looping = true;
    		//适合不同的上下文
    		if (handler == null) {
				handler = new Handler();
			}
	    	handler.postDelayed(new Runnable() {			
				@Override
				public void run() {
					rotate();
				}
			}, 100);//100毫秒后开始动画
    	}
    }
    
	/**
	 * 停止动画
	 */
	public void stopAnim()
	{
		this.looping = false;
	}
}
