/*
 * Shows the signed-in user's saved brands, offers and products in three views, switched by three
 * tab buttons. When BaseApplication holds an account with a non-zero uId, one AsyncTask per
 * category is started. Each task fetches its list from CommonCollectionService, refills the shared
 * backing list and notifies the adapter. Each task also sets an empty-result flag, which the tab
 * handlers read to show or hide the single no-data view. Tapping an item opens the matching detail
 * screen with that item's id.
 */
package com.evvitix.autocitytime.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.brand.activity.BrandDetailedNewActivity;
import com.evvitix.autocitytime.common.adapter.CommonSearchByBrandAdapter;
import com.evvitix.autocitytime.common.adapter.CommonSearchByPreferentialAdapter;
import com.evvitix.autocitytime.common.adapter.CommonSearchByProductAdapter;
import com.evvitix.autocitytime.common.model.Brand;
import com.evvitix.autocitytime.common.model.Preferential;
import com.evvitix.autocitytime.common.model.Product;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.service.CommonCollectionService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.preferential.activity.PreferentialDetailNewActivity;
import com.evvitix.autocitytime.product.activity.ProductDetailsNewActivity;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 * 
 */
public class CollectActivity extends BaseActivity {

	private Button btnBrand, btnPreferential, btnProduct;
	private GridView gvBrand;
	private ListView lvPreferential, lvProduct;
	private FrameLayout flNoDataView;

	/**
	 * Each list is handed to its adapter once and later refilled in place with clear and addAll,
	 * so these same instances must be kept for the adapters to see new data.
	 */
	private List<Brand> brandList = new ArrayList<Brand>();
	private List<Preferential> preferentials = new ArrayList<Preferential>();
	private List<Product> products = new ArrayList<Product>();

	private BaseAdapter gridViewAdapter;
	private BaseAdapter preferentialAdapter;
	private BaseAdapter productAdapter;

	private Context mContext;
	private Display mDisplay;

	private UserAccount userAccount;

	/**
	 * Set true by a loader task when its fetch returns null or an empty list. They stay false
	 * until the task finishes, so a tab tapped before loading ends hides the no-data view.
	 */
	private boolean isBrandNoData, isPreferentialsNoData, isProductsNoData;
	/**
	 * 0 means no signed-in user; in that case init loads nothing.
	 */
	private int uId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);
		mContext = this;

		// findView must run before init and setListener, because both use the views it binds.
		loadTitleBar();
		findView();
		init();
		setListener();
	}

	private void findView() {
		btnBrand = (Button) findViewById(R.id.btn_collect_brand);
		btnPreferential = (Button) findViewById(R.id.btn_collect_preferential);
		btnProduct = (Button) findViewById(R.id.btn_collect_product);

		gvBrand = (GridView) findViewById(R.id.gv_collect_brand);
		lvPreferential = (ListView) findViewById(R.id.lv_collect_preferential);
		lvProduct = (ListView) findViewById(R.id.lv_collect_product);
		flNoDataView = (FrameLayout) findViewById(R.id.fl_no_data_view_2);

		// The brand grid is the tab visible at start.
		gvBrand.setVisibility(View.VISIBLE);
		lvPreferential.setVisibility(View.GONE);
		lvProduct.setVisibility(View.GONE);

	}

	private void init() {
		mDisplay = getWindowManager().getDefaultDisplay();
		// Both a stored account and a non-zero uId are needed. Otherwise uId stays 0, a toast is
		// shown, and no adapter or loader is created.
		if (BaseApplication.getInstance().getUserAccount() != null) {
			if (BaseApplication.getInstance().getUserAccount().getuId() != 0) {
				userAccount = BaseApplication.getInstance().getUserAccount();
				uId = userAccount.getuId();
			}
		}
		if (uId == 0) {
			SystemUtil.showToast(mContext, "还未登录");
		} else {
			initBrand();
			initPreferential();
			initProduct();
		}
	}
	
	private void initProduct() {
		productAdapter = new CommonSearchByProductAdapter(mContext,
				products,
				lvProduct,
				R.layout.common_product__main_grid_item, new int[] {
						R.id.preferential_item_ImgPreferential,
						R.id.tv_preferential_item_tvshopName,
						R.id.prce_item_txtPriceContext,
						R.id.price_item_txt_shopContent,
						R.id.product_main_qiangico,
						R.id.preferential_item_txt_menDiancontent });

		lvProduct.setAdapter(productAdapter);
		lvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes products directly, the same list the adapter was built with.
				Product p = products.get(position);
				Intent intent = new Intent(mContext, ProductDetailsNewActivity.class);
				intent.putExtra("product_id", p.getAid());
				startActivity(intent);
			}
		});
		
		// Runs asynchronously; the list fills in ProductLoadData.onPostExecute.
		ProductLoadData mProductLoadData = new ProductLoadData(1, 100, "");
		mProductLoadData.execute();
	}

	private void initPreferential() {
		preferentialAdapter = new CommonSearchByPreferentialAdapter(mContext,
				preferentials,
				lvPreferential,
				R.layout.common_preferential_main_grid_item, new int[] {
						R.id.preferential_item_ImgPreferential,
						R.id.tv_preferential_item_tvshopName,
						R.id.preferential_item_txt_mapcontent,
						R.id.preferential_item_tvdistance,
						R.id.preferential_item_txtPreferentialContext,
						R.id.preferential_detail_isStick });

		lvPreferential.setAdapter(preferentialAdapter);
		lvPreferential.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Preferential preferential = preferentials.get(position);
				Intent intent = new Intent(mContext, PreferentialDetailNewActivity.class);
				intent.putExtra("activity_id", preferential.getAid());
				startActivity(intent);
			}
		});
		
		PreferentialLoadData mPreferentialLoadData = new PreferentialLoadData(1, 100, "");
		mPreferentialLoadData.execute();
	}

	private void initBrand() {
		int[] viewsId = new int[] { R.id.iv_brand_main_item_logo,
				R.id.txt_brand_main_item_storeName, R.id.txt_brand_main_item_juli };
		
		// mDisplay, read in init before this call, is passed to the brand adapter.
		gridViewAdapter = new CommonSearchByBrandAdapter(mContext,
				brandList,
				gvBrand,
				R.layout.common_brand_main_grid_item, viewsId, mDisplay);

		gvBrand.setAdapter(gridViewAdapter);
		BrandLoadData mBrandLoadData = new BrandLoadData(1, 20, "");
		mBrandLoadData.execute();
		gvBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// An exception from the lookup by position is only printed, so the tap then does
				// nothing.
				try {
					Brand brand = brandList.get(position);
					Intent intent = new Intent(mContext, BrandDetailedNewActivity.class);
					intent.putExtra("brandId", brand.getgId());
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void setListener() {
		btnBrand.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Each tab handler sets the no-data view from its own flag, gives its own button
				// the _p background and the others _n, and shows only its own view.
				if(isBrandNoData){
					flNoDataView.setVisibility(View.VISIBLE);
				}else{
					flNoDataView.setVisibility(View.GONE);
				}
				
				btnBrand.setBackgroundResource(R.drawable.collect_brand_bg_p);
				btnPreferential.setBackgroundResource(R.drawable.collect_preferential_bg_n);
				btnProduct.setBackgroundResource(R.drawable.collect_product_bg_n);
				
				gvBrand.setVisibility(View.VISIBLE);
				lvPreferential.setVisibility(View.GONE);
				lvProduct.setVisibility(View.GONE);
			}
		});
		
		btnPreferential.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(isPreferentialsNoData){
					flNoDataView.setVisibility(View.VISIBLE);
				}else{
					flNoDataView.setVisibility(View.GONE);
				}
				
				btnBrand.setBackgroundResource(R.drawable.collect_brand_bg_n);
				btnPreferential.setBackgroundResource(R.drawable.collect_preferential_bg_p);
				btnProduct.setBackgroundResource(R.drawable.collect_product_bg_n);
				
				gvBrand.setVisibility(View.GONE);
				lvPreferential.setVisibility(View.VISIBLE);
				lvProduct.setVisibility(View.GONE);
			}
		});
		
		btnProduct.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(isProductsNoData){
					flNoDataView.setVisibility(View.VISIBLE);
				}else{
					flNoDataView.setVisibility(View.GONE);
				}
				
				btnBrand.setBackgroundResource(R.drawable.collect_brand_bg_n);
				btnPreferential.setBackgroundResource(R.drawable.collect_preferential_bg_n);
				btnProduct.setBackgroundResource(R.drawable.collect_product_bg_p);
				
				gvBrand.setVisibility(View.GONE);
				lvPreferential.setVisibility(View.GONE);
				lvProduct.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * 绑定标题栏
	 */
	private void loadTitleBar()
	{
		// titleBar is used right after findTitleBar, so this call must come first.
		findTitleBar(R.id.view_titleber);
		// The title bar button closes this screen.
		titleBar.setwidget_Button(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CollectActivity.this.finish();
			}
		});
		titleBar.setTitleText("收藏");
		titleBar.hideImageButton();
		this.setHeaderBackGroud(titleBar.getTitleView(),titleBar.getHead_bg());
	}

	/**
	 * 收藏品牌加载异步
	 * 
	 */
	class BrandLoadData extends AsyncTask<Void, Void, List<Brand>> {
		int pageIndex;
		int pageSize;
		String content;

		public BrandLoadData(int pageIndex, int pageSize, String content) {
			super();
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
			this.content = content;
		}

		protected List<Brand> doInBackground(Void... params) {

			List<Brand> result = null;

			try {
				// Fetches with uId and ConstData.TOHEN. Any exception is printed and treated as a
				// null result.
				result = CommonCollectionService.getBrandCollectionList(uId, ConstData.TOHEN);
			} catch (Exception e) {

				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(List<Brand> result) {

			// A null or empty result sets the flag and also shows the no-data view at once, which
			// the other two loaders do not do. Otherwise the list is refilled and the grid
			// redrawn.
			if (result == null || result.size() == 0) {
				isBrandNoData = true;
				flNoDataView.setVisibility(View.VISIBLE);
			} else {
				brandList.clear();
				brandList.addAll(result);
				gridViewAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 收藏优惠加载异步
	 * 
	 */
	class PreferentialLoadData extends AsyncTask<Void, Void, List<Preferential>> {
		int pageIndex;
		int pageSize;
		String content;

		public PreferentialLoadData(int pageIndex, int pageSize, String content) {
			super();
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
			this.content = content;
		}

		protected List<Preferential> doInBackground(Void... params) {

			List<Preferential> result = null;

			try {
				// Only uId is passed here, unlike the brand fetch, which also sends
				// ConstData.TOHEN.
				result = CommonCollectionService.getPreferentialCollectionList(uId);
			} catch (Exception e) {

				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(List<Preferential> result) {

			// An empty result only sets the flag; the no-data view appears when the offer tab is
			// tapped.
			if (result == null || result.size() == 0) {
				isPreferentialsNoData = true;
			} else {
				preferentials.clear();
				preferentials.addAll(result);
				preferentialAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 收藏商品加载异步
	 * 
	 */
	class ProductLoadData extends AsyncTask<Void, Void, List<Product>> {
		int pageIndex;
		int pageSize;
		String content;

		public ProductLoadData(int pageIndex, int pageSize, String content) {
			super();
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
			this.content = content;
		}

		protected List<Product> doInBackground(Void... params) {

			List<Product> result = null;

			try {
				// Same pattern as the offer loader: uId only, and exceptions are printed and yield
				// null.
				result = CommonCollectionService.getProductCollectionList(uId);
			} catch (Exception e) {

				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(List<Product> result) {

			// As with offers, an empty result only sets the flag, which the product tab reads when
			// tapped.
			if (result == null || result.size() == 0) {
				isProductsNoData = true;
			} else {
				products.clear();
				products.addAll(result);
				productAdapter.notifyDataSetChanged();
			}
		}
	}
}
