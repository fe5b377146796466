/*
 * Shows menu entries as a grid with a title bar; tapping an entry or the title opens
 * CommonListActivity. init(layoutId, num) inflates the given layout and wires the grid. findView
 * then sets the title text on the inflated view, so init must run first. The protected fields and
 * methods let DynamicMeunView_30001 reuse the same flow with a different column count.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.CommonListActivity;
import com.evvitix.autocitytime.common.adapter.DynamicMeunView30000Adapter;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

import java.util.List;

public class DynamicMeunView_30000 extends MyBaseLinearLayout  {
	
	private static final String TAG="DynamicMeunView_30000";
	protected List<Menus_0_Info> menus_0_Infos;
	protected Context mContext; 
	private BaseActivity baseActivity;
	protected DynamicMeunView30000Adapter adapter;
	private TextView tv_dynamic_tittle;
    
	public DynamicMeunView_30000(Context context) {
		super(context);
	}
	public DynamicMeunView_30000(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DynamicMeunView_30000(Context context,List<Menus_0_Info> menus_0_Infos) {
		super(context);
		this.mContext=context;
		this.menus_0_Infos=menus_0_Infos;
		init(R.layout.dynamic_meun_view_30000,4);
		findView();
	}
	
	
	 protected void init(int layoutId, int  num){
		LayoutInflater.from(mContext).inflate(layoutId, this);
		// The context must be a BaseActivity, because its image loader feeds the adapter; any
		// other context throws ClassCastException here.
		baseActivity=(BaseActivity)mContext;
		GridView gv=(GridView) findViewById(R.id.gv_dynamic_meun_view_30000);
		gv.setNumColumns(num);
		// A BitmapDrawable with no bitmap draws nothing, so pressed cells show no selector
		// highlight.
		gv.setSelector(new BitmapDrawable());
		// A null or empty list hides the whole section instead of showing an empty grid.
		if(menus_0_Infos!=null&&menus_0_Infos.size()>0){
			adapter = new DynamicMeunView30000Adapter(mContext, menus_0_Infos,baseActivity.getImageLoader());
			gv.setAdapter(adapter);
		}else{
			this.setVisibility(View.GONE);
		}
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes menus_0_Infos directly, in the same order the adapter was
				// given.
				Menus_0_Info menus_0_Info = menus_0_Infos.get(position);
				Intent intent = new Intent(mContext, CommonListActivity.class);
				intent.putExtra("typeId", menus_0_Info.getTypeID());
				intent.putExtra("titleName", menus_0_Info.getTitle());
			    intent.putExtra("isShowBack", true);
			    //2为活动
			    intent.putExtra("TYPE",2);
				mContext.startActivity(intent);
			}
		});
		
		findViewById(R.id.title_layout).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Unlike an item tap, a tap on the title sends no typeId or titleName, only TYPE
				// and isShowBack.
				Intent intent=new Intent(mContext, CommonListActivity.class);
				 intent.putExtra("TYPE",2);
				   intent.putExtra("isShowBack", true);
				  mContext.startActivity(intent);
			}
		});
		
	}
	
	 protected void findView(){
		 tv_dynamic_tittle = (TextView)findViewById(R.id.tv_dynamic_tittle);
		 tv_dynamic_tittle.setText("活动频道");
		 
	}

}
