/*
 * Shows one channel's news as a pull-to-refresh list with an advertisement banner header and a
 * title bar whose colours come from BaseApplication settings. onCreateView builds the views and
 * reads TypeID, title and isShowBack from the arguments; on the first creation it also starts
 * GetNewsDataTask. Later creations reuse the news and advertisements lists held in fields. The
 * task fetches one page from NewsService in the background, then either replaces the rows and
 * banners (refresh) or appends rows (load more). onRefresh and onLoadMore set page_index before
 * each task, and tapping a row opens NewsDetailsNewActivity.
 */
package com.evvitix.autocitytime.news.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.AdvertModel;
import com.evvitix.autocitytime.common.model.NewsInfor;
import com.evvitix.autocitytime.common.model.NewsInforTwo;
import com.evvitix.autocitytime.common.service.NewsService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CityNewsAdvertisementView;
import com.evvitix.autocitytime.common.view.CommonPullToRefreshListView;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.news.activity.NewsDetailsNewActivity;
import com.evvitix.autocitytime.news.adapter.NewsHomeChannelListIntemAdapter;
import com.evvitix.citytest.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class NoHeadCommonUIFragment extends Fragment implements AdapterView.OnItemClickListener, CommonPullToRefreshListView.OnRefreshLoadingMoreListener, CityNewsAdvertisementView.AdvertisementOnclik {
    private CommonTitleBar titleBar;
    private BaseActivity mContext;
    private CommonPullToRefreshListView pullToRefreshListView;
    private List<NewsInfor> news;
    private List<AdvertModel> advertisements;
    private NewsHomeChannelListIntemAdapter adapter;
    /**
     * Channel id passed to NewsService; Bundle.getInt gives 0 when the "TypeID" argument is
     * absent.
     */
    private int TypeID = 0;
    /**
     * Page requested by the next GetNewsDataTask, starting at 1; onRefresh resets it and
     * onLoadMore increments it.
     */
    private int page_index = 1;
    private CityNewsAdvertisementView advertisementView;
    /**
     * 记录加载的次数
     */
    private int loadCount = 1;

    private ImageView ivDefaultImg;

    private String title = null;

    private boolean isShowBack;



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this fragment also finishes the activity that hosts it.
        this.getActivity().finish();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.no_head_common_news_fragment, container, false);
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException; its
        // image loaders are used by the adapter and the header code.
        if (mContext == null) {
            mContext = (BaseActivity) getActivity();
        }

        pullToRefreshListView = (CommonPullToRefreshListView) view.findViewById(R.id.pull_recommend_listView);
        ivDefaultImg = (ImageView) view.findViewById(R.id.ivDefaultImg);

        /**
         * 初始化广告数据
         */
        if (news == null) {
            // The lists are created only once and outlive the view, so data loaded before the view
            // was rebuilt is shown again by the new adapter built over the same list.
            news = new ArrayList<NewsInfor>();
        }

        if (advertisements == null) {
            advertisements = new ArrayList<AdvertModel>();
        }

        if (advertisementView == null) {                            // 初始化广告头视图
            advertisementView = new CityNewsAdvertisementView(mContext);
        }

        adapter = new NewsHomeChannelListIntemAdapter(mContext, news, mContext.getImageLoader());
        advertisementView.setAdvertisements(advertisements);
        // loadCount is 1 only until the first task starts, where it becomes 2. A value of 2 or
        // more means the view is being rebuilt: the banner is re-added only if ads were already
        // loaded. On the first build it is always added and removed later by the task if the
        // server sends no ads.
        if (loadCount >= 2) {
            ivDefaultImg.setVisibility(View.GONE);
            if (advertisements != null && advertisements.size() != 0) {
                advertisementView.setDefaultImgViewGONE();
                pullToRefreshListView.addHeaderView(advertisementView);
            }
        } else {
            pullToRefreshListView.addHeaderView(advertisementView);
        }
        pullToRefreshListView.setAdapter(adapter);
        if (loadCount >= 2) {
            // No task runs for a rebuilt view, so the refresh indicator is closed here instead of
            // in onPostExecute.
            pullToRefreshListView.onRefreshComplete();
        }

        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnItemClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.TypeID = bundle.getInt("TypeID");
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("isShowBack")) {                         // 判断是否显示返回按钮
                isShowBack = bundle.getBoolean("isShowBack");
            }
        }

        // Incrementing after execute makes this the only automatic load; later onCreateView calls
        // skip it and depend on pull-to-refresh.
        if (loadCount == 1) {
            new GetNewsDataTask(false).execute();
            loadCount++;
        }
        titleBar = (CommonTitleBar) view.findViewById(R.id.view_titleber);
        if (!isShowBack) {
            titleBar.hideBackButton();
        }
        titleBar.hideImageButton();
        // Both branches set any non-null title, including an empty one; a null title leaves the
        // layout's own text.
        if (title != null && !title.equals("")) {
            titleBar.setTitleText(title);
        } else if (title != null) {
            titleBar.setTitleText(title);
        }

        titleBar.setBackButtonClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
        setHeaderBackGroud(titleBar.getTitleView(), view);
        return view;
    }


    /**
     * Colours the title text and header background from BaseApplication strings that are read as
     * hex RRGGBB. For example "FF8000" parses as red 255, green 128, blue 0. Characters that are
     * not hex digits make Integer.parseInt throw NumberFormatException.
     */
    public void setHeaderBackGroud(TextView titleBarText, View view) {
        RelativeLayout headBg = (RelativeLayout) view.findViewById(R.id.head_bg);
        // Only the first six characters are parsed, so anything after them is ignored for the font
        // colour.
        if (BaseApplication.getInstance().getHeaderFontColor() != null && !BaseApplication.getInstance().getHeaderFontColor().equals("") && BaseApplication.getInstance().getHeaderFontColor().length() >= 6) {
            int red = Integer.parseInt(BaseApplication.getInstance().getHeaderFontColor().substring(0, 2), 16);
            int green = Integer.parseInt(BaseApplication.getInstance().getHeaderFontColor().substring(2, 4), 16);
            int blue = Integer.parseInt(BaseApplication.getInstance().getHeaderFontColor().substring(4, 6), 16);
            int color = Color.rgb(red, green, blue);
            titleBarText.setTextColor(color);
        }

        if (BaseApplication.getInstance().getHeaderColor() != null && !BaseApplication.getInstance().getHeaderColor().equals("")) {
            // Exactly six characters means a solid colour, while a longer value goes to
            // SystemUtil.initImages with the default_activity drawable. A shorter non-empty value
            // gives a black background, and an empty or null value leaves the layout background.
            if (BaseApplication.getInstance().getHeaderColor().length() == 6) {
                int red = Integer.parseInt(BaseApplication.getInstance().getHeaderColor().substring(0, 2), 16);
                int green = Integer.parseInt(BaseApplication.getInstance().getHeaderColor().substring(2, 4), 16);
                int blue = Integer.parseInt(BaseApplication.getInstance().getHeaderColor().substring(4, 6), 16);
                int color = Color.rgb(red, green, blue);
                headBg.setBackgroundColor(color);
            } else if (BaseApplication.getInstance().getHeaderColor().length() >= 6) {
                SystemUtil.initImages(mContext, BaseApplication.getInstance().getHeaderColor(), headBg, mContext.getAsyncImageLoader()
                        , false, R.drawable.default_activity, false, null);
            } else {
                headBg.setBackgroundColor(Color.BLACK);
            }
        }
    }

    /**
     * isLoadGengduo false means refresh, which replaces the rows and banners; true means load
     * more, which appends rows only.
     */
    class GetNewsDataTask extends AsyncTask<Void, Void, NewsInforTwo> {
        boolean isLoadGengduo = false;

        public GetNewsDataTask(boolean isLoadGengduo) {
            this.isLoadGengduo = isLoadGengduo;
        }

        @Override
        protected NewsInforTwo doInBackground(Void... arg0) {
            NewsInforTwo newsList = null;
            try {
                // Any IO, XML or JSON failure is printed and leaves newsList null, which
                // onPostExecute handles like an empty result.
                newsList = NewsService.GetCityNewsListComposition(TypeID, page_index);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return newsList;
        }

        @Override
        protected void onPostExecute(NewsInforTwo result) {
            // Banners are updated only on a successful refresh; load-more results never touch the
            // header.
            if (!isLoadGengduo && result != null) {
                if (result.getAdvertModels() != null && result.getAdvertModels().size() != 0) {
                    advertisements.clear();
                    advertisements.addAll(result.getAdvertModels());
                    // A new listener is set on every refresh. Only moduleID 4 acts, opening the
                    // details screen with the banner's imageid as newsInforId and flag 4; the
                    // other listed ids do nothing.
                    advertisementView.setAdvertisementOnclik(new CityNewsAdvertisementView.AdvertisementOnclik() {
                        @Override
                        public void setAdvertisement(View v) {
                            AdvertModel advertModel = (AdvertModel) v.getTag();
                            if (advertModel != null) {
                                switch (advertModel.getModuleID()) {
                                    case 1:
                                        break;
                                    case 2:
                                        break;
                                    case 3:
                                        break;
                                    case 4: {
                                        Intent intent = new Intent(mContext, NewsDetailsNewActivity.class);
                                        intent.putExtra("newsInforId", advertModel.getImageid());
                                        intent.putExtra("flag", 4);
                                        startActivity(intent);
                                    }
                                    break;
                                    case 5:
                                        break;
                                }
                            }
                        }
                    });
                    advertisementView.setOnPageChangeListener();
                    advertisementView.notifyDataSetChanged(result.getAdvertModels());
                } else {
                    // 当为后台未配置时不出现HeaderView
                    pullToRefreshListView.removeHeaderView(advertisementView);
                    // Refreshes the list after the banner header is removed because the backend
                    // returned no ads.
                    adapter.notifyDataSetChanged();
                }
            }

            // result.getInfors() is dereferenced without a null check, so a non-null result must
            // carry a list. A refresh with rows replaces the list, and a load more with rows
            // appends to it. Anything else falls to the last branch, which only closes the
            // matching indicator.
            if (result != null && result.getInfors().size() != 0 && !isLoadGengduo) {
                if (adapter != null && news != null && pullToRefreshListView != null) {
                    news.clear();
                    news.addAll(result.getInfors());
                    adapter.notifyDataSetChanged();
                    pullToRefreshListView.onRefreshComplete();
                }
            } else if (result != null && result.getInfors().size() != 0 && isLoadGengduo) {
                if (adapter != null && news != null && pullToRefreshListView != null) {
                    news.addAll(result.getInfors());
                    adapter.notifyDataSetChanged();
                    if (result.getInfors().size() == 0) {
                        pullToRefreshListView.onLoadMoreComplete(true);
                    } else {
                        pullToRefreshListView.onLoadMoreComplete(false);
                    }
                }
            } else {
                // page_index is not rolled back, so after an empty or failed load more the next
                // one asks for the following page.
                if (isLoadGengduo) {
                    pullToRefreshListView.onLoadMoreComplete(true);
                } else {
                    // The toast appears only when there is no connection; an empty result while
                    // online just closes the refresh indicator.
                    if (!SystemUtil.isConnectInternet(mContext)) {
                        SystemUtil.showToast(mContext, "暂无数据！");
                    }
                    pullToRefreshListView.onRefreshComplete();
                }
            }
            // Runs after every response, including failures, so the placeholder image never
            // returns once a load has finished.
            ivDefaultImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        this.page_index = 1;
        new GetNewsDataTask(false).execute();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the task starts, because doInBackground reads page_index when it
        // runs.
        this.page_index++;
        new GetNewsDataTask(true).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long arg3) {
        // The id comes from the row's news_id TextView rather than news.get(position), so
        // position, which counts header rows, is not used.
        if (news != null) {
            TextView content = (TextView) view.findViewById(R.id.news_id);
            Intent intent = new Intent(
                    mContext,
                    NewsDetailsNewActivity.class);
            intent.putExtra("newsInforId", content.getText().toString());
            intent.putExtra("isShowBack", true);
            intent.putExtra("flag", 4);
            startActivity(intent);
        }
    }

    /**
     * Banner taps are handled by the listener installed in GetNewsDataTask, not by this method.
     */
    @Override
    public void setAdvertisement(View v) {

    }
}
