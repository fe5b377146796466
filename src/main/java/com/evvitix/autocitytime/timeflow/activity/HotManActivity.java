/*
 * Shows a list of recommended users to follow; the only way out is a complete button that opens
 * MainActivity. loadData fetches the list once in the background and sets isLoaded when the fetch
 * ends. Each follow tap starts addmAttention, which sends the request and writes the returned
 * status into that row's model. hotmans backs the adapter, so both tasks change it and then call
 * notifyDataSetChanged.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.common.adapter.HotManAdapter;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.service.HotManService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class HotManActivity extends BaseActivity implements
		HotManAdapter.IHotManListener {

	private Context mContext;
	private ListView hotmanListview;
	private HotManAdapter adapter;
	/**
	 * Passed to the adapter in onCreate; the tasks only append to it or update its entries and
	 * never replace it.
	 */
	private List<HotmanModel> hotmans = new ArrayList<HotmanModel>();
	private ErrorInfo errinfo;
	private Integer status;
	boolean isLoaded=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daren_listview);
		mContext = this;
		loadTitleBar();
		hotmanListview = (ListView) findViewById(R.id.listview_daren);
		adapter = new HotManAdapter(mContext, hotmans,this);
		hotmanListview.setAdapter(adapter);
		hotmanListview.setSelector(new BitmapDrawable());
		loadData();
	}

	private void loadData() {
		AsyncTask<Void, Void, List<HotmanModel>> asyncTask = new AsyncTask<Void, Void, List<HotmanModel>>() {
			@Override
			protected List<HotmanModel> doInBackground(Void... params) {
				List<HotmanModel> result = null;
				
				try {
					// Any of the three exceptions leaves result null, which onPostExecute reports
					// with a toast.
					result = HotManService.getProductHomeAds();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return result;
			}
			
			
			@Override
			protected void onPostExecute(List<HotmanModel> result) {
				if(result!=null){
					// Appends to the existing entries; loadData runs only from onCreate, so this
					// happens once.
					hotmans.addAll(result);
					adapter.notifyDataSetChanged();
					isLoaded=true;
				}else{
					isLoaded=true;
					SystemUtil.showToast(mContext, "没有数据");
				}
			}
		};
		asyncTask.execute();
	}

	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		titleBar.hideBackButton();
		titleBar.setTitleText("推荐达人");
		titleBar.setImageButtonBG(R.drawable.complete_bg);
		titleBar.setImageButtonOnclick(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The complete button only works once the list load has ended, with or without
				// data; onBackPressed is empty, so this is the only way out.
				if(isLoaded){
					Intent intent= new Intent(mContext,MainActivity.class);
					startActivity(intent);
					finish();
				}
			}});
	}
	
	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void clickGuanZhu(final int position) {
		 addmAttention(hotmans.get(position).getUser_id(),position);
		 // Runs before the request finishes; the row shows its new status only after
		 // addmAttention's onPostExecute.
		 adapter.notifyDataSetChanged();
		
	}
	public void addmAttention(final String uid,final int position){
		AsyncTask<Void, Void, Integer> asynktask = new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				errinfo = new ErrorInfo();
				try {
					errinfo = HotManService.getHotmanGuanZhu(uid, BaseApplication.getInstance().getUserAccount().getuId());
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					return null;
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
				// Reads the shared errinfo field; if the request threw, null was returned above,
				// so only a value the server sent is parsed here.
				status = Integer.parseInt(errinfo.getValue());
				// A value of "1" gives status 1; a value that is not a decimal integer throws
				// NumberFormatException here.
				return status;
			}
			
			@Override
			protected void onPostExecute(Integer result) {
				if(result!=null){
					// position is the row index captured when the follow button was tapped.
					hotmans.get(position).setStatus(status);
					adapter.notifyDataSetChanged();
				}
			}
			
		};
		asynktask.execute();
	}
}
