/*
 * Shows a screen with a title bar, a rotating banner of featured photos, a wrap of tag buttons and
 * a grid of channels, all filled from one PiazzaBean. onCreate wires the title bar and views
 * first, then loadData fetches the bean off the main thread. onPostExecute stores the bean and
 * calls init, which builds the three sections from it. Tag and channel clicks both go through
 * myStartActivity, with flag 5 or 6, while banner clicks open the detail screen. The destroyed
 * flag, set in onDestroy, keeps a late fetch result from touching a finished screen.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.model.PiazzaBean;
import com.evvitix.autocitytime.common.model.ShareChannelBean;
import com.evvitix.autocitytime.common.model.SharePhotosBean;
import com.evvitix.autocitytime.common.model.ShareTagBean;
import com.evvitix.autocitytime.common.service.TimeFlowService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.FixGridLayout;
import com.evvitix.autocitytime.dynamic.model.Ads_0_Info;
import com.evvitix.autocitytime.dynamic.view.DynamicAdsView;
import com.evvitix.autocitytime.dynamic.view.DynamicAdsView_10014;
import com.evvitix.autocitytime.timeflow.adapter.TopicPiazzaGridViewAdapter;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 *话题广场
 */
public class TopicPiazzaActivity extends BaseActivity implements DynamicAdsView.AdvertisementOnclik, AdapterView.OnItemClickListener {
    private ScrollView mScrollView;
    private FixGridLayout fixGridLayout;
    private GridView mGridView;
    private LinearLayout llAdsContainer;
    private TopicPiazzaGridViewAdapter adapter;
    /**
     * Backing list for the grid adapter. init appends to it and onItemClick indexes into it, so it
     * must stay the same object that was handed to the adapter.
     */
    private List<ShareChannelBean> shareChannelBeans = new ArrayList<ShareChannelBean>();
    private Context mContext;
    private PiazzaBean piazzaBean;
    private FrameLayout loadingLayout;
    /**
     * Kept so onStop can halt the banner's rotation. It is null until init builds a banner and is
     * cleared again in onDestroy.
     */
    private DynamicAdsView_10014 adsView;
    /**
     * Written in onDestroy and read in onPostExecute, and AsyncTask runs both on the main thread,
     * so no synchronisation is needed.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before findView, and findView before loadData, because init
        // writes into the adapter and layouts that findView looks up.
        setContentView(R.layout.topic_piazza);
        mContext = this;
        loadTitleBar();
        findView();
        loadData();
    }

    private void findView() {
        mScrollView = (ScrollView) findViewById(R.id.sv_topic_piazza);
        fixGridLayout = (FixGridLayout) findViewById(R.id.ll_topic_piazza_hotLable);
        mGridView = (GridView) findViewById(R.id.gv_topic_piazza);
        llAdsContainer = (LinearLayout) findViewById(R.id.ll_topic_piazza_adsContainer);

        // An empty BitmapDrawable as the selector removes the default pressed and selected
        // highlight on grid cells.
        mGridView.setSelector(new BitmapDrawable());
        // The adapter gets the shared list by reference, so items added later show up after
        // notifyDataSetChanged.
        adapter=new TopicPiazzaGridViewAdapter(this,shareChannelBeans);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(this);
        loadingLayout = (FrameLayout) findViewById(R.id.linner_common_loading);
    }

    private void loadTitleBar() {
        findTitleBar(R.id.view_titleber);
        titleBar.hideImageButton();
        // The widget button closes the screen, acting as back.
        titleBar.setwidget_Button(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.showBackButton();
        titleBar.setTitleText("话题广场");
        titleBar.hideImageButton();
        setHeaderBackGroud(titleBar.getTitleView(),titleBar.getHead_bg());
    }
    private void init() {
        // piazzaBean is assigned only from a non-null fetch result before init runs; the scroll
        // reset at the end still runs when it is null.
        if(piazzaBean!=null){
            //设置热点图
            if(piazzaBean.getSharePhotosBeans()!=null&&piazzaBean.getSharePhotosBeans().size()>0){
                // Each photo becomes an Ads_0_Info with its image URL as logo and its id as
                // inforID; setAdvertisement later reads inforID back from the clicked view's tag.
                List<Ads_0_Info>list=new ArrayList<Ads_0_Info>();
                for(SharePhotosBean sharePhotosBean:piazzaBean.getSharePhotosBeans()){
                    Ads_0_Info ads_0_Info=new Ads_0_Info();
                    ads_0_Info.setLogo(sharePhotosBean.getImg_url());
                    ads_0_Info.setInforID(sharePhotosBean.getId());
                    list.add(ads_0_Info);
                }
                adsView = new DynamicAdsView_10014(mContext, R.layout.dynamic__ads_10014_style2,ImageView.ScaleType.CENTER_CROP);
                adsView.setOnPageChangeListener();
                adsView.setAdvertisementOnclik(this);
                adsView.notifyDataSetChanged(list);
                // The banner is attached to its container before its rotation is started; onStop
                // halts the rotation.
                llAdsContainer.addView(adsView);
                adsView.ExecutorServiceStart();
			}
            //设置热门标签
            if(piazzaBean.getShareTagBeans()!=null&&piazzaBean.getShareTagBeans().size()>0){
                for(ShareTagBean shareTagBean:piazzaBean.getShareTagBeans()){
                    // Each tag becomes a white 14sp button. The bean is stored as the view tag so
                    // the click handler reads it from the clicked view instead of from the loop.
                    Button button=new Button(mContext);
                    button.setText(shareTagBean.getName());
                    button.setTextSize(14.0f);
                    button.setTag(shareTagBean);
                    button.setTextColor(Color.WHITE);
                    button.setBackgroundResource(R.drawable.label_h);
                    button.setSelected(false);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareTagBean tagBean= (ShareTagBean) v.getTag();
                            // Flag 5 sends the tag id as channel_id and the tag name as both label
                            // and title.
                            myStartActivity(5, tagBean.getId(), tagBean.getName());
                        }
                    });
                    fixGridLayout.addView(button);
                }
            }
            //设置频道
            if(piazzaBean.getShareChannelBeans()!=null&&piazzaBean.getShareChannelBeans().size()>0){
                // Appends to the existing list rather than replacing it, then tells the grid to
                // redraw.
                shareChannelBeans.addAll(piazzaBean.getShareChannelBeans());
                adapter.notifyDataSetChanged();
            }
        }
        // Returns the scroll view to the top after the sections have grown, so the screen opens at
        // the banner.
        mScrollView.smoothScrollTo(0,0);
    }
    private void loadData() {
        new AsyncTask<Void,Void,PiazzaBean>(){
            @Override
            protected PiazzaBean doInBackground(Void... params) {
                // Stays null when either exception is caught, and onPostExecute treats that the
                // same as an empty response.
                PiazzaBean newest=null;
                try {
                    newest=TimeFlowService.getPiazzaData();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return newest;
            }

            @Override
            protected void onPostExecute(PiazzaBean result) {
                // The activity may already be finished when the fetch returns; returning early
                // avoids touching its views.
                if (destroyed) {
                    return;
                }
                if(result!=null){//如果有数据
                    piazzaBean=result;
                    init();
                }else{
                    SystemUtil.showToast(mContext, "没有数据");
                }
                // Runs on both the success and the toast path, so the loading overlay is hidden
                // either way.
                if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        }.execute();
    }
    /**
     *跳转
     */
    private void myStartActivity(int flag,int channel_id,String label) {
        // For example, a tag named "X" with id 12 gives flag 5, channel_id 12, label "X",
        // titleName "X", and isDetailComing true.
        Intent intent = new Intent(mContext, TimeFlowMainActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("channel_id",channel_id);
        intent.putExtra("label",label);
        intent.putExtra("isDetailComing", true);
        intent.putExtra("titleName", label);
        startActivity(intent);
    }

    
    //热点图点击事件
    @Override
    public void setAdvertisement(View v) {
        // Expects the clicked banner view to carry the Ads_0_Info built in init as its tag; its
        // inforID becomes the share_id extra.
        Ads_0_Info ads_0_Info = (Ads_0_Info) v.getTag();
        Intent intent = new Intent(mContext, TimeFlowDetailsNewActivity.class);
        intent.putExtra("share_id", ads_0_Info.getInforID());
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size are ignored rather than throwing
        // IndexOutOfBoundsException; a valid channel opens with flag 6 and its id and title.
        if(position<shareChannelBeans.size()){
            //进入频道
            myStartActivity(6, shareChannelBeans.get(position).getId(), shareChannelBeans.get(position).getTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adsView != null) {
            // Stops the banner's rotation when the screen is no longer visible.
            adsView.ExecutorServiceStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so a pending onPostExecute returns early; dropping adsView
        // also releases the banner reference.
        destroyed = true;
        adsView = null;
    }
}
