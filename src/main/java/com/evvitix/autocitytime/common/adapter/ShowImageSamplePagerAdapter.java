/*
 * Serves a ViewPager with one full-size ImageView per image URL. instantiateItem builds a new
 * view, starts loading its picture through SystemUtil.initImagesDefinition and adds it to the
 * container; destroyItem removes that same view. The view itself is the page key, so
 * isViewFromObject compares by identity. Which loader overload runs depends on whether a Handler
 * was given to the constructor.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.List;

public class ShowImageSamplePagerAdapter extends PagerAdapter {

	private Context context;
	private List<String> images;
	private Handler handler;
	private ISamplePager samplePager;

	private AsyncNewImageLoader mAsyncImageLoader;
	private ImageLoader imageLoader;
	
	/**
	 * Without a Handler, pages load with R.drawable.default_activity passed in its place.
	 */
	public ShowImageSamplePagerAdapter(Context context, ISamplePager samplePager, List<String> images) {
		this.context=context;
		this.samplePager=samplePager;
		this.images=images;
		this.mAsyncImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
	}

	public ShowImageSamplePagerAdapter(Context context, ISamplePager samplePager, List<String> images, Handler handler){
		super();
		this.context=context;
		this.samplePager=samplePager;
		this.images=images;
		this.handler=handler;
		this.mAsyncImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
	}
	
	@Override
	public int getCount() {
		// images must not be null; its size is the page count.
		return images.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		ImageView photoView = new ImageView(context);
		// Both branches pass the ISamplePager on to the loader; only the Handler or drawable
		// argument differs.
		if (handler!=null) {
			SystemUtil.initImagesDefinition(context, images.get(position), photoView, mAsyncImageLoader,
					false, handler, true,samplePager);
		}else {
			SystemUtil.initImagesDefinition(context, images.get(position), photoView, mAsyncImageLoader,
					false, R.drawable.default_activity, true,samplePager);
		}

		// FILL_PARENT is the older name of MATCH_PARENT, so each page fills the pager.
		container.addView(photoView,FrameLayout.LayoutParams.FILL_PARENT ,FrameLayout.LayoutParams.FILL_PARENT);
		
		return photoView;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem returned for this page; the adapter keeps no
		// reference to it, so nothing else needs clearing.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	class PhotoSunder{
	   public ImageView imageShowPhoto;
	}
	
	public interface ISamplePager {
		
		public void mainfinish();
	}

}
