/*
 * Lists nearby users page by page around the location held by the application's map model, with a
 * sex filter picked from a popup under the title bar and remembered in SharedPreferences. onCreate
 * reads the coordinates and the saved filter, then starts the first GetNearbyData task.
 * Swipe-to-refresh and the filter buttons go through onRefresh to reload page 1, while the list's
 * load-more callback advances pageIndex. Each task fetches in the background, then in
 * onPostExecute replaces or extends the shared hotmans list that the adapter shows. isOnRefresh is
 * read when a task finishes, not when it starts, so the most recent request decides whether
 * results replace or append.
 */
package com.evvitix.autocitytime.discovery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.service.HotManService;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.common.view.MyListView;
import com.evvitix.autocitytime.discovery.adapter.NearbyPeopleAdapter;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowUserActivity;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  附近的人
 */
public class NearbyPeopleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener ,View.OnClickListener{

	private boolean isLoading = false;
	/**
	 * 1-based number of the page last requested; stepped back when a load-more returns nothing.
	 */
	private int pageIndex = 1;
	private int pageSize = 30;
	/**
	 * True when the newest request should replace the list, false when it should append.
	 */
	private boolean isOnRefresh;
	/**
	 * Backs the adapter; it is changed in place so notifyDataSetChanged picks up new rows.
	 */
	private List<HotmanModel> hotmans = new ArrayList<HotmanModel>();
	private SwipeRefreshLayout swipeLayout;
	private MyListView listView;
	private FrameLayout loadingLayout;
	private NearbyPeopleAdapter adapter;
	private GetNearbyData getNearbyData;
	private Context mContext;
	/**
	 * x is longitude, y latitude; both stay 0.0 without a map model and are sent as strings such
	 * as "0.0".
	 */
	private double x,y;
	private PopupWindow filterPopWindow ;
	private Button btnGril;
	private Button btnMan;
	private Button btnAll;
	/**
	 * 0 girls, 1 men, -1 all, matching the three filter buttons; replaced by the saved value
	 * before the first fetch.
	 */
	private  int sex = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_people);
		mContext = this;
		loadTitleBar();
		findView();
		
		if(BaseApplication.getInstance().getMapModel() != null){
			x = BaseApplication.getInstance().getMapModel().getLongitude();
			y = BaseApplication.getInstance().getMapModel().getLatitude();
		}
		adapter = new NearbyPeopleAdapter(this, hotmans);
		listView.setAdapter(adapter);
		// A BitmapDrawable with no bitmap draws nothing, so pressed rows get no visible highlight.
		listView.setSelector(new BitmapDrawable());

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HotmanModel hotmanModel = hotmans.get(position);
				Intent intent = new Intent(mContext,
						TimeFlowUserActivity.class);
				intent.putExtra("user_id", hotmanModel.getUser_id());
				intent.putExtra("diminutive", hotmanModel.getUser_name());
				intent.putExtra("titleName",hotmanModel.getUser_name());
				intent.putExtra("headerImg",hotmanModel.getAvatar());
				startActivity(intent);
			}
		});
		listView.setOnRefreshListener(new MyListView.OnRefreshListener(){
			// 上拉刷新
			@Override
			public void lodaMore() {
				// Load-more appends: isOnRefresh is cleared, then the page moves on, e.g. from 1
				// to 2.
				isOnRefresh = false;
				pageIndex++;
				getNearbyData = new GetNearbyData(pageIndex,pageSize);
				getNearbyData.execute();
			}
		});
		// Read before the first task starts, because doInBackground reads the sex field directly.
		sex = getSex();

		getNearbyData = new GetNearbyData(pageIndex,pageSize);
		getNearbyData.execute();
		
		initFilterPopWindow();
	}


	/**
	 * Inflates a new filter view on every call but creates the PopupWindow only once.
	 */
	private void initFilterPopWindow(){
		View selecttyeView=getLayoutInflater().inflate( R.layout.nearby_people_filter, null);
		if(filterPopWindow==null){
			filterPopWindow = new PopupWindow(mContext);
			filterPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			filterPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

			// A non-null background is set because PopupWindow's outside-touch dismissal relies on
			// it.
			ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
			filterPopWindow.setBackgroundDrawable(dw);
			// 设置点击空白处时，弹出窗口消失
			filterPopWindow.setFocusable(true);
			filterPopWindow.setOutsideTouchable(true);
			filterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
				}
			});
		}
		btnGril = (Button)selecttyeView.findViewById(R.id.btn_nearby_people_gril);
		btnMan = (Button)selecttyeView.findViewById(R.id.btn_nearby_people_man);
		btnAll = (Button) selecttyeView.findViewById(R.id.btn_nearby_people_all);
		// All three buttons route to this activity's onClick.
		btnGril.setOnClickListener(this);
		btnMan.setOnClickListener(this);
		btnAll.setOnClickListener(this);
		filterPopWindow.setContentView(selecttyeView);
	}

	private void findView() {
		swipeLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(R.color.light_yellow, R.color.white,
				R.color.light_yellow, R.color.white);

		this.listView = (MyListView) this.findViewById(R.id.lv_nearby_people);
		this.loadingLayout = (FrameLayout) this.findViewById(R.id.linner_common_loading);

	}

	@Override
	public void onRefresh() {
		// Shared by swipe and the filter buttons. The swipe spinner is hidden at once instead of
		// waiting for the task.
		pageIndex = 1;
		isOnRefresh = true;
		swipeLayout.setRefreshing(false);
		getNearbyData = new GetNearbyData(pageIndex,pageSize);
		getNearbyData.execute();
	}


	/**
	 * 
	 * 加载顶部标题
	 */
	private void loadTitleBar() {
		titleBar = (CommonTitleBar) this.findViewById(R.id.view_titleber);
		titleBar.setImageButtonBG(R.drawable.icon_shaixuan);
		titleBar.setBackButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setImageButtonOnclick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//弹出筛选面板
				if(filterPopWindow!=null)
				filterPopWindow
				.showAsDropDown(titleBar.getImageButton());
			}
		});
		titleBar.setTitleText("附近的人");
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}

	/**
	 * Each task keeps its own page number and size, so later changes to the activity's pageIndex
	 * don't change what it asks for. An AsyncTask runs only once, so every request builds a new
	 * one.
	 */
	class GetNearbyData extends AsyncTask<Void, Void, List<HotmanModel>> {
		int pageIndex;
		int pageSize;

		public GetNearbyData(int pageIndex,int pageSize) {
			this.pageIndex = pageIndex;
			this.pageSize = pageSize;
		}

		@Override
		protected List<HotmanModel>  doInBackground(Void... uri) {
			// A cancelled task never reaches onPostExecute (AsyncTask calls onCancelled instead),
			// so returning null here only skips the network call.
			if(isCancelled()){
				return null;
			}
			isLoading = true;
			List<HotmanModel> newHotmans = null;

			// uId stays 0 when no account is logged in; the request is still made.
			int uId = 0;
			if (BaseApplication.getInstance().getUserAccount() != null) {
				uId = BaseApplication.getInstance().getUserAccount().getuId();
			}
			// Any failure is printed and yields null, which onPostExecute handles like an empty
			// page.
			try {
				newHotmans = HotManService.getMyNearbyList(uId,
						pageIndex, pageSize,""+ x,""+ y,sex);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return newHotmans;
		}

		@Override
		protected void onPostExecute(List<HotmanModel> result) {
			// adapter is null after onDestroy, so this also stops late results from touching
			// cleared fields.
			if(!isCancelled() && adapter != null){
				// An empty or null page leaves the list unchanged, even on refresh. A filter
				// change that matches nobody therefore keeps showing the old people. A load-more
				// that brings nothing steps pageIndex back so the same page is asked for again.
				if (result != null && result.size() > 0) {
					if (isOnRefresh) {
						hotmans.clear();
					}
					hotmans.addAll(result);
					adapter.notifyDataSetChanged();
				} else if (!isOnRefresh && pageIndex > 1 && pageIndex == NearbyPeopleActivity.this.pageIndex) {
					NearbyPeopleActivity.this.pageIndex--;
				}
				// The full-screen loading layout goes away after the first completed task and
				// stays hidden.
				if (loadingLayout != null) {
					if (loadingLayout.getVisibility() == View.VISIBLE)
						loadingLayout.setVisibility(View.GONE);
				}
				isLoading = false;
				if (listView != null) {
					// The list is told loading ended whether or not rows came back.
					listView.onLoadEnd();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// sex is set before onRefresh so the new task's background read already sees the chosen
		// filter.
		switch (v.getId()) {
		case R.id.btn_nearby_people_gril:
			sex = 0;
			onRefresh();
			if(filterPopWindow!=null)
				filterPopWindow.dismiss();
			saveSex(sex);
			listView.setSelection(listView.getTop());
			break;
		case R.id.btn_nearby_people_man:
			sex = 1;
			onRefresh();
			if(filterPopWindow!=null)
				filterPopWindow.dismiss();
			saveSex(sex);
			listView.setSelection(listView.getTop());
			break;
		case R.id.btn_nearby_people_all:
			sex = -1;
			onRefresh();
			if(filterPopWindow!=null)
				filterPopWindow.dismiss();
			saveSex(sex);
			listView.setSelection(listView.getTop());
			break;
		default:
			break;
		}


	}

	@Override
	protected void onDestroy() {
		// Views are cleared and the last started task is cancelled; the isCancelled and adapter
		// checks in onPostExecute keep any late result away.
		super.onDestroy();
		swipeLayout = null;
		listView = null;
		loadingLayout = null;
		adapter = null;
		if (hotmans != null) {
			if (hotmans.size() > 0) {
				for (HotmanModel hotman : hotmans) {
					hotman = null;
				}
				hotmans.clear();
			}
			hotmans = null;
		}
		if (getNearbyData != null)
			getNearbyData.cancel(true);


		filterPopWindow = null;
		btnMan = null;
		btnGril = null;
		btnAll = null;
	}
	/**
	 * commit writes synchronously on the calling thread; getSex reads the value back, defaulting
	 * to -1 (all) when nothing was saved.
	 */
	public void saveSex(int sex){
		SharedPreferences preferences = getSharedPreferences("nearby_sex", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("sex", sex);
		editor.commit();
	}

	public int getSex(){
		SharedPreferences preferences = getSharedPreferences(
				"nearby_sex", MODE_PRIVATE);
		return preferences.getInt("sex", -1);
	}
}
