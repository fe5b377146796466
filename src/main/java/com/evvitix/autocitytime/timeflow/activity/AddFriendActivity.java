/*
 * Shows a list of users fetched once in the background and lets the user open a listed user's
 * page, go to two other friend screens, or send a follow request for a row. onCreate wires the
 * views and adapter before it starts the load, so the adapter already wraps the hotmans list that
 * the load fills. The adapter calls back into clickGuanZhu with a row position. That starts a
 * background request, and its numeric reply becomes the row's new status. The hotmans list is
 * shared by the adapter, the click handlers and both tasks, and it is only changed in
 * onPostExecute on the main thread.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.adapter.HotManAdapter;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.service.HotManService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.setting.activity.SearchFriendsActivity;
import com.evvitix.citytest.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/** 社区动态查找与添加好友页面 */
public class AddFriendActivity extends BaseActivity implements
		HotManAdapter.IHotManListener {
	/**
	 * Backs the adapter; row positions from the list view and from the adapter callback both index
	 * into this list.
	 */
	private List<HotmanModel> hotmans = new ArrayList<HotmanModel>();
	/**
	 * Receives the same fetched items as hotmans in loadData.
	 */
	private List<HotmanModel> myfriends = new ArrayList<HotmanModel>();
	private Button sinafriendbutton, btnFindFriend;
	private ListView hotmanListview;
	private Context mContext;
	private HotManAdapter adapter;
	private ErrorInfo errinfo;
	/**
	 * Last reply parsed by addmAttention; written on the background thread and read in
	 * onPostExecute.
	 */
	private Integer status;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_friend_activity);
		mContext = this;
		init();
		loadTitleBar();
		loadData();
	}

	public void init() {
		sinafriendbutton = (Button) findViewById(R.id.btn_sinafriend);
		btnFindFriend = (Button) findViewById(R.id.btn_findfriend);
		hotmanListview = (ListView) findViewById(R.id.listview_daren);
		// The adapter keeps this same list instance and this activity as its listener, so addAll
		// followed by notifyDataSetChanged is enough to show new rows.
		adapter = new HotManAdapter(mContext, hotmans, this);
		hotmanListview.setAdapter(adapter);
		hotmanListview.setSelector(new BitmapDrawable());
		hotmanListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes hotmans directly; the user's name is sent as both
				// diminutive and titleName.
				HotmanModel hotmanModel = hotmans.get(position);
				Intent intent = new Intent(mContext,
						TimeFlowUserActivity.class);
				intent.putExtra("user_id", hotmanModel.getUser_id());
				intent.putExtra("diminutive", hotmanModel.getUser_name());
				intent.putExtra("titleName", hotmanModel.getUser_name());
				intent.putExtra("headerImg", hotmanModel.getAvatar());
				startActivity(intent);
			}

		});
		sinafriendbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						SinaFriendsActivity.class);
				startActivity(intent);
			}
		});
		btnFindFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						SearchFriendsActivity.class);
				startActivity(intent);
			}
		});
	}

	private void loadData() {
		new AsyncTask<Void, Void, List<HotmanModel>>() {

			@Override
			protected List<HotmanModel> doInBackground(Void... params) {
				// Stays null if any of the three caught exceptions is thrown, and onPostExecute
				// then reports no data.
				List<HotmanModel> list = null;
				try {
					list = HotManService.getProductHomeAds();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return list;
			}

			@Override
			protected void onPostExecute(List<HotmanModel> result) {
				// A null result shows a toast and leaves the list empty; a non-null empty list
				// adds nothing and shows no toast.
				if (result != null) {
					hotmans.addAll(result);
					myfriends.addAll(result);
					adapter.notifyDataSetChanged();
				} else {
					SystemUtil.showToast(mContext, "没有数据");
				}

			}

		}.execute();
	}

	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		super.setHeaderBackGroud(super.titleBar.getTitleView(),
				super.titleBar.getHead_bg());
		super.titleBar.setTitleText("查找与添加好友");
		super.titleBar.hideImageButton();
		super.titleBar.setBackButtonClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 添加到我的关注 */
	public void addmAttention(final String uid, final int positon) {
		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				// If the service call throws, errinfo keeps this fresh object and the checks below
				// run on it.
				errinfo = new ErrorInfo();
				Integer result;
				try {
					errinfo = HotManService.getHotmanGuanZhu(uid, BaseApplication.getInstance().getUserAccount().getuId());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null or empty value maps to -1, meaning no change. For example, a value of "1"
				// gives status 1 and result 1, and onPostExecute then sets the clicked row's
				// status to 1.
				if (errinfo.getValue()== null || errinfo.getValue().equals("")) {
					result = -1;
				} else {
					status = Integer.parseInt(errinfo.getValue());
					result = status;
				}

				return result;
			}

			@Override
			protected void onPostExecute(Integer result) {
				// Only a parsed reply updates the row at positon, the index captured when the
				// click happened.
				if (result != null && result != -1) {
					hotmans.get(positon).setStatus(status);
					adapter.notifyDataSetChanged();
				}

			}

		}.execute();
	}

	@Override
	public void clickGuanZhu(int position) {
		// This refresh runs before the request returns, so the row still shows its old status
		// until addmAttention's onPostExecute refreshes again.
		addmAttention(hotmans.get(position).getUser_id(), position);
		adapter.notifyDataSetChanged();
	}
}
