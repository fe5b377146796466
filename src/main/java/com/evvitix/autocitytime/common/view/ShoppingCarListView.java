/*
 * A list view for one store's cart whose header row is built in code. The header shows the store
 * logo, the store name and the order number, and holds a hidden select-all checkbox. Tapping the
 * header toggles that checkbox and reports the new state through IShoppingCarListViewHit. The
 * checkbox is also handed to that callback once, right after the header is added, and getBtnAll
 * exposes it.
 */
package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.CityShopCar;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

/**
 * 购物车自定义listView
 */
public class ShoppingCarListView extends ListView {

	private IShoppingCarListViewHit shoppingCarListViewHit;
	private Object tag = null;
	private Context mContext;
	private CheckBox btnAll;
	private CityShopCar cityShopCar;
	private AsyncNewImageLoader mAsyncNewImageLoader;


	public ShoppingCarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public ShoppingCarListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}
	
	public ShoppingCarListView(Context context,CityShopCar cityShopCar ,IShoppingCarListViewHit shoppingCarListViewHit) {
		super(context);
		mContext = context;
		this.shoppingCarListViewHit = shoppingCarListViewHit;
		this.cityShopCar = cityShopCar;
		// Only this constructor sets cityShopCar and tag. The XML constructors skip
		// addHeader, which reads both, so only this constructor gives a header.
		tag = cityShopCar.getStoreId();
		init();
	}
	
	private void init() {
		setDivider(null);
		setDividerHeight(3);
		// Fetched before addHeader, which passes this loader on when it loads the store logo.
		mAsyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
		if (cityShopCar != null) {
			addHeader();
		}
	}

	private void addHeader() {
		// Fixed ids let RelativeLayout rules place the text views relative to the logo container.
		int idIvLogo = 4420;
		int idTvStockName = 4421;
		int idOrderid = 4421;
		int idRelativeLayout = 4436;

		RelativeLayout headLayout = new RelativeLayout(mContext);
		AbsListView.LayoutParams mParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 100);
		headLayout.setLayoutParams(mParams);
		headLayout.setId(idRelativeLayout);
		headLayout.setPadding(0, 10, 0, 10);
		headLayout.setBackgroundColor(Color.WHITE);
		headLayout.setGravity(Gravity.CENTER_VERTICAL);
		headLayout.setOnClickListener(new HeaderClick());
		
		
		int imageWidthAndHegiht = 90;
		// 添加logo
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setId(idIvLogo);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(imageWidthAndHegiht, imageWidthAndHegiht);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setPadding(5, 5, 5, 5);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.setBackgroundResource(R.drawable.shopping_car_store_logo_bg);
		ImageView imgStockLogo = new ImageView(mContext);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imgStockLogo.setLayoutParams(params );
		imgStockLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		//设置图片
		if (cityShopCar.getStoreLogo()!=null && !cityShopCar.getStoreLogo().equals("")) {
			SystemUtil.initImages(mContext, cityShopCar.getStoreLogo(), imgStockLogo, mAsyncNewImageLoader, false, R.drawable.default_activity, false, null);
		}
		linearLayout.addView(imgStockLogo);
		headLayout.addView(linearLayout); //添加logo

		//添加商家店名称
		TextView txtStockName = new TextView(mContext);
		txtStockName.setId(idTvStockName);
		if (cityShopCar.getStoreName()!=null && !cityShopCar.getStoreName().equals("") ) {
			txtStockName.setText(cityShopCar.getStoreName());
		}
		txtStockName.setTextSize(16.0f);
		txtStockName.setTextColor(mContext.getResources().getColor(R.color.black));
		txtStockName.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams paramsl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsl.addRule(RelativeLayout.RIGHT_OF, idIvLogo);
		paramsl.addRule(RelativeLayout.ALIGN_BOTTOM,idIvLogo);
		paramsl.setMargins(10, 0, 0, 0);	
		txtStockName.setLayoutParams(paramsl);
		headLayout.addView(txtStockName);
		
		
		//添加添加订单id
		TextView txtOrderId= new TextView(mContext);
		txtOrderId.setId(idOrderid);
		// The order text is still set below when hidden. A missing order id just keeps the view
		// GONE.
		if (cityShopCar.getOrderId()==null || cityShopCar.getOrderId().equals("")) {
			txtOrderId.setVisibility(View.GONE);
		}
		txtOrderId.setText("订单编号："+cityShopCar.getOrderId());
		
		txtOrderId.setTextSize(16.0f);
		txtOrderId.setTextColor(mContext.getResources().getColor(R.color.black));
		txtOrderId.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams paramsl2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsl2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsl2.addRule(RelativeLayout.ALIGN_TOP,idIvLogo);
		txtOrderId.setLayoutParams(paramsl2);
		headLayout.addView(txtOrderId);
		
		//全选button
		btnAll = new CheckBox(mContext);
		// The store id becomes the checkbox id, so its text must parse as an int or this throws
		// NumberFormatException. It is also kept as the tag, so callbacks can tell which store's
		// box it is.
		btnAll.setId(Integer.parseInt(tag.toString()));
		btnAll.setTag(tag);
		RelativeLayout.LayoutParams layoutParamsAll = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParamsAll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnAll.setLayoutParams(layoutParamsAll);
		// The box stays hidden. Its state changes only through header taps or callers holding the
		// reference.
		btnAll.setVisibility(View.GONE);
		headLayout.addView(btnAll);
		
		addHeaderView(headLayout);
		// Called after addHeaderView, so the callback receives a checkbox that is already in the
		// list header.
		if (shoppingCarListViewHit!=null) {
			shoppingCarListViewHit.getTopCheckBox(btnAll);
		}
		
	}

	
	/*
	 *A callback interface shopping Car ListView 
	 */
	public interface IShoppingCarListViewHit {
		public void hitHeader(View view,boolean isChecked);
		public void getTopCheckBox(CheckBox checkBox);
	}
	
	class HeaderClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// This listener is attached to the header layout, so here v is that layout and the box
			// is toggled. A CheckBox source is skipped, since it has already toggled itself.
			if (!(v instanceof CheckBox)) {
				if (btnAll.isChecked()) {
					btnAll.setChecked(false);
				} else {
					btnAll.setChecked(true);
				}
			}
			
			if (shoppingCarListViewHit!=null) {
				// Reports the checkbox and its state after the toggle.
				shoppingCarListViewHit.hitHeader(btnAll,btnAll.isChecked());
			}
		}
		
	}

	/**
	 * Returns null for lists built from XML, because only addHeader creates the box.
	 */
	public CheckBox getBtnAll() {
		return btnAll;
	}
	
}
