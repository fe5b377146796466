/*
 * Shows a paged, pull-to-refresh list for one shop, either its products (flag 1) or its activities
 * (flag 2), chosen by the launching Intent's extras. onCreate reads the extras and wires the
 * views, then loaddata picks an adapter and starts the first background load. Scrolling to the end
 * (onLoad) and pulling down (onRefresh) start further loads of the same kind. Each AsyncTask
 * fetches one page through BrandService using the shared page_index, page_size and orderby fields,
 * then on the UI thread appends to a typed details list and to the display list the adapter reads.
 * The two lists grow in step, so a tapped row's position also indexes its details for the detail
 * screen.
 */
package com.evvitix.autocitytime;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvitix.autocitytime.common.adapter.DynamicMeunView30002Adapter;
import com.evvitix.autocitytime.common.adapter.DynamicMeunView30003Adapter;
import com.evvitix.autocitytime.common.model.PreferentialDetails;
import com.evvitix.autocitytime.common.model.ProductDetails;
import com.evvitix.autocitytime.common.service.BrandService;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.autocitytime.preferential.activity.PreferentialDetailNewActivity;
import com.evvitix.autocitytime.product.activity.ProductDetailsNewActivity;
import com.evvitix.citytest.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandMoreListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ListView listview;
    private DynamicMeunView30002Adapter productAdapter;
    private DynamicMeunView30003Adapter activityAdapter;
    private Context mContext;
    /**
     * Selects the list kind: 1 for products, 2 for activities. It stays 0 when the Intent carries
     * no usable flag; then nothing is ever loaded and the title takes the else-branch text.
     */
    private int flag;
    /**
     * Shop id from the "shop_id" extra, passed to every BrandService call; it is 0 when absent.
     */
    private int id;
    /**
     * Kept in the same order as the rows added to list, so a row position can index it on click.
     */
    private List<ProductDetails> productlist = new ArrayList<ProductDetails>();
    private List<PreferentialDetails> activitylist = new ArrayList<PreferentialDetails>();
    /**
     * Display rows handed to whichever adapter is set; each task calls notifyDataSetChanged after
     * changing them.
     */
    List<Menus_0_Info> list = new ArrayList<Menus_0_Info>();
    /**
     * Zero-based page shared by both load tasks: onLoad raises it, onRefresh resets it, and a
     * later page that comes back empty lowers it again.
     */
    public int page_index = 0;
    public int page_size = 10;
    public int orderby = 0;
    LoadProductDetailData loadProduct;
    LoadPreferentialDetailData loadActivity;
    SwipeRefreshLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_more_list);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The flag is read only when shop_id is present, so an Intent with a flag but no shop_id
        // leaves both flag and id at 0.
        if (bundle != null) {
            if (bundle.containsKey("shop_id")) {
                if (bundle.containsKey("flag")) {
                    flag = bundle.getInt("flag");
                }
                id = bundle.getInt("shop_id");
            }
        }

        // findview must run first because it sets mContext and listview, which loaddata hands to
        // the adapter and uses.
        findview();
        loaddata();
        loadTitleBar();
    }

    private void loaddata() {
        switch (flag) {
            case 1:
                // The adapter receives the still-empty shared list; the load task fills it later.
                productAdapter = new DynamicMeunView30002Adapter(list, mContext, getImageLoader());
                listview.setAdapter(productAdapter);
                loadProduct = new LoadProductDetailData();
                loadProduct.execute();

                break;
            case 2:
                activityAdapter = new DynamicMeunView30003Adapter(list, mContext, getImageLoader());
                listview.setAdapter(activityAdapter);
                loadActivity = new LoadPreferentialDetailData();
                loadActivity.execute();
                break;
        }


    }


    private void findview() {
        mContext = this;
        listview = (ListView) findViewById(R.id.more_list);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(R.color.light_yellow, R.color.white,
                R.color.light_yellow, R.color.white);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when scrolling stops. With page_size 10, a list of at least 9 rows
                // whose last row is visible counts as the end; for example, 10 rows with last
                // visible position 9 gives 9 + 1 == 10 and triggers onLoad.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // load the next page when scrolled to the end
                    if ((view.getCount() >= 9)
                            && (view.getLastVisiblePosition() + 1) == view.getCount()) {
                        onLoad();
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }

    protected void loadTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.view_titleber);
        titleBar.hideImageButton();
        titleBar.setBackButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Flag 1 gets the first title; 2, 0 or any other value gets the second.
        if (flag == 1) titleBar.setTitleText("商品列表");
        else titleBar.setTitleText("活动列表");
        setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
    }

    /**
     * page_index is raised before the task starts because doInBackground reads it when it runs.
     */
    void onLoad() {
        if (flag == 1) {
            page_index += 1;
            loadProduct = new LoadProductDetailData();
            loadProduct.execute();
        }
        if (flag == 2) {
            page_index += 1;
            loadActivity = new LoadPreferentialDetailData();
            loadActivity.execute();
        }
    }

    @Override
    public void onRefresh() {
        if (flag == 1) {
            // Back to page 0 so that onPostExecute clears the old rows before adding the new ones.
            page_index = 0;
            loadProduct = new LoadProductDetailData();
            loadProduct.execute();
            // The spinner is stopped as soon as the task is started, not when its result arrives.
            swipeLayout.setRefreshing(false);
        }
        if (flag == 2) {
            page_index = 0;
            loadActivity = new LoadPreferentialDetailData();
            loadActivity.execute();
            swipeLayout.setRefreshing(false);
        }

    }

    /**
     * Fetches one product page for the shop and, on the UI thread, merges it into the shown rows.
     */
    class LoadProductDetailData extends AsyncTask<Void, Void, List<ProductDetails>> {

        @Override
        protected List<ProductDetails> doInBackground(Void... params) {
            // The shared fields are read at run time, so the page requested is whatever page_index
            // holds when the background step runs.
            return BrandService.getBrandProduct_v4(id, page_index, page_size, orderby);
        }

        @Override
        protected void onPostExecute(List<ProductDetails> result) {
            if (!isCancelled()) {
                // An empty or null page changes nothing, so the list keeps what it had, and
                // page_index steps back so the same page is asked for again.
                if (result != null && result.size() > 0) {
                    // A page-0 result replaces the old rows only when some exist; on the very
                    // first load list is empty, so the result is simply appended.
                    if (page_index == 0 && list.size() > 0) {
                        list.clear();
                        productlist.clear();
                        productlist.addAll(result);
                    } else {
                        productlist.addAll(result);
                    }
                    // Each product becomes one display row, added in result order so that list and
                    // productlist stay index-aligned.
                    for (ProductDetails p : result) {
                        Menus_0_Info m = new Menus_0_Info();
                        m.setMaxCount(p.getMaxCount());
                        m.setSale(p.getSale());
                        m.setName(p.getName());
                        m.setImgUrl(p.getLogo());
                        m.setShopName(p.getShopName());
                        list.add(m);
                    }
                    // The click listener is set again after every page; it looks up details by row
                    // position.
                    productAdapter.notifyDataSetChanged();
                    // 点击事件
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Row position indexes productlist directly, since both lists were
                            // filled in the same order.
                            Intent intent = new Intent(
                                    mContext,
                                    ProductDetailsNewActivity.class);
                            // 传入商品id
                            intent.putExtra(
                                    "product_id",
                                    productlist.get(position).getAid());
                            intent.putExtra(
                                    "ProductDetails",
                                    (Serializable) productlist.get(position));
                            startActivity(intent);
                        }


                    });

                } else if (page_index > 0) {
                    page_index -= 1;
                }
            }

        }
    }

    /**
     * Same flow as the product task, but for shop activities: it fills activitylist and builds
     * rows with coordinates, join count and logo.
     */
    class LoadPreferentialDetailData extends AsyncTask<Void, Void, List<PreferentialDetails>> {

        @Override
        protected List<PreferentialDetails> doInBackground(Void... params) {
            return BrandService.getBrandActivity_v4(id, page_index, page_size, orderby);
        }

        @Override
        protected void onPostExecute(List<PreferentialDetails> result) {
            if (!isCancelled()) {
                if (result != null && result.size() > 0) {
                    // Same replace-or-append rule as the product task: page 0 clears only when
                    // rows already exist.
                    if (page_index == 0 && list.size() > 0) {
                        list.clear();
                        activitylist.clear();
                        activitylist.addAll(result);
                    } else {
                        activitylist.addAll(result);
                    }

                    for (PreferentialDetails p : result) {
                        Menus_0_Info m = new Menus_0_Info();
                        m.setX(p.getX());
                        m.setY(p.getY());
                        m.setName(p.getName());
                        m.setShopName(p.getShopName());
                        m.setJoinCount(p.getJoinCount());
                        m.setImgUrl(p.getLogo());
                        list.add(m);
                    }

                    activityAdapter.notifyDataSetChanged();
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Opens the activity detail screen with the id and the whole details
                            // object, both taken from activitylist at the tapped position.
                            Intent intent = new Intent(
                                    mContext,
                                    PreferentialDetailNewActivity.class);
                            // 传入优惠id
                            intent.putExtra(
                                    "activity_id",
                                    activitylist
                                            .get(position)
                                            .getAid());
                            intent.putExtra(
                                    "PreferentialDetails",
                                    (Serializable) activitylist
                                            .get(position));
                            startActivity(intent);


                        }


                    });

                } else if (page_index > 0) {
                    // Page 0 is never lowered, so an empty first page keeps page_index at 0.
                    page_index -= 1;
                }
            }

        }
    }

}
