/*
 * Shows one news type as a pull-to-refresh list, with an advert carousel as the list header, and
 * loads its pages with GetNewsDataTask through NewsService. onCreateView builds the list and
 * header and starts a fetch only while loadCount is 1. onRefresh fetches page 1 and replaces the
 * list, while onLoadMore moves to the next page and appends it. The news and advertisements lists
 * are shared with the adapter and the header view, so onPostExecute refills them in place and then
 * notifies. Tapping a row opens NewsDetailsNewActivity with the id shown in that row.
 */
package com.evvitix.autocitytime.news.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.model.AdvertModel;
import com.evvitix.autocitytime.common.model.NewsInfor;
import com.evvitix.autocitytime.common.model.NewsInforTwo;
import com.evvitix.autocitytime.common.receiver.UpdateBroadcastReceiver;
import com.evvitix.autocitytime.common.service.NewsService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CityNewsAdvertisementView;
import com.evvitix.autocitytime.common.view.CommonPullToRefreshListView;
import com.evvitix.autocitytime.news.activity.NewsDetailsNewActivity;
import com.evvitix.autocitytime.news.adapter.NewsHomeChannelListIntemAdapter;
import com.evvitix.citytest.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class CommonNewsFragment extends Fragment implements
        AdapterView.OnItemClickListener,
        CommonPullToRefreshListView.OnRefreshLoadingMoreListener,
        CityNewsAdvertisementView.AdvertisementOnclik {
    private static final String TAG = "CommonNewsFragment";
    private Context mContext;
    private CommonPullToRefreshListView pullToRefreshListView;
    private ImageView ivDefaultImg;
    private NewsHomeChannelListIntemAdapter adapter;
    private CityNewsAdvertisementView advertisementView;
    private List<NewsInfor> news;
    private List<AdvertModel> advertisements;
    /**
     * News type sent to NewsService; it comes from the "TypeID" argument (a long cast to int) or
     * from setTypeID.
     */
    private int TypeID = 0;


    private BaseActivity baseActivity;
    /**
     * Page number, starting at 1, read when the task runs: refresh sets it to 1 and load more
     * increments it before fetching.
     */
    private int page_index=1;
    /**
     * 1 means this type has not been fetched in a view yet; it becomes 2 once the first fetch is
     * started.
     */
    private int loadCount=1;

    public CommonNewsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selection_common, container, false);

        // The context is kept from the first view creation and reused when the view is created
        // again.
        if(mContext == null)
            mContext = getActivity();

        // When an app update is received, the new id is stored globally and loadCount goes back to
        // 1, so the next onCreateView fetches again; dropping the header makes that call build a
        // new one.
        UpdateBroadcastReceiver.setIUpdateData(new UpdateBroadcastReceiver.IUpdateData() {
            @Override
            public void updateData(int appId, String appType) {
                ConstData.APP_ID = appId;
                loadCount=1;
                if (pullToRefreshListView != null && advertisementView != null) {
                    pullToRefreshListView.removeHeaderView(advertisementView);
                    advertisementView = null;
                }
            }
        });

        baseActivity = (BaseActivity) mContext;

        pullToRefreshListView = (CommonPullToRefreshListView) view.findViewById(R.id.pull_recommend_listView);
        ivDefaultImg = (ImageView)view.findViewById(R.id.ivDefaultImg);

        // The lists outlive the view, so a recreated adapter and header show data that was already
        // loaded without fetching it again.
        if(news == null){
            news=new ArrayList<NewsInfor>();
        }
        if(advertisements==null){
            advertisements=new ArrayList<AdvertModel>();
        }

        if (advertisementView==null) {
            advertisementView = new CityNewsAdvertisementView(mContext);
        }

        // The adapter is built on the news list itself, so the clear and addAll calls in
        // onPostExecute followed by notifyDataSetChanged update the rows.
        adapter = new NewsHomeChannelListIntemAdapter(mContext, news, baseActivity.getImageLoader());

        advertisementView.setAdvertisements(advertisements);

        // On a later creation the placeholder is hidden and the header is added only when adverts
        // were already loaded; the first creation always adds it so the pending fetch can fill it.
        // Headers are added before setAdapter, which older ListView versions require.
        if(loadCount>=2 ){
            ivDefaultImg.setVisibility(View.GONE);
            if(advertisements!=null && advertisements.size()!=0){
                advertisementView.setDefaultImgViewGONE();
                pullToRefreshListView.addHeaderView(advertisementView);
            }
        }else{
            pullToRefreshListView.addHeaderView(advertisementView);
        }

        pullToRefreshListView.setAdapter(adapter);

        if(loadCount>=2){
            // No fetch starts on this creation, so the refresh indicator is ended here instead.
            pullToRefreshListView.onRefreshComplete();
        }

        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnItemClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null){
            TypeID = (int)bundle.getLong("TypeID");
        }
        // Only the first view creation for a type fetches; loadCount moves to 2, so later
        // recreations skip the network call.
        if(loadCount==1){
            new GetNewsDataTask(false).execute();
            loadCount++;
        }

        return view;
    }

    public void setTypeID(int TypeID) {
        // A reused page given another type fetches that type's first page on its next view.
        if (this.TypeID != TypeID) {
            loadCount = 1;
            page_index = 1;
        }
        this.TypeID = TypeID;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().finish();
    }

    /**
     * 广告条监听
     */
    @Override
    public void setAdvertisement(View view) {

    }

    /**
     * With isLoadGengduo false, the task replaces the list with page 1 and reloads the adverts;
     * with it true, it appends the page at page_index.
     */
    class GetNewsDataTask extends AsyncTask<Void, Void, NewsInforTwo> {
        boolean isLoadGengduo;

        public GetNewsDataTask(boolean isLoadGengduo) {
            this.isLoadGengduo = isLoadGengduo;

        }

        @Override
        protected NewsInforTwo doInBackground(Void... arg0) {
            NewsInforTwo newsList = null;
            try {
                // IO, XML and JSON errors are printed and give a null result, which onPostExecute
                // handles in its final else branch.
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
        protected void onPostExecute(NewsInforTwo results) {
            // Adverts are handled only on replacing loads; when none come back, the header is
            // taken out of the list.
            if (!isLoadGengduo && results != null && advertisementView != null) {
                if (results.getAdvertModels() != null && results.getAdvertModels().size() != 0) {
                    advertisements.clear();
                    advertisements.addAll(results.getAdvertModels());
                    advertisementView.setAdvertisementOnclik(new CityNewsAdvertisementView.AdvertisementOnclik() {
                        @Override
                        public void setAdvertisement(View view) {
                            AdvertModel advertModel = (AdvertModel) view.getTag();
                            if(advertModel!=null){
                                // Only module 4 is handled: it opens the detail screen with the
                                // advert's image id as newsInforId and flag 4; other modules do
                                // nothing.
                                switch (advertModel.getModuleID()) {
                                    case 4:
                                        Intent intent=new Intent(mContext,NewsDetailsNewActivity.class);
                                        intent.putExtra("newsInforId",advertModel.getImageid());
                                        intent.putExtra("flag",4);
                                        startActivity(intent);
                                        break;
                                }
                            }
                        }
                    });
                    advertisementView.setOnPageChangeListener();
                    advertisementView.notifyDataSetChanged(results.getAdvertModels());
                } else {
                    pullToRefreshListView.removeHeaderView(advertisementView);
                    adapter.notifyDataSetChanged();
                }

            }
            // For example, a refresh that returns 10 items clears the list and holds those 10, and
            // a load more of page 2 with 10 more grows it to 20.
            if (results != null && results.getInfors().size() != 0 && !isLoadGengduo) {
                if (adapter != null && news != null
                        && pullToRefreshListView != null) {
                    news.clear();
                    news.addAll(results.getInfors());
                    adapter.notifyDataSetChanged();
                    pullToRefreshListView.onRefreshComplete();
                }
            }else if(results!=null && results.getInfors().size() != 0 && isLoadGengduo){
                if (adapter != null && news != null
                        && pullToRefreshListView != null) {
                    news.addAll(results.getInfors());
                    adapter.notifyDataSetChanged();
                    if (results.getInfors().size() == 0) {
                        pullToRefreshListView.onLoadMoreComplete(true);
                    }else{
                        pullToRefreshListView.onLoadMoreComplete(false);
                    }
                }

            }else {
                // Reached on a null result or an empty page: load more ends with true, while a
                // refresh ends its indicator and shows a toast only when there is no connection.
                if (isLoadGengduo) {
                    pullToRefreshListView.onLoadMoreComplete(true);
                } else {
                    if(!SystemUtil.isConnectInternet(mContext)){
                        SystemUtil.showToast(mContext, "暂无数据！");
                    }
                    pullToRefreshListView.onRefreshComplete();
                }
            }
            // The placeholder image is hidden after every result, failures included.
            ivDefaultImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        page_index=1;
        new GetNewsDataTask(false).execute();

    }

    @Override
    public void onLoadMore() {

        page_index++;
        new GetNewsDataTask(true).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (news == null)
            return;
        // The id is read from the row's news_id view rather than from position, so the header row
        // does not shift which item opens.
        TextView newsInforIdTextView = (TextView) view.findViewById(R.id.news_id);
        Intent intent = new Intent(mContext, NewsDetailsNewActivity.class);
        intent.putExtra("newsInforId", newsInforIdTextView.getText().toString());
        intent.putExtra("flag", 4);
        startActivity(intent);
    }
}
