/*
 * Draws a bitmap scaled to a square of the view's width and clipped to a six-sided outline. When
 * the image is not a local one, an overlay bitmap is drawn on top. Size and images come from a
 * constructor or from setBitmap, and every path runs init. init fills in defaults, rescales the
 * bitmaps, resets the layout params and rebuilds the paint and the clip path. setBitmap then calls
 * invalidate so the new state is drawn.
 */
package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evvitix.citytest.R;

public class RhombusView extends View {

	private Paint paint;
	private Bitmap bitmap;
	private Path path;
	private Context context;
	int beiShu = 3;
	private int width;
	private int height;
	private Bitmap shadowBitmap;
	private boolean isLoaclImage;//是否使用手机本地图片
	
	public RhombusView(Context context) {
		super(context);
		init(context);
	}	
	
	//传递宽高
	public RhombusView(Context context,Bitmap bitmap,int w,int h) {
		super(context);
		this.bitmap=bitmap;
		this.width=w;
		this.height=h;
		init(context);
	}
	

	public RhombusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public RhombusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
	
	//传递宽高
	public void setBitmap(Bitmap bitmap,int w,int h,boolean isLoaclImage) {
		this.bitmap = bitmap;
		this.width=w;
		this.height=h;
		this.isLoaclImage=isLoaclImage;
		init(getContext());
		invalidate();
	}

	private void init(Context context) {
		this.context = context;
		
		// A zero size means none was passed (the XML constructors), so the defaults become 3*40 =
		// 120 wide and 3*34 = 102 high.
		if(width==0){
			 width = beiShu * 40;
		}
		if(height==0){
			 height = beiShu * 34;
		}
		if(bitmap==null){
			bitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.meun_defualt)).getBitmap();
		}
		// The overlay is only loaded and scaled for non-local images, and onDraw only draws it in
		// that case.
		if(shadowBitmap==null && !isLoaclImage){
			shadowBitmap = ((BitmapDrawable) getResources().getDrawable(
						R.drawable.meun_item_bg)).getBitmap();
		}
		// Both bitmaps are scaled to width by width, so the outline below is derived from the view
		// width alone.
		bitmap = Bitmap.createScaledBitmap(bitmap, width, width, true);
		if(!isLoaclImage){
			shadowBitmap = Bitmap.createScaledBitmap(shadowBitmap, width,width, true);
		}
		
		//按宽高设置布局参数
		ViewGroup.LayoutParams params = getLayoutParams();
		if (null == params) {
			params = new ViewGroup.LayoutParams(width,height);
		} else {
			params.width=width;
			params.height=height;
		}
		setLayoutParams(params);
		
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.STROKE);

		path = new Path();
		// Integer division: for a width of 120, v is 30 and the vertices are (30,0), (90,0),
		// (120,≈52), (90,≈104), (30,≈104), (0,≈52).
		int v = bitmap.getWidth() / 4;
		path.moveTo(v, 0);
		path.lineTo(v * 3, 0);
		path.lineTo(v * 4, v * (float) Math.sqrt(3));
		path.lineTo(v * 3, v * 2 * (float) Math.sqrt(3));
		path.lineTo(v, v * 2 * (float) Math.sqrt(3));
		path.lineTo(0, v * (float) Math.sqrt(3));
		path.close();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		paint.setColor(Color.TRANSPARENT);
		canvas.drawPath(path, paint);
		// The clip limits the two drawBitmap calls below to the outline.
		canvas.clipPath(path);
		
		// The paint's alpha applies to drawBitmap, so the opaque color has to be restored after
		// the transparent stroke, or the bitmaps would draw invisible.
		paint.setColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		if(!isLoaclImage){
			canvas.drawBitmap(shadowBitmap, 0, 0, paint);
		}
	}

}
