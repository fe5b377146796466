/*
 * Shows one brand's detail screen, picked by the "brandId" extra, by starting three background
 * loads whose results fill separate parts of the page. The brand load fills the header text and
 * logo, and only then binds the header click handlers, since those read brand. The BrandOtherModel
 * load fills the album label and builds the activity and product rows. The PreferentialOther load
 * sets the favourite icon and shows the micro-site and lottery buttons. The title bar's share and
 * favourite buttons check for the data they need, because a load may not have finished when they
 * are tapped.
 */
package com.evvitix.autocitytime.brand.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvitix.autocitytime.AmapActivity;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.BrandMoreListActivity;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.ShowNewImagesActivity;
import com.evvitix.autocitytime.common.model.Brand;
import com.evvitix.autocitytime.common.model.BrandOtherModel;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.common.model.PreferentialDetails;
import com.evvitix.autocitytime.common.model.PreferentialOther;
import com.evvitix.autocitytime.common.model.ProductDetails;
import com.evvitix.autocitytime.common.service.BrandService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.MD5;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.preferential.activity.PreferentialDetailNewActivity;
import com.evvitix.autocitytime.preferential.activity.preferentialTittleBar;
import com.evvitix.autocitytime.product.activity.ProductDetailsNewActivity;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.autocitytime.setting.activity.SettingAbout;
import com.evvitix.citytest.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌详情界面，显示品牌信息、活动和商品
 */
public class BrandDetailedNewActivity extends BaseActivity {

    /**
     * Read from the intent extras in onCreate. It keys all three loads, the "more" lists, the
     * lottery URL and the share URL.
     */
    private int brandId;
    private Context mContext;
    private preferentialTittleBar titleBar;
    /**
     * Kept so onDestroy can cancel this load.
     */
    private LoadBrandDetail brandDetailThread;
    private Brand brand;
    private TextView brand_name, brand_miaosu, tv_time, tv_address, tv_callnumber,
            tv_look_activity, tv_look_product,
            is_vip;
    private ImageView brand_image;
    private Button wei, lucky_time;
    private ImageLoader imageLoader;

    private LinearLayout band_product_model;
    private LoadBrandotherDetail brandOtherThread;
    /**
     * Holds the last successful BrandOtherModel. It stays null until that load succeeds, which is
     * why the description click handler checks it first.
     */
    private BrandOtherModel bom;
    private LoadBrandmore brandmoreThread;
    private PreferentialOther preferentialOther;
    /**
     * True only when the launch extras carry isJpush=true. When set, leaving this screen via the
     * title back button or the back key also starts MainActivity.
     */
    private boolean isJpush;
    
    /**
     * Replaced by the loaded album list. It may then be null, so readers check for null before
     * using it.
     */
    protected List<String> imageList = new ArrayList<String>(); //图片列表

    private List<ProductDetails> productlist = new ArrayList<ProductDetails>(); //商品列表
    private List<PreferentialDetails> activitylist = new ArrayList<PreferentialDetails>(); //活动列表
    
    private LinearLayout ll_huodong;
    private TextView tv_no_huodong; //无活动
    private TextView tvBrandXiangce; //品牌相册

    /**
     * Scratch reference reused by each pass of initactivity's loop; after the loop it holds the
     * last activity. Row clicks read the row's view tag instead, so each row still opens its own
     * activity.
     */
    private PreferentialDetails activity;
    /**
     * Scratch reference reused by initproduct's loop in the same way; row clicks read the tag, not
     * this field.
     */
    private ProductDetails product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_preferential_detail_new);
        mContext = this;

        // Without extras, or without "brandId", the screen finishes before any view is bound or
        // any load starts.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        imageLoader = getImageLoader();
        if (bundle.containsKey("brandId")) {
            if (bundle.containsKey("isJpush")) {
                isJpush = bundle.getBoolean("isJpush");
            }
            brandId = bundle.getInt("brandId");
            // Views must be found before the loads start, because each load's onPostExecute writes
            // straight into these fields.
            findView();
            loadTitleBar();
            loadData();
        } else {
            finish();
        }
    }

    /**
     * Starts the brand, other-model and PreferentialOther loads. Each one updates its own views
     * when it completes, and the handlers that depend on another load check for null.
     */
    private void loadData() {
        brandDetailThread = new LoadBrandDetail();
        brandDetailThread.execute();
        brandOtherThread = new LoadBrandotherDetail();
        brandOtherThread.execute();
        brandmoreThread = new LoadBrandmore();
        brandmoreThread.execute();
    }


    private void showMicroSiteAndLotteryButtons() {
        // The micro-site button is shown only when both title and url are present and the url is
        // non-empty. It is never hidden here, so otherwise it keeps its layout visibility.
        if (preferentialOther.getTitle() != null && preferentialOther.getUrl() != null && !preferentialOther.getUrl().equals("")) {
            wei.setVisibility(View.VISIBLE);
        }
        // The lottery button is hidden in findView, so it appears only once PreferentialOther has
        // loaded and reports a lottery.
        if (preferentialOther.isIsLottery()) { //是否有抽奖
            lucky_time.setVisibility(View.VISIBLE);
        } else {
            lucky_time.setVisibility(View.GONE);
        }

    }

    private void findView() {
        brand_name = (TextView) findViewById(R.id.brand_name);
        brand_miaosu = (TextView) findViewById(R.id.brand_miaosu);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_callnumber = (TextView) findViewById(R.id.tv_callnumber);
        tv_look_activity = (TextView) findViewById(R.id.tv_look_activity); //查看活动
        tv_look_product = (TextView) findViewById(R.id.tv_look_product); // 查看商品
        wei = (Button) findViewById(R.id.wei);
        lucky_time = (Button) findViewById(R.id.lucky_time); //抽奖
        lucky_time.setVisibility(View.GONE);
        brand_image = (ImageView) findViewById(R.id.brand_image);
        is_vip = (TextView) findViewById(R.id.is_vip);
        band_product_model = (LinearLayout) findViewById(R.id.band_product_model);
        tv_no_huodong = (TextView) findViewById(R.id.tv_no_huodong);
        ll_huodong = (LinearLayout) findViewById(R.id.ll_huodong);
        tvBrandXiangce = (TextView) findViewById(R.id.tv_brand_xiangce);

        tv_look_activity.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both "look" links open BrandMoreListActivity for this shop. flag 2 requests the
                // activity list and flag 1 the product list.
                Intent intent = new Intent(mContext, BrandMoreListActivity.class);
                intent.putExtra("shop_id", brandId);
                intent.putExtra("flag", 2);
                startActivity(intent);
            }
        });
        tv_look_product.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BrandMoreListActivity.class);
                intent.putExtra("shop_id", brandId);
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        });
        // The product section stays hidden until initproduct finds at least one product.
        band_product_model.setVisibility(View.GONE);

    }

    /**
     * Requires brand to be set, so it is called only from LoadBrandDetail's success path.
     */
    private void init() {
        imageLoader.displayImage(brand.getStarLogo(), brand_image);
        brand_name.setText(brand.getStarName());
        tv_time.setText(brand.getBusinessTime());
        tv_callnumber.setText(brand.getTel());
        tv_address.setText(brand.getAddress());
        brand_miaosu.setText(brand.getStarRemark());
        // Rate 0 hides the VIP badge and rate 1 shows it. Any other value leaves the badge as it
        // already was.
        if (brand.getRate() == 0) {  //是否VIP
            is_vip.setVisibility(View.GONE);
        } else if (brand.getRate() == 1) {
            is_vip.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Bound only after brand has loaded, so the phone and map handlers can dereference brand
     * without a check.
     */
    private void setClickListener() {
        brand_miaosu.setOnClickListener(new OnClickListener() { //详情的话 ,转到html的详情

            @Override
            public void onClick(View arg0) {
                // The description click opens the brief from the other-model load, which may
                // finish after the brand load, so nothing happens until bom is set.
                if (bom != null) {
                    Intent intent = new Intent(mContext, SettingAbout.class);
                    intent.putExtra("title", "详情");
                    intent.putExtra("url", bom.getBrief());
                    startActivity(intent);
                }
            }
        });

        lucky_time.setOnClickListener(new OnClickListener() { //抽奖

            @Override
            public void onClick(View arg0) {
                // Guests are sent to login first. The lottery page needs the user, device and shop
                // to be identified.
                if (!SystemUtil.isUserLogin()) {
                    Intent intent = new Intent(mContext, AuthLoginActivity.class);
                    intent.putExtra("isMainComing", true);
                    startActivity(intent);
                } else {
                    TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);  //获取手机ID
                    String deviceid = tm.getDeviceId();
                    // user_id falls back to 0 when there is no account or its uId is 0.
                    int userid = 0;
                    if (BaseApplication.getInstance().getUserAccount() != null) {
                        if (BaseApplication.getInstance().getUserAccount().getuId() != 0) {
                            userid = BaseApplication.getInstance().getUserAccount().getuId();
                        }
                    }
                    // The md5 parameter is the MD5 of brandId's decimal text; for brandId 42 that
                    // is the hash of "42".
                    String shopid = MD5.getMD5(brandId + "");
                    // APP_ID_FINAL takes precedence whenever it is non-zero; otherwise APP_ID is
                    // used. The share URL in loadTitleBar makes the same choice.
                    int app_id = ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID : ConstData.APP_ID_FINAL;
                    String htmlUrl = ConstData.ShareUrl + "cj/index.aspx?user_id=" + userid + "&shop_id=" + brandId + "&deviceid=" + deviceid + "&md5=" + shopid + "&app_id=" + app_id + "&token=" + ConstData.TOHEN;
                    Intent intent = new Intent(mContext, SettingAbout.class);
                    intent.putExtra("title", "抽奖");
                    intent.putExtra("url", htmlUrl);
                    intent.putExtra("id", 0);
                    startActivity(intent);
                }
            }
        });
        tv_callnumber.setOnClickListener(new OnClickListener() { //拨打电话

            @Override
            public void onClick(View arg0) {
                SystemUtil.call(BrandDetailedNewActivity.this, brand.getTel());
            }
        });

        tv_address.setOnClickListener(new OnClickListener() { //查看地图

            @Override
            public void onClick(View v) {
                // The map screen gets the brand's stored x and y along with the address and shop
                // name for display.
                Intent intent = new Intent(mContext, AmapActivity.class);
                intent.putExtra("y", brand.getY());
                intent.putExtra("x", brand.getX());
                intent.putExtra("address", brand.getAddress());
                intent.putExtra("shopname", brand.getStarName());
                startActivity(intent);
            }
        });
        wei.setOnClickListener(new OnClickListener() { //微官网

            @Override
            public void onClick(View arg0) {

                // Checks only that title and url are non-null. showMicroSiteAndLotteryButtons
                // additionally requires a non-empty url before showing the button.
                if (preferentialOther.getTitle() != null && preferentialOther.getUrl() != null) {
                    Intent intent = new Intent(mContext, SettingAbout.class);
                    intent.putExtra("title", preferentialOther.getTitle());
                    intent.putExtra("url", preferentialOther.getUrl());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Builds one inflated row per activity and appends it to ll_huodong. Rows are only added, so
     * running this again would duplicate them.
     */
    void initactivity() {
        activitylist = bom.getActivitylist();
        if (activitylist != null && activitylist.size() > 0) {
            tv_no_huodong.setVisibility(View.GONE);
            tv_look_activity.setVisibility(View.VISIBLE);
            // The user's position comes from the application's MapModel. When it is absent, every
            // row shows "未知" instead of a distance.
            LatLng mypoint = null;
            if (BaseApplication.getInstance().getMapModel() != null) {
                double x = BaseApplication.getInstance().getMapModel().getLongitude();
                double y = BaseApplication.getInstance().getMapModel().getLatitude();
                mypoint = new LatLng(y, x);
            }
            for (int i = 0; i < activitylist.size(); i++) {
                View convertView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_menu_view_30003_items, null);
                activity = activitylist.get(i);
                Items items = new Items();
                items.huodong_image = (ImageView) convertView.findViewById(R.id.image_huodong);
                items.huodong_name = (TextView) convertView.findViewById(R.id.tv_huodong_name);
                items.huodong_miaoshu = (TextView) convertView.findViewById(R.id.tv_huodong_miaoshu);
                items.huodong_juli = (TextView) convertView.findViewById(R.id.tv_huodong_weizhi);
                items.huodong_renshu = (TextView) convertView.findViewById(R.id.tv_huodong_renshu);
                items.huodong_name.setText(activity.getShopName());
                items.huodong_miaoshu.setText(activity.getName());
                items.textView1 = (TextView) convertView.findViewById(R.id.textView1);
                imageLoader.displayImage(activity.getLogo(), items.huodong_image);
                if (BaseApplication.getInstance().getMapModel() != null) { //距离
                    LatLng otherpoint = new LatLng(activity.getY(), activity.getX());
                    // The distance in metres is truncated to a whole number before formatting.
                    Long jingque = (long) DistanceUtil.getDistance(mypoint, otherpoint);
                    String juli;
                    // Example: 850 gives "850m". For 2500, 2500/1000 is 2 in long division, which
                    // is not over 10, so it shows "2.5km". For 12345 the quotient is 12, giving
                    // "12km". For 10999 the quotient is 10, so it shows "11.0km" from the 0.0
                    // pattern.
                    if (jingque < 1000) {
                        juli = jingque + "m";
                    } else if ((jingque / 1000) > 10) {
                        juli = (int) (jingque / 1000) + "km";
                    } else {
                        DecimalFormat dc = new DecimalFormat("0.0");
                        juli = dc.format(jingque / 1000.0) + "km";
                    }
                    items.huodong_juli.setText(juli);
                } else {
                    items.huodong_juli.setText("未知");
                }

                items.huodong_renshu.setText(activity.getJoinCount() + "");
                // A join count of 0 hides both the number and its label textView1, so no count
                // text appears at all.
                if (activity.getJoinCount() == 0) {
                    items.huodong_renshu.setVisibility(View.GONE);
                    items.textView1.setVisibility(View.GONE);
                } else {
                    items.huodong_renshu.setVisibility(View.VISIBLE);
                    items.textView1.setVisibility(View.VISIBLE);
                }
                // Each row carries its own PreferentialDetails, because the shared activity field
                // ends up pointing at the last item.
                convertView.setTag(activity);
                convertView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        itemclick(v);
                    }
                });
                ll_huodong.addView(convertView);
            }
        } else {
            tv_no_huodong.setVisibility(View.VISIBLE);
            tv_no_huodong.setText("暂无活动信息");
        }
    }


    /**
     * Mirrors initactivity for products. It fetches a user position into mypoint but never uses
     * it.
     */
    void initproduct() {
        productlist = bom.getProductlist();
        if (productlist != null && productlist.size() > 0) {
            band_product_model.setVisibility(View.VISIBLE);
            // This local list shadows the ll_huodong field, so products go into product_list, not
            // the activity container.
            LinearLayout ll_huodong = (LinearLayout) findViewById(R.id.product_list);
            LatLng mypoint = null;
            if (BaseApplication.getInstance().getMapModel() != null) {
                double x = BaseApplication.getInstance().getMapModel().getLongitude();
                double y = BaseApplication.getInstance().getMapModel().getLatitude();
                mypoint = new LatLng(y, x);
            }
            for (int i = 0; i < productlist.size(); i++) {
                product = productlist.get(i);
                View convertView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_menu_view_30002_items, null);
                ProductItems item = new ProductItems();
                item.shangpin_image = (ImageView) convertView.findViewById(R.id.image_shangpin);
                item.shangpin_name = (TextView) convertView.findViewById(R.id.tv_shangpin_name);
                item.shangpin_miaoshu = (TextView) convertView.findViewById(R.id.tv_shangpin_miaoshu);
                item.shangpin_price = (TextView) convertView.findViewById(R.id.tv_shangpin_jiage);
                item.shangpin_yuanjia = (TextView) convertView.findViewById(R.id.tv_shangpin_yuanjia);
                imageLoader.displayImage(product.getLogo(), item.shangpin_image);
                item.shangpin_name.setText(product.getShopName());
                item.shangpin_miaoshu.setText(product.getName());
                // The original price comes from getMaxCount with "元" and is struck through. The
                // sale price is shown as plain text beside it.
                item.shangpin_yuanjia.setText(product.getMaxCount() + "元");
                item.shangpin_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                item.shangpin_price.setText(product.getSale() + "");

                // As with activities, the click handler reads the product from the tag, not the
                // shared product field.
                convertView.setTag(product);
                convertView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ProductDetails bean = (ProductDetails) v.getTag();
                        Intent intent = new Intent(mContext, ProductDetailsNewActivity.class);
                        intent.putExtra("product_id", bean.getAid());
                        intent.putExtra("ProductDetails", bean);
                        mContext.startActivity(intent);
                    }
                });
                ll_huodong.addView(convertView);
            }
        }
    }

    class LoadBrandotherDetail extends AsyncTask<Void, Void, BrandOtherModel> {

        @Override
        protected BrandOtherModel doInBackground(Void... params) {
            // The cancellation check runs before the network call. Once the call starts, it runs
            // to completion here.
            if (isCancelled()) {
                return null;
            } else {
                int uid = 0;
                // Guests load with uid 0.
                if (BaseApplication.getInstance().getUserAccount() != null) {
                    uid = BaseApplication.getInstance().getUserAccount().getuId();
                }
                return BrandService.getBrandOther_v4(brandId, uid);
            }
        }

        @Override
        protected void onPostExecute(BrandOtherModel result) {
            // Unlike the PreferentialOther load, a null result here is treated as fatal: it shows
            // a toast and closes the screen.
            if (!isCancelled()) {
                if (result != null) {
                    imageList = result.getImagelist();
                    bom = result;
                    brand_image.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The album opens only when it holds more than one image; a single
                            // logo image is not clickable into a gallery.
                            if (imageList != null && imageList.size() > 1) {
                                showmorephoto(imageList);
                            }
                        }
                    });

                    if (imageList != null && imageList.size() > 1) {
                        // The "1/N" label marks the gallery start position (index 0) against the
                        // total count. For example, 5 images give "1/5".
                        tvBrandXiangce.setText("1/" + imageList.size());
                        tvBrandXiangce.setVisibility(View.VISIBLE);
                    }else {
						tvBrandXiangce.setVisibility(View.GONE);
					}
                    // Runs only after bom is assigned, because both builders read their lists from
                    // it.
                    initactivity();
                    initproduct(); // 加载商品信息
                } else {
                    SystemUtil.showToast(mContext, "没有数据");
                    finish();
                }
            }
        }
    }

    class LoadBrandmore extends AsyncTask<Void, Void, PreferentialOther> {

        @Override
        protected PreferentialOther doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            } else {
                int uid = 0;
                if (BaseApplication.getInstance().getUserAccount() != null) {
                    uid = BaseApplication.getInstance().getUserAccount().getuId();
                }
                // Guests use uid 0 here as well, so the favourite state comes back for that uid.
                return BrandService.getBrandOther(brandId, uid);
            }
        }

        @Override
        protected void onPostExecute(PreferentialOther result) {
            if (!isCancelled()) {
                if (result != null) {
                    // preferentialOther stays null until this succeeds. The favourite button
                    // checks for null before use. showMicroSiteAndLotteryButtons and the micro-site
                    // handler rely on being reached only after this point.
                    preferentialOther = result;
                    // 是否已收藏
                    if (preferentialOther.isIsJoin()) {
                        // The _n drawable marks the brand as already favourited; the plain one
                        // marks it as not favourited.
                        titleBar.setOtherButtonBG(R.drawable.image_shoucang_n);
                    } else {
                        titleBar.setOtherButtonBG(R.drawable.image_shoucang);
                    }
                    showMicroSiteAndLotteryButtons();
                }
            }
        }
    }

    /**
     * Loads the core Brand record. A null result shows a toast and closes the screen, just like
     * the other-model load.
     */
    class LoadBrandDetail extends AsyncTask<Void, Void, Brand> {

        @Override
        protected Brand doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            } else {
                int uid = 0;
                if (BaseApplication.getInstance().getUserAccount() != null) {
                    uid = BaseApplication.getInstance().getUserAccount().getuId();
                }
                return BrandService.getBrandDetails_v4(brandId, uid);
            }
        }

        @Override
        protected void onPostExecute(Brand result) {
            if (!isCancelled()) {
                if (result != null) {
                    brand = result;
                    // init must run first. setClickListener binds handlers that assume brand is
                    // non-null.
                    init(); // 初始化界面数据
                    setClickListener(); // 绑定点击事件
                } else {
                    SystemUtil.showToast(mContext, "没有数据");
                    finish();
                }
            }
        }
    }

    /**
     * Wires the title bar's back, share and favourite buttons. These can be tapped before any load
     * finishes, so each one guards on the state it uses.
     */
    protected void loadTitleBar() {
        titleBar = (preferentialTittleBar) findViewById(R.id.view_titleber);
        titleBar.setwidget_Button(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // After finishing, an isJpush launch starts MainActivity so the user lands in the
                // app's main screen.
                if (isJpush) {
                    finish();
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });
        titleBar.setImageButtonOnclick(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (brand != null) {
                    int userId = 0;
                    if (BaseApplication.getInstance().getUserAccount() != null) {
                        userId = BaseApplication.getInstance().getUserAccount().getuId();
                    }
                    // A missing logo leaves the share image as an empty string rather than null.
                    String shareUrlimage = "";
                    if (brand.getStarLogo() != null) {
                        shareUrlimage = brand.getStarLogo();
                    }
                    String ShareBcontent = "#" + brand.getStarName() + "#，品牌汇聚，商家云集，@城市时光app ，给你不一样的优质体验。";
                    // The placeholders are filled in order: app id, user id, brand id. For
                    // example, app id 5, guest user 0 and brand 42 give ShareUrl +
                    // "5-0-42-3-android.htm".
                    String ShareBUrl = ConstData.ShareUrl + "%1$s-%2$s-%3$s-3-android.htm";
                    if (ConstData.APP_ID_FINAL != 0) {
                        ShareBUrl = String.format(ShareBUrl, ConstData.APP_ID_FINAL, userId, brandId);
                    } else {
                        ShareBUrl = String.format(ShareBUrl, ConstData.APP_ID, userId, brandId);
                    }
                    // Without a known location, the share is sent with coordinates 0, 0.
                    float x = 0, y = 0;
                    MapModel mapModel = BaseApplication.getInstance().getMapModel();
                    if (mapModel != null) {
                        x = (float) mapModel.getLongitude();
                        y = (float) mapModel.getLatitude();
                    }

                    // share_type and info_id are set just before showShare, which receives no
                    // brand id directly.
                    share_type = 1;
                    info_id = brandId;
                    showShare(false, null, brand.getStarName(), ShareBcontent, ShareBUrl, shareUrlimage, x, y);
                }
            }
        });
        titleBar.setTitleText("品牌详情");
        titleBar.setOtherButtonOnclick(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!SystemUtil.isUserLogin()) {
                    Intent intent = new Intent(mContext, AuthLoginActivity.class);
                    intent.putExtra("isMainComing", true);
                    startActivity(intent);
                } else {
                    // Favouriting waits for PreferentialOther, because addBrandInterest updates
                    // its join flag.
                    if (preferentialOther != null) {
                        addBrandInterest();
                    }
                }
            }
        });
        setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
    }

    /**
     * Sends the favourite request for brand.getgId() and the logged-in user's uId. Its result
     * decides the icon, whatever the state was before.
     */
    private void addBrandInterest() {
        AsyncTask<Void, Void, ErrorInfo> task = new AsyncTask<Void, Void, ErrorInfo>() {

            @Override
            protected ErrorInfo doInBackground(Void... params) {
                return BrandService.addBrandInterest_V4(brand.getgId(), BaseApplication.getInstance().getUserAccount().getuId());
            }

            @Override
            protected void onPostExecute(ErrorInfo result) {
                if (result != null) {
                    // A true server reply marks the brand as joined; any other reply marks it not
                    // joined. Either way, the server's message is toasted.
                    if (result.isTrue()) {
                        preferentialOther.setIsJoin(true);
                        titleBar.setOtherButtonBG(R.drawable.image_shoucang_n);
                    } else {
                        preferentialOther.setIsJoin(false);
                        titleBar.setOtherButtonBG(R.drawable.image_shoucang);
                    }
                    SystemUtil.showToast(mContext, result.getErrMessage());
                }
            }
        };
        task.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, an isJpush launch also opens MainActivity, matching the title bar back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isJpush) {
                finish();
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (brandDetailThread != null) {
            // cancel(true) also interrupts the running background call. The isCancelled guard in
            // onPostExecute then skips any view updates.
            brandDetailThread.cancel(true);
        }
        // Replaces the inflated detail layout with an empty TextView before the base teardown.
        setContentView(new TextView(this));
        super.onDestroy();
    }


    /**
     * Per-row view holder for an activity row. A new one is made for each row and is not kept
     * after the row is built.
     */
    class Items {
        ImageView huodong_image;

        TextView huodong_name, huodong_miaoshu, huodong_juli, huodong_renshu, textView1;
    }

    /**
     * Per-row view holder for a product row, built the same way as Items.
     */
    class ProductItems {
        ImageView shangpin_image;

        TextView shangpin_name, shangpin_miaoshu, shangpin_price, shangpin_yuanjia;
    }

    /**
     * Opens the activity stored in the clicked row's tag. A row without a tag does nothing.
     */
    void itemclick(View v) {
        PreferentialDetails bean = (PreferentialDetails) v.getTag();

        if (bean != null) {
            Intent intent = new Intent(mContext, PreferentialDetailNewActivity.class);
            intent.putExtra("activity_id", bean.getAid());
            intent.putExtra("PreferentialDetails", bean);
            mContext.startActivity(intent);
        }

    }

    void showmorephoto(List<String> imageList) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(mContext, ShowNewImagesActivity.class);
        // The cast requires the list from getImagelist to be an ArrayList at run time.
        intent.putStringArrayListExtra("images", (ArrayList<String>) imageList);
        // Index 0 matches the "1/N" label shown on the album.
        intent.putExtra("index", 0);
        mContext.startActivity(intent);
    }
}
