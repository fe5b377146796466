/*
 * Binds a list of Brand objects to list rows, showing each brand's name, description, trimmed
 * address, distance text, logo and a recommendation marker. Rows are recycled through a BrandItem
 * holder kept in the view tag, so findViewById runs only when a row is first inflated. Logos load
 * through the Universal Image Loader passed in, using the display options of the hosting
 * BaseActivity.
 */
package com.evvitix.autocitytime.brand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.model.Brand;
import com.evvitix.autocitytime.common.util.AnimateFirstDisplayListener;
import com.evvitix.citytest.R;

import java.util.List;

public class BrandListViewAdapter extends BaseAdapter {

	private static final String TAG = "BrandListViewAdapter";

	private Context mContext;
	private LayoutInflater inflater;
	private List<Brand> brandList = null;
	boolean isLoad;
	
	private BaseActivity base;
	/*
	 * 图片加载
	 */
	private ImageLoader imageLoader; // Universal Image Loader
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public BrandListViewAdapter(Context mContext, List<Brand> brandList,ImageLoader imageLoader) {
		super();
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.brandList = brandList;
		// The context must be a BaseActivity, because this cast fails otherwise and that
		// activity's options are used for every logo load.
		base = (BaseActivity) mContext;
		this.imageLoader = imageLoader;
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
		// The id is just the position, so the same brand gets a different id if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandItem brandItem;
		// A null convertView means there is no row to reuse, so one is inflated and its child
		// views are cached in a new holder.
		if (null == convertView) {
			brandItem = new BrandItem();
			convertView = inflater.inflate(R.layout.brand_list_item, null);
			brandItem.ivLogo = (ImageView) convertView
					.findViewById(R.id.iv_store_logo);
			brandItem.txtStoreName = (TextView) convertView
					.findViewById(R.id.tv_store_name);
			brandItem.txtJuli = (TextView) convertView
					.findViewById(R.id.tv_store_juli);
			brandItem.ivVip = (ImageView) convertView
					.findViewById(R.id.iv_store_vip);
			brandItem.tvDetale = (TextView) convertView.findViewById(R.id.tv_store_detale);
			brandItem.tvAddress = (TextView) convertView.findViewById(R.id.tv_store_address);
			
			convertView.setTag(brandItem);
		} else {
			brandItem = (BrandItem) convertView.getTag();
		}
		
		// Each text is rewritten for every position because a recycled row still holds the
		// previous brand's values.
		Brand brand = brandList.get(position);
		brandItem.txtStoreName.setText(brand.getStarName());
		brandItem.tvDetale.setText(brand.getDeclarative());
		brandItem.tvAddress.setText(brand.getAddress().trim());
		brandItem.txtJuli.setText(brand.getDistanceString());
		String imgString = brand.getStarLogo();
		
		// With a null or empty logo nothing is loaded, and the recycled row's logo is cleared.
		if(imgString != null && imgString.length() != 0){
			imageLoader.displayImage(imgString,
					brandItem.ivLogo, base.getOptions(), null);
		} else {
			imageLoader.cancelDisplayTask(brandItem.ivLogo);
			brandItem.ivLogo.setImageDrawable(null);
		}
		
		// An isRecom of 0 hides the marker and 1 shows it; any other value leaves whatever
		// visibility the recycled row already had.
		if (brand.getIsRecom() == 0){
			brandItem.ivVip.setVisibility(View.GONE);
		}else if (brand.getIsRecom() == 1){
			brandItem.ivVip.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	class BrandItem {
		ImageView ivLogo;
		TextView txtStoreName;
		TextView txtJuli;
		ImageView ivVip;
		TextView tvDetale;
		TextView tvAddress;
	}

}
