/*
 * Fills a fixed four-cell grid of images from a list of PreferentialDetails. getCount always
 * reports four cells whatever the list size, and getItem and getView treat positions past the
 * list's end as empty, giving null and a placeholder image. Images load through the passed
 * ImageLoader with display options from the hosting BaseActivity. A shared listener fades each URI
 * in only on its first display.
 */
package com.evvitix.autocitytime.preferential.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.PreferentialDetails;
import com.evvitix.citytest.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 点击圈提的图片
 * 
 */
public class PrefernetialOtherNewAdapter extends BaseAdapter {
	private Context mContext;
	private List<PreferentialDetails> preferentialDetails; 
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private int screenWidth;
	private BaseActivity base;
	private ImageLoader imageLoader;

	public PrefernetialOtherNewAdapter(Context context,
			List<PreferentialDetails> datas ,ImageLoader imageLoader) {
		this.mContext = context;
		this.preferentialDetails = datas;
		this.screenWidth = BaseApplication.getInstance().getScreenWidth();
		this.imageLoader = imageLoader;
		// The context must be a BaseActivity; any other Context makes this cast throw
		// ClassCastException.
		base = (BaseActivity) mContext;
	}
 
	@Override
	public int getCount() {
		// Always four cells: with two details, positions 2 and 3 show the quan_tuo_ming
		// placeholder.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		return position < preferentialDetails.size() ? preferentialDetails.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call and convertView is never reused. The width is
		// half the screen less 60 px (a 1080 px screen gives 480 px), and the height is fixed at
		// 200 px.
		ImageView imageview = new ImageView(mContext);
		imageview.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 2-60,200));
		imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageview.setBackgroundColor(Color.BLUE);
		// Cells beyond the end of the list show the quan_tuo_ming placeholder.
		if (position >= preferentialDetails.size()) {
			imageview.setImageResource(R.drawable.quan_tuo_ming);
		}else {
			// Non-null entries load their getBiglogo URL; null entries fall through to the
			// placeholder.
			if (preferentialDetails.get(position) != null
					&& !preferentialDetails.get(position).equals( ""))
				imageLoader.displayImage(preferentialDetails.get(position).getBiglogo(),
						imageview, base.getFilletoptions(),
						animateFirstListener);
			
			else {
				imageview.setImageResource(R.drawable.quan_tuo_ming);
			}
		}
		return imageview;
	}

	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading; later loads of the
	 * same URI appear without animation.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so one list is shared by every adapter and listener for the life of the process.
		 * It is wrapped as synchronized, and since entries are never removed it grows with each
		 * distinct URI.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					 FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
