/*
 * Builds a home page from a layout description fetched from a server, and rebuilds it when the
 * city changes. loadData calls the service on a background AsyncTask and picks one footer block.
 * On the main thread, initTop builds the header, initView turns each middle block into an ad
 * carousel or menu view followed by a spacer strip, and addView inserts them into the scroll
 * container in the order the footer's sort list gives. Clicks on ads and menu items come back
 * through the implemented callbacks and are routed by a numeric flag to an activity. footerBean,
 * sortList, the three view lists and the ad map are rebuilt together and torn down together by
 * removeViews. Carousel auto-scroll is started after each build and on resume, and stopped on
 * stop.
 */
package com.evvitix.autocitytime.dynamic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.ChangeCityActivity;
import com.evvitix.autocitytime.CommonListActivity;
import com.evvitix.autocitytime.CommonSearchnewActivity;
import com.evvitix.autocitytime.VedioDetaileActivity;
import com.evvitix.autocitytime.brand.activity.BrandDetailedNewActivity;
import com.evvitix.autocitytime.common.model.MenusMode;
import com.evvitix.autocitytime.common.receiver.UpdateBroadcastReceiver;
import com.evvitix.autocitytime.common.service.SoEasyDynamicService;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.ChangeCityDialog;
import com.evvitix.autocitytime.download.DownLoadingMainActivity;
import com.evvitix.autocitytime.dynamic.activity.ImageListNewActivity;
import com.evvitix.autocitytime.dynamic.activity.MessageBoardActivity;
import com.evvitix.autocitytime.dynamic.activity.SoEasyDetailsActivity;
import com.evvitix.autocitytime.dynamic.activity.VedioListNewActivity;
import com.evvitix.autocitytime.dynamic.model.Ads_0_Info;
import com.evvitix.autocitytime.dynamic.model.DynamicIndexBean;
import com.evvitix.autocitytime.dynamic.model.FooterBean;
import com.evvitix.autocitytime.dynamic.model.FooterMiddleBean;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.autocitytime.dynamic.model.TopBean;
import com.evvitix.autocitytime.dynamic.view.DynamicAdsView;
import com.evvitix.autocitytime.dynamic.view.DynamicAdsView_10014;
import com.evvitix.autocitytime.dynamic.view.DynamicAdsView_10015;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_10001;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_10002;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_10003;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_10004;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_10005;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_10007;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_10008;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_10009;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_10015;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_30000;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_30001;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_30002;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_30003;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_30004;
import com.evvitix.autocitytime.dynamic.view.DynamicMeunView_30005;
import com.evvitix.autocitytime.dynamic.view.DynamicTitleBarView_10020;
import com.evvitix.autocitytime.dynamic.view.IDynamicMeunView;
import com.evvitix.autocitytime.news.activity.NewsDetailsNewActivity;
import com.evvitix.autocitytime.news.activity.NoHeadNewsChannelActivity;
import com.evvitix.autocitytime.preferential.activity.PreferentialDetailNewActivity;
import com.evvitix.autocitytime.product.activity.ClassifyNewActivity;
import com.evvitix.autocitytime.product.activity.ProductDetailsNewActivity;
import com.evvitix.autocitytime.setting.activity.CommonLoginNewActivtiy;
import com.evvitix.autocitytime.setting.activity.HistoryOrderActivity;
import com.evvitix.autocitytime.setting.activity.SettingAbout;
import com.evvitix.autocitytime.setting.activity.ShoppingCarNewActivity;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowDetailsNewActivity;
import com.evvitix.citytest.R;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the ad-click callback, the menu start callback and the menu click callback. The
 * generated ad and menu views can therefore pass this fragment in as their listener and report
 * clicks here.
 */
public class DynamicIndexFragment extends Fragment
        implements DynamicAdsView.AdvertisementOnclik, DynamicMeunView_10001.IMeunStartIntent, IDynamicMeunView {

    protected static final String TAG = "DynamicIndexFragment";
    /**
     * 动态首页布局容器
     */
    private LinearLayout mHeaderContainer, mContainer;
    /**
     * Scrolled back to the top after each rebuild, so a new page opens at its first block.
     */
    private ScrollView mScrollView;
    /**
     * Loads page background images in setPreBackGroud. It is taken from the application only once,
     * because fields outlive a view recreation.
     */
    private AsyncNewImageLoader mAsyncNewImageLoader;
    /**
     * Host activity, cast in onCreateView, so the host must be a BaseActivity. It is the Context
     * for every generated view and intent, and it receives the header colour and broadcast calls.
     */
    private BaseActivity baseActivity;
    /**
     * Footer block of the page on screen. It is replaced on each successful load and set to null
     * by the update callback before it reloads.
     */
    private FooterBean footerBean;
    /**
     * Order of slots as strings, where only "Ads" and "Menus" place a view. removeViews sets it to
     * null, and onPostExecute sets it again only when the new footer has a non-empty list;
     * otherwise addView finds it null and finishes the activity.
     */
    private List<String> sortList;
    /**
     * Next key for dynamicAdsViewMaps. It is reset to 0 whenever the map is recreated, so the keys
     * stay 0, 1, 2 and so on in build order.
     */
    private int dynamicAdsViewID = 0;

    /**
     * Root layout that receives the page background colour or image.
     */
    private RelativeLayout linnerMainfragment;
    /**
     * Ad views in server order. addView takes them one at a time for each "Ads" entry in sortList.
     */
    private List<LinearLayout> adsViewList;
    /**
     * Menu views in server order. addView takes them one at a time for each "Menus" entry in
     * sortList.
     */
    private List<LinearLayout> meunViewList;
    /**
     * One transparent spacer per recognised middle block. addView inserts the next one after every
     * sortList entry.
     */
    private List<LinearLayout> nullLayoutList;
    /**
     * Ad views keyed by consecutive ints from 0, so startAds and stopAds can walk keys 0 to
     * size-1.
     */
    private Map<Integer, DynamicAdsView> dynamicAdsViewMaps;
    /**
     * True once startAds has started a carousel, so later ad views are skipped until stopAds
     * clears it again.
     */
    private boolean isStartAutoAds;
    /**
     * Holds only the menu view being built in initView before it is added to meunViewList.
     */
    private LinearLayout meunView;
    /**
     * Header view built by initTop. It is kept so that removeTop can detach it.
     */
    private LinearLayout titleBarView;

    /**
     * Inflates the layout and binds the containers, then starts the first load. It also registers
     * the callback that reloads the page for a new app id; the page is filled in later, when the
     * first load's onPostExecute runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dynamic_fragment_index, container, false);
        baseActivity = (BaseActivity) getActivity();
        if (mAsyncNewImageLoader == null) {
            mAsyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
        }
        mContainer = (LinearLayout) view.findViewById(R.id.ll_indexpage_container);
        mHeaderContainer = (LinearLayout) view.findViewById(R.id.ll_indexpage_head_container);
        linnerMainfragment = (RelativeLayout) view.findViewById(R.id.linner_mainfragment);
        mScrollView = (ScrollView) view.findViewById(R.id.sv_container);
        // Shown by onPostExecute when a load returns no footer, and hidden again on the next
        // success.
        tv_reload = (TextView) view.findViewById(R.id.tv_reload);

        tv_reload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retries the full load; a successful retry tears down any old page before it
                // builds the new one.
                loadData();
            }
        });

        loadData();
        // The update receiver calls this with a new app id. The page is switched to that id and
        // rebuilt from nothing instead of being diffed.
        UpdateBroadcastReceiver.setIUpdateData(new UpdateBroadcastReceiver.IUpdateData() {
            @Override
            public void updateData(int appId, String appName) {
                if (iDynamicIndex != null) {
                    iDynamicIndex.loadStart();
                }

                // Set before loadData runs, so anything the load reads from ConstData already sees
                // the new id.
                ConstData.APP_ID = appId;

                // The header and body views are detached before the old footer data is dropped.
                removeTop();
                removeViews();
                // Empties each middle block's menu list and then the block list itself, so the old
                // footer holds no menu data once it is released.
                if (footerBean != null && footerBean.getMiddleBeans() != null) {
                    for (FooterMiddleBean bean : footerBean.getMiddleBeans()) {
                        if (bean.getMenus_0_Infos() != null) {
                            for (Menus_0_Info info : bean.getMenus_0_Infos()) {
                            }
                            bean.getMenus_0_Infos().clear();
                        }
                    }
                    footerBean.getMiddleBeans().clear();
                    footerBean.setMiddleBeans(null);
                }
                // With footerBean null, a reload that fails leaves the page empty and shows the
                // reload text.
                footerBean = null;
                loadData();

            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    TextView tv_reload;

    /**
     * Reports loadStart, then runs one AsyncTask per call. Each task rebuilds the page when it
     * finishes, so overlapping calls each tear down and rebuild in the order they complete.
     */
    private void loadData() {
        if (iDynamicIndex != null) {
            iDynamicIndex.loadStart();
        }
        // The background step returns the chosen footer or null. onPostExecute runs on the main
        // thread and treats null as a failed load.
        new AsyncTask<Void, Void, FooterBean>() {

            @Override
            protected FooterBean doInBackground(Void... params) {
                FooterBean footerBean = null;
                // Any exception, for example a network error or a null bean, is caught and
                // printed. footerBean stays null, which reads as a failure.
                try {
                    // The app's version code is passed along with the request.
                    DynamicIndexBean dynamicIndexBean = SoEasyDynamicService.getAppDynamicHomeMenus(SystemUtil.getVerCode(baseActivity));
                    List<FooterBean> footerBeans = dynamicIndexBean.getFooterBeans();
                    if (footerBeans != null && footerBeans.size() > 0) {
                        for (FooterBean fbs : footerBeans) {
                            // Takes the first footer whose flag is 22. If none matches, the result
                            // is null and the reload text is shown.
                            if (fbs.getFlag() == 22) {
                                footerBean = fbs;
                                break;
                            }
                        }
                    }

                    // The header colour is set only when a non-empty header background is given,
                    // while loadHeaderColors is called in either case.
                    if (dynamicIndexBean.getHeader_bg() != null && !dynamicIndexBean.getHeader_bg().equals("")) {
                        baseActivity.setHeaderColor(dynamicIndexBean.getHeader_bg(), dynamicIndexBean.getHead_font_color());
                    }

                    baseActivity.loadHeaderColors();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return footerBean;
            }

            @Override
            protected void onPostExecute(FooterBean result) {
                // mContainer is null once onDestroyView has run after this task started. In that
                // case only loadEnd is reported and nothing is built.
                if (mContainer == null) {
                    if (iDynamicIndex != null) {
                        iDynamicIndex.loadEnd();
                    }
                    return;
                }
                if (result != null) {
                    if (tv_reload != null && tv_reload.getVisibility() == View.VISIBLE) {
                        tv_reload.setVisibility(View.GONE);
                    }
                    // Only a previous build leaves both lists set. The first load skips
                    // removeViews, which needs dynamicAdsViewMaps and sortList to be non-null.
                    if (adsViewList != null && sortList != null) {
                        removeTop();
                        removeViews();
                    }
                    footerBean = result;
                    if (footerBean.getSortList() != null && footerBean.getSortList().size() != 0) {
                        sortList = footerBean.getSortList();
                    }
                    // Order matters: initTop and initView fill titleBarView and the view lists,
                    // and addView only inserts what they built.
                    initTop();
                    initView();
                    addView();
                } else {
                    // On failure, whatever page is already shown stays, and the reload text is
                    // made visible.
                    if (tv_reload != null) {
                        tv_reload.setVisibility(View.VISIBLE);
                    }
                }

                if (iDynamicIndex != null) {
                    iDynamicIndex.loadEnd();
                }

                // Sent after every load, whether it succeeded or failed, asking receivers to
                // refresh the title bar.
                Intent intent = new Intent();
                intent.setAction("com.evvitix.autocitytime.updatetitlebar");
                baseActivity.sendBroadcast(intent);
                // startCount is 1 only for the first completed load. The location receiver is
                // registered once, then, only in the isZongCityTime build and only when no map
                // model is known yet; onDestroyView unregisters it.
                if (startCount == 1) {
                    //第一次启动执行切换城市根据位置逻辑
                    if (ConstData.isZongCityTime) {
                        if (BaseApplication.getInstance().getMapModel() == null) {
                            mainChangeCityLocationReceiver = new DynamicChangeCityLocationReceiver();
                            baseActivity.registerReceiver(mainChangeCityLocationReceiver, new IntentFilter("com.evvitix.autocitytime.dynamic.fragment.ChangeCityLocation"));
                        }
                    }
                }
                startCount++;
            }

        }.execute();
    }

    /**
     * Counts completed loads from 1. onPostExecute increments it after each one.
     */
    private int startCount = 1;

    /**
     * A title bar is built only for a top module of "Header_10020". For any other module, or when
     * there is no top bean, whatever titleBarView already holds is the view added to the header.
     */
    private void initTop() {
        if (footerBean != null && footerBean.getTopBean() != null) {
            TopBean topBean = footerBean.getTopBean();
            if (topBean.getModule_id().equals("Header_10020")) {
                titleBarView = new DynamicTitleBarView_10020(baseActivity, topBean);

                ((DynamicTitleBarView_10020) titleBarView).setShareClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The listener set through setShareClickListener opens the search screen.
                        Intent intent = new Intent(baseActivity, CommonSearchnewActivity.class);
                        startActivity(intent);
                    }
                });

                ((DynamicTitleBarView_10020) titleBarView).setBackClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the city picker for a result; onActivityResult handles request
                        // 1919.
                        startChangeCity();
                    }
                });

                ((DynamicTitleBarView_10020) titleBarView).setSaoClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the QR capture screen.
                        final Intent openCameraIntent = new Intent(baseActivity, CaptureActivity.class);
                        startActivity(openCameraIntent);
                    }
                });

            }
        }

        if (titleBarView != null) {
            mHeaderContainer.addView(titleBarView);
        }
    }

    /**
     * Clears the header only when a title bar was built. The titleBarView reference itself is
     * kept.
     */
    private void removeTop() {
        if (mHeaderContainer != null && titleBarView != null) {
            mHeaderContainer.removeView(titleBarView);
            mHeaderContainer.removeAllViews();
        }
    }

    View.OnClickListener changeCityClickListener;

    public void setBackClickListener(View.OnClickListener clickListener) {
        changeCityClickListener = clickListener;
    }

    /**
     * Creates the lists and the ad map if they are missing, then builds one view per middle block,
     * chosen by module id. Every recognised block also gets one spacer. A block with an unknown
     * module id adds neither a view nor a spacer, so the spacer count equals the number of
     * recognised blocks.
     */
    private void initView() {
        if (adsViewList == null) {
            adsViewList = new ArrayList<LinearLayout>();
        }

        if (meunViewList == null) {
            meunViewList = new ArrayList<LinearLayout>();
        }

        if (nullLayoutList == null) {
            nullLayoutList = new ArrayList<LinearLayout>();
        }

        // The map is missing on the first build, after removeViews and after onDestroyView.
        if (dynamicAdsViewMaps == null) {
            dynamicAdsViewMaps = new HashMap<Integer, DynamicAdsView>();
            // keys must run from 0 for startAds/stopAds
            dynamicAdsViewID = 0;
        }

        // Spacer height in pixels depends on the screen width, with both band limits exclusive.
        // For example, 480 gives 6, 720 gives 8, 1080 gives 13, and 490, 1440 or 320 fall through
        // to 7.
        int width = BaseApplication.getInstance().getScreenWidth();
        int jianJu = 7;
        if (470 < width && width < 490) {
            jianJu = 6;
        } else if (710 < width && width < 730) {
            jianJu = 8;
        } else if (730 < width && width < 1110) {
            jianJu = 13;
        }

        // footerBean is non-null here, because onPostExecute sets it just before calling initTop
        // and initView.
        List<FooterMiddleBean> footerMiddleBeans = footerBean.getMiddleBeans();
        if (footerMiddleBeans != null && footerMiddleBeans.size() != 0) {
            boolean isAddLayout = false;
            for (FooterMiddleBean footerMiddleBean : footerMiddleBeans) {
                // Carousel block. When a colour and an image are both given, both title-background
                // calls run, the colour one first.
                if (footerMiddleBean.getModule_id().equals("Ads_10014")) {
                    DynamicAdsView_10014 adsView = new DynamicAdsView_10014(baseActivity);
                    adsView.setOnPageChangeListener();
                    adsView.setAdvertisementOnclik(this);
                    if (footerMiddleBean.getAds_0_Infos() != null && footerMiddleBean.getAds_0_Infos().size() != 0) {
                        adsView.notifyDataSetChanged(footerMiddleBean.getAds_0_Infos());
                        if (footerMiddleBean.getModule_bgColor() != null && !footerMiddleBean.getModule_bgColor().equals("")) {
                            adsView.setRlAdsTitleBg(footerMiddleBean.getModule_bgColor(), null);
                        }

                        if (footerMiddleBean.getModule_bg() != null && !footerMiddleBean.getModule_bg().equals("")) {
                            adsView.setRlAdsTitleBg(null, footerMiddleBean.getModule_bg());
                        }
                    } else {
                        // Even with no ads the view is still listed and keyed. startAds skips it
                        // because its page count is 0.
                        adsView.hideDefaultImgView();
                        adsView.hideTitleBg();
                    }
                    adsViewList.add(adsView);
                    dynamicAdsViewMaps.put(dynamicAdsViewID, adsView);
                    dynamicAdsViewID += 1;
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Ads_10016")) {
                    DynamicAdsView_10015 adsView = new DynamicAdsView_10015(baseActivity);
                    adsView.setOnPageChangeListener();
                    adsView.setAdvertisementOnclik(this);
                    if (footerMiddleBean.getAds_0_Infos() != null && footerMiddleBean.getAds_0_Infos().size() != 0) {
                        adsView.notifyDataSetChanged(footerMiddleBean.getAds_0_Infos());
                    } else {
                        adsView.hideView();
                    }
                    adsViewList.add(adsView);
                    dynamicAdsViewMaps.put(dynamicAdsViewID, adsView);
                    dynamicAdsViewID += 1;
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_10001")) {
                    meunView = new DynamicMeunView_10001(baseActivity, footerMiddleBean.getMenus_0_Infos()
                            , getActivity(), this, footerMiddleBean.getModule_bg(), footerMiddleBean.getModule_bgColor());
                    meunView.setTag("Menus_10001");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_10002")) {
                    meunView = new DynamicMeunView_10002(baseActivity, footerMiddleBean.getMenus_0_Infos(), this
                            , footerMiddleBean.getModule_bg(), footerMiddleBean.getModule_bgColor());
                    meunView.setTag("Menus_10002");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_10003")) {
                    meunView = new DynamicMeunView_10003(baseActivity, footerMiddleBean.getMenus_0_Infos(), this
                            , footerMiddleBean.getModule_bg(), footerMiddleBean.getModule_bgColor(), 10003);
                    meunView.setTag("Menus_10003");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_10004")) {
                    meunView = new DynamicMeunView_10004(baseActivity, footerMiddleBean.getMenus_0_Infos(), this
                            , footerMiddleBean.getModule_bg(), footerMiddleBean.getModule_bgColor());
                    meunView.setTag("Menus_10004");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_10005")) {
                    meunView = new DynamicMeunView_10005(baseActivity, footerMiddleBean.getMenus_0_Infos(), this
                            , footerMiddleBean.getModule_bg(), footerMiddleBean.getModule_bgColor());
                    meunView.setTag("Menus_10005");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_10007")) {
                    meunView = new DynamicMeunView_10007(baseActivity, footerMiddleBean.getMenus_0_Infos(), this
                            , footerMiddleBean.getModule_bg(), footerMiddleBean.getModule_bgColor());
                    meunView.setTag("Menus_10007");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_10008")) {
                    meunView = new DynamicMeunView_10008(baseActivity, footerMiddleBean.getMenus_0_Infos(), this
                            , footerMiddleBean.getModule_bg(), footerMiddleBean.getModule_bgColor(), 10008);
                    meunView.setTag("Menus_10008");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_10009")) {
                    // 10009 and the 3000x views receive only the activity and the menu data, and
                    // no click callback from this fragment.
                    meunView = new DynamicMeunView_10009(baseActivity, footerMiddleBean.getMenus_0_Infos());
                    meunView.setTag("Menus_10009");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_10015")) {
                    meunView = new DynamicMeunView_10015(baseActivity, footerMiddleBean.getMenus_0_Infos(), this
                            , footerMiddleBean.getModule_bg(), footerMiddleBean.getModule_bgColor());
                    meunView.setTag("Menus_10015");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_30000")) {
                    meunView = new DynamicMeunView_30000(baseActivity, footerMiddleBean.getMenus_0_Infos());
                    meunView.setTag("Menus_30000");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_30001")) {
                    meunView = new DynamicMeunView_30001(baseActivity, footerMiddleBean.getMenus_0_Infos());
                    meunView.setTag("Menus_30001");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_30002")) {
                    meunView = new DynamicMeunView_30002(baseActivity, footerMiddleBean.getMenus_0_Infos());
                    meunView.setTag("Menus_30002");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_30003")) {
                    meunView = new DynamicMeunView_30003(baseActivity, footerMiddleBean.getMenus_0_Infos());
                    meunView.setTag("Menus_30003");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_30004")) {
                    meunView = new DynamicMeunView_30004(baseActivity, footerMiddleBean.getMenus_0_Infos());
                    meunView.setTag("Menus_30004");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                } else if (footerMiddleBean.getModule_id().equals("Menus_30005")) {
                    // 30005 also receives the activity's image loader.
                    meunView = new DynamicMeunView_30005(baseActivity, footerMiddleBean.getMenus_0_Infos(), baseActivity.getImageLoader());
                    meunView.setTag("Menus_30005");
                    meunViewList.add(meunView);
                    isAddLayout = true;
                }
                // Appends one transparent spacer of height jianJu after each recognised block and
                // tags it "isNullLayout". The flag is then reset for the next block.
                if (isAddLayout) {
                    LinearLayout layout = new LinearLayout(baseActivity);
                    layout.setTag("isNullLayout");
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, jianJu));
                    layout.setBackgroundColor(Color.TRANSPARENT);
                    nullLayoutList.add(layout);
                    isAddLayout = false;
                }
            }
        }
    }

    /**
     * Walks sortList with separate indexes into the three lists, inserting at a running position.
     * For example, with sortList [Ads, Menus, Ads], one ad, one menu and two spacers, the order is
     * ad0, spacer0, menu0, spacer1; the third entry finds both lists used up and adds nothing.
     */
    private void addView() {
        boolean isLoadMeun = false;
        int position = 0, adsIndex = 0, menuIndex = 0, nullLayoutIndex = 0;
        if (sortList != null && sortList.size() != 0) {
            if (sortList != null && sortList.size() != 0) {
                for (String sort : sortList) {
                    if (sort.equals("Ads")) {
                        if (adsIndex < adsViewList.size()) {
                            mContainer.addView(adsViewList.get(adsIndex++), position++);
                        }
                    } else if (sort.equals("Menus")) {
                        if (!isLoadMeun) {
                            if (meunViewList.size() != 0 && menuIndex < meunViewList.size()) {
                                mContainer.addView(meunViewList.get(menuIndex++), position++);
                            }
                        }
                    }
                    // A spacer follows every entry, including unknown strings and entries whose
                    // view list is already used up, for as long as spacers remain.
                    if (nullLayoutIndex < nullLayoutList.size()) {
                        mContainer.addView(nullLayoutList.get(nullLayoutIndex++), position++);
                    }
                }
            }

            // The page background is applied after the blocks are inserted. An empty value leaves
            // the previous background in place.
            if (footerBean != null && footerBean.getPage_bg() != null && !footerBean.getPage_bg().equals("")) {
                setPreBackGroud(linnerMainfragment, footerBean.getPage_bg());
            }
            if (mScrollView != null) {
                mScrollView.scrollTo(0, 0);
            }
            // Starts at most one carousel; see startAds.
            startAds();
        } else {
            // A missing or empty sort list ends the host activity after a toast.
            SystemUtil.showToast(baseActivity, "没有数据!");
            baseActivity.finish();
        }
    }

    /**
     * Empties each built view, then clears and nulls the lists so initView recreates them. stopAds
     * must run before the map is cleared, because it finds the carousels through the map. Finally
     * the container loses all its children.
     */
    private void removeViews() {
        if (adsViewList != null) {
            for (LinearLayout layout : adsViewList) {
                layout.removeAllViews();
            }
            adsViewList.clear();
            adsViewList = null;
        }

        if (meunViewList != null) {
            for (LinearLayout layout : meunViewList) {
                layout.removeAllViews();
            }
            meunViewList.clear();
            meunViewList = null;
        }

        if (nullLayoutList != null) {
            for (LinearLayout layout : nullLayoutList) {
                layout.removeAllViews();
            }
            nullLayoutList.clear();
            nullLayoutList = null;
        }

        stopAds();
        dynamicAdsViewMaps.clear();
        dynamicAdsViewMaps = null;
        sortList.clear();
        sortList = null;
        mContainer.removeAllViews();
        // Only a request to the runtime to collect garbage.
        System.gc();
    }

    /**
     * 设置背景颜色或者网络图片
     */
    void setPreBackGroud(View view, String bgImageUrl) {
        // A six-character value is read as RRGGBB hex, so "FF8000" gives red 255, green 128 and
        // blue 0. A six-character value that is not hex makes parseInt throw
        // NumberFormatException, which nothing here catches.
        if (bgImageUrl != null && !bgImageUrl.equals("") && bgImageUrl.length() == 6) {
            int red = Integer.parseInt(bgImageUrl.substring(0, 2), 16);
            int green = Integer.parseInt(bgImageUrl.substring(2, 4), 16);
            int blue = Integer.parseInt(bgImageUrl.substring(4, 6), 16);
            int color = Color.rgb(red, green, blue);
            view.setBackgroundColor(color);
        } else if (bgImageUrl != null && !bgImageUrl.equals("")) {
            // Any other non-empty value is handed to SystemUtil as an image address, to be loaded
            // into the view's background through the shared image loader.
            SystemUtil.initImagesVague(baseActivity, bgImageUrl, view, mAsyncNewImageLoader, false, 0, false, null);
        }
    }

    /**
     * Both menu callbacks lead to the private startActivity(Menus_0_Info) overload below.
     */
    @Override
    public void clickMeun(Menus_0_Info menusMode) {
        startActivity(menusMode);
    }

    @Override
    public void startIntent(Menus_0_Info menusMode) {
        startActivity(menusMode);
    }

    /**
     * Optional progress listener. Each load reports loadStart, and onPostExecute reports loadEnd
     * on every path.
     */
    private IDynamicIndex iDynamicIndex;

    public void setIDynamicIndex(IDynamicIndex dynamicIndex) {
        this.iDynamicIndex = dynamicIndex;
    }

    public interface IDynamicIndex {
        void loadStart();

        void loadEnd();
    }

    /**
     * The clicked view's tag carries an Ads_0_Info, and its flag picks the detail screen. A null
     * tag, or a flag that is not listed, does nothing.
     */
    @Override
    public void setAdvertisement(View v) {
        Ads_0_Info ads_10000_Info = (Ads_0_Info) v.getTag();
        if (ads_10000_Info != null) {
            switch (ads_10000_Info.getFlag()) {
                case 1: {
                    //优惠信息
                    Intent intent1 = new Intent(baseActivity, PreferentialDetailNewActivity.class);
                    intent1.putExtra("activity_id", ads_10000_Info.getInforID());
                    startActivity(intent1);
                }
                break;
                case 2: {
                    //产品信息
                    Intent intent2 = new Intent(baseActivity, ProductDetailsNewActivity.class);
                    intent2.putExtra("product_id", ads_10000_Info.getInforID());
                    startActivity(intent2);
                }
                break;
                case 3: {
                    Intent intent3 = new Intent(baseActivity, BrandDetailedNewActivity.class);
                    intent3.putExtra("brandId", ads_10000_Info.getInforID());
                    startActivity(intent3);
                }
                break;
                case 4: {
                    Intent intent4 = new Intent(baseActivity, NewsDetailsNewActivity.class);
                    intent4.putExtra("newsInforId", ads_10000_Info.getInforID());
                    intent4.putExtra("flag", 4);
                    intent4.putExtra("titleName", ads_10000_Info.getTitle());
                    startActivity(intent4);
                }
                break;
                case 6: {
                    //视频播放
                    Intent intent6 = new Intent(baseActivity, VedioDetaileActivity.class);
                    intent6.putExtra("id", ads_10000_Info.getInforID());
                    startActivity(intent6);
                }
                break;
                case 21: {
                    Intent intent7 = new Intent(baseActivity, SettingAbout.class);
                    intent7.putExtra("title", ads_10000_Info.getTitle());
                    intent7.putExtra("url", ads_10000_Info.getUrlSite());
                    intent7.putExtra("id", ads_10000_Info.getInforID());
                    // Flag 21 opens only when the URL is non-blank after trimming, so an address
                    // of spaces alone is ignored.
                    if (ads_10000_Info.getUrlSite() != null && !ads_10000_Info.getUrlSite().trim().equals("")) {
                        startActivity(intent7);
                    }
                }
                break;
                case 35://跳转行程详情
                    // Flag 35 passes the info id as "share_id".
                    Intent traayinIntent = new Intent(baseActivity, TimeFlowDetailsNewActivity.class);
                    traayinIntent.putExtra("share_id", ads_10000_Info.getInforID());
                    startActivity(traayinIntent);
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Copies the menu item into a MenusMode and builds an intent from its flag. Flag 0 does
     * nothing at all. Flags 23 and 28 leave the intent null, so nothing opens. Any flag not listed
     * shows a toast instead of opening a screen.
     */
    private void startActivity(Menus_0_Info menus_0_Info) {
        Intent intent = null;

        MenusMode menusMode2 = new MenusMode();
        menusMode2.setId(menus_0_Info.getTypeID());
        menusMode2.setName(menus_0_Info.getTitle());
        menusMode2.setFlag(menus_0_Info.getFlag());
        menusMode2.setUrlSite(menus_0_Info.getUrlSite());

        if (menusMode2.getFlag() != 0) {
            switch (menusMode2.getFlag()) {
                case 1:
                    intent = new Intent(baseActivity, CommonListActivity.class);
                    // Flags 1, 2 and 32 all open CommonListActivity, with TYPE 2, 1 and 3
                    // respectively; flag 32 passes no typeId or title.
                    intent.putExtra("typeId", menusMode2.getId());
                    intent.putExtra("titleName", menusMode2.getName());
                    intent.putExtra("isShowBack", true);
                    intent.putExtra("TYPE", 2);
                    break;
                case 2:
                    intent = new Intent(baseActivity, CommonListActivity.class);
                    intent.putExtra("typeId", menusMode2.getId());
                    intent.putExtra("titleName", menusMode2.getName());
                    intent.putExtra("isShowBack", true);
                    intent.putExtra("TYPE", 1);
                    break;
                case 3:
                    intent = new Intent(baseActivity, SoEasyDetailsActivity.class);
                    intent.putExtra("InfoId", menusMode2.getId());
                    intent.putExtra("flag", 3);
                    intent.putExtra("titleName", menusMode2.getName());
                    break;
                case 4:
                    //新闻信息
                    intent = new Intent(baseActivity, NoHeadNewsChannelActivity.class);
                    intent.putExtra("title", menusMode2.getName());
                    intent.putExtra("TypeID", menusMode2.getId());
                    intent.putExtra("isShowBack", true);
                    break;
                case 5:
                    //留言板
                    intent = new Intent(baseActivity, MessageBoardActivity.class);
                    intent.putExtra("titleName", menusMode2.getName());
                    break;
                case 6:
                    // 详情
                    intent = new Intent(baseActivity, SoEasyDetailsActivity.class);
                    intent.putExtra("InfoId", menusMode2.getId());
                    // Flag 6 passes its own flag, 6, where flag 3 passes 3, so the details screen
                    // receives the flag it was opened with.
                    intent.putExtra("flag", menusMode2.getFlag());
                    intent.putExtra("titleName", menusMode2.getName());
                    break;
                case 8:
                    intent = new Intent(baseActivity, ImageListNewActivity.class);
                    intent.putExtra("titleName", menusMode2.getName());
                    break;
                case 9:
                    //视频列表
                    intent = new Intent(baseActivity, VedioListNewActivity.class);
                    intent.putExtra("titleName", menusMode2.getName());
                    break;
                case 14:
                    //购物车
                    intent = new Intent(baseActivity, ShoppingCarNewActivity.class);
                    intent.putExtra("isShowBack", true);
                    break;
                case 16:
                    //二维码
                    intent = new Intent(baseActivity, CaptureActivity.class);
                    break;
                case 19:
                    //新闻信息详情
                    intent = new Intent(baseActivity, NewsDetailsNewActivity.class);
                    intent.putExtra("newsInforId", menusMode2.getId());
                    intent.putExtra("flag", 4);
                    intent.putExtra("titleName", menusMode2.getName());
                    break;
                case 21:
                    //浏览器
                    intent = new Intent(baseActivity, SettingAbout.class);
                    intent.putExtra("title", menusMode2.getName());
                    intent.putExtra("url", menusMode2.getUrlSite());
                    intent.putExtra("id", menusMode2.getId());
                    // A blank URL drops the intent, so flag 21 opens nothing.
                    if (menusMode2.getUrlSite() == null || menusMode2.getUrlSite().trim().equals("")) {
                        intent = null;
                    }
                    break;
                case 23:
                    break;
                case 24:
                    intent = new Intent(baseActivity, PreferentialDetailNewActivity.class);
                    intent.putExtra("preferentialId", menusMode2.getId());
                    break;
                case 25:
                    intent = new Intent(baseActivity, ProductDetailsNewActivity.class);
                    intent.putExtra("product_id", menusMode2.getId());
                    break;
                case 26:
                    // 我的订单
                    if (BaseApplication.getInstance().getUserAccount() != null && BaseApplication.getInstance().getUserAccount().getuId() != 0) {
                        Intent intent2 = new Intent(baseActivity, HistoryOrderActivity.class);
                        intent = intent2;
                    } else {
                        Intent intent2 = new Intent(baseActivity, CommonLoginNewActivtiy.class);
                        // This is the Fragment startActivity(Intent), not a recursive call. The
                        // login screen opens and the method returns before the shared launch step.
                        startActivity(intent2);
                        return;
                    }
                    break;
                case 28:
                    break;
                case 29:
                    intent = new Intent(baseActivity, ClassifyNewActivity.class);
                    break;
                case 32:
                    intent = new Intent(baseActivity, CommonListActivity.class);
                    intent.putExtra("isShowBack", true);
                    intent.putExtra("TYPE", 3);
                    break;
                case 33:
                    intent = new Intent(baseActivity, DownLoadingMainActivity.class);
                    intent.putExtra("titleName", menusMode2.getName());
                    intent.putExtra("isShowBack", true);
                    break;
                default:
                    SystemUtil.showToast(baseActivity, "下载最新版才有该功能!");
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Calls ExecutorServiceStop on every carousel of both kinds, walking keys 0 to size-1, which
     * matches how initView assigns them. It clears isStartAutoAds so that the next startAds can
     * start one again.
     */
    public void stopAds() {
        if (dynamicAdsViewMaps != null && dynamicAdsViewMaps.size() != 0) {
            for (int i = 0; i < dynamicAdsViewMaps.size(); i++) {
                DynamicAdsView adsView = dynamicAdsViewMaps.get(i);
                if (adsView != null && dynamicAdsViewMaps.containsKey(i)) {

                    isStartAutoAds = false;

                    if (adsView instanceof DynamicAdsView_10014) {
                        ((DynamicAdsView_10014) adsView).ExecutorServiceStop();
                    } else if (adsView instanceof DynamicAdsView_10015) {
                        ((DynamicAdsView_10015) adsView).ExecutorServiceStop();
                    }
                }
            }
        }
    }

    /**
     * Starts auto-scroll on the first carousel, by key order, that has at least one page, and only
     * if none has been started since the last stopAds. With {0: no pages, 1: three pages, 2: two
     * pages}, only key 1 starts, and a second call does nothing.
     */
    public void startAds() {
        if (dynamicAdsViewMaps != null && dynamicAdsViewMaps.size() != 0) {
            for (int i = 0; i < dynamicAdsViewMaps.size(); i++) {
                DynamicAdsView adsView = dynamicAdsViewMaps.get(i);
                if (adsView instanceof DynamicAdsView_10014) {
                    if (adsView != null && dynamicAdsViewMaps.containsKey(i)) {

                        if (adsView != null && ((DynamicAdsView_10014) adsView).getImg_pageViewsSize() != 0) {
                            if (adsView != null && ((DynamicAdsView_10014) adsView).getImg_pageViewsSize() != 0) {
                                if (!isStartAutoAds) {
                                    isStartAutoAds = true;
                                    ((DynamicAdsView_10014) adsView).ExecutorServiceStart();
                                }
                            }
                        }
                    }
                } else if (adsView instanceof DynamicAdsView_10015) {
                    if (adsView != null && dynamicAdsViewMaps.containsKey(i)) {
                        if (adsView != null && ((DynamicAdsView_10015) adsView).getImg_pageViewsSize() != 0) {
                            if (adsView != null && ((DynamicAdsView_10015) adsView).getImg_pageViewsSize() != 0) {

                                if (!isStartAutoAds) {
                                    isStartAutoAds = true;
                                    ((DynamicAdsView_10015) adsView).ExecutorServiceStart();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resuming restarts the carousel that onStop stopped.
     */
    @Override
    public void onResume() {
        startAds();
        super.onResume();
    }

    @Override
    public void onStop() {
        stopAds();
        super.onStop();
    }

    /**
     * Only request 1919, from startChangeCity, is handled. Missing data, or a cityAppId of 0 or
     * absent, changes nothing. Otherwise both global ids and the activity's id are set, and an
     * update broadcast carries the new id with the unchanged APP_NAME.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1919:
                if (data != null) {
                    int cityAppId = data.getIntExtra("cityAppId", 0);
                    if (cityAppId != 0) {
                        ConstData.APP_ID_FINAL = cityAppId;
                        ConstData.APP_ID = cityAppId;
                        baseActivity.setAppID(cityAppId);
                        Intent intent = new Intent();
                        intent.setAction("com.evvitix.autocitytime.update");
                        intent.putExtra("APP_ID", ConstData.APP_ID);
                        intent.putExtra("APP_NAME", ConstData.APP_NAME);
                        baseActivity.sendBroadcast(intent);
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Setting mContainer to null tells a pending onPostExecute to skip building. Nulling the lists
     * and map means a later onCreateView load finds nothing to tear down, and initView starts
     * again from key 0.
     */
    @Override
    public void onDestroyView() {
        mContainer = null;
        mHeaderContainer = null;
        if (sortList != null) {
            sortList.clear();
            sortList = null;
        }
        if (adsViewList != null) {
            adsViewList.clear();
            adsViewList = null;
        }

        if (meunViewList != null) {
            meunViewList.clear();
            meunViewList = null;
        }

        if (nullLayoutList != null) {
            nullLayoutList.clear();
            nullLayoutList = null;
        }

        if (dynamicAdsViewMaps != null) {
            dynamicAdsViewMaps.clear();
            dynamicAdsViewMaps = null;
        }
        meunView = null;
        titleBarView = null;
        linnerMainfragment = null;

        // Releases the receiver that was registered after the first load.
        if (mainChangeCityLocationReceiver != null) {
            baseActivity.unregisterReceiver(mainChangeCityLocationReceiver);
            mainChangeCityLocationReceiver = null;
        }

        if (changeCityDialog != null) {
            changeCityDialog = null;
        }

        super.onDestroyView();
        System.gc();
    }

    /**
     * Set only by showChangeCityPupWin; its click handler dismisses it.
     */
    private ChangeCityDialog changeCityDialog;

    /**
     * Request code 1919 must match the case in onActivityResult for the chosen city to be applied.
     */
    private void startChangeCity() {
        Intent intent = new Intent(baseActivity, ChangeCityActivity.class);
        intent.putExtra("isStartMainActivity", false);
        intent.putExtra("isShowBack", true);
        startActivityForResult(intent, 1919);
    }

    /**
     * Created and registered only after the first completed load.
     */
    private DynamicChangeCityLocationReceiver mainChangeCityLocationReceiver = null;

    class DynamicChangeCityLocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Compares the located city with the activity's area, both cut at the first 市, and shows the
     * change-city dialog only when they differ. For example, "A市" gives "A". A located name
     * without 市 leaves temp null, and no dialog is shown.
     */
    private void showChangeCityPupWin() {
        if (BaseApplication.getInstance().getMapModel() != null) {
            String cityName = BaseApplication.getInstance().getMapModel().getCity();
            String temp = null;
            if (cityName != null && !cityName.equals("")) {
                if (cityName.contains("市")) {
                    temp = cityName.split("市")[0];
                }
                if (temp != null) {
                    String address = baseActivity.getArea();
                    if (address.contains("市")) {
                        address = address.split("市")[0];
                    }
                    if (!address.equals(temp)) {
                        changeCityDialog = new ChangeCityDialog(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                startChangeCity();
                                changeCityDialog.dismiss();
                            }
                        });
                        changeCityDialog.show(getFragmentManager(), "");
                    }
                }
            }
        }
    }
}
