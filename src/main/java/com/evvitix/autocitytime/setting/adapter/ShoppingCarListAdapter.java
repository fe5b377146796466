/*
 * Lists one shop's cart items, each with a select checkbox and a quantity button. Any change to
 * selection or quantity writes straight into the UserShopCar object. It then recomputes the
 * selected total over the whole list and reports it through IShopCartTotal together with the
 * changed item. Quantity is edited in an UpdateWaresNumberDialog shown through the host activity's
 * fragment manager.
 */
package com.evvitix.autocitytime.setting.adapter;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.UserShopCar;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.ShoppingCarListView;
import com.evvitix.autocitytime.common.view.UpdateWaresNumberDialog;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 购物车中一个商家的商品列表：勾选商品、修改数量，每次改动都回调 IShopCartTotal。
 */
public class ShoppingCarListAdapter extends BaseAdapter {
	private BaseActivity baseActivity;
	private Context mContext;
	private List<UserShopCar> shopCars;
	/**
	 * Receives every recomputed total; the owner uses it to update the overall cart sum.
	 */
	private IShopCartTotal shopCartTotal;
	private LayoutInflater inflater;

	public ShoppingCarListAdapter(BaseActivity baseActivity, Context mContext, List<UserShopCar> shopCars,
			IShopCartTotal shopCartTotal, ShoppingCarListView listView) {
		this.baseActivity = baseActivity;
		this.mContext = mContext;
		this.shopCars = shopCars;
		this.shopCartTotal = shopCartTotal;
		this.inflater = LayoutInflater.from(mContext);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shopping_cart_item, null);
		}
		final UserShopCar car = shopCars.get(position);
		CheckBox cbSelect = (CheckBox) convertView.findViewById(R.id.check_shopping_car_select);
		Button btnNumber = (Button) convertView.findViewById(R.id.btn_shopping_car_item_wares_item_number);
		((TextView) convertView.findViewById(R.id.tv_submit_order_item_wareName)).setText(car.getShop_name());
		((TextView) convertView.findViewById(R.id.tv_submit_order_item_price)).setText("单价：" + car.getPrice());
		ImageView ivLogo = (ImageView) convertView.findViewById(R.id.iv_submit_order_item_logo);
		if (car.getUrl_img() != null && car.getUrl_img().length() > 0) {
			SystemUtil.initImages(mContext, car.getUrl_img(), ivLogo,
					BaseApplication.getInstance().getAsyncNewImageLoader(), false, R.drawable.default_activity, false, null);
		}
		// The recycled checkbox still carries the listener of the item it showed before; clearing
		// it first stops setChecked from marking and reporting that old item.
		cbSelect.setOnCheckedChangeListener(null);
		cbSelect.setChecked(car.isSelect());
		cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				car.setSelect(isChecked);
				// The total is recomputed over the whole list, not adjusted by this one item, so
				// it always matches the current selection flags.
				shopCartTotal.getShopCartTotal(getTotal(), car);
			}
		});
		btnNumber.setText(String.valueOf(car.getShop_number()));
		btnNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentTransaction ft = baseActivity.getSupportFragmentManager().beginTransaction();
				// Putting the dialog's transaction on the back stack lets the back key dismiss the
				// dialog by popping that entry.
				ft.addToBackStack(null);
				UpdateWaresNumberDialog dialog = new UpdateWaresNumberDialog(mContext, car.getShop_number(), car.getPrice());
				dialog.setIUpdateNumber(new UpdateWaresNumberDialog.IUpdateNumber() {
					@Override
					public void updateWaresNumber(int count) {
						car.setShop_number(count);
						// Redraws the rows so the button shows the new count before the total is
						// reported.
						notifyDataSetChanged();
						shopCartTotal.getShopCartTotal(getTotal(), car);
					}
				});
				dialog.show(ft, "dialog");
			}
		});
		return convertView;
	}

	/** 本商家选中商品的总价 */
	private double getTotal() {
		double total = 0;
		for (UserShopCar car : shopCars) {
			if (car.isSelect()) {
				total += car.getShop_number() * car.getPrice();
			}
		}
		return total;
	}

	/**
	 * Called after each selection or quantity change, with the new total for this shop and the
	 * item that changed.
	 */
	public interface IShopCartTotal {
		void getShopCartTotal(double moneyTotal, UserShopCar bean);
	}
}
