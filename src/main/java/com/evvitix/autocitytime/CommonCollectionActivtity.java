/*
 * Shows the signed-in user's saved brands, promotions or products, depending on the searchType
 * extra. onCreate checks for four intent keys, shows the load view, and resolves the target class,
 * finishing on failure. Brands go into a three-column GridView, and the other two types go into a
 * ListView, all added to the same result container. Each type has an AsyncTask that fetches the
 * collection through CommonCollectionService by user id, refills the list shared with the adapter
 * on the UI thread, and hides the load view whatever the outcome. Tapping an entry opens the
 * resolved class with that entry's id.
 */
package com.evvitix.autocitytime;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvitix.autocitytime.brand.adapter.CommonSearchByBrandAdapter;
import com.evvitix.autocitytime.common.adapter.CommonSearchByPreferentialAdapter;
import com.evvitix.autocitytime.common.adapter.CommonSearchByProductAdapter;
import com.evvitix.autocitytime.common.model.Brand;
import com.evvitix.autocitytime.common.model.Preferential;
import com.evvitix.autocitytime.common.model.Product;
import com.evvitix.autocitytime.common.service.CommonCollectionService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: CommonCollectionActivtity</p>
 * <p>Description: 通用收藏页</p>
 */
public class CommonCollectionActivtity extends BaseActivity {
    /**
     * TAG
     */
    private static final String TAG = "CommonCollectionActivtity";

    /**
     * 搜索key
     */
    public static final String SEARCH_BRAND = "brand";
    /**
     * onCreate picks one of the three display modes from these values of searchType, and the
     * list's click handler branches on the last two.
     */
    public static final String SEARCH_PREFERENTIAL = "preferential";
    public static final String SEARCH_PRODUCT = "product";
    /**
     * Context
     */
    private Context mContext;
    /**
     * 布局 resource id
     */
    private int layoutId;
    /**
     * 搜索类型
     */
    private String searchType;
    /**
     * resource ids
     */
    private int[] viewId;
    /**
     * 点击 class
     */
    private String className;
    /**
     * Resolved from className in onCreate and used as the target of every item click, in both the
     * grid and the list.
     */
    private Class clazz;
    /**
     * View
     */
    private LinearLayout layoutSearchResult;

    /**
     * 关键字
     */
    private String keywords;

    /**
     * ListView
     */
    private ListView mListView;

    /**
     * GridView
     */
    private GridView brandGridView;

    /**
     * Adapter
     */
    private BaseAdapter adapter;

    /**
     * Display 屏幕宽高
     */
    private Display mDisplay;

    /**
     * Each list is cleared and refilled by its load task but never reassigned, so the field keeps
     * pointing at the list that was given to the adapter.
     */
    private List<Brand> brandList = new ArrayList<Brand>();
    private List<Preferential> preferentials = new ArrayList<Preferential>();
    private List<Product> products = new ArrayList<Product>();



    /**
     * @see Activity#onCreate(Bundle)
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.common_search);
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        // Without any extras the containsKey checks below would throw on null, so the screen
        // closes at once.
        if (bundle == null) {
            finish();
            return;
        }
        // Unlike the brand ware screen, no shop id is needed, because every collection is looked
        // up by the current user's id.
        if (bundle.containsKey("searchType") && bundle.containsKey("layoutId") && bundle.containsKey("viewId") && bundle.containsKey("class")) {

            searchType = getIntent().getStringExtra("searchType");
            layoutId = getIntent().getIntExtra("layoutId",0);
            viewId = getIntent().getIntArrayExtra("viewId");
            className = getIntent().getStringExtra("class");
            // The load view is shown before the class lookup; if the lookup fails the activity
            // finishes, so it is never hidden.
            findLoadView(R.id.fl_load_view);
            showLoadView();
            try {
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                finish();
                return;
            }
            // The default display is kept only to be passed to the brand adapter.
            mDisplay = getWindowManager().getDefaultDisplay();
            // titleBar must be set up by loadTitleBar before the branches below set its text, and
            // findView must run before either the grid or the list is added to layoutSearchResult.
            loadTitleBar();
            findView();
            // Any other searchType adds no view and starts no task, so the load view stays up.
            if(searchType.equals(SEARCH_BRAND)) {
                titleBar.setTitleText("收藏品牌");
                initBrandGridView();
                initBrandData();
            }else if(searchType.equals(SEARCH_PREFERENTIAL)) {
                titleBar.setTitleText("收藏优惠");
                initListView();
                initPreferentialData();
            } else if( searchType.equals(SEARCH_PRODUCT)) {
                titleBar.setTitleText("收藏新品");
                initListView();
                initProductData();
            }
        } else {
            Log.e(TAG,"没有传 searchType、 layoutId、 viewId、 class 参数过来");
            finish();
        }
    }

    /**
     * <p>Description:实例化</p>
     */
    private void findView() {
        layoutSearchResult = (LinearLayout)findViewById(R.id.ll_search_result);
    }



    /**
     * <p>Description:初始化ListView</p>
     */
    private void initListView() {
        mListView = new ListView(mContext);
        // The list fills the whole result container in both directions.
        ListView.LayoutParams param = new ListView.LayoutParams(ListView.LayoutParams.FILL_PARENT, ListView.LayoutParams.FILL_PARENT);
        mListView.setLayoutParams(param);
        mListView.setDividerHeight(3);
        mListView.setDivider(null);
        mListView.setCacheColorHint(0);
        layoutSearchResult.addView(mListView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The ListView has no header views, so the click position maps straight to an
                // index in the backing list.
                int index = position;
                // A tap whose index is past the end of the list, for example before the load has
                // finished, throws IndexOutOfBoundsException, which is caught and printed.
                try {
                    if(searchType.equals(SEARCH_PREFERENTIAL)) {
                        Preferential item = preferentials.get(index);
                        Intent intent = new Intent(mContext,clazz);
                        intent.putExtra("activity_id", item.getAid());
                        startActivity(intent);
                    } else if( searchType.equals(SEARCH_PRODUCT)) {
                        Product item = products.get(index);
                        Intent intent = new Intent(mContext,clazz);
                        intent.putExtra("product_id", item.getAid());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initPreferentialData() {
        // Built with the preferentials field, which stays empty until PreferentialLoadData
        // completes.
        adapter = new CommonSearchByPreferentialAdapter(mContext,preferentials,mListView,layoutId,viewId);
        mListView.setAdapter(adapter);
        // The page arguments 1 and 500 and the keywords are stored in the task, but the fetch
        // itself is keyed only by user id.
        new PreferentialLoadData(1, 500, keywords).execute();
    }

    private void initProductData() {
        adapter = new CommonSearchByProductAdapter(mContext,products,mListView,layoutId,viewId);
        mListView.setAdapter(adapter);
        new ProductLoadData(1, 500, keywords).execute();
    }


    private void initBrandGridView(){
        brandGridView = new GridView(mContext);

        GridView.LayoutParams param = new GridView.LayoutParams(GridView.LayoutParams.FILL_PARENT, GridView.LayoutParams.FILL_PARENT);
        brandGridView.setLayoutParams(param);
        // Brands are laid out three per row, with 6 dp gaps between cells and 10 dp of padding on
        // every side.
        brandGridView.setNumColumns(3);
        brandGridView.setHorizontalSpacing(SystemUtil.dip2px(mContext, 6));
        brandGridView.setVerticalSpacing(SystemUtil.dip2px(mContext, 6));
        brandGridView.setGravity(Gravity.CENTER);
        brandGridView.setBackgroundColor(Color.WHITE);

        int padding = SystemUtil.dip2px(mContext,10);
        brandGridView.setPadding(padding,padding,padding,padding);
        layoutSearchResult.addView(brandGridView);

    }

    private void initBrandData(){
        // This adapter also receives mDisplay, which the list adapters do not.
        adapter = new CommonSearchByBrandAdapter(mContext,brandList,brandGridView,layoutId,viewId,mDisplay);
        brandGridView.setAdapter(adapter);
        // The task finishes on the UI thread only after onCreate has returned, so setting the
        // click listener after execute() still happens before any data arrives.
        new BrandLoadData(1, 20, keywords).execute();
        brandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                int index = position;
                try {
                    // The grid position indexes brandList directly, and the brand's getgId value
                    // is sent as brandId.
                    Brand item = brandList.get(index);
                    Intent intent = new Intent(mContext,clazz);
                    intent.putExtra("brandId", item.getgId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    protected void loadTitleBar() {
        findTitleBar(R.id.view_titleber);
        titleBar.hideImageButton();
        // The title bar button simply closes this screen.
        titleBar.setwidget_Button(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //关闭
                finish();
            }
        });
        setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());

    }



    /**
     * Fetches the user's saved products off the UI thread and applies them in onPostExecute on the
     * UI thread.
     */
    class ProductLoadData extends AsyncTask<Void, Void, List<Product>>{

        int pageIndex=1;
        int pageSize=500;
        String content;
        public ProductLoadData(int pageIndex, int pageSize,String content){
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.content = content;
        }

        @Override
        protected List<Product> doInBackground(Void... params) {
            // This local variable shadows the products field, so the background thread never
            // touches the list the adapter reads.
            List<Product> products = null;
            try {
                // An exception from the account lookup or the service, including a missing
                // account, is caught and leaves the result null.
                products = CommonCollectionService.getProductCollectionList(BaseApplication.getInstance().getUserAccount().getuId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return products;
        }

        @Override
        protected void onPostExecute(List<Product> result) {
            // A null or empty result shows a toast and keeps the current rows.
            if(result == null || result.size() == 0){
                SystemUtil.showToast(mContext,"没有查到相关信息");
            }else{
                products.clear();
                products.addAll(result);
                // The list is refilled in place and the adapter is told to redraw.
                adapter.notifyDataSetChanged();
            }
            // Runs on both paths, so the load view goes away after a failed fetch as well as a
            // successful one.
            hideLoadView();
        }

    }


    class PreferentialLoadData extends AsyncTask<Void, Void, List<Preferential>>{

        int pageIndex=1;
        int pageSize=500;
        String content;
        public PreferentialLoadData(int pageIndex, int pageSize,String content){
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.content = content;
        }

        @Override
        protected List<Preferential> doInBackground(Void... params) {
            List<Preferential> preferentials = null;
            try {
                // The user id is read on the background thread, inside the try, so a failing
                // lookup is handled like a failing fetch.
                int uId = BaseApplication.getInstance().getUserAccount().getuId();
                preferentials = CommonCollectionService.getPreferentialCollectionList(uId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return preferentials;
        }

        @Override
        protected void onPostExecute(List<Preferential> result) {
            // Null and empty results are treated alike: a toast is shown and the list is left
            // unchanged.
            if(result == null || result.size() == 0){
                SystemUtil.showToast(mContext,"没有查到相关信息");
            }else{
                preferentials.clear();
                preferentials.addAll(result);
                adapter.notifyDataSetChanged();
            }
            hideLoadView();
        }

    }

    /**
     * Loads the user's saved brands using the user id and ConstData.TOHEN; the stored page values
     * do not reach the service call.
     */
    class BrandLoadData extends AsyncTask<Void, Void, List<Brand>> {

        int pageIndex=1;
        int pageSize=20;
        String content;
        public BrandLoadData(int pageIndex, int pageSize,String content){
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.content = content;
        }

        @Override
        protected List<Brand> doInBackground(Void... params) {
            List<Brand> brands = null;
            try {
                // Any exception here is printed and becomes a null result, which onPostExecute
                // reports as having no saved entries.
                brands = CommonCollectionService.getBrandCollectionList(BaseApplication.getInstance().getUserAccount().getuId(), ConstData.TOHEN);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return brands;
        }

        @Override
        protected void onPostExecute(List<Brand> result) {
            if(result == null || result.size() == 0){
                SystemUtil.showToast(mContext,"没有收藏信息");
            }else{
                // brandList is refilled in place so that the grid adapter's data stays current.
                brandList.clear();
                brandList.addAll(result);
                adapter.notifyDataSetChanged();
            }
            // The load view is hidden whether or not any brands were found.
            hideLoadView();
        }

    }

}
