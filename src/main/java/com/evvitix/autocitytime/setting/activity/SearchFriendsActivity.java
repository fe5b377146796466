/*
 * Searches users by the text typed in a search box and shows the matches in a list. Tapping a row
 * opens that user's time-flow page. The adapter's follow callback sends a follow request and
 * updates that row's status. Each text change starts a fresh background search whose result
 * refills the shared list and switches between the list and a no-data label. The list object is
 * handed to the adapter once and only changed in place, with notifyDataSetChanged after each
 * change.
 */
package com.evvitix.autocitytime.setting.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.adapter.HotManAdapter;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.service.HotManService;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowUserActivity;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendsActivity extends BaseActivity implements HotManAdapter.IHotManListener{
	private EditText etKeyWord;
	/**
	 * Never reassigned, only cleared and refilled, so the adapter built in init keeps seeing the
	 * current rows.
	 */
	private List<HotmanModel> hotmanlist = new ArrayList<HotmanModel>();
	private ListView mListView;
	private HotManAdapter adapter;
	/**
	 * Holds the most recently started search, the one cancelled in onDestroy.
	 */
	private SearchUser searchUser;
	private TextView tvNoData;
	/**
	 * Written by the follow task's background thread and read back in its onPostExecute to set the
	 * row status.
	 */
	private int status;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friends);
		loadTitleBar();
		findView();
		// init uses the views found by findView, so it must run after it.
		init();
	}

	private void init() {
		adapter = new HotManAdapter(this,hotmanlist,this);
		mListView.setSelector(new BitmapDrawable());
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The click position indexes hotmanlist directly, matching the rows the adapter
				// shows.
				HotmanModel hotmanModel = hotmanlist.get(position);
				Intent intent = new Intent(SearchFriendsActivity.this,TimeFlowUserActivity.class);
				intent.putExtra("user_id", hotmanModel.getUser_id());
				intent.putExtra("diminutive", hotmanModel.getUser_name());
				intent.putExtra("titleName", hotmanModel.getUser_name());
				intent.putExtra("headerImg", hotmanModel.getAvatar());
				startActivity(intent);
			}
		});
		etKeyWord.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An AsyncTask instance can execute only once, so every text change needs a new
				// task.
				searchUser = new SearchUser();
				searchUser.execute();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	private void findView() {
		mListView = (ListView) findViewById(R.id.lv_search_friends);
		etKeyWord = (EditText) findViewById(R.id.et_search_friends);
		tvNoData  =(TextView) findViewById(R.id.tv_nodata);
	}

	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		setHeaderBackGroud(titleBar.getTitleView(),titleBar.getHead_bg());
		titleBar.setTitleText("查找好友");
		titleBar.hideImageButton();
		titleBar.setBackButtonClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	}
	protected void onDestroy() {
		// Stays null until the first text change, so no search may exist yet.
		if (searchUser != null) {
			searchUser.cancel(true);
		}
		super.onDestroy();
	}
	class SearchUser extends AsyncTask<Void, Void, List<HotmanModel>>{

		@Override
		protected List<HotmanModel> doInBackground(Void... params) {
			// Stays null for an empty keyword, which makes onPostExecute show the no-data label.
			List<HotmanModel> user = null;
			if (!etKeyWord.getText().toString().equals("")) {
				try {
					user = HotManService.searchUsers(etKeyWord.getText().toString(), "0.0", "0.0");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A cancel that arrives during the network call discards whatever came back.
				if (isCancelled()) {
					user = null;
				}
			}
			return user;
		}

		@Override
		protected void onPostExecute(List<HotmanModel> result) {
			if (!isCancelled()) {
				// A null result and an empty list both fall to the else branch. That branch clears
				// the old rows so stale matches do not stay visible.
				if (result != null && result.size() > 0) {
					hotmanlist.clear();
					hotmanlist.addAll(result);
					adapter.notifyDataSetChanged();
					if (tvNoData.getVisibility() == View.VISIBLE) {
						tvNoData.setVisibility(View.GONE);
					}
					mListView.setVisibility(View.VISIBLE);
				}else {
					hotmanlist.clear();
					adapter.notifyDataSetChanged();
					tvNoData.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
				
			}
			
		}
		
	}
	@Override
	public void clickGuanZhu(int position) {
		// The adapter passes a row position, which picks the user id of the person to follow.
		addmAttention(hotmanlist.get(position).getUser_id(), position);
	}

	
	
	public void addmAttention(final String uid,final int position){
		new AsyncTask<Void, Void, Integer>(){
	
			@Override
			protected Integer doInBackground(Void... params) {
	
				ErrorInfo errinfo = null;
				try {
					errinfo = HotManService.getHotmanGuanZhu(uid, BaseApplication.getInstance().getUserAccount().getuId());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null ErrorInfo, a null value or an empty value all map to -1.
				if(errinfo != null && errinfo.getValue() != null && !errinfo.getValue().equals("")){
					status = Integer.parseInt(errinfo.getValue());
					return status;
				}else{
					return -1;
				}
			}
	
			@Override
			protected void onPostExecute(Integer result) {
				// -1 means no usable status came back, so the row is left as it was.
				if(result != -1 && result != null){
					// Position was captured when the request began, so it names the row whose
					// follow button was pressed.
					hotmanlist.get(position).setStatus(status);
					adapter.notifyDataSetChanged();
				}
				
			}
			
		}.execute();
	
	}
}
