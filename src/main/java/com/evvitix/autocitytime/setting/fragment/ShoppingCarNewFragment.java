/*
 * Shows the locally stored shopping cart as one list per store, stacked inside a scroll view, with
 * a running total of the selected items. onCreateView builds the cart from the database helper
 * through initListView, which calls createListViewData for each store and then showTotalMoney.
 * Each store's adapter calls back into showTotalMoney and saves the selection whenever an item
 * changes. CityShopCars is the shared source read by the total, delete and checkout paths;
 * deletion and reLoadShopCar tear down the views and rebuild them from the database. The database
 * helper is created in onCreateView and closed in onDestroy.
 */
package com.evvitix.autocitytime.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.brand.activity.BrandDetailedNewActivity;
import com.evvitix.autocitytime.common.model.CityShopCar;
import com.evvitix.autocitytime.common.model.UserShopCar;
import com.evvitix.autocitytime.common.sqldata.CityShoppingCarDataHelper;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.common.view.MyAlertDialog;
import com.evvitix.autocitytime.common.view.ShoppingCarListView;
import com.evvitix.autocitytime.product.activity.ProductDetailsNewActivity;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.autocitytime.setting.activity.SubmitOrderFormMainActivity;
import com.evvitix.autocitytime.setting.adapter.ShoppingCarListAdapter;
import com.evvitix.citytest.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCarNewFragment extends Fragment {

    BaseActivity baseActivity;
    private Context mContext;
    private static final String TAG = "ShoppingCarNewFragment";
    CommonTitleBar titleBar;
    private TextView totalPrice;
    private Button btnBalance;
    private double totalMoney;
    private ShoppingCarListView carListView;
    private List<ShoppingCarListView> mCarListViews = new ArrayList<ShoppingCarListView>();
    private List<ShoppingCarListAdapter> adapters = new ArrayList<ShoppingCarListAdapter>();
    /**
     * Holds the stores loaded by initListView; null when the helper returned no data, in which
     * case the total, delete and checkout paths have nothing to read.
     */
    private List<CityShopCar> CityShopCars;
    private CityShoppingCarDataHelper cityShoppingCarDataHelper;
    private LinearLayout llDel;
    private ScrollView scrollListView;
    private LinearLayout layoutListView;
    FrameLayout flLoadView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.setting_usershopcar, container, false);
        // Both the context and baseActivity are the host activity; the cast fails with a
        // ClassCastException unless the host is a BaseActivity.
        mContext = getActivity();
        baseActivity = (BaseActivity) getActivity();
        cityShoppingCarDataHelper = new CityShoppingCarDataHelper(mContext);
        // Order matters: findView must run before initListView and setOnClick, which use the
        // scroll view, loading view, total label, delete layout and checkout button it looks up.
        findView(view);
        loadTitleBar(view);
        initListView();
        setOnClick();
        return view;
    }

    private void findView(View view) {
        scrollListView = (ScrollView) view.findViewById(R.id.scroll_shopping_car_list);
        totalPrice = (TextView) view.findViewById(R.id.txt_shopping_car_totalPrice);
        llDel = (LinearLayout) view.findViewById(R.id.layout_shopping_car_del);
        btnBalance = (Button) view.findViewById(R.id.btn_shopping_car_balance);
        flLoadView = (FrameLayout) view.findViewById(R.id.fl_load_view);
    }

    /**
     * 初始化界面ListView
     */
    private void initListView() {
        CityShopCars = cityShoppingCarDataHelper.getCityShopCarData(0, -1);
        // Only a null result shows the loading view; an empty but non-null list builds an empty
        // layout and a total of zero.
        if (CityShopCars == null) {
            // 没有数据时显示加载view
            flLoadView.setVisibility(View.VISIBLE);
        } else {
            // 产生ListView布局
            mCarListViews.clear();
            for (CityShopCar car : CityShopCars) {
                createListViewData(car, car.getUserShopCar());
            }
            // 创建LinearLayout布局放到scrollListView中
            layoutListView = new LinearLayout(mContext);
            // Each store's list is followed by a 3-pixel separator, so the index advances twice
            // per store; with two stores the children sit at 0 (list), 1 (separator), 2 (list) and
            // 3 (separator).
            layoutListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutListView.setOrientation(LinearLayout.VERTICAL);
            int i = 0;
            for (ShoppingCarListView lv : mCarListViews) {
                layoutListView.addView(lv, i);
                i++;
                LinearLayout xuxianView = new LinearLayout(mContext);
                xuxianView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 3));
                xuxianView.setOrientation(LinearLayout.VERTICAL);
                xuxianView.setBackgroundResource(R.drawable.shopcar_xuxian);
                layoutListView.addView(xuxianView, i);
                i++;
            }
            // A ScrollView accepts only one direct child, which is why the lists are wrapped in
            // layoutListView and why reLoadShopCar must empty scrollListView before this runs
            // again.
            scrollListView.addView(layoutListView);
            // 显示总金额
            showTotalMoney();
        }
    }

    /**
     * Builds one list view for a store, records it in mCarListViews and its adapter in adapters,
     * and returns the height in its layout params after the SystemUtil call; carListView ends up
     * holding the last store built.
     */
    private int createListViewData(final CityShopCar storeBean, final List<UserShopCar> userCars) {
        carListView = new ShoppingCarListView(mContext, storeBean,
                new ShoppingCarListView.IShoppingCarListViewHit() {
                    @Override
                    public void hitHeader(View v, boolean isAll) {
                        Intent intent = new Intent(mContext, BrandDetailedNewActivity.class);
                        intent.putExtra("brandId", storeBean.getStoreId());
                        startActivity(intent);
                    }

                    @Override
                    public void getTopCheckBox(CheckBox cb) {
                    }
                });
        carListView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The store id doubles as the view id, so each store's list can be told apart by id.
        carListView.setId(storeBean.getStoreId());

        ShoppingCarListAdapter adapter = new ShoppingCarListAdapter(baseActivity, mContext,
                userCars, new ShoppingCarListAdapter.IShopCartTotal() {
                    @Override
                    public void getShopCartTotal(double moneyTotal, UserShopCar bean) {
                        // 把该商品是选中状态保存到数据库中
                        cityShoppingCarDataHelper.updateShoppingCarIsSelectAndNumberData(bean);
                        // The total is recomputed from every store rather than taken from the
                        // moneyTotal the adapter passes in.
                        showTotalMoney();
                    }
                }, carListView);
        adapters.add(adapter);
        carListView.setAdapter(adapter);
        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is not an item in userCars, so the item index is position minus one;
                // position 1 opens userCars.get(0). The long aid is narrowed to int for the intent
                // extra.
                int product_id = (int) userCars.get(position - 1).getAid();
                Intent intent = new Intent(mContext, ProductDetailsNewActivity.class);
                intent.putExtra("product_id", product_id);
                startActivity(intent);
            }
        });
        carListView.setFocusable(true);
        SystemUtil.setListViewHeightBasedOnChildren(carListView);
        mCarListViews.add(carListView);
        int listViewHeight = carListView.getLayoutParams().height;

        return listViewHeight;
    }

    /**
     * Sums shop_number times price over the selected items of all stores; for example 3 of an item
     * at 9.99 plus 1 at 5.00 gives about 34.97, which roundToCents turns into 34.97 for display.
     */
    private void showTotalMoney() {
        totalMoney = 0.0;
        // 商品总价
        for (CityShopCar cityShopCar : CityShopCars) {
            for (UserShopCar car : cityShopCar.getUserShopCar()) {
                if (car.isSelect()) {
                    SystemUtil.log(TAG, "car == " + car.getShop_number() * car.getPrice());
                    double price = car.getShop_number() * car.getPrice();
                    totalMoney += price;
                }
            }
        }
        // totalMoney 总共的金额 保留2位小数
        totalPrice.setText("商品总价：" + roundToCents(totalMoney));
    }

    /**
     * [保留2位小数的四舍五入]
     * 
     * @param money 金额
     * @return 保留2位小数后的金额
     */
    public double roundToCents(double money) {
        // new BigDecimal(double) keeps the exact binary value, so halves that a double cannot hold
        // exactly round down: 1.005 is stored just below 1.005 and returns 1.0, while 12.3456
        // returns 12.35. NaN or infinity makes the constructor throw NumberFormatException.
        BigDecimal amount = new BigDecimal(money);
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 删除购物车中的商品
     */
    private void deleteShopCar() {
        // Collects the selected items across all stores; the list is handed whole to the helper's
        // delete call.
        List<UserShopCar> deleteShopCar = new ArrayList<UserShopCar>();
        if (CityShopCars != null) {
            for (CityShopCar cityShopCar : CityShopCars) {
                for (UserShopCar car : cityShopCar.getUserShopCar()) {
                    if (car.isSelect()) {
                        deleteShopCar.add(car);
                    }
                }
            }
        }
        if (deleteShopCar == null || deleteShopCar.size() == 0) {
            SystemUtil.showToast(mContext, "请选择要删除的商品");
        } else {
            boolean deleted = false;
            if (deleteShopCar.size() != 0) {
                deleted = cityShoppingCarDataHelper.delete(deleteShopCar);
            }
            // The views are rebuilt only when the helper reports a deletion; the total label is
            // reset to zero either way.
            if (deleted) {
                // 請求數據重載view
                reLoadShopCar();
            }
            totalMoney = 0.0;
            totalPrice.setText("商品总价：" + totalMoney);
        }
    }

    /**
     * 重新加载购物车
     */
    public void reLoadShopCar() {
        // Null guards let this public method run before onCreateView has set the views. Views are
        // removed before initListView adds a new layoutListView, since the scroll view must be
        // empty for that.
        if (layoutListView != null) {
            layoutListView.removeAllViews();
        }
        if (scrollListView != null) {
            scrollListView.removeAllViews();
        }
        if (mCarListViews != null) {
            mCarListViews.clear();
        }
        if (CityShopCars != null) {
            // initListView replaces CityShopCars with a fresh query, so clearing here only empties
            // the previous list object.
            CityShopCars.clear();
        }
        totalMoney = 0.0;
        if (totalPrice != null) {
            totalPrice.setText("商品总价：" + totalMoney);
        }
        initListView();
    }

    @Override
    public void onDestroy() {
        // The helper is created in onCreateView, so the null check covers a fragment destroyed
        // before its view was built.
        closeDB();
        super.onDestroy();
    }

    private void closeDB() {
        if (cityShoppingCarDataHelper != null) {
            cityShoppingCarDataHelper.close();
        }
    }

    private void setOnClick() {
        llDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion runs only from the dialog's confirm action; cancel does nothing.
                MyAlertDialog alertDialog = new MyAlertDialog(mContext, "确定要删除吗？",
                        new MyAlertDialog.IDialogAction() {
                            @Override
                            public void confirm() {
                                deleteShopCar();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                alertDialog.show();
            }
        });
        btnBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the user is sent to the login screen with isMainComing set, and
                // no selection check happens.
                if (!SystemUtil.isUserLogin()) {// 未登录
                    Intent intent = new Intent(baseActivity, AuthLoginActivity.class);
                    intent.putExtra("isMainComing", true);
                    startActivity(intent);
                } else {//已登录
                    // balanceShopCar serves only to check that something is selected; it is not
                    // put into the Intent, so the order screen does not receive the selection from
                    // here.
                    List<UserShopCar> balanceShopCar = new ArrayList<UserShopCar>();
                    if (CityShopCars != null && CityShopCars.size() != 0) {
                        for (CityShopCar cityShopCar : CityShopCars) {
                            for (UserShopCar car : cityShopCar.getUserShopCar()) {
                                if (car.isSelect()) {
                                    balanceShopCar.add(car);
                                }
                            }
                        }
                    }

                    if (balanceShopCar == null || balanceShopCar.size() == 0) {
                        SystemUtil.showToast(mContext, "请选择要购买的商品");
                    } else {
                        if (BaseApplication.getInstance().getUserAccount() != null) {
                            BaseApplication.getInstance().getUserAccount().getuId();
                        }
                        Intent intent = new Intent(mContext, SubmitOrderFormMainActivity.class);
                        // The order screen is started for a result under request code 5900.
                        startActivityForResult(intent, 5900);
                    }

                }
            }
        });
    }

    private void loadTitleBar(View view) {
        titleBar = (CommonTitleBar) view.findViewById(R.id.view_titleber);
        View bgLayout = view.findViewById(R.id.head_bg);
        titleBar.hideImageButton();
        // The title bar's button finishes the host activity rather than just this fragment.
        titleBar.setwidget_Button(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                baseActivity.finish();
            }
        });
        titleBar.setImageButtonOnclick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        titleBar.setTitleText("购物车");
        // isShowBack is a static flag: when false the back button is hidden once and the flag is
        // set back to true, so the next creation shows it unless something sets it false again.
        if (!ConstData.isShowBack) {
            titleBar.hideBackButton();
            ConstData.isShowBack = true;
        }
        // A non-null ConstData.Title_ShopCar overrides the default title set just above.
        if (ConstData.Title_ShopCar != null) {
            titleBar.setTitleText(ConstData.Title_ShopCar);
        }
        baseActivity.setHeaderBackGroud(titleBar.getTitleView(), bgLayout);
    }

}
