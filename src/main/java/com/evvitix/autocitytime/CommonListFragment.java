/*
 * Shows one paged, filterable list of products, promotions or brands, chosen by the integer TYPE
 * argument. onCreate reads the arguments and starts background loads of the category tree and the
 * area tree. onCreateView then builds the title bar, list and filter bar, and starts loading page
 * 1. The category, area and sort popups write the shared fields typeId, areaId and orderby, and
 * each choice reloads from page 1 through reLoadData. Loader tasks read those fields when they run
 * and either replace or append to menus_0_Infos or brands, depending on isOnRefresh. A broadcast
 * callback resets every filter and reloads when the app id changes, and onDestroyView cancels the
 * category, area, product and brand tasks and drops view references.
 */
package com.evvitix.autocitytime;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvitix.autocitytime.brand.activity.BrandDetailedNewActivity;
import com.evvitix.autocitytime.brand.adapter.BrandListViewAdapter;
import com.evvitix.autocitytime.common.adapter.CommonListPopupCategoryAdapter;
import com.evvitix.autocitytime.common.adapter.DynamicMeunView30002Adapter;
import com.evvitix.autocitytime.common.adapter.DynamicMeunView30003Adapter;
import com.evvitix.autocitytime.common.model.AreaBean;
import com.evvitix.autocitytime.common.model.Brand;
import com.evvitix.autocitytime.common.model.CommonClassifyBean;
import com.evvitix.autocitytime.common.model.PreferentialDetails;
import com.evvitix.autocitytime.common.model.Product;
import com.evvitix.autocitytime.common.receiver.UpdateBroadcastReceiver;
import com.evvitix.autocitytime.common.receiver.UpdateTitleBarBgBroadcastReceiver;
import com.evvitix.autocitytime.common.service.AreaService;
import com.evvitix.autocitytime.common.service.BrandService;
import com.evvitix.autocitytime.common.service.CommonListService;
import com.evvitix.autocitytime.common.service.PreferentialService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.common.view.MyListView;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.autocitytime.preferential.activity.PreferentialDetailNewActivity;
import com.evvitix.autocitytime.product.activity.ProductDetailsNewActivity;
import com.evvitix.autocitytime.product.activity.ProductService;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the swipe listener so a pull-down on swipe_container calls onRefresh; scroll-to-end
 * paging goes through MyListView's own callback instead.
 */
public class CommonListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
	
	protected static final String TAG = "CommonListFragment";
	protected CommonTitleBar titleBar;
	/**
	 * Set in onCreate from TYPE: 1 is product, 2 is promotion, 3 is brand. Any other value leaves
	 * it null, and then no adapter is created, no list load starts and the title keeps its layout
	 * default unless titleName is given.
	 */
	private OBJECT_TYPE type;
	private boolean isShowBack;
	private String titleName;
	/**
	 * Category tree filled by LoadCategories; each top-level bean may carry child beans through
	 * getCommentClassifyBeans.
	 */
	private List<CommonClassifyBean> commonClassifyBeans = new ArrayList<CommonClassifyBean>();
	/**
	 * Children of the root row picked in the open popup. childCategoryAdapter wraps this exact
	 * list instance, so it is only cleared and refilled in place, never reassigned.
	 */
	private List<CommonClassifyBean> subClassifyBeansTemp = new ArrayList<CommonClassifyBean>();
	/**
	 * Root rows of the open popup: either the category beans themselves or area beans converted to
	 * CommonClassifyBean. rootCategoryAdapter wraps this instance, so it is filled in place; the
	 * popup's dismiss listener empties it.
	 */
	private List<CommonClassifyBean> tempBeans = new ArrayList<CommonClassifyBean>();
	/**
	 * Keeps its last value after the popup closes; the root and child row handlers read it to
	 * decide whether a pick sets typeId or areaId.
	 */
	private int showPopupflag = 0; // 判断选择显示的popupWindow的标签  1:全部分类    2：全城
	private FrameLayout fl_pop_win_bg;
    private BaseActivity baseActivity;
    private PopupWindow mPopWin;
    private PopupWindow mOrderPopWin;
    /**
     * One-based page number read by the loader tasks; lodaMore raises it, while reLoadData,
     * onRefresh and the app-id callback set it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Sort code 0 to 3, set by OrderPopWindowClick and passed unchanged to every list service.
     */
    private int orderby = 0;
    /**
     * Category filter. It can be preset from the typeId argument, and it is reset to 0 together
     * with the "全部" label when the app id changes.
     */
    private int typeId = 0;
    /**
     * Area filter, reset to 0 together with the "全城" label when the app id changes.
     */
    private int areaId = 0;
    /**
     * True means the next non-empty result replaces the list (first page); false means it is
     * appended (next page). Only lodaMore sets it false.
     */
    private boolean isOnRefresh;
    private boolean isLoading = false;
    /**
     * Area tree from LoadArea. Its click flags record the chosen top-level area so the next area
     * popup can rebuild its marks.
     */
    private List<AreaBean> areaBeans = new ArrayList<AreaBean>();
    /**
     * Rows shared by the product and promotion adapters; both loaders convert their results into
     * these.
     */
    private List<Menus_0_Info> menus_0_Infos = new ArrayList<Menus_0_Info>();
    private List<Brand> brands = new ArrayList<Brand>();
    private SwipeRefreshLayout swipeLayout;
    private MyListView mListView;
    private BaseAdapter adapter;
    private FrameLayout loadingLayout;
    /**
     * Read from BaseApplication on each onCreateView; popup sizes are fractions of these, for
     * example half of a 1080-wide screen is 540.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
    	// The host must be a BaseActivity; the cast fails otherwise. The reference is kept for
    	// image loading, header colouring and starting activities.
    	if (baseActivity == null) {
			baseActivity = (BaseActivity) getActivity();
		}
    	// onDestroyView sets tempBeans to null, so a view recreated for the same fragment instance
    	// needs a fresh list before any popup opens.
    	if (tempBeans == null) {
			tempBeans = new ArrayList<CommonClassifyBean>();
		}
    	
        // The root view is kept in the view field, so it is inflated only the first time and
        // reused afterwards.
        if (view == null) {
            view = inflater.inflate(R.layout.common_list_fragment, container, false);
        }
        
        if (imagLoader == null) {
            imagLoader = baseActivity.getImageLoader();
        }

        screenWidth = BaseApplication.getInstance().getScreenWidth();
        screenHeight = BaseApplication.getInstance().getScreenHeight();
        
        // The title bar and views must be bound before the init methods run, because those methods
        // attach adapters to mListView.
        loadTitleBar(view);
        findView(view);
        // Picks the adapter and starts loading page 1 for the type resolved in onCreate.
        if (type == OBJECT_TYPE.TYPE_PRPDUCT) {
    		initProductData();
		}else if (type == OBJECT_TYPE.TYPE_PREFERENTIAL) {
			initPreferentialData();
		}else if (type == OBJECT_TYPE.TYPE_BRAND) {
			initBrandData();
		}
        
        //更新标题栏
        UpdateTitleBarBgBroadcastReceiver.setIUpdateData(new UpdateTitleBarBgBroadcastReceiver.IUpdateTitleBarBG() {
			@Override
			public void updateTitleBarBG() {
                // Recolours the header using the title bar bound in loadTitleBar. This callback is
                // registered through a static setter on the receiver class, not on this instance.
                baseActivity.setHeaderBackGroud(titleBar.getTitleView(),titleBar.getHead_bg());
			}
		});
        //更新PopupWindow数据
        UpdateBroadcastReceiver.setIUpdateData(new UpdateBroadcastReceiver.IUpdateData() {
			@Override
			public void updateData(int appId, String appName) {
				// Switches the global app id, then returns paging and all three filters to their
				// starting values so the next loads ask for the new app's first page.
				ConstData.APP_ID = appId;
				pageIndex = 1;
		    	typeId = 0;
		    	areaId = 0;
		    	orderby = 0;
		    	
		    	// The text views are nulled in onDestroyView while this callback stays registered,
		    	// so each one is checked before use.
		    	if (tvOrder != null) {
		    		tvOrder.setText("默认排序");
				}
		    	
		    	if (tvCategory != null) {
		    		tvCategory.setText("全部");
				}
		    	
		    	if (tvAddress != null) {
		    		tvAddress.setText("全城");
				}
		    	
				// The lists are emptied in place rather than replaced, so adapters that wrap
				// commonClassifyBeans, subClassifyBeansTemp or tempBeans stay bound to the same
				// instances.
				if (commonClassifyBeans != null ) {
					for (CommonClassifyBean classifyBean : commonClassifyBeans) {
						if (classifyBean.getCommentClassifyBeans() != null && classifyBean.getCommentClassifyBeans().size() > 0) {
							for (CommonClassifyBean commonClassifyBean : classifyBean.getCommentClassifyBeans()) {
								commonClassifyBean = null;
							}
							classifyBean.getCommentClassifyBeans().clear();
						}
					}
					commonClassifyBeans.clear();
				}
				
				if (subClassifyBeansTemp != null) {
					for (CommonClassifyBean classifyBean : subClassifyBeansTemp) {
						if (classifyBean.getCommentClassifyBeans() != null && classifyBean.getCommentClassifyBeans().size() > 0) {
							for (CommonClassifyBean commonClassifyBean : classifyBean.getCommentClassifyBeans()) {
								commonClassifyBean = null;
							}
							classifyBean.getCommentClassifyBeans().clear();
						}
					}
					subClassifyBeansTemp.clear();
				}
				
				if (tempBeans != null) {
					for (CommonClassifyBean classifyBean : tempBeans) {
						if (classifyBean.getCommentClassifyBeans() != null && classifyBean.getCommentClassifyBeans().size() > 0) {
							for (CommonClassifyBean commonClassifyBean : classifyBean.getCommentClassifyBeans()) {
								commonClassifyBean = null;
							}
							classifyBean.getCommentClassifyBeans().clear();
						}
					}
					tempBeans.clear();
				}
			
				
				// Fetches the category and area trees again for the new app id, using the same
				// type as before, then clears the visible rows and requests page 1 with the reset
				// filters.
				loadCategoriesThread = new LoadCategories(type);
				loadCategoriesThread.execute();
				loadAreaThread = new LoadArea();
				loadAreaThread.execute();
				reLoadData();
			}
		});
        return view;
    }
    
    
	/**
	 * Binds the promotion adapter over menus_0_Infos and starts page 1. isOnRefresh starts false,
	 * so this first result is appended to the empty list.
	 */
	private void initPreferentialData() {
		adapter = new DynamicMeunView30003Adapter(menus_0_Infos, baseActivity, baseActivity.getImageLoader());
		mListView.setAdapter(adapter);
		loadPreferentiaDataThread = new LoadPreferentiaData();
		loadPreferentiaDataThread.execute();
	}

	/**
	 * Same as the promotion setup but with the product adapter; both adapters share the
	 * menus_0_Infos list.
	 */
	private void initProductData() {
		adapter = new DynamicMeunView30002Adapter(menus_0_Infos, baseActivity, baseActivity.getImageLoader());
		mListView.setAdapter(adapter);
		loadProductDataThread = new LoadProductData();
		loadProductDataThread.execute();
	}
	
	/**
	 * Brands use their own list and adapter; LoadBrandData adds Brand objects directly without
	 * conversion.
	 */
	private void initBrandData() {
		adapter = new BrandListViewAdapter(baseActivity, brands, baseActivity.getImageLoader());
		mListView.setAdapter(adapter);
		loadBrandData = new LoadBrandData();
		loadBrandData.execute();
	}


	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        // TYPE selects the list kind. isShowBack, typeId and titleName are optional and only
        // overwrite their fields when present, so a typeId argument pre-applies a category filter.
        Bundle bundle = getArguments();
        int type = 0;
        if (bundle != null ) {
        	type = bundle.getInt("TYPE");
        	if (bundle.containsKey("isShowBack")) {
        		isShowBack = bundle.getBoolean("isShowBack");
			}
        	if (bundle.containsKey("typeId")) {
        		typeId = bundle.getInt("typeId");
			}
        	if (bundle.containsKey("titleName")) {
        		titleName = bundle.getString("titleName");
			}
		}
        // A missing bundle or a missing TYPE key both give 0, because Bundle.getInt defaults to 0.
        // In that case onDestroy is called and no loads start.
        if (type == 0) {
			onDestroy();
		}else{
		    switch (type) {
			case 1:
				this.type = OBJECT_TYPE.TYPE_PRPDUCT;
				break;
			case 2:
				this.type = OBJECT_TYPE.TYPE_PREFERENTIAL;
				break;
			case 3:
				this.type = OBJECT_TYPE.TYPE_BRAND;
			default:
				break;
			}
		    
		    // Started before any view exists. Their results fill commonClassifyBeans and
		    // areaBeans, and until they arrive the category and area buttons do nothing because
		    // those lists are empty.
		    loadCategoriesThread = new LoadCategories(this.type);
		    loadCategoriesThread.execute();
		    loadAreaThread = new LoadArea();
		    loadAreaThread.execute();
		}
    }
    
    private void findView (View view) {
    	
        // Shown at first and hidden by the first loader result that comes back.
        loadingLayout = (FrameLayout) view.findViewById(R.id.linner_common_loading);
        fl_pop_win_bg = (FrameLayout) view.findViewById(R.id.fl_pop_win_bg);
        // 230 out of 255 leaves the dim layer behind the popups slightly see-through.
        fl_pop_win_bg.getBackground().setAlpha(230);//设置背景透明度
        
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(R.color.light_yellow, R.color.white, R.color.light_yellow, R.color.white);

        mListView = (MyListView)view.findViewById(R.id.lv_common_list);
        // Scroll-to-end paging: the next page is appended because isOnRefresh is false. For
        // example, the first call raises pageIndex from 1 to 2 before the task reads it in the
        // background.
        mListView.setOnRefreshListener(new MyListView.OnRefreshListener() {
			
			@Override
			public void lodaMore() {
				isOnRefresh = false;
				pageIndex ++ ;
				if (type == OBJECT_TYPE.TYPE_PRPDUCT) {
		    		loadProductDataThread = new LoadProductData();
		    		loadProductDataThread.execute();
				}else if (type == OBJECT_TYPE.TYPE_PREFERENTIAL) {
					loadPreferentiaDataThread = new LoadPreferentiaData();
					loadPreferentiaDataThread.execute();
				}else if (type == OBJECT_TYPE.TYPE_BRAND) {
					loadBrandData = new LoadBrandData();
					loadBrandData.execute();
				}
			}
		});
        // position is used directly as an index into the list the active adapter wraps:
        // menus_0_Infos for products and promotions, brands for brands.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (type == OBJECT_TYPE.TYPE_PRPDUCT) {
					Intent intent = new Intent(baseActivity, ProductDetailsNewActivity.class);
					intent.putExtra("product_id", menus_0_Infos.get(position).getAID());
					baseActivity.startActivity(intent);
				}else if (type == OBJECT_TYPE.TYPE_PREFERENTIAL) {
					Intent intent = new Intent(baseActivity, PreferentialDetailNewActivity.class);
					intent.putExtra("activity_id", menus_0_Infos.get(position).getAID());
					PreferentialDetails pd =  new PreferentialDetails();
					// The whole promotion object is sent as an extra, so PreferentialDetails must
					// be Serializable or Parcelable for putExtra to accept it.
					pd = menus_0_Infos.get(position).getPreferentialDetails();
					intent.putExtra("PreferentialDetail", pd);
					baseActivity.startActivity(intent);
				}else if (type == OBJECT_TYPE.TYPE_BRAND) {
					Intent intent = new Intent(baseActivity, BrandDetailedNewActivity.class);
					intent.putExtra("brandId", brands.get(position).getgId());
					// The brand branch starts the activity through the fragment; the other two
					// branches go through the host activity.
					startActivity(intent);
				}
			}
		});
        
        initSelectViews(view);
    }
    
    /**
     * Filter-bar widgets. Each arrow shows the selected drawable while its popup is open and the
     * default one after dismissal.
     */
    ImageView ivCategory;
	ImageView ivOrder;
	ImageView ivAddress;
	private TextView  tvCategory;
	private LinearLayout llCategory;
	private LinearLayout llOrder;
	private TextView  tvOrder;
	private LinearLayout llAddress;
	private TextView  tvAddress;
	
	/**
	 * Binds the three filter buttons. Category and area share showPopupWindow and are told apart
	 * by showPopupflag; sort uses its own popup.
	 */
	private void initSelectViews(View view) {
		ivCategory = (ImageView) view.findViewById(R.id.iv_category);
		ivAddress = (ImageView) view.findViewById(R.id.iv_address);
		ivOrder = (ImageView) view.findViewById(R.id.iv_order);
		tvCategory = (TextView) view.findViewById(R.id.text_category);
		llCategory = (LinearLayout) view.findViewById(R.id.total_category);
		llCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// addAll copies references, so the click flags the popup sets on these root beans
				// stay on commonClassifyBeans and are seen again on the next open.
				tempBeans.clear();
				if (commonClassifyBeans != null && commonClassifyBeans.size() > 0) {
					tempBeans.addAll(commonClassifyBeans);
				}
				
				if (tempBeans != null && tempBeans.size() > 0) {
					showPopupflag = 1;
					showPopupWindow();
				}
				
			}
		});
		llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
		tvOrder = (TextView) view.findViewById(R.id.tv_price);
        llOrder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showOrderPopupWindow();
			}
		});
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        llAddress = (LinearLayout) view.findViewById(R.id.ll_address);
        llAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Converts the area tree into CommonClassifyBean rows so the category popup and
				// adapter can show areas too. New beans are built on every open, so only flags
				// kept on areaBeans carry over.
				tempBeans.clear();
				if (areaBeans != null && areaBeans.size() > 0) {
					for (AreaBean areaBean : areaBeans) {
						CommonClassifyBean beans = new CommonClassifyBean();
						beans.setTypeID(areaBean.getAID());
						beans.setParentID(areaBean.getParentID());
						beans.setTypeName(areaBean.getAName());
						// Copies the saved top-level selection so the chosen area shows as marked.
						beans.setClick(areaBean.isClick());
						List<CommonClassifyBean> subbeans = null;
						if (areaBean.getAreaBeans() != null && areaBean.getAreaBeans().size() > 0) {
							subbeans = new ArrayList<CommonClassifyBean>();
							for (AreaBean subAreaBean : areaBean.getAreaBeans()) {
								CommonClassifyBean subbean = new CommonClassifyBean();
								subbean.setTypeID(subAreaBean.getAID());
								subbean.setParentID(subAreaBean.getParentID());
								subbean.setTypeName(subAreaBean.getAName());
								beans.setClick(areaBean.isClick());
								subbeans.add(subbean);
							}
						}
						beans.setCommentClassifyBeans(subbeans);
						tempBeans.add(beans);
						subbeans = null;
					}
				}
				// Opens only when at least one area has loaded.
				if (tempBeans != null && tempBeans.size() > 0) {
					showPopupflag = 2;
					showPopupWindow();
				}
			}
		});
	}
	
	/**
	 * The search button opens CommonSearchnewActivity and the back button finishes the host
	 * activity. The title defaults by type and is replaced by a non-empty titleName argument.
	 */
	protected void loadTitleBar(View view) {
		  
		   titleBar = (CommonTitleBar)view.findViewById(R.id.view_titleber);
		   titleBar.setImageButtonOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		                Intent intent = new Intent(baseActivity, CommonSearchnewActivity.class);
		                startActivity(intent);
			}
		});
		   titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				baseActivity.finish();
			}
		});
		   titleBar.setImageButtonBG(R.drawable.common_search);
		   // Comes from the isShowBack argument, which onCreate has already read.
		   if(isShowBack){
       titleBar.showBackButton();
		   }else{
	   titleBar.hideBackButton();
		   }
		
		if (type == OBJECT_TYPE.TYPE_PRPDUCT) {
			titleBar.setTitleText("新品列表");
		}else if (type == OBJECT_TYPE.TYPE_PREFERENTIAL) {
			titleBar.setTitleText("活动列表");
		}else if (type == OBJECT_TYPE.TYPE_BRAND) {
			titleBar.setTitleText("品牌列表");
		}
		
		if (titleName != null && !titleName.equals("")) {
			titleBar.setTitleText(titleName);
		}
		// Also run by the broadcast callback in onCreateView, so the header colour can change
		// after the view exists.
		baseActivity.setHeaderBackGroud(titleBar.getTitleView(),titleBar.getHead_bg());
	}
				
/*****************popupwindow*******************/
    RelativeLayout popupLayout;
    /**
     * The popup views and adapters are created once, on the first open, and reused; onDestroyView
     * nulls them so a new view builds them again.
     */
    LinearLayout orderLayout;
    ListView rootList;
    ListView childList;
    CommonListPopupCategoryAdapter rootCategoryAdapter;
    CommonListPopupCategoryAdapter childCategoryAdapter;
	/**
	 * Two-column picker for either categories or areas. The root column lists tempBeans, and the
	 * child column lists subClassifyBeansTemp when a root with children is chosen. Picking a leaf
	 * sets typeId or areaId, reloads from page 1 and dismisses.
	 */
	private void showPopupWindow() {
		// Nothing to show: the popup is not built or opened with no rows.
		if (tempBeans == null || tempBeans.size() == 0) {
			return;
		}else{
			if (popupLayout == null) {
				 popupLayout = (RelativeLayout) LayoutInflater.from(baseActivity).inflate(R.layout.common_list_popup_category, null);
			}
			if (mPopWin == null) {
				// Starts at half the screen in both directions, for example 540×960 on a 1080×1920
				// screen. Passing true makes it focusable so it takes key events.
				mPopWin = new PopupWindow(popupLayout,screenWidth / 2,screenHeight / 2,true);
				// A non-null background is what lets outside touches and the back key dismiss a
				// PopupWindow on older platform versions.
				mPopWin.setBackgroundDrawable(new BitmapDrawable());
				// Dismissal restores both filter buttons, hides the dim layer and empties both
				// working lists, so every open rebuilds them from scratch.
				mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
                        ivCategory.setBackgroundResource(R.drawable.ic_dropdown_arrow);
                        ivAddress.setBackgroundResource(R.drawable.ic_dropdown_arrow);
                        tvCategory.setTextColor(baseActivity.getResources().getColor(R.color.popup_categor_default));
                        tvAddress.setTextColor(baseActivity.getResources().getColor(R.color.popup_categor_default));
                        
                        if (fl_pop_win_bg != null) {
							fl_pop_win_bg.setVisibility(View.GONE);
						}
                        
                        if (tempBeans != null) {
							tempBeans.clear();
						}
                        if (subClassifyBeansTemp != null) {
							subClassifyBeansTemp.clear();
						}
                        
					}
				});
			}
            if (fl_pop_win_bg != null) {
				fl_pop_win_bg.setVisibility(View.VISIBLE);
			}
            // Only the button that opened the popup is highlighted; the dismiss listener resets
            // both.
            if (showPopupflag == 1) {
            	ivCategory.setBackgroundResource(R.drawable.ic_dropdown_arrow_selected);
                tvCategory.setTextColor(baseActivity.getResources().getColor(R.color.popup_categor_orange));
			}else if (showPopupflag == 2) {
				ivAddress.setBackgroundResource(R.drawable.ic_dropdown_arrow_selected);
				tvAddress.setTextColor(baseActivity.getResources().getColor(R.color.popup_categor_orange));
			}
            
            // 找到第一个已选中且其子项也有选中的分类，显示其子分类
            categoryLoop:
            for (CommonClassifyBean commonClassifyBean : tempBeans) {
				// The labelled break leaves both loops at the first match. With no match,
				// subClassifyBeansTemp stays empty because the last dismissal cleared it, and only
				// the root column shows.
				if (commonClassifyBean.isClick() && commonClassifyBean .getCommentClassifyBeans() != null && commonClassifyBean.getCommentClassifyBeans().size() > 0) {
					for (CommonClassifyBean subCommonClassifyBean : commonClassifyBean.getCommentClassifyBeans()) {
						if (subCommonClassifyBean.isClick()) {
					        subClassifyBeansTemp.clear();
					        subClassifyBeansTemp.addAll(commonClassifyBean.getCommentClassifyBeans());
						    break categoryLoop;
						}
					}
				}
			}
            
            // Half width for the root column alone, full width when the child column shows as
            // well, for example 540 or 1080 on a 1080-wide screen.
            if (subClassifyBeansTemp == null || subClassifyBeansTemp.size() <= 0) {
            	mPopWin.setWidth(screenWidth / 2);
			}else {
				mPopWin.setWidth(screenWidth);
			}
            if (mPopWin != null) {
            	// Both category and area popups drop below llCategory, 5 px lower.
            	mPopWin.showAsDropDown(llCategory,0,5);
            	mPopWin.update();
			}
            
			// Each column is fixed at half the screen width; a height of -1 is MATCH_PARENT.
			if (rootList == null) {
				rootList = (ListView) popupLayout.findViewById(R.id.rootcategory);
				RelativeLayout.LayoutParams rLp = (RelativeLayout.LayoutParams)rootList.getLayoutParams();
				if (rLp == null) {
					 rLp = new RelativeLayout.LayoutParams(screenWidth / 2, -1);
				}
				rLp.width = screenWidth / 2;
				rLp.height = -1;
				rootList.setLayoutParams(rLp);
				
				// Wraps the tempBeans instance directly. That is why tempBeans is filled and
				// cleared in place, not reassigned, while this adapter lives.
				rootCategoryAdapter = new CommonListPopupCategoryAdapter(baseActivity,tempBeans);
				rootCategoryAdapter.setRootLayout(true);
				rootList.setAdapter(rootCategoryAdapter);
				rootCategoryAdapter.notifyDataSetChanged();
				
		        rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Single-select among root rows. A root with children opens the child
						// column and widens the popup. A root without children is applied as the
						// filter at once.
						subClassifyBeansTemp.clear();
						for (CommonClassifyBean bean : tempBeans) {
							bean.setClick(false);
						}
						tempBeans.get(position).setClick(true);
						rootCategoryAdapter.notifyDataSetChanged();
						List<CommonClassifyBean> childcommenClassifyBeans = tempBeans.get(position).getCommentClassifyBeans();
						if (childcommenClassifyBeans != null && childcommenClassifyBeans.size() > 0) {
					        subClassifyBeansTemp.addAll(childcommenClassifyBeans);
					        childList.setVisibility(View.VISIBLE);
 							if (mPopWin != null) {
 								// Widens from half to full screen width and keeps half the height.
 								mPopWin.update(screenWidth, screenHeight / 2);
 							}
						}else{
							childList.setVisibility(View.GONE);
							if (showPopupflag == 1) {
								tvCategory.setText(tempBeans.get(position).getTypeName());
								typeId = tempBeans.get(position).getTypeID();
							}else if (showPopupflag == 2){
								tvAddress.setText(tempBeans.get(position).getTypeName());
								areaId = tempBeans.get(position).getTypeID();
								// Marks only the top-level area whose AID equals the new areaId,
								// so the next area popup's conversion copies that mark.
								if (areaBeans != null && areaBeans.size() > 0) {
									for (AreaBean areaBean : areaBeans) {
										if (areaId == areaBean.getAID()) {
											areaBean.setClick(true);
										}else {
											areaBean.setClick(false);
										}
									}
								}
							}
							// Reloads before dismissing; the dismiss listener then empties
							// tempBeans and subClassifyBeansTemp.
							reLoadData();
							mPopWin.dismiss();
						}
						
						// Runs on both branches, so the child column shows either the new children
						// or an empty list.
						childCategoryAdapter.notifyDataSetChanged();
					}
				});
				
			}
			
            // Built once and bound to the subClassifyBeansTemp instance; it starts hidden until a
            // root with children is picked.
            if (childList == null) {
            	childList = (ListView) popupLayout.findViewById(R.id.childcategory);
            	RelativeLayout.LayoutParams rLp = (RelativeLayout.LayoutParams)childList.getLayoutParams();
			if (rLp == null) {
				 rLp = new RelativeLayout.LayoutParams(screenWidth / 2, -1);
			}
			rLp.width = screenWidth / 2;
			rLp.height = -1;
			childList.setLayoutParams(rLp);
				childCategoryAdapter = new CommonListPopupCategoryAdapter(baseActivity,subClassifyBeansTemp);
				childList.setAdapter(childCategoryAdapter);
				childList.setVisibility(View.GONE);
				
			    childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Single-select among the children, then applies the pick as the category
						// or area filter, reloads from page 1 and closes.
						for (CommonClassifyBean bean : subClassifyBeansTemp) {
							bean.setClick(false);
						}
						subClassifyBeansTemp.get(position).setClick(true);
						if (showPopupflag == 1) {
                            tvCategory.setText(subClassifyBeansTemp.get(position).getTypeName());
                            typeId = subClassifyBeansTemp.get(position).getTypeID();
						}else if (showPopupflag == 2) {
							tvAddress.setText(subClassifyBeansTemp.get(position).getTypeName());
							areaId = subClassifyBeansTemp.get(position).getTypeID();
						}
						
						reLoadData();
						if (mPopWin != null) {
							mPopWin.dismiss();
						}
					}
				});
            }
            
			// Brings the child column in line with whatever the pre-expand loop left in
			// subClassifyBeansTemp on this open.
			if (subClassifyBeansTemp != null && subClassifyBeansTemp.size() > 0) {
				   childList.setVisibility(View.VISIBLE);
				   childCategoryAdapter.notifyDataSetChanged();
			}else {
				    subClassifyBeansTemp.clear();
				    childCategoryAdapter.notifyDataSetChanged();
				    childList.setVisibility(View.GONE);
			}
		}
		
	}
	

	/**
	 * Fixed four-option sort menu. The layout is inflated once, and its options get a fresh
	 * listener on every open.
	 */
	private void showOrderPopupWindow() {
			if (orderLayout == null) {
				orderLayout  = (LinearLayout) LayoutInflater.from(baseActivity).inflate(R.layout.common_list_popup_order, null);
			}
			OrderPopWindowClick popWindowClick = new OrderPopWindowClick();
			tvMoRen = (TextView) orderLayout.findViewById(R.id.tv_popup_moren);
			tvTuiJian = (TextView) orderLayout.findViewById(R.id.tv_popup_tuijian);
			tvRenQi = (TextView) orderLayout.findViewById(R.id.tv_popup_renqi);
			tvFuJin = (TextView) orderLayout.findViewById(R.id.tv_popup_fujin);
			tvMoRen.setOnClickListener(popWindowClick);
			tvTuiJian.setOnClickListener(popWindowClick);
			tvRenQi.setOnClickListener(popWindowClick);
			tvFuJin.setOnClickListener(popWindowClick);
			
			if (mOrderPopWin == null ) {
				// Shadows the field with a fresh read from BaseApplication.
				int screenWidth = BaseApplication.getInstance().getScreenWidth();
				// Height defaults to 350 and becomes 520 only for widths strictly between 730 and
				// 1110. For example, 1080 gives 520, 720 gives 350 and 1440 gives 350; the width
				// is a third of the screen, 360 at 1080.
				int height = 350;
				if (screenWidth > 470 && screenWidth < 490) {
					height = 350;
				}else if (screenWidth > 710 && screenWidth < 730) {
					height = 350;
				}else if (screenWidth > 730 && screenWidth < 1110) {
					height = 520;
				}
				mOrderPopWin = new PopupWindow(orderLayout, screenWidth / 3, height,true);
				mOrderPopWin.setBackgroundDrawable(new BitmapDrawable());
				mOrderPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						    ivOrder.setBackgroundResource(R.drawable.ic_dropdown_arrow);
			                tvOrder.setTextColor(baseActivity.getResources().getColor(R.color.popup_categor_default));
			                if (fl_pop_win_bg != null) {
								fl_pop_win_bg.setVisibility(View.GONE);
							}
					}
				});
			}
			// Drops below llOrder, shifted 5 px right and 5 px down.
			mOrderPopWin.showAsDropDown(llOrder,5,5);
			mOrderPopWin.update();
            if (fl_pop_win_bg != null) {
				fl_pop_win_bg.setVisibility(View.VISIBLE);
			}
			ivOrder.setBackgroundResource(R.drawable.ic_dropdown_arrow_selected);
            tvOrder.setTextColor(baseActivity.getResources().getColor(R.color.popup_categor_orange));
            tvTuiJian.setTextColor(baseActivity.getResources().getColor(R.color.popup_categor_default));
            tvRenQi.setTextColor(baseActivity.getResources().getColor(R.color.popup_categor_default));
            tvFuJin.setTextColor(baseActivity.getResources().getColor(R.color.popup_categor_default));
	
	}
	
	TextView tvMoRen;
	TextView tvRenQi;
	TextView tvFuJin;
	TextView tvTuiJian;
	/**
	 * Maps the tapped option to orderby 0 to 3. An unknown id leaves orderby unchanged but still
	 * copies the label and reloads.
	 */
	class OrderPopWindowClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_popup_moren:
				orderby = 0;
				break;
			case R.id.tv_popup_tuijian:
				orderby = 1;
				break;
			case R.id.tv_popup_renqi:
				orderby = 2;
				break;
			case R.id.tv_popup_fujin:
				orderby = 3;
				break;
			default:
				break;
			}
			// The listener is attached only to the four option TextViews, so the cast holds; the
			// option's own text becomes the button label.
			String text = ((TextView)v).getText().toString();
			tvOrder.setText(text);
			reLoadData();
			mOrderPopWin.dismiss();
		}
	}
	
	/**
	 * Returns to page 1 in replace mode and empties the current list at once, so old rows
	 * disappear while the new page loads. With a null type, nothing happens.
	 */
	private void reLoadData() {
		pageIndex = 1;
		isOnRefresh = true;
		if (type == OBJECT_TYPE.TYPE_PRPDUCT) {
			if (menus_0_Infos != null) {
				menus_0_Infos.clear();
			}
			adapter.notifyDataSetChanged();
			loadProductDataThread = new LoadProductData();
    		loadProductDataThread.execute();
		}else if (type == OBJECT_TYPE.TYPE_PREFERENTIAL) {
    		if (menus_0_Infos != null) {
				menus_0_Infos.clear();
			}
			adapter.notifyDataSetChanged();
			loadPreferentiaDataThread = new LoadPreferentiaData();
			loadPreferentiaDataThread.execute();
		}else if (type == OBJECT_TYPE.TYPE_BRAND) {
			if (brands != null) {
				brands.clear();
			}
			adapter.notifyDataSetChanged();
			loadBrandData = new LoadBrandData();
			loadBrandData.execute();
		}
	}

    private LoadCategories loadCategoriesThread;
    /**
     * 获取分类类别的数据列表 
     */
    class LoadCategories extends AsyncTask<Void, Void, List<CommonClassifyBean>>{
    	OBJECT_TYPE myType;
        
    	public LoadCategories(OBJECT_TYPE type) {
    		myType = type;
		}
    	
		@Override
		protected List<CommonClassifyBean> doInBackground(Void... params) {
			// Checked only before the service call; cancel(true) from onDestroyView can at most
			// interrupt the running thread.
			if (isCancelled()) {
				return null;
			}
			List<CommonClassifyBean> commentClassify = null;
			if (myType == OBJECT_TYPE.TYPE_PRPDUCT) {
				commentClassify = CommonListService.getProductCategories(1);
			}else if (myType == OBJECT_TYPE.TYPE_PREFERENTIAL) {
				commentClassify = CommonListService.getProductCategories(2);
			}else if (myType == OBJECT_TYPE.TYPE_BRAND) {
				commentClassify = CommonListService.getProductCategories(3);
			}
			return commentClassify;
		}
		@Override
		protected void onPostExecute(List<CommonClassifyBean> result) {
			  if (!isCancelled()) {
				if (result != null && result.size() > 0) {
					commonClassifyBeans.clear();
					commonClassifyBeans.addAll(result);
				}else {
					commonClassifyBeans.clear();
				}
			}
		}
       
    }
    private LoadArea loadAreaThread;
    
    /**
     * 获取地区以及子地区的数据列表
     */
    class LoadArea extends AsyncTask<Void, Void, List<AreaBean>>{

		@Override
		protected List<AreaBean> doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			return AreaService.getAreaByAppId();
		}
		@Override
		protected void onPostExecute(List<AreaBean> result) {
			if (!isCancelled()) {
				if (result != null && result.size() > 0) {
					areaBeans.clear();
					areaBeans.addAll(result);
				}else {
					areaBeans.clear();
				}
			}
		}
    	
    }
    
    @Override
	public void onRefresh() {
    	pageIndex = 1;
    	isOnRefresh = true;
		swipeLayout.setRefreshing(false);
		if (type == OBJECT_TYPE.TYPE_PRPDUCT) {
    		loadProductDataThread = new LoadProductData();
    		loadProductDataThread.execute();
		}else if (type == OBJECT_TYPE.TYPE_PREFERENTIAL) {
			loadPreferentiaDataThread = new LoadPreferentiaData();
			loadPreferentiaDataThread.execute();
		}else if (type == OBJECT_TYPE.TYPE_BRAND) {
			loadBrandData = new LoadBrandData();
			loadBrandData.execute();
		}
	}
    
    
    LoadProductData loadProductDataThread;
    
    /**
     * Product page loader. pageIndex, orderby, typeId, areaId and the location are read when the
     * background thread runs. Any exception yields null, and the UI still gets its end-of-load
     * updates.
     */
    class LoadProductData extends AsyncTask<Void, Void, List<Product>>{
		@Override
		protected List<Product> doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			List<Product> productList = null;
			isLoading = true;
			try {
				// Location is sent as 0,0 when BaseApplication has no map model.
				double Longitude = 0, Latitude = 0;
				if (BaseApplication.getInstance().getMapModel() != null) {
					Longitude = BaseApplication.getInstance().getMapModel().getLongitude();
					Latitude = BaseApplication.getInstance().getMapModel().getLatitude();
				}
				productList = ProductService.getProductListTabs_4_0(pageIndex, orderby, typeId, Longitude, Latitude, areaId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return productList;
		}
		@Override
		protected void onPostExecute(List<Product> result) {
			if (!isCancelled()) {
				if (result != null && result.size() > 0) {
					// First page or refresh replaces the rows; a later page is appended.
					// isOnRefresh is not reset here, so it stays true until the next lodaMore.
					if(isOnRefresh){
					menus_0_Infos.clear();
					}
					for (int i = 0; i < result.size(); i++) {
						// Product fields are copied into the shared row type; the shop name comes
						// from getStarName.
						Menus_0_Info m  =  new Menus_0_Info();
						m.setAID(result.get(i).getAid());
						m.setName(result.get(i).getName());
						m.setImgUrl(result.get(i).getImgUrl());
						m.setShopName(result.get(i).getStarName());
						m.setSale(result.get(i).getSale());
						m.setMaxCount(result.get(i).getMaxCount());
						menus_0_Infos.add(m);
					}				
				}
				// Runs even for a null or empty result, so the loading overlay is hidden and
				// MyListView gets onLoadEnd after every load.
				adapter.notifyDataSetChanged();	
				isLoading = false;
				if (loadingLayout!= null) {
					if(loadingLayout.getVisibility() == View.VISIBLE){
						loadingLayout.setVisibility(View.GONE);
					}
				}
				if (mListView != null) {
					mListView.onLoadEnd();
				}
			}
		}
    }
    
    
    LoadPreferentiaData loadPreferentiaDataThread;
    
    /**
     * Promotion page loader, following the same replace-or-append rules as the product loader,
     * with the same location fallback.
     */
    class LoadPreferentiaData extends AsyncTask<Void, Void, List<PreferentialDetails>>{
		@Override
		protected List<PreferentialDetails> doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			List<PreferentialDetails> preferentialDetails = null;
			try {
				double Longitude = 0, Latitude = 0;
				if (BaseApplication.getInstance().getMapModel() != null) {
					Longitude = BaseApplication.getInstance().getMapModel().getLongitude();
					Latitude = BaseApplication.getInstance().getMapModel().getLatitude();
				}
			// This service takes orderby before the coordinates and typeId after them, unlike the
			// product call.
			preferentialDetails = PreferentialService.getPreferentialListTabs_4_0(pageIndex, orderby , Longitude, Latitude, typeId, areaId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return preferentialDetails;
		}
		@Override
		protected void onPostExecute(List<PreferentialDetails> result) {
			if (!isCancelled()) {
				if (result != null && result.size() > 0) {
					if(isOnRefresh){
					menus_0_Infos.clear();
					}
					for (int i = 0; i < result.size(); i++) {
						Menus_0_Info m  =  new Menus_0_Info();
						m.setAID(result.get(i).getAid());
						m.setName(result.get(i).getName());
						// The logo is used as the row image, and each row keeps its full
						// PreferentialDetails for the item-click extra.
						m.setImgUrl(result.get(i).getLogo());
						m.setShopName(result.get(i).getShopName());
						m.setX(result.get(i).getX());
						m.setY(result.get(i).getY());
						m.setPreferentialDetails(result.get(i));
						menus_0_Infos.add(m);
					}				
				}
				adapter.notifyDataSetChanged();	
				isLoading = false;
				if (loadingLayout!= null) {
					if(loadingLayout.getVisibility() == View.VISIBLE){
						loadingLayout.setVisibility(View.GONE);
					}
				}
				if (mListView != null) {
					mListView.onLoadEnd();
				}
			}
		}
    }
    
    LoadBrandData loadBrandData;
    
    /**
     * Brand page loader; it adds Brand results straight to brands under the same replace-or-append
     * rule.
     */
    class LoadBrandData extends AsyncTask<Void, Void, List<Brand>>{
    	
		@Override
		protected List<Brand> doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			List<Brand> result = null;
			try {
				double Longitude = 0,Latitude = 0;
				if (BaseApplication.getInstance().getMapModel() != null) {
					Longitude = BaseApplication.getInstance().getMapModel().getLongitude();
					Latitude = BaseApplication.getInstance().getMapModel().getLatitude();
				}
				// Argument order here is page, coordinates, orderby, typeId, areaId.
				result = BrandService.getBrandList_4_0(pageIndex, Longitude, Latitude, orderby, typeId, areaId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(List<Brand> result) {
			if (!isCancelled()) {
				if (result != null && result.size() > 0) {
					if(isOnRefresh){
						brands.clear();
					}
					brands.addAll(result);
				}
				adapter.notifyDataSetChanged();				
				if (loadingLayout!= null) {
					if(loadingLayout.getVisibility() == View.VISIBLE){
						loadingLayout.setVisibility(View.GONE);
					}
				}
				if (mListView != null) {
					mListView.onLoadEnd();
				}
			}
		}
    }
    
    
    @Override
    public void onDestroyView() {
    	
    	if (loadCategoriesThread != null) {
			loadCategoriesThread.cancel(true);
		}
    	if (loadAreaThread != null) {
			loadAreaThread.cancel(true);
		}
    	if (loadProductDataThread != null) {
			loadProductDataThread.cancel(true);
		}
    	if (loadBrandData != null) {
			loadBrandData.cancel(true);
		}
    	
    	if (swipeLayout != null) {
			swipeLayout = null;
		}
    	if (mListView != null) {
			mListView = null;
		}
    	
    	if (mPopWin != null) {
			mPopWin = null;
		}
    	
    	if (mOrderPopWin != null) {
			mOrderPopWin = null;
		}
        
		// Emptied so the next onCreateView starts with no categories until a new LoadCategories
		// result arrives.
		if (commonClassifyBeans != null && commonClassifyBeans.size() > 0) {
			for (CommonClassifyBean classifyBean : commonClassifyBeans) {
				classifyBean = null;
			}
			commonClassifyBeans.clear();
		}
		if (subClassifyBeansTemp != null && subClassifyBeansTemp.size() > 0) {
			for (CommonClassifyBean classifyBean : subClassifyBeansTemp) {
				classifyBean = null;
			}
			subClassifyBeansTemp.clear();
		}
		
		if (tempBeans != null) {
			tempBeans.clear();
			tempBeans = null;
		}
		
		if (llCategory != null) {
			llCategory = null;
		}
		
		if (tvCategory != null) {
			tvCategory = null;
		}
		
		if (llOrder != null) {
			llOrder = null;
		}
		if (tvOrder != null) {
			tvOrder = null;
		}
		if (llAddress != null) {
			llAddress = null;
		}
		if (tvAddress != null) {
			tvAddress = null;
		}
		
		if (popupLayout != null) {
			popupLayout = null;
		}
		if (orderLayout != null) {
			orderLayout = null;
		}
		
		if (rootList != null) {
			rootList = null;
		}
		if (childList != null) {
			childList = null;
		}
		
		if (rootCategoryAdapter != null) {
			rootCategoryAdapter = null;
		}
		if (childCategoryAdapter != null) {
			childCategoryAdapter = null;
		}
		
		
		// Emptied so old area selections do not survive into a recreated view.
		if (areaBeans != null && areaBeans.size() > 0) {
			for (AreaBean areaBean : areaBeans) {
				areaBean = null;
			}
			areaBeans.clear();
		}
		
		if (menus_0_Infos != null && menus_0_Infos.size() > 0) {
			for (Menus_0_Info info : menus_0_Infos) {
				info = null;
			}
			menus_0_Infos.clear();
		}
		if (brands != null) {
			brands.clear();
		}
		
		if (fl_pop_win_bg != null) {
			fl_pop_win_bg = null;
		}
		
		if (loadingLayout != null) {
			loadingLayout = null;
		}
		
		if (view == null) {
			view = null;
		}
		
		// When the host activity is finishing, its content is replaced with an empty TextView.
		if (getActivity() != null && getActivity().isFinishing()) {
			getActivity().setContentView(new TextView(baseActivity));
		}
        // Only a request; the runtime may ignore it.
        System.gc();
    	super.onDestroyView();
    }
    
    /**
     * The cached root view, reused by onCreateView while it is non-null.
     */
    View view = null;
    ImageLoader imagLoader;
    /**
     * The constants match TYPE values 1, 2 and 3 through the switch in onCreate, and the same
     * order gives the category code in LoadCategories.
     */
    enum OBJECT_TYPE{
    	
    	TYPE_PRPDUCT,   //新品
    	TYPE_PREFERENTIAL,    //优惠
    	TYPE_BRAND           //品牌
    }
}
