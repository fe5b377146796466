/*
 * Fills a grid with topic channels, one image and title per cell. A cell's views are inflated
 * once, kept in a TopicPiazzaItem holder in the view's tag, and refilled on every getView call.
 * Images go through SystemUtil.initImages with the application-wide async loader and a default
 * placeholder.
 */
package com.evvitix.autocitytime.timeflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.ShareChannelBean;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.List;

public class TopicPiazzaGridViewAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater inflater;
	private AsyncNewImageLoader mAsyncNewImageLoader;
	private List<ShareChannelBean> shareChannelBeans;
	
	public TopicPiazzaGridViewAdapter(Context mContext,List<ShareChannelBean> shareChannelBeans){
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		mAsyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
		this.shareChannelBeans = shareChannelBeans;
	}

	@Override
	public int getCount() {
		return shareChannelBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return shareChannelBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicPiazzaItem item;
		// Position must be within shareChannelBeans; the list is read as given on each call.
		ShareChannelBean shareChannelBean = shareChannelBeans.get(position);
		if (convertView == null) {		
			item = new TopicPiazzaItem();
			convertView = inflater.inflate(R.layout.topic_piazza_grid_view_item, null);
			item.imageView = (ImageView) convertView.findViewById(R.id.iv_topic_piazza_item);
			item.textView= (TextView) convertView.findViewById(R.id.txt_topic_piazza_item);
			convertView.setTag(item);
		}else{
			item = (TopicPiazzaItem) convertView.getTag();
		}
		// The image is set again on each bind, so a recycled cell shows the channel now bound
		// rather than the earlier one.
		SystemUtil.initImages(mContext,shareChannelBean.getImage_url(), item.imageView, mAsyncNewImageLoader, false, R.drawable.default_activity, false, null);
		item.textView.setText(shareChannelBean.getTitle());
		
		return convertView;
	}
	
	/**
	 * View holder stored in the cell's tag so a reused cell skips findViewById.
	 */
	class TopicPiazzaItem{
		ImageView imageView;
		TextView textView;
		
	}
}
