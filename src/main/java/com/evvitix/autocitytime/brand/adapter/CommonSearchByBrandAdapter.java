/*
 * Binds Brand objects to grid cells whose item layout and child view ids the caller supplies,
 * showing logo, name and distance. Cells are recycled through a BrandItem holder kept in the view
 * tag. Logos load through the application's shared AsyncNewImageLoader via SystemUtil.initImages,
 * unless the Wi-Fi-only image setting is on and the device is off Wi-Fi, and each choice is
 * logged.
 */
package com.evvitix.autocitytime.brand.adapter;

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
	private int layoutId; // 显示条目的layout布局
	private List<Brand> brandList = null;
	private int screenWidth = 0;
	/**
	 * Ids in a fixed order: index 0 is the logo ImageView, 1 the name TextView and 2 the distance
	 * TextView, so the array must hold at least three ids.
	 */
	private int[] viewId;
	private GridView mGridView;
	private AsyncNewImageLoader mAsyncImageLoader;

	public CommonSearchByBrandAdapter(Context mContext,
			List<Brand> brandList, GridView mGridView, int itemLayoutId,
			int[] viewId,  Display mDisplay) {
		super();
		this.mContext = mContext;
		this.brandList = brandList;
		this.mGridView = mGridView;
		mAsyncImageLoader  = BaseApplication.getInstance().getAsyncNewImageLoader();
		inflater = LayoutInflater.from(mContext);
		this.layoutId = itemLayoutId;
		// Logo width is a third of the display width minus 20, and the height is 30 less; a
		// 720-pixel display gives 720/3 - 20 = 220 wide by 190 high.
		this.screenWidth = mDisplay.getWidth() / 3-20; 
		this.viewId = viewId;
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

			convertView = inflater.inflate(layoutId, null);
			brandItem.ivLogo = (ImageView) convertView
					.findViewById(viewId[0]);
			brandItem.txtStoreName = (TextView) convertView
					.findViewById(viewId[1]);
			brandItem.txtJuli = (TextView) convertView
					.findViewById(viewId[2]);
			// These RelativeLayout parameters assume the logo's parent in the supplied layout is a
			// RelativeLayout.
			brandItem.ivLogo
					.setLayoutParams(new RelativeLayout.LayoutParams(
							screenWidth, screenWidth - 30));
			convertView.setTag(brandItem);
		} else {
			brandItem = (BrandItem) convertView.getTag();
		}
		Brand brand = brandList.get(position);
		brandItem.txtStoreName.setText(brand.getStarName());
		brandItem.txtJuli.setText(brand.getDistanceString());
		
		String imgString = brand.getStarLogo();
		/*
		 * 加载Logo
		 */
		if (BaseApplication.getInstance().getSettingSystem().isWifiLoadImage()) {
			if (SystemUtil.isWifi(mContext)) {
				Log.i(TAG,"wifi加载图片");
				setImage(imgString, brandItem.ivLogo);
				
			} else {
				Log.i(TAG,"不是wifi，不加载图片");
				// 非WIFI情况下
				brandItem.ivLogo.setImageResource(R.drawable.default_activity);
				brandItem.ivLogo.setTag("");
			}
		} else {
			Log.i(TAG,"所有网络可以加载图片");
			setImage(imgString, brandItem.ivLogo);
		}

		return convertView;
	}

	class BrandItem {
		ImageView ivLogo;
		TextView txtStoreName;
		TextView txtJuli;
	}
	
	/**
	 * Non-empty URLs go to SystemUtil.initImages with default_activity as the fallback drawable;
	 * null or empty shows that drawable at once and clears the tag.
	 */
	void setImage(String imgString, ImageView imageView){
		if(imgString != null && imgString.length() != 0){
			SystemUtil.initImages(mContext, imgString,
					imageView, mAsyncImageLoader, false, R.drawable.default_activity,
					false, null);
		}else{
			imageView.setImageResource(R.drawable.default_activity);
			imageView.setTag("");
		}
		
	}
}
