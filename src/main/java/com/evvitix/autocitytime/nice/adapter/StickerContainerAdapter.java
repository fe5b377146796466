/*
 * Feeds a Gallery of sticker images, where position 0 is a fixed "none" tile and every later
 * position p shows entry p-1 of shuiyinUrls. getView builds a new tile of a square image over a
 * one-line caption on each call and starts an asynchronous load through the activity's
 * ImageLoader. When a load succeeds, the bitmap is cached under the view id, which is the
 * position, so getItemBitmap can return it. imageViews keeps the latest ImageView per position so
 * setSelected can move the selection overlay. clearBitmaps recycles the cache and drops the map.
 */
package com.evvitix.autocitytime.nice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.nice.util.TagSearchBean;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerContainerAdapter extends BaseAdapter {

	private static final String TAG = "StickerContainerAdapter";
	private Context mContext;
	private List<TagSearchBean> shuiyinUrls;
	protected ImageLoader imageLoader;
	private BaseActivity baseActivity;
	private List<ImageView>imageViews=new ArrayList<ImageView>();
	private int color=0;
	private Drawable itemSelect;
	int width=150;
	private Map<Integer,Bitmap> bitmaps;
	/**
	 * The context is cast to BaseActivity, so any other Context type throws ClassCastException
	 * here; the image loader comes from that activity.
	 */
	public StickerContainerAdapter(Context context,List<TagSearchBean> shuiyinUrls) {
		this.mContext = context;
		baseActivity = (BaseActivity) mContext;
		bitmaps = new HashMap<Integer, Bitmap>();
		imageLoader = baseActivity.getImageLoader();
		this.shuiyinUrls = shuiyinUrls;
		itemSelect=context.getResources().getDrawable(R.drawable.bg_shuiyin_item);
		 color=mContext.getResources().getColor(R.color.popup_categor_default);
		// Tile side in pixels comes from screen width, with exclusive bounds: 480 gives 150, 720
		// gives 160 and 1080 gives 180, while exactly 730 or any width outside the three ranges
		// falls back to 150.
		int screen=BaseApplication.getInstance().getScreenWidth();
		if(470<screen&&screen<490){
			width=150;
		}else if(710<screen&&screen<730){
			width=160;
		}else if(730<screen&&screen<1110){
			width=180;
		}else{
			width=150;
		}
	}

	/**
	 * drawableId is a gallery position; the result is null for the "none" slot or for a position
	 * whose image has not finished loading.
	 */
	public Bitmap getItemBitmap(int drawableId){
		if(drawableId==0){
			return null;
		}else{
			return bitmaps.get(drawableId);
		}
	}
	
	/**
	 * The map is set to null afterwards, so later successful loads skip caching because of the
	 * null check in onLoadingComplete.
	 */
	public void clearBitmaps(){
		if(bitmaps != null && bitmaps.size() > 0){
			for (Integer key : bitmaps.keySet()) {
				Bitmap bitmap = bitmaps.get(key);
				bitmap.recycle();
			}
			bitmaps.clear();
		}
		bitmaps = null;
	}
	
	/**
	 * Returns the part of the image URL after its last slash, e.g. "a/b/c.png" gives "c.png"; a
	 * URL with no slash gives lastIndexOf -1 and so returns the whole string.
	 */
	public String getImageSDPath(int drawableId){
		if(drawableId==0){
			return null;
		}else{
			String url=shuiyinUrls.get(drawableId-1).getImg_url();
			return url.substring(url.lastIndexOf("/")+1, url.length());
		}
	}
	
	public String getImageUrl(int drawableId){
		if(drawableId==0){
			return null;
		}else{
			return shuiyinUrls.get(drawableId-1).getImg_url();
		}
	}
	
	@Override
	public int getCount() {
		// One extra slot for the "none" tile at position 0.
		return shuiyinUrls.size() + 1;
	}

	@Override
	public Object getItem(int arg0) {
		// Position 0 is the "none" slot; other positions use the same -1 shift as elsewhere.
		return arg0 == 0 ? null : shuiyinUrls.get(arg0 - 1);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}


	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a fresh tile is inflated on every call.
		final LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setLayoutParams(new Gallery.LayoutParams(width,LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_nice_1D1D1D));
		final ImageView imageview = new ImageView(mContext);
		imageview.setLayoutParams(new Gallery.LayoutParams(width, width));
		imageview.setScaleType(ScaleType.CENTER_CROP);
		// The position becomes the view id so the load listener can key the cached bitmap by
		// arg1.getId().
		imageview.setId(position);
		
		TextView textView = new TextView(mContext);
		textView.setLayoutParams(new Gallery.LayoutParams(width, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(color);
		textView.setPadding(0, 5, 0, 5);
		textView.setGravity(Gravity.CENTER);
		textView.setMaxLines(1);
		if(position==0){
			imageview.setBackgroundResource(R.drawable.shuiyin_0);
			textView.setText("无");
		}else{
			textView.setText(shuiyinUrls.get(position-1).getName());
			imageLoader.displayImage(shuiyinUrls.get(position-1).getImg_url(), imageview, baseActivity.getOptions(),new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
					
				}
				
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					imageview.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.quan_tuo_ming));
					imageview.setImageDrawable(new BitmapDrawable());
				}
				
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
					
					// After clearBitmaps the map is null, and loads that finish later are still
					// shown but not cached.
					if(bitmaps != null){
						bitmaps.put(arg1.getId(), arg2);
					}
					// The loaded image goes into the background so the foreground drawable stays
					// free for the selection overlay set by setSelected.
					imageview.setBackgroundDrawable(new BitmapDrawable(arg2));
				}
				
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
					
				}
			});
		}
		// Each position keeps one slot, holding the most recent view built for it.
		while(imageViews.size()<=position){
			imageViews.add(null);
		}
		imageViews.set(position, imageview);
		linearLayout.addView(imageview);
		linearLayout.addView(textView);
		
		return linearLayout;
	}

	
	/**
	 * Clears the foreground of every tracked tile, then puts the selection drawable on the tile at
	 * position; a position with no tracked view only clears.
	 */
	public void setSelected(int position){
		if(imageViews!=null&&imageViews.size()>0){
			for(ImageView imageview:imageViews){
				if(imageview!=null){
					imageview.setImageDrawable(null);
				}
			}
			if(position<imageViews.size()&&imageViews.get(position)!=null){
				imageViews.get(position).setImageDrawable(itemSelect);
			}
			
		}
	}
}
