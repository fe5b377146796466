/*
 * Binds a list of UserShopCar entries to rows of an order-submission list, one row per entry in
 * list order. getView reuses recycled rows through a SubmitItem holder kept as the row's tag, then
 * fills in the name, quantity, unit price and an optional add time. For the row image, a default
 * drawable is shown when the app's wifi-only image setting is on and the device is not on wifi.
 * Otherwise setImage loads the URL through the application's shared AsyncNewImageLoader, or falls
 * back to the default drawable when the URL is empty.
 */
package com.evvitix.autocitytime.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.UserShopCar;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.List;

public class SubmitOrderListAdapter extends BaseAdapter{
	private static final String TAG = "SubmitOrderListAdapter";
	private Context mContext;
	private List<UserShopCar> shopCars;
	private ListView listView;
	private AsyncNewImageLoader mAsyncImageLoader;
	private LayoutInflater inflater;
	
	/**
	 * The list is stored by reference, so later changes to it appear in the rows after
	 * notifyDataSetChanged.
	 */
	public SubmitOrderListAdapter(Context mContext, List<UserShopCar> shopCars,
			ListView listView) {
		super();
		this.inflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.shopCars = shopCars;
		this.listView = listView;
		this.mAsyncImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
	}

	@Override
	public int getCount() {
		return shopCars.size();
	}

	@Override
	public Object getItem(int position) {
		return shopCars.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so an entry's id changes when entries before it are
		// added or removed.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubmitItem item;
		// Holder pattern: the child views are looked up once per inflated row and cached in the
		// row's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			item = new SubmitItem();
			convertView = inflater.inflate(R.layout.submit_orderform_item,null);
			item.ivLogo = (ImageView) convertView.findViewById(R.id.iv_submit_order_item_logo);
			item.tvWareName = (TextView) convertView.findViewById(R.id.tv_submit_order_item_wareName);
			item.tvNumber = (TextView) convertView.findViewById(R.id.tv_submit_order_item_number);
			item.tvPrice = (TextView) convertView.findViewById(R.id.tv_submit_order_item_price);
			item.tvTime = (TextView) convertView.findViewById(R.id.tv_submit_order_item_time);
			convertView.setTag(item);
		}else {
			item = (SubmitItem) convertView.getTag();
		}
		UserShopCar car = shopCars.get(position);
		item.tvWareName.setText(car.getShop_name());
		item.tvNumber.setText("数量：" + car.getShop_number());
		item.tvPrice.setText("单价：" + car.getPrice());
		// A null or empty add time hides the view with GONE so it takes no space; visibility is
		// set in both branches because a recycled row may carry the other state.
		if(car.getAddTime() != null && !car.getAddTime().equals("")) {
			item.tvTime.setText(car.getAddTime());
			item.tvTime.setVisibility(View.VISIBLE);
		}else {
			item.tvTime.setVisibility(View.GONE);
		}
		String imgString = car.getUrl_img();
		if (BaseApplication.getInstance().getSettingSystem().isWifiLoadImage()) {
			if (SystemUtil.isWifi(mContext)) {
				setImage(imgString, item.ivLogo);
			} else {
				item.ivLogo.setImageResource(R.drawable.default_activity);
				// The tag is reset to an empty string along with the default drawable, the same
				// reset setImage applies for an empty URL.
				item.ivLogo.setTag("");
			}
		} else {
			setImage(imgString, item.ivLogo);
		}
		return convertView;
	}
	
	/**
	 * A null or empty URL gives the default drawable; any other URL is handed to
	 * SystemUtil.initImages with the shared loader and the same default drawable as arguments.
	 */
	void setImage(String imgString, ImageView imageView) {
		if (imgString == null || imgString.length() == 0) {
			imageView.setImageResource(R.drawable.default_activity);
			imageView.setTag("");
		} else {
			SystemUtil.initImages(mContext, imgString, imageView, mAsyncImageLoader, false, R.drawable.default_activity, false, null);
		}
	}
	
	
	class SubmitItem {
		ImageView ivLogo;//商品圖片
		TextView tvWareName;//商品名称
		TextView tvNumber;//数量
		TextView tvPrice;//单价
		TextView tvTime;//时间
	}
}
