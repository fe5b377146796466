/*
 * Shows the shopping-cart items awaiting checkout as one list per store, fills the delivery form
 * with contact details saved on an earlier submit, and sends the order in the background. onCreate
 * must run findViews before initListView and init, because both write into the views that
 * findViews looks up. initListView loads the carts into CityShopCars, which init uses to work out
 * the total and which the submit task later turns into the product payload. A successful submit
 * updates the stored cart rows, sets a result for the caller and finishes.
 */
package com.evvitix.autocitytime.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.brand.activity.BrandDetailedNewActivity;
import com.evvitix.autocitytime.common.model.CityShopCar;
import com.evvitix.autocitytime.common.model.UserShopCar;
import com.evvitix.autocitytime.common.service.OrderFormService;
import com.evvitix.autocitytime.common.sqldata.CityShoppingCarDataHelper;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.LoadingDialog;
import com.evvitix.autocitytime.common.view.ShoppingCarListView;
import com.evvitix.autocitytime.product.activity.ProductDetailsNewActivity;
import com.evvitix.autocitytime.setting.adapter.SubmitOrderListAdapter;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderFormMainActivity extends BaseActivity{
	
	/**
	 * The tag is unused in the shown code.
	 */
	private static final String TAG = "SubmitOrderFormMainActivity";
	private LinearLayout llShoppingCarContainer;
	private LinearLayout layoutListView;
	private List<CityShopCar> CityShopCars;
	private List<ShoppingCarListView> mCarListViews = new ArrayList<ShoppingCarListView>();
	private List<SubmitOrderListAdapter> adapters = new ArrayList<SubmitOrderListAdapter>();
	private TextView tvTotal;
	private Button btSubmit;
	private Context mContext;
	private EditText etLinkMan, etAddress, etCallNumber, etMessage, etTime;
	/**
	 * Preferences file and keys under which getOrderInfo and setOrderInfo keep the last contact
	 * details.
	 */
	private static final String SHARE_ORDER_INFO = "orderInfo";
	private static final String SHARE_LINKMAN= "linkman";
	private static final String SHARE_ADDRESS= "address";
	private static final String SHARE_NUMBER= "number";
	private static final String SHARE_MESSAGE= "message";
	private static final String SHARE_TIME = "time";
	CityShoppingCarDataHelper cityShoppingCarDataHelper;
	/**
	 * Accumulated by init only; it is not reset, so it assumes init runs once per instance.
	 */
	private double total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_orderform);
		mContext=this;
		cityShoppingCarDataHelper=new CityShoppingCarDataHelper(mContext);
		loadTitleBar();
		findViews();
		initListView();
		init();
		
	}
	
	
	
	private void initListView() {
		// If the helper returns null, the activity finishes, but onCreate still goes on to call
		// init, which is why init checks CityShopCars for null.
		CityShopCars = cityShoppingCarDataHelper.getCityShopCarData(0, 0);
		if (CityShopCars == null) {
			SystemUtil.showToast(mContext, "没有选择要购物的商品");
			finish();
		} else {
			for(CityShopCar carBean:CityShopCars){
				createListViewData(carBean, carBean.getUserShopCar());
			}
			// Each store's list is followed by a 3-pixel dashed divider, so with two stores the
			// children are list, divider, list, divider at indices 0 to 3.
			layoutListView = new LinearLayout(mContext);
			layoutListView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutListView.setOrientation(LinearLayout.VERTICAL);
			int i=0;
			for (ListView carListView : mCarListViews) {
				layoutListView.addView(carListView, i++);
				
				//画虚线
				LinearLayout xuxianView = new LinearLayout(mContext);
				xuxianView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 3));
				xuxianView.setOrientation(LinearLayout.VERTICAL);
				xuxianView.setBackgroundResource(R.drawable.shopcar_xuxian);
				layoutListView.addView(xuxianView, i++);
				
			}
			llShoppingCarContainer.addView(layoutListView);
			
		}
		
	}
	
	/**
	 * Rebuilt on every createListViewData call; the listeners capture storeBean and userCars, not
	 * this field, so each list keeps its own store.
	 */
	private ShoppingCarListView carListView;
	/**
	 * Builds one list view per store, with a header tap that opens the store's brand page and row
	 * taps that open a product, and returns the height that SystemUtil sets from its children.
	 */
	private int createListViewData(final CityShopCar storeBean,
			final List<UserShopCar> userCars) {

		carListView = new ShoppingCarListView(mContext,
				storeBean, 
				new ShoppingCarListView.IShoppingCarListViewHit() {
					
					@Override
					public void hitHeader(View headerView, boolean isClickHead) {
						Intent intent = new Intent(mContext,BrandDetailedNewActivity.class);
						intent.putExtra("brandId", storeBean.getStoreId());
						startActivity(intent);
					}
					
					@Override
					public void getTopCheckBox(CheckBox cb) {
						
					}
				});
		carListView.setLayoutParams(new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The view id is the store id, so lists from different stores get distinct ids only if
		// their store ids differ.
		carListView.setId(storeBean.getStoreId());
		SubmitOrderListAdapter adapter = new SubmitOrderListAdapter(mContext,
				userCars, carListView);
		adapters.add(adapter);
		carListView.setAdapter(adapter);
		carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long product_id) {
				// 跳转到详情页面
				product_id = userCars.get(position - 1).getAid();
				// Row positions are shifted by one against userCars: position 1 opens the product
				// from userCars.get(0), read through getAid.
				Intent intent = new Intent(mContext,
						ProductDetailsNewActivity.class);
				intent.putExtra("product_id", (int) product_id);
				startActivity(intent);
			}
		});
		carListView.setFocusable(true);
		carListView.setSelector(new BitmapDrawable());
		//计算每个listView的高度
		SystemUtil.setListViewHeightBasedOnChildren(carListView);
		mCarListViews.add(carListView);

		return carListView.getLayoutParams().height;
	}


	private void findViews() {
		llShoppingCarContainer = (LinearLayout) findViewById(R.id.layout_shopping_car_list);
		tvTotal = (TextView) findViewById(R.id.tv_submit_order_total);
		btSubmit = (Button) findViewById(R.id.btn_submit_order);
		etLinkMan = (EditText) findViewById(R.id.et_submit_order_linkman);
		etAddress = (EditText) findViewById(R.id.et_submit_order_address);
		etCallNumber = (EditText) findViewById(R.id.et_submit_order_number);
		etMessage = (EditText) findViewById(R.id.et_submit_order_message);
		etTime = (EditText) findViewById(R.id.et_submit_order_time);
	}

	/**
	 * Restores the saved contact fields, then shows the total and attaches the submit listener
	 * only when there is at least one store cart.
	 */
	private void init() {
	   //获取联系人等信息
		OrderInfo orderInfo = getOrderInfo();
		etLinkMan.setText(orderInfo.linkMan);
		etAddress.setText(orderInfo.address);
		etCallNumber.setText(orderInfo.number);
		etMessage.setText(orderInfo.message);
		etTime.setText(orderInfo.time);
		// 计算总价钱
		if (CityShopCars != null && CityShopCars.size() != 0) {
			for(CityShopCar cityShopCar:CityShopCars){
				for (UserShopCar userCar : cityShopCar.getUserShopCar()) {
					total +=userCar.getPrice()*userCar.getShop_number();
				}
			}
			// Rounds to two decimals: a total of 12.345 becomes 1234.5, rounds to 1235, then 12.35
			// is shown.
			float value = (float) Math.round(total * 100);
			value = value / 100;
			tvTotal.setText("总价：" + value);
			btSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Contact name, address and phone must be non-blank after trimming; message
					// and time may be empty.
					if (etLinkMan.getText().toString().trim().equals("") ||
							etAddress.getText().toString().trim().equals("") ||
								etCallNumber.getText().toString().trim().equals("")){
						SystemUtil.showToast(mContext, "请填写相关配送信息");
					}else{
						//这三项不能为空
						String telNo = etCallNumber.getText().toString().trim();
						//数字验证
						boolean isMobileNumber = telNo.trim().length()==11;
						// Any trimmed number of exactly 11 characters is accepted as a mobile
						// number without checking its digits; other numbers are submitted only if
						// SystemUtil.isZhouJiNO accepts them.
						if (isMobileNumber) {
							submti();
						} else {
							boolean phoneNO = SystemUtil.isZhouJiNO(telNo);
							if (phoneNO) {
								submti();
							} else {
								SystemUtil.showToast(mContext, "请输入正确的电话或手机号码");
							}
						}
						
					}
					
				}
			});
		}
	}

	/**
	 * Saves the form first, so the details are prefilled next time even if the request fails, then
	 * shows a loading dialog that onPostExecute dismisses.
	 */
	private void submti() {

		// 记录
		final OrderInfo info = new OrderInfo();
		info.linkMan = etLinkMan.getText().toString().trim();
		info.address = etAddress.getText().toString().trim();
		info.number = etCallNumber.getText().toString().trim();
		info.message = etMessage.getText().toString().trim();
		info.time = etTime.getText().toString().trim();
		setOrderInfo(info);
		final LoadingDialog dialog = new LoadingDialog(mContext,
				R.style.loading_dialog,
				"      正在提交      ");
		dialog.show();
		new AsyncTask<Void, Void, Boolean>() {
			//注意：该方法执行在非UI线程

			@Override
			protected Boolean doInBackground(Void... params) {
				// 封装购物信息
				StringBuffer orderProducts = new StringBuffer();
				// Builds a JSON-like array with single-quoted keys, one object per item across all
				// stores, carrying the item aid, its quantity and its store id.
				orderProducts.append("[");
				for (CityShopCar shopCars:CityShopCars) {
					for(UserShopCar shopCar:shopCars.getUserShopCar()){
						orderProducts.append("{");
						orderProducts.append("'goods_id':" + shopCar.getAid() + ",");
						orderProducts.append("'goods_number':"
									+ shopCar.getShop_number() + ",");
						orderProducts.append("'shop_id':" + shopCars.getStoreId());
						orderProducts.append("},");
					}
				}
				// Drops the trailing comma before closing the array: with two items,
				// "[{...},{...}," becomes "[{...},{...}]".
				StringBuffer orderProducts_string = new StringBuffer(orderProducts.substring(0,
							orderProducts.length() - 1));
				orderProducts_string.append("]");
				// A user id of 0 counts as not logged in, as does a missing account.
				int utc = 0;
				if (BaseApplication.getInstance().getUserAccount()!=null) {
					
					if (BaseApplication.getInstance().getUserAccount().getuId() != 0) {
						utc = BaseApplication.getInstance().getUserAccount().getuId();
					}
				}
				if (utc == 0) {
					// doInBackground runs on a worker thread, so the toast is shown on the UI thread.
					// Returning false then also shows the failure toast.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SystemUtil.showToast(mContext, "您还没登录哦，请登录后再提交");
						}
					});
					return false;
				}
				// The result of OrderFormService.addBook becomes the task result that
				// onPostExecute reads.
				return OrderFormService.addBook(utc,
						orderProducts_string.toString(), info.linkMan, info.number,
						info.address, info.message, info.time);
			}

			//方法执行在UI线程，当上面的方法执行完返回值会传给这里、
			@Override
			protected void onPostExecute(Boolean result) {
				// The dialog is dismissed on both outcomes.
				dialog.dismiss();
				if (result) {
					SystemUtil.showToast(mContext, "提交成功，请等待客服确认");
					// Passes every store's item list to the cart helper with flag 1, so the stored
					// carts change only after the server reports success.
					for (CityShopCar shopCars:CityShopCars) {
						cityShoppingCarDataHelper.updateDiningTableDataByList(shopCars.getUserShopCar(), 1);
					}
					Intent data = new Intent();
					data.putExtra("isSubmitOk", true);
					// Result code 5900 with isSubmitOk=true is how the caller learns that the
					// order went through.
					setResult(5900, data);
					finish();
				} else {
					SystemUtil.showToast(mContext, "提交失败");
				}
			}
		}.execute();

	}

	/**
	 * 获取联系人等订单信息
	 */
	private OrderInfo getOrderInfo() {
		// Each field falls back to an empty string when nothing has been saved, so the EditTexts
		// never get null.
		OrderInfo info = new OrderInfo();
		SharedPreferences pre = getSharedPreferences(SHARE_ORDER_INFO,
				Context.MODE_PRIVATE);
		info.linkMan = pre.getString(SHARE_LINKMAN, "");
		info.address = pre.getString(SHARE_ADDRESS, "");
		info.number = pre.getString(SHARE_NUMBER, "");
		info.message = pre.getString(SHARE_MESSAGE, "");
		info.time = pre.getString(SHARE_TIME, "");
		return info;
	}

	private void setOrderInfo(OrderInfo info) {
		SharedPreferences pre = getSharedPreferences(SHARE_ORDER_INFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.putString(SHARE_LINKMAN, info.linkMan);
		editor.putString(SHARE_ADDRESS, info.address);
		editor.putString(SHARE_NUMBER, info.number);
		editor.putString(SHARE_MESSAGE, info.message);
		editor.putString(SHARE_TIME, info.time);
		// commit writes synchronously and runs here on the UI thread, before the loading dialog
		// appears.
		editor.commit();
	}

	/**
	 * Sets up the title bar: hides its image button, makes the back button close the activity, and
	 * sets the title and header background.
	 */
	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		titleBar.hideImageButton();

		titleBar.setBackButtonClick(new View.OnClickListener() {
			public void onClick(View v) {
				// and go back
				finish();
			}
		});
		titleBar.setTitleText("提交订单");
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}

	/**
	 * Plain holder for the five delivery fields, passed between the preferences, the form and the
	 * submit task.
	 */
	class OrderInfo {
		String linkMan;
		String address;
		String number;
		String message;
		String time;
	}

}
