/*
 * Shows ImageBean entries as list rows with a title, add time and icon. Rows reuse an
 * ImageListItem holder kept in the view tag, so each bind sets all three views again. Icons go
 * through SystemUtil.initImages with the application-wide AsyncNewImageLoader and
 * R.drawable.default_activity. The list is held by reference; the caller updates it and notifies
 * the adapter.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.dynamic.model.ImageBean;
import com.evvitix.citytest.R;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context mContext;

	private List<ImageBean> imageBeans;
	
	private AsyncNewImageLoader mAsyncNewImageLoader;
	
	public ImageListAdapter(Context mContext,List<ImageBean> imageBeans) {
        this.mContext = mContext;
        this.imageBeans = imageBeans;
        this.inflater = LayoutInflater.from(mContext);
        // The loader is taken from the application singleton once, so every row shares it.
        this.mAsyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
	}
	
	@Override
	public int getCount() {
		return imageBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return imageBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ImageBean imageBean = imageBeans.get(position);
		ImageListItem item;
		
		// Child views are looked up only when a row is inflated; recycled rows read them back from
		// the tag.
		if (convertView == null) {
			item = new ImageListItem();

			convertView = inflater.inflate(R.layout.image_list_item, null);
			
			
			item.txtTitle = (TextView) convertView
					.findViewById(R.id.txt_iamge_list_item_title);
			
			item.txtTime = (TextView)convertView.findViewById(R.id.txt_iamge_list_item_time);
			
			item.imageLogo = (ImageView)convertView.findViewById(R.id.iv_iamge_list_item_logo);

			convertView.setTag(item);
		} else {
			item = (ImageListItem) convertView.getTag();
		}
		
		// Title, time and icon are all rewritten on every bind so a recycled row keeps nothing
		// from the item it showed before.
		item.txtTitle.setText(imageBean.getName());
		
		item.txtTime.setText(imageBean.getAddtime());
		SystemUtil.initImages(mContext, imageBean.getIco(), item.imageLogo,
				mAsyncNewImageLoader, false, R.drawable.default_activity,
				false, null);
		
		return convertView;
	}
	
	class ImageListItem {
		TextView txtTitle;
		TextView txtTime;
		ImageView imageLogo;
	}

}
