/*
 * Binds brand beans to grid cells built from a caller-supplied layout and view ids, showing a
 * logo, name and distance. The logo size is fixed from the display width when a cell is first
 * inflated, and image loading follows the app-wide wifi-only setting, falling back to
 * default_activity.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.Brand;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.List;

public class CommonSearchByBrandAdapter extends BaseAdapter {

	private static final String TAG = "CommonSearchByBrandAdapter";
	private Context mContext;
	private LayoutInflater inflater;
	private List<Brand> brandList = null;
	private AsyncNewImageLoader mAsyncImageLoader;
	/**
	 * Holds the cell width: a third of the display width minus 20 pixels. Example: a 1080-pixel
	 * display gives 1080 / 3 - 20 = 340, so the logo is 340 by 310.
	 */
	private int screenWidth = 0;
	private int layoutId;
	/**
	 * Read in order as logo ImageView, name TextView and distance TextView; fewer than three
	 * entries throws ArrayIndexOutOfBoundsException on the first inflate.
	 */
	private int[] viewId;

	public CommonSearchByBrandAdapter(Context mContext, List<Brand> brandList, GridView mGridView, int layoutId, int[] viewId, Display mDisplay) {
		this.mContext = mContext;
		this.brandList = brandList;
		mAsyncImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
		inflater = LayoutInflater.from(mContext);
		this.layoutId = layoutId;
		screenWidth = mDisplay.getWidth() / 3 - 20;
		this.viewId = viewId;
	}

	public int getCount() {
		return brandList.size();
	}

	public Object getItem(int position) {
		return brandList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BrandItem brandItem;
		if (convertView == null) {
			brandItem = new BrandItem();
			convertView = inflater.inflate(layoutId, null);
			brandItem.ivLogo = (ImageView) convertView.findViewById(viewId[0]);
			brandItem.txtStoreName = (TextView) convertView.findViewById(viewId[1]);
			brandItem.txtJuli = (TextView) convertView.findViewById(viewId[2]);
			// Set only on inflate, so recycled cells keep the size; RelativeLayout params expect
			// the logo's parent in the supplied layout to be a RelativeLayout.
			brandItem.ivLogo.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenWidth - 30));
			convertView.setTag(brandItem);
		} else {
			brandItem = (BrandItem) convertView.getTag();
		}

		Brand mBrand = brandList.get(position);
		brandItem.txtStoreName.setText(mBrand.getStarName());
		brandItem.txtJuli.setText(mBrand.getDistanceString());

		String imgString = mBrand.getStarLogo();
		// With wifi-only loading on and no wifi, the cell gets the default drawable and an empty
		// tag instead of a network load.
		if (BaseApplication.getInstance().getSettingSystem().isWifiLoadImage()) {
			if (SystemUtil.isWifi(mContext)) {
				Log.i(TAG, "wifi加载图片");
				setImage(imgString, brandItem.ivLogo);
			} else {
				Log.i(TAG, "不是wifi，不加载图片");
				brandItem.ivLogo.setImageResource(R.drawable.default_activity);
				brandItem.ivLogo.setTag("");
			}
		} else {
			Log.i(TAG, "所有网络可以加载图片");
			setImage(imgString, brandItem.ivLogo);
		}

		return convertView;
	}

	void setImage(String imgString, ImageView ivLogo) {
		// A null or empty URL is handled like the no-wifi case, so a recycled cell does not keep
		// the previous brand's logo.
		if (imgString != null && imgString.length() != 0) {
			SystemUtil.initImages(mContext, imgString, ivLogo, mAsyncImageLoader, false, R.drawable.default_activity, false, null);
		} else {
			ivLogo.setImageResource(R.drawable.default_activity);
			ivLogo.setTag("");
		}
	}

	class BrandItem {

		/** logo图片 */
		ImageView ivLogo;

		/** 店名 */
		TextView txtStoreName;

		/** 距离 */
		TextView txtJuli;
	}

}
