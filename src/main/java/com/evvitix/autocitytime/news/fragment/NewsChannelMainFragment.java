/*
 * Builds the news channel screen: a title bar, a scrolling strip of radio-button tabs with a
 * sliding indicator, and a pager with one page per news type. onCreateView finds the views,
 * initView sets up the title bar and indicator width, and initView also starts MyLoadType to fetch
 * the types in the background. When types arrive, InitloadTitle adds one tab per type, each with
 * its index as id, and gives the pager an adapter built on the same list. Selecting a page clicks
 * the matching tab, and checking a tab moves the indicator, the pager and the strip. The task is
 * cancelled in onDestroyView.
 */
package com.evvitix.autocitytime.news.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.BaseFragment;
import com.evvitix.autocitytime.common.model.NewsTypes;
import com.evvitix.autocitytime.common.receiver.UpdateTitleBarBgBroadcastReceiver;
import com.evvitix.autocitytime.common.service.NewsService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.common.view.FuViewPager;
import com.evvitix.autocitytime.common.view.NewsSyncHorizontalScrollView;
import com.evvitix.autocitytime.news.adapter.NewsTabFragmentPagerAdapter;
import com.evvitix.citytest.R;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class NewsChannelMainFragment extends BaseFragment {
    protected static final String TAG = "NewsChannelMainFragment";

    private BaseActivity baseActivity;
    private BaseApplication baseApplication;
    private NewsSyncHorizontalScrollView mHsv;
    private ImageView iv_nav_indicator;
    private RadioGroup rg_nav_content;
    private FuViewPager mViewPager;
    private NewsTabFragmentPagerAdapter mAdapter;
    /**
     * Stays visible until a non-empty type list has loaded.
     */
    private FrameLayout loadingLayout;// 读取数据时处于加载状态

    /**
     * X offset of the last selected tab, used as the start of the next indicator animation.
     */
    private int currentIndicatorLeft = 0;
    /**
     * A quarter of the screen width, used for both the indicator and each tab, so four tabs fill
     * the screen; for example, 1080 px gives 270 px.
     */
    private int indicatorWidth;
    private LayoutInflater mInflater;
    private boolean isShowBack;
    private CommonTitleBar titleBar;

    private UpdateTitleBarBgBroadcastReceiver.IUpdateTitleBarBG updateTitleBarBG;
    private MyLoadType loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseApplication=BaseApplication.getInstance();
        baseActivity=(BaseActivity)getActivity();

        Bundle bundle=getArguments();
        if(bundle!=null && bundle.containsKey("isShowBack")){
            isShowBack=bundle.getBoolean("isShowBack");
        }
        View view=inflater.inflate(R.layout.news_home_channel_layout2, container, false);
        // The global app id is copied into APP_ID_FINAL only while that value is still 0.
        if(ConstData.APP_ID_FINAL == 0){
            ConstData.APP_ID_FINAL = ConstData.APP_ID;
        }
        mHsv=(NewsSyncHorizontalScrollView) view.findViewById(R.id.mHsv);
        rg_nav_content=(RadioGroup) view.findViewById(R.id.rg_nav_content);
        iv_nav_indicator=(ImageView) view.findViewById(R.id.iv_nav_indicator);
        titleBar=(CommonTitleBar) view.findViewById(R.id.channel_title_bar);

        mViewPager=(FuViewPager) view.findViewById(R.id.mViewPager);
        loadingLayout=(FrameLayout) view.findViewById(R.id.linner_common_loading);
        // initView needs the views found above, and setListener attaches to the same views.
        initView();
        setListener();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        titleBar.setTitleText("资讯");
        titleBar.hideImageButton();
        if(isShowBack){
            titleBar.showBackButton();
        }else{
            titleBar.hideBackButton();
        }
        titleBar.setBackButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.finish();
            }
        });

        baseActivity.setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());

        indicatorWidth = baseApplication.getScreenWidth() / 4;
        ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
        iv_nav_indicator.setLayoutParams(cursor_Params);

        mInflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadTask = new MyLoadType();
        loadTask.execute();
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Tabs are added only after the async load, so the index is bounds-checked;
                // performClick checks the tab, and its checked-change listener does the rest.
                if (NewsChannelMainFragment.this.rg_nav_content != null
                        && NewsChannelMainFragment.this.rg_nav_content.getChildCount() > position) {
                    ((RadioButton) NewsChannelMainFragment.this.rg_nav_content.getChildAt(position))
                            .performClick();

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is used as a child index, which works because each tab's id is set to
                // its position; getChildAt returns null for -1 or an out-of-range id, so those are
                // ignored.
                if (rg_nav_content.getChildAt(checkedId) != null) {
                    // The animation only draws the indicator at its new place without moving the
                    // view, so each run starts from currentIndicatorLeft and fill-after keeps the
                    // end position.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,
                            ((RadioButton) NewsChannelMainFragment.this.rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);

                    iv_nav_indicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = ((RadioButton) rg_nav_content
                            .getChildAt(checkedId)).getLeft();
                    // Keeps the selected tab near the third slot: the strip scrolls to the tab's
                    // left edge minus the left edge of tab 2. For example, with 270 px tabs,
                    // selecting tab 4 scrolls to 1080 - 540 = 540. Tabs 0 and 1 scroll to 0, and
                    // getChildAt(2) is only read once a tab past it is selected.
                    mHsv.smoothScrollTo((checkedId > 1) ? ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft() - ((RadioButton) rg_nav_content.getChildAt(2)).getLeft() : 0, 0);
                }
            }
        });
    }

    private void initNavigationHSV(NewsTypes newsType, int i) {
        // The tab's id is its position, which the checked-change listener relies on.
        RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
        rb.setId(i);
        rb.setText(newsType.getTypeName());
        rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
                ViewGroup.LayoutParams.FILL_PARENT));
        rg_nav_content.addView(rb);
    }


    private void InitloadTitle(List<NewsTypes> result) {
        // Old tabs are removed first, so loading again does not duplicate them; the pager adapter
        // uses the child fragment manager, so its pages belong to this fragment.
        rg_nav_content.removeAllViews();
        for (int i = 0; i < result.size(); i++) {
            NewsTypes newsType = result.get(i);
            NewsChannelMainFragment.this.initNavigationHSV(newsType, i);
        }
        mAdapter = new NewsTabFragmentPagerAdapter(getChildFragmentManager(), result);
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    class MyLoadType extends AsyncTask<Void, Void, List<NewsTypes>> {
        @Override
        protected List<NewsTypes> doInBackground(Void... params) {
            List<NewsTypes> temp = null;
            try {
                // With no connection, the result stays null, and onPostExecute then leaves the
                // loading layout showing.
                if(SystemUtil.isConnectInternet(baseActivity)){
                    temp = NewsService.GetNewTypeList();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return temp;
        }

        @Override
        protected void onPostExecute(List<NewsTypes> result) {
            // An empty or failed load leaves the tabs and pager unchanged.
            if (result == null || result.size() == 0) {
                return;
            }
            InitloadTitle(result);
            if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null) {
            // A cancelled AsyncTask does not call onPostExecute, so the destroyed views are not
            // touched when the fetch finishes late.
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The title bar callback is removed from UpdateTitleBarBgBroadcastReceiver only when one
        // is held.
        if (updateTitleBarBG != null) {
            UpdateTitleBarBgBroadcastReceiver.removeIUpdateData(updateTitleBarBG);
        }
        super.onDestroy();
    }
}
