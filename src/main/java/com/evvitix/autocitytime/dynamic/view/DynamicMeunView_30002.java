/*
 * Shows menu entries as a vertical list with a fixed title. Tapping a row opens
 * ProductDetailsNewActivity for that entry's AID. Tapping the title bar or the more button opens
 * CommonListActivity with TYPE 1. Both list constructors build the section only when the list is
 * non-empty and its first entry has a non-zero AID; otherwise nothing is inflated and the view
 * stays empty.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.CommonListActivity;
import com.evvitix.autocitytime.common.adapter.DynamicMeunView30002Adapter;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.autocitytime.product.activity.ProductDetailsNewActivity;
import com.evvitix.citytest.R;

import java.util.List;

public class DynamicMeunView_30002 extends MyBaseLinearLayout {

	private static final String TAG = "DynamicMeunView_30002";
	private Context mContext;
	private BaseActivity baseActivity;
	private List<Menus_0_Info> menus_0_Infos;
	private TextView tv_dynamic_tittle;
	private ListView listview;
	
	public DynamicMeunView_30002(Context context) {
		super(context);

	}
	public DynamicMeunView_30002(Context context,
			List<Menus_0_Info> menus_0_Infos, String bgImageCode) {
		super(context);
		this.mContext = context;
		this.menus_0_Infos = menus_0_Infos;
		// A null list throws NullPointerException here. Only the first entry's AID is checked, so
		// later entries with AID 0 are still listed.
		if (menus_0_Infos.size() > 0) {
			if (menus_0_Infos.get(0).AID != 0) {
				init();
			}
		}

	
	}
	
	public DynamicMeunView_30002(Context context,
			List<Menus_0_Info> list) {
		super(context);
		this.mContext = context;
		this.menus_0_Infos = list;
		if (menus_0_Infos.size() > 0) {
			if (menus_0_Infos.get(0).AID != 0) {
				init();
			}
		}


	}
	
	/**
	 * Created only in init, so it stays null whenever the constructor guard skips init.
	 */
	DynamicMeunView30002Adapter adapter;
	private void init(){
		// The context must be a BaseActivity, because its image loader is handed to the adapter;
		// any other context throws ClassCastException.
		baseActivity=(BaseActivity) mContext;
		LayoutInflater.from(mContext).inflate(R.layout.dynamic_meun_view_30002,this);
		tv_dynamic_tittle = (TextView)findViewById(R.id.tv_dynamic_tittle);
		tv_dynamic_tittle.setText("人气新品");
		
		listview = (ListView) findViewById(R.id.shangpin_listview);
		adapter = new DynamicMeunView30002Adapter(menus_0_Infos,mContext,baseActivity.getImageLoader());
		listview.setAdapter(adapter);
		SystemUtil.setListViewHeight(listview);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,ProductDetailsNewActivity.class);
				// position indexes menus_0_Infos in the same order the adapter received them.
				intent.putExtra("product_id",menus_0_Infos.get(position).getAID());
				mContext.startActivity(intent);

			}
		});
		
		findViewById(R.id.title_layout).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mContext, CommonListActivity.class);
				 intent.putExtra("TYPE",1);
				   intent.putExtra("isShowBack", true);
				  mContext.startActivity(intent);
			}
		});
		// The more button opens the same list as the title bar.
		findViewById(R.id.btn_more).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mContext, CommonListActivity.class);
				 intent.putExtra("TYPE",1);
				   intent.putExtra("isShowBack", true);
				  mContext.startActivity(intent);
			}
		});
	}

}
