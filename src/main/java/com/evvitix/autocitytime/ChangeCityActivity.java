/*
 * Lets the user pick a city from a list whose first two rows are a header and the device's located
 * city. onCreate may skip the screen and go straight to MainActivity when a city id is already
 * stored. Otherwise it registers a location broadcast receiver, sets up the title bar and loads
 * the city list in the background. loadDataByLocal reads city JSON through ChangeCityService and
 * hands the parsed list to actionResult, which flattens it into chageCityBeans, adds the two top
 * rows, shows the list and starts location; when the local step yields null, loadDataByNetWork
 * fetches the list by coordinates instead. The receiver later rewrites row 1, and a tap on an open
 * city stores its id and returns to, or starts, MainActivity.
 */
package com.evvitix.autocitytime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.evvitix.autocitytime.common.adapter.ChangeCityAdapter;
import com.evvitix.autocitytime.common.model.ChageCityBean;
import com.evvitix.autocitytime.common.model.ChageCityListBean;
import com.evvitix.autocitytime.common.service.ChangeCityService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.DateUtil;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.MyLetterListView;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "ChangeCityActivity";
    private Context mContext;
    private MyLetterListView letterListView;
    private ListView mListView;
    private ChangeCityAdapter adapter;
    private FrameLayout loadingLayout;
    /**
     * Flattened rows shown by the adapter: row 0 is the header, row 1 is the located city, then
     * each city group is followed by its children.
     */
    List<ChageCityBean> chageCityBeans = new ArrayList<ChageCityBean>();
    private LocationClient mLocClient;
    /**
     * When true, this screen is the entry point: a stored city skips it, and a chosen city starts
     * MainActivity instead of returning a result.
     */
    private boolean isStartMainActivity = false;
    /**
     * When true, the title bar shows its back button; otherwise the button stays hidden.
     */
    private boolean isShowBack;

    /**
     * Created with the activity so it can be registered in onCreate and unregistered in onDestroy.
     */
    ChangeCityLocationReceiver changeCityLocation = new ChangeCityLocationReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_city);
        mContext = this;
        // Registered before the early-exit branch below, so it is still registered when onDestroy
        // runs after that branch finishes the activity.
        registerReceiver(changeCityLocation, new IntentFilter(
                "com.evvitix.autocitytime.common.activity.ChangeCityActivity.ChangeCityLocation"));
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("isStartMainActivity")) {
                isStartMainActivity = bundle.getBoolean("isStartMainActivity");
            }
            if (bundle.containsKey("isShowBack")) {
                isShowBack = bundle.getBoolean("isShowBack");
            }
        }

        if (isStartMainActivity) {
            // With a nonzero stored app id, the list is skipped and the id goes straight to
            // MainActivity.
            int appId = this.getAppID();
            if (appId != 0) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("cityAppId", appId);
                startActivity(intent);
                finish();
                // Returning here keeps the title bar and list from being built for an activity
                // that is already finishing.
                return;
            }
        }
        loadTitleBar();
        findView();

    }

    @Override
    protected void onDestroy() {
        if (changeCityLocation != null) {
            unregisterReceiver(changeCityLocation);
        }
        super.onDestroy();
    }

    /**
     * Receives the location result broadcast and writes the city name, or the failure text, into
     * row 1.
     */
    class ChangeCityLocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                String result = "";
                if (intent.getExtras().getBoolean("isDingWeiOK")) {
                    result = BaseApplication.getInstance().getMapModel().getCity();
                    // Keeps only the text before the first 市, so a name such as A市 becomes A.
                    if (result.contains("市")) {
                        result = result.split("市")[0];
                    }
                } else {
                    result = "定位失败";
                }

                // Row 1 is written only once the list has been built; a broadcast that arrives
                // earlier changes nothing.
                if (chageCityBeans != null && chageCityBeans.size() > 0) {
                    chageCityBeans.get(1).setName(result);
                    chageCityBeans.get(1).setPinyin(result);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
    /*
     * 初始化视图
     */

    public void findView() {
        loadingLayout = (FrameLayout) findViewById(R.id.linner_common_loading);
        mListView = (ListView) findViewById(R.id.lv_change_city);
        letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
        letterListView.setVisibility(View.GONE);
        mListView.setOnItemClickListener(this);
        loadDataByLocal();
    }

    /**
     * Loads city data without coordinates. A null or empty JSON string, or an exception while
     * reading or parsing, yields null, and actionResult then falls back to the network.
     */
    private void loadDataByLocal() {
        AsyncTask<Void, Void, List<ChageCityBean>> asyncTask = new AsyncTask<Void, Void, List<ChageCityBean>>() {


            @Override
            protected List<ChageCityBean> doInBackground(Void... params) {
                List<ChageCityBean> list = null;
                try {
                    SystemUtil.log(TAG, "date 1 : " + DateUtil.getStringDate());
                    String json = ChangeCityService.getCityOptionsByTxt(mContext);
                    if (json == null || json.equals("")) {
                        return null;
                    }
                    list = ChangeCityService.actionJson(json);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                SystemUtil.log(TAG, "date 2 : " + DateUtil.getStringDate());
                return list;
            }

            @Override
            protected void onPostExecute(List<ChageCityBean> result) {
                //城市列表

                SystemUtil.log(TAG, "date 3 : " + DateUtil.getStringDate());
                actionResult(result);
                SystemUtil.log(TAG, "date 4 : " + DateUtil.getStringDate());
            }


        };
        asyncTask.execute();
    }

    /**
     * Fetches the city list for the current coordinates, using 0, 0 when no map model exists.
     */
    private void loadDataByNetWork() {
        AsyncTask<Void, Void, List<ChageCityBean>> asyncTask = new AsyncTask<Void, Void, List<ChageCityBean>>() {


            @Override
            protected List<ChageCityBean> doInBackground(Void... params) {
                double x = 0;
                double y = 0;
                if (BaseApplication.getInstance().getMapModel() != null) {
                    x = BaseApplication.getInstance().getMapModel().getLongitude();
                    y = BaseApplication.getInstance().getMapModel().getLatitude();
                }
                List<ChageCityBean> list = null;
                try {
                    list = ChangeCityService.getCityOptions(mContext, x, y);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<ChageCityBean> result) {

                //城市列表
                if (chageCityBeans.size() == 0) {
                    actionResult(result != null ? result : new ArrayList<ChageCityBean>());
                }

            }


        };
        asyncTask.execute();
    }

    /**
     * For any non-null result, builds the rows, shows them and starts location. A null result
     * shows nothing and asks the network instead.
     */
    private void actionResult(List<ChageCityBean> result) {
        if (result != null && result.size() != 0) {
            // Each top-level bean is copied as a row and followed by copies of its children, so a
            // group and its cities sit together; for example, a group with two children adds three
            // rows.
            for (ChageCityBean c : result) {
                ChageCityBean cc = new ChageCityBean();
                cc.setCity(c.isCity());
                cc.setOpen(c.isOpen());
                cc.setDivisionStr(c.getDivisionStr());
                cc.setId(c.getId());
                cc.setLat(c.getLat());
                cc.setLng(c.getLng());
                cc.setName(c.getName());
                cc.setPinyin(c.getPinyin());
                chageCityBeans.add(cc);
                if (c.getChageCityListBean() != null && c.getChageCityListBean().size() > 0) {
                    for (ChageCityListBean d : c.getChageCityListBean()) {
                        ChageCityBean bean = new ChageCityBean();
                        bean.setCity(d.isCity());
                        bean.setOpen(d.isOpen());
                        bean.setDivisionStr(d.getDivisionStr());
                        bean.setId(d.getId());
                        bean.setLat(d.getLat());
                        bean.setLng(d.getLng());
                        bean.setName(d.getName());
                        bean.setPinyin(d.getPinyin());
                        chageCityBeans.add(bean);
                    }
                }


            }

            // Inserted after the loop so the header is row 0 whatever the data holds.
            ChageCityBean city = new ChageCityBean();
            city.setId(0);
            city.setName("定位城市");
            city.setPinyin("定位城市");
            chageCityBeans.add(0, city);
            //定位
            String name = "正在定位中...";
            if (BaseApplication.getInstance().getMapModel() != null) {
                name = "定位失败";
            }
            if (BaseApplication.getInstance().getMapModel() != null && BaseApplication.getInstance().getMapModel().getCity() != null) {
                name = BaseApplication.getInstance().getMapModel().getCity();
                if (name.contains("市")) {
                    name = name.split("市")[0];
                }
            }
            ChageCityBean dingwei = new ChageCityBean();
            dingwei.setId(0);
            dingwei.setName(name);
            dingwei.setPinyin(name);
            // Row 1 gets id 0, so it does not navigate until a tap maps it to a real city.
            chageCityBeans.add(1, dingwei);

            //从网络获取城市列表
            loadDataByNetWork();
        }
        // An empty but non-null result still reaches the else branch, which shows an empty list
        // with the loading view hidden.
        if (result == null) {
            loadDataByNetWork();
        } else {
            adapter = new ChangeCityAdapter(mContext, chageCityBeans);
            mListView.setAdapter(adapter);
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            //定位
            mLocClient = BaseApplication.getInstance().mLocationClient;
            // Location starts only if the shared client exists and is not yet started; the
            // receiver registered in onCreate updates row 1 when its broadcast comes.
            if (mLocClient != null && !mLocClient.isStarted()) {
                setLocationOption(mLocClient);
                mLocClient.start();
            } else {
                Log.e(TAG, "定位服务Client is null or no start ！！");
            }
        }
    }

    /**
     * ListView的点击的触发事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //定位的处理
        if (position == 1 && BaseApplication.getInstance().getMapModel() != null && BaseApplication.getInstance().getMapModel().getCity() != null) {

            // A tap on the located-city row maps it to the first later row whose name is contained
            // in the located city name and whose pinyin is not #. It copies that row's id and
            // marks row 1 open.
            for (int i = position + 1; i < chageCityBeans.size(); i++) {
                ChageCityBean p = chageCityBeans.get(i);
                if (BaseApplication.getInstance().getMapModel().getCity().contains(p.getName()) && !p.getPinyin().equals("#")) {

                    chageCityBeans.get(position).setId(p.getId());
                    chageCityBeans.get(position).setOpen(true);
                    break;
                }
            }
        }
        // Only open rows with a positive id navigate; rows with id 0, such as the header, do
        // nothing here.
        if (chageCityBeans.get(position).isOpen()) {
            if (chageCityBeans.get(position).getId() != 0 && chageCityBeans.get(position).getId() > 0) {
                int appId = chageCityBeans.get(position).getId();
                // When this screen was opened for a result, picking the city already in use just
                // closes it without setting a result.
                if (isStartMainActivity == false && appId == ConstData.APP_ID) {
                    finish();
                    return;
                }
                this.setAppID(appId);
                this.setArea(chageCityBeans.get(position).getName());
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("cityAppId", appId);
                if (isStartMainActivity == false) {
                    // Result code 1919, with the city id in the Intent, tells the caller which
                    // city was picked.
                    this.setResult(1919, intent);
                } else {
                    startActivity(intent);
                }
                finish();
            }
        } else if (!(chageCityBeans.get(position).getPinyin().trim().equals("#") || chageCityBeans.get(position).getPinyin().trim()
                .equals("热门城市") || chageCityBeans.get(position).getPinyin().trim().equals("定位城市") || chageCityBeans
                .get(position).getPinyin().trim().equals("开通城市"))) {
            // Closed cities show a notice. Section header rows, recognised by the pinyin values
            // above, are ignored without a message.
            SystemUtil.showToast(mContext, "该地区尚未开通");

        }
        System.gc();
    }

    protected void loadTitleBar() {
        findTitleBar(R.id.view_titleber);
        setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
        titleBar.setBackButtonClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // As the entry point, backing out still goes to MainActivity, but without a city
                // id extra.
                if (isStartMainActivity) {
                    Intent i = new Intent(ChangeCityActivity.this, MainActivity.class);
                    startActivity(i);
                }
                ChangeCityActivity.this.finish();
            }
        });
        titleBar.setTitleText(R.string.change_city_title);
        titleBar.hideImageButton();
        // The back button starts hidden and is shown only when isShowBack is set.
        titleBar.hideBackButton();
        if (isShowBack) {
            titleBar.showBackButton();
        } else {
            titleBar.hideBackButton();
        }
    }


    /**
     * Jumps the list to the first row whose trimmed pinyin equals the touched letter; a letter
     * with no match leaves the list where it is.
     */
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            int index = 0;
            for (ChageCityBean p : chageCityBeans) {
                if (p.getPinyin().trim().equals(s)) {
                    mListView.setSelection(index);
                    break;
                } else {
                    index++;
                }

            }
        }

    }


}
