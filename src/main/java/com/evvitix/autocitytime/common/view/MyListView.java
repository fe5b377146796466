/*
 * Extends ListView with load-more paging. A footer holding a spinning indicator sits under the
 * rows, and when scrolling stops at the last row a listener's lodaMore() is called. isLoading
 * blocks repeat requests until the caller reports completion through onLoadEnd(). onLoadEnd()
 * compares the row count with the count saved after the previous load; if nothing was added,
 * onNoData() drops the footer and sets noMoreData. That flag blocks further loads until onScroll
 * sees the total change.
 */
package com.evvitix.autocitytime.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvitix.citytest.R;

public class MyListView extends ListView implements AbsListView.OnScrollListener
{
	private static final String TAG = "MyListView";
	private Context mContext;
	private LinearLayout footView;
	private boolean isLoading=false;
	private OnRefreshListener onRefreshListener;
	private CommLoadIndicatorView loadIndicatorView;
	/**
	 * Row count recorded after the last load. Zero means no load has finished yet.
	 */
	private int cureenChildCount;
	private boolean noMoreData=false;
	public MyListView(Context context)
	{
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		this.mContext = context;
		this.footView = new LinearLayout(mContext);
		footView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		this.footView.setGravity(Gravity.CENTER);
		this.footView.setOrientation(LinearLayout.VERTICAL);
		this.footView.setPadding(0, 14, 0, 14);
		this.footView.setBackgroundColor(Color.WHITE);

		loadIndicatorView=new CommLoadIndicatorView(mContext);
		loadIndicatorView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		loadIndicatorView.setImageResource(R.drawable.send_loding);
		loadIndicatorView.stopAnim();
		
		this.footView.addView(loadIndicatorView);
		this.addFooterView(footView);
		// The footer stays hidden until onScroll sees at least ten rows.
		this.footView.setVisibility(View.GONE);
		this.setOnScrollListener(this);

	}

	

	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){
		// 滚动停止且已到底部时加载更多
		if(scrollState==SCROLL_STATE_IDLE&&view.getLastVisiblePosition()+1==view.getCount()&&onRefreshListener!=null&&!isLoading&&!noMoreData){
			isLoading=true;
			loadIndicatorView.startAnim();
			onRefreshListener.lodaMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
		// Without a listener, footer visibility is never managed.
		if(onRefreshListener!=null){
			// A count different from the one saved at onNoData, for example after new data
			// arrives, allows loading again.
			if(noMoreData&&totalItemCount!=cureenChildCount){
				noMoreData=false;
			}
			// Below ten rows the footer is hidden. At ten or more it is shown, and re-added if it
			// was removed while more data is still possible.
			if(totalItemCount>=10){
				if(this.getFooterViewsCount()==0&&!noMoreData){
					this.addFooterView(footView);
				}
				if(footView.getVisibility()==View.GONE){
					footView.setVisibility(View.VISIBLE);
				}
			}else{
				if(footView.getVisibility()==View.VISIBLE){
					footView.setVisibility(View.GONE);
				}
			}
		}

	}
	
	/**
	 * 去除footview
	 * 
	 * */
	public void removeFootView(){
		if(footView!=null){
			this.removeFooterView(footView);
		}
	}

	/**
	 * 停止刷新
	 * 
	 * */
	public void onLoadEnd(){
		isLoading=false;
		if(loadIndicatorView!=null){
			loadIndicatorView.stopAnim();
		}
		
		// The first load is skipped. Later, an unchanged count above 10 means no new rows; for
		// example, 31 before and 31 after calls onNoData().
		if(cureenChildCount!=0){
			if(cureenChildCount==this.getCount()&&this.getCount()>10){
				//证明数据加载完毕
				onNoData();
			}
		}
		
		cureenChildCount=this.getCount();

	}

	/**
	 * 无新数据不显示
	 * 
	 * */
	public void onNoData()
	{
		// 刷新没有数据，去除刷新状态
		this.removeFooterView(footView);
		// Stops onScrollStateChanged from requesting more until the row count changes.
		noMoreData=true;
		cureenChildCount=this.getCount();
	}

	
	/**
	 *  接口
	 */
	public interface OnRefreshListener{
		public void lodaMore();
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}


}
