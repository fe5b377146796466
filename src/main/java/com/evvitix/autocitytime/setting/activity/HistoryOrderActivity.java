/*
 * Shows the logged-in user's orders. After the login check, LoadOrders fetches one page of orders
 * in the background. onPostExecute adds one ShoppingCarListView per order to the container. Each
 * list gets a SubmitOrderListAdapter over that order's items and is sized to its rows.
 */
package com.evvitix.autocitytime.setting.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.CityShopCar;
import com.evvitix.autocitytime.common.model.UserShopCar;
import com.evvitix.autocitytime.common.service.OrderService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.ShoppingCarListView;
import com.evvitix.autocitytime.setting.adapter.SubmitOrderListAdapter;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：从服务器读取已提交的订单，每个订单一个列表(头部显示商家与订单编号)。
 */
public class HistoryOrderActivity extends BaseActivity {
	private Context mContext;
	private LinearLayout llOrderContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_order);
		mContext = this;
		findTitleBar(R.id.view_titleber);
		titleBar.hideImageButton();
		titleBar.setTitleText("我的订单");
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		llOrderContainer = (LinearLayout) findViewById(R.id.layout_shopping_car_list);
		// Runs after the layout is set, so the toast and finish happen on a built screen. The
		// return stops the task from being started.
		if (!SystemUtil.isUserLogin()) {
			SystemUtil.showToast(mContext, "请先登录");
			finish();
			return;
		}
		new LoadOrders().execute(BaseApplication.getInstance().getUserAccount().getuId());
	}

	class LoadOrders extends AsyncTask<Integer, Void, List<CityShopCar>> {
		@Override
		protected List<CityShopCar> doInBackground(Integer... params) {
			// Fixed arguments after the user id: 1, 20 and 0.
			return OrderService.getMyBookList(params[0], 1, 20, 0);
		}

		@Override
		protected void onPostExecute(List<CityShopCar> result) {
			// An empty list shows a toast and adds nothing to the container.
			if (result.size() == 0) {
				SystemUtil.showToast(mContext, "暂无订单");
				return;
			}
			for (CityShopCar order : result) {
				// A missing item list is replaced with an empty one, so the adapter always gets a
				// list.
				addOrderView(order, order.getUserShopCar() == null
						? new ArrayList<UserShopCar>() : order.getUserShopCar());
			}
		}
	}

	private void addOrderView(CityShopCar order, List<UserShopCar> cars) {
		// Both callbacks are empty, so header check changes have no effect on this screen.
		ShoppingCarListView listView = new ShoppingCarListView(mContext, order,
				new ShoppingCarListView.IShoppingCarListViewHit() {
					@Override
					public void hitHeader(View view, boolean isChecked) {
					}

					@Override
					public void getTopCheckBox(CheckBox checkBox) {
					}
				});
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		listView.setAdapter(new SubmitOrderListAdapter(mContext, cars, listView));
		// Runs after setAdapter, so the height is computed from the rows this adapter supplies.
		SystemUtil.setListViewHeightBasedOnChildren(listView);
		llOrderContainer.addView(listView);
	}
}
