/*
 * Binds Brand objects to grid cells with a logo sized from a third of the display width, the name
 * and the distance, and asks its listener for more data as the grid nears the end of the list.
 * Logos come from the supplied Universal Image Loader with rounded corners and a fade-in on first
 * display, unless the app setting limits images to Wi-Fi and the device is off Wi-Fi, in which
 * case a default drawable shows. The isLoad and total fields together let each list size trigger
 * at most one load request, because isLoad blocks repeats until getView sees the size change.
 */
package com.evvitix.autocitytime.brand.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.Brand;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BrandMainGridViewAdapter extends BaseAdapter {

	private static final String TAG = "BrandMainGridViewAdapter";

	private Context mContext;
	private AsyncNewImageLoader mAsyncNewImageLoader;
	private LayoutInflater inflater;
	private List<Brand> brandList = null;
	/**
	 * Holds a third of the display width minus 20 pixels, used as the logo width; the height is 30
	 * less. For example, a 1080-pixel display gives 1080/3 - 20 = 340 wide by 310 high.
	 */
	private int screenWidth = 0;
	private IGridViewLoadData mListener;
	/**
	 * Set when a load request is sent, so further cells bound near the end don't send it again.
	 */
	boolean isLoad;
	/**
	 * The list size last seen by getView; a different size means new data arrived, so isLoad can
	 * be cleared.
	 */
	private int total;
	
	/*
	 * 图片加载
	 */
	private ImageLoader imageLoader; // Universal Image Loader
	DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public BrandMainGridViewAdapter(Context mContext, List<Brand> brandList,GridView mGridView,Display mDisplay,IGridViewLoadData mListener,ImageLoader imageLoader) {
		super();
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.brandList = brandList;
		mAsyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
		this.screenWidth = mDisplay.getWidth() / 3 - 20;
		
		this.mListener = mListener;
		
		total = brandList.size();
		this.imageLoader = imageLoader;
		
		// The options show placeholders while loading, for an empty URI and on failure, cache in
		// memory and on disk, respect EXIF orientation, and round corners with radius 20.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
		.showImageOnFail(R.drawable.ic_error) // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
	}

	@Override
	public int getCount() {
		return brandList.size();
	}

	@Override
	public Object getItem(int position) {
		return brandList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandItem brandItem;
		if (null == convertView) {
			brandItem = new BrandItem();
			convertView = inflater.inflate(R.layout.common_brand_main_grid_item, null);
			brandItem.ivLogo = (ImageView) convertView
					.findViewById(R.id.iv_brand_main_item_logo);
			brandItem.txtStoreName = (TextView) convertView
					.findViewById(R.id.txt_brand_main_item_storeName);
			brandItem.txtJuli = (TextView) convertView
					.findViewById(R.id.txt_brand_main_item_juli);
			
			// The size is applied only when the cell is inflated; recycled cells keep it.
			brandItem.ivLogo
			.setLayoutParams(new RelativeLayout.LayoutParams(
					screenWidth, screenWidth - 30));
			
			convertView.setTag(brandItem);
		} else {
			brandItem = (BrandItem) convertView.getTag();
		}
		
		Brand brand = brandList.get(position);
		brandItem.txtStoreName.setText(brand.getStarName());
		brandItem.txtJuli.setText("" + brand.getDistanceString());
		String imgString = brand.getStarLogo();
		/*
		 * 加载Logo
		 */
		if (BaseApplication.getInstance().getSettingSystem().isWifiLoadImage()) {
			if (SystemUtil.isWifi(mContext)) {
				setImage(imgString, brandItem.ivLogo);
			} else {
				// 非WIFI情况下
				brandItem.ivLogo.setImageResource(R.drawable.default_activity);
				brandItem.ivLogo.setTag("");
			}
		} else {
			setImage(imgString, brandItem.ivLogo);
		}
		
		// Example: with 20 brands, positions 16 to 19 give indexes 17 to 20, which fall in the
		// range 17 to 20, so binding any of the last four cells requests more data.
		int index = position + 1;
		if (index >= brandList.size() - 3 && index <= brandList.size()) {
			if (!isLoad) {
				isLoad = true;
				if (mListener != null) {
					mListener.gridViewLoadData();
				}
			}
		}
		// This check runs after the trigger check, so the call that first sees a new size only
		// clears isLoad; the next near-end cell can then ask again.
		if (total != brandList.size()) {
			isLoad = false;
			total = brandList.size();
		}
		
		
		return convertView;
	}

	class BrandItem {
		ImageView ivLogo;
		TextView txtStoreName;
		TextView txtJuli;
	}

	/**
	 * 数据加载监听器
	 */
	public interface IGridViewLoadData {

		/**
		 * Called from getView when a cell among the last four positions is bound and no request
		 * has been sent since the list size last changed.
		 */
		public void gridViewLoadData();
	}
	
	/**
	 * Non-empty URLs go to the Universal Image Loader with the rounded options and the fade-in
	 * listener; null or empty shows the default drawable directly and clears the tag.
	 */
	void setImage(String imgString, ImageView imageView){
		if(imgString != null && imgString.length() != 0){
			imageLoader.displayImage(imgString,
					imageView, options, animateFirstListener);
		}else{
			imageView.setImageResource(R.drawable.default_activity);
			imageView.setTag("");
		}
		
	}
	
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so URIs recorded by any instance are shared, and callbacks add
		 * to it under the list's lock; each URI fades in only the first time it loads while the
		 * class stays loaded.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap skips the animation and is not recorded, so a later successful load
			// still fades in.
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
