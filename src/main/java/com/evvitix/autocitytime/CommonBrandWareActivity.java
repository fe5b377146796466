/*
 * Shows either the latest promotions or the new products of one shop in a list built at run time.
 * onCreate reads the search type, row layout, view ids, target class name and shop id from the
 * launching intent, and finishes the screen if any key is absent or the class cannot be found. It
 * then sets up the title bar, adds a ListView to the result container, and starts a background
 * task that asks CommonBrandService for up to 500 records. The task copies its result into the
 * list the adapter was built with, and tapping a row opens the resolved class with that row's id.
 */
package com.evvitix.autocitytime;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvitix.autocitytime.common.adapter.CommonSearchByPreferentialAdapter;
import com.evvitix.autocitytime.common.adapter.CommonSearchByProductAdapter;
import com.evvitix.autocitytime.common.model.Brand;
import com.evvitix.autocitytime.common.model.Preferential;
import com.evvitix.autocitytime.common.model.Product;
import com.evvitix.autocitytime.common.service.CommonBrandService;
import com.evvitix.autocitytime.common.service.CommonCollectionService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: CommonBrandWareActivity</p>
 * <p>Description: 通用品牌商品页</p>
 */
public class CommonBrandWareActivity extends BaseActivity {
    /**
     * TAG
     */
    private static final String TAG = "CommonBrandWareActivity";

    /**
     * 搜索key
     */
    public static final String SEARCH_BRAND = "brand";
    /**
     * onCreate and the row click listener branch on these two values of searchType; SEARCH_BRAND
     * has no branch here, so that type leaves the result area empty.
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
     * Resolved from className in onCreate; every row click starts this class.
     */
    private Class clazz;

    /**
     * Sent to both service calls to pick the shop whose records are loaded.
     */
    private int shopId;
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
     * Adapter
     */
    private BaseAdapter adapter;

    /**
     * Each list is created once and only ever cleared and refilled, so the field keeps pointing at
     * the list that was handed to the adapter.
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
        // getExtras() returns null when the intent carries no extras at all, and the containsKey
        // checks below would then throw.
        if (bundle == null) {
            finish();
            return;
        }
        // All five keys must be present; getIntExtra falls back to 0 only when a value is missing
        // or has the wrong type, so the presence check is what guards the values.
        if (bundle.containsKey("searchType") && bundle.containsKey("layoutId") && bundle.containsKey("viewId") && bundle.containsKey("class")&& bundle.containsKey("shopId")) {

            searchType = getIntent().getStringExtra("searchType");
            layoutId = getIntent().getIntExtra("layoutId",0);
            viewId = getIntent().getIntArrayExtra("viewId");
            className = getIntent().getStringExtra("class");
            shopId = getIntent().getIntExtra("shopId",0);
            try {
                // A name that no class matches ends the screen rather than leaving clazz null for
                // the click handler.
                clazz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                finish();
                return;
            }
            // titleBar is only usable after loadTitleBar has run, and findView must run before
            // initListView, which adds the list to layoutSearchResult.
            loadTitleBar();
            findView();
            if(searchType.equals(SEARCH_PREFERENTIAL)) {
                titleBar.setTitleText("最新活动");
                initListView();
                initPreferentialData();
            } else if( searchType.equals(SEARCH_PRODUCT)) {
                titleBar.setTitleText("新品上架");
                initListView();
                initProductData();
            }
        } else {
            Log.e(TAG,"没有传 searchType、 layoutId、 viewId、 class shopId参数过来");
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
        // The same 6 dp value, converted by SystemUtil.dip2px, is used for all four sides.
        int padding =SystemUtil.dip2px(mContext,6);
        mListView.setPadding(padding,padding,padding,padding);

        layoutSearchResult.addView(mListView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The ListView has no header views, so the click position is used directly as the
                // index into the backing list.
                int index = position;
                // An index past the end of the list throws IndexOutOfBoundsException, which is
                // caught and printed here so a tap never crashes the screen.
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
        // Built with the activity's preferentials list, which stays empty until
        // PreferentialLoadData delivers its result.
        adapter = new CommonSearchByPreferentialAdapter(mContext,preferentials,mListView,layoutId,viewId);
        mListView.setAdapter(adapter);
        // Requests page 1 with a page size of 500; keywords is passed as the task's content.
        new PreferentialLoadData(1, 500, keywords).execute();
    }

    private void initProductData() {
        adapter = new CommonSearchByProductAdapter(mContext,products,mListView,layoutId,viewId);
        mListView.setAdapter(adapter);
        new ProductLoadData(1, 500, keywords).execute();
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
     * Fetches the shop's products off the UI thread; onPostExecute then runs on the UI thread,
     * where the list and adapter may be changed.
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
            // This local variable shadows the activity's products field, so the background thread
            // never touches the list the adapter reads.
            List<Product> products = null;
            try {
                // Any exception from the service is printed and leaves the result null.
                products = CommonBrandService.getBrandProducts(shopId,pageIndex,pageSize,0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return products;
        }

        @Override
        protected void onPostExecute(List<Product> result) {
            // A null result and an empty result are handled alike: a toast is shown and the
            // current rows stay as they are.
            if(result == null || result.size() == 0){
                SystemUtil.showToast(mContext,"没有查到相关信息");
            }else{
                // The rows are replaced in place and the adapter is told to redraw.
                products.clear();
                products.addAll(result);
                adapter.notifyDataSetChanged();
            }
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
                preferentials = CommonBrandService.getBrandPreferentials(shopId,pageIndex,pageSize,0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return preferentials;
        }

        @Override
        protected void onPostExecute(List<Preferential> result) {
            if(result == null || result.size() == 0){
                SystemUtil.showToast(mContext,"没有查到相关信息");
            }else{
                preferentials.clear();
                preferentials.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Loads the signed-in user's brand collection by user id and ConstData.TOHEN; its result goes
     * to brandList.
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
                // An exception thrown here, including one from the account lookup, is caught and
                // turns into a null result.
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
                brandList.clear();
                brandList.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }

    }

}
