/*
 * Feeds a list of nearby people from a caller-supplied list of HotmanModel entries. Each row shows
 * an avatar, name, description, distance and a gender icon. Rows are recycled through an Item view
 * holder, and avatars load through the host activity's ImageLoader with its round options.
 */
package com.evvitix.autocitytime.discovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 程序名称：NearbyPeopleAdapter.java
 * 功	  能：发现模块 附近的人适配器
 */
public class NearbyPeopleAdapter extends BaseAdapter{

	private List<HotmanModel> hotmanlist;
	private LayoutInflater mInflater;
	private Context mContext;
	private ImageLoader imageLoader;
	
	public NearbyPeopleAdapter(Context context,List<HotmanModel> hotmanlist){
		this.mContext = context;
		this.hotmanlist = hotmanlist;
		mInflater = LayoutInflater.from(context);
		// The context must be a BaseActivity, since both the loader and the round display options
		// come from it; any other Context throws ClassCastException here.
		imageLoader=((BaseActivity)mContext).getImageLoader();
	}
	
	@Override
	public int getCount() {
		// The list is read live, so the caller must call notifyDataSetChanged after changing it.
		return hotmanlist.size();
	}

	@Override
	public Object getItem(int position) {
		return hotmanlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotmanModel hotman = hotmanlist.get(position);
		Item item;
		// A new row is inflated only when no recycled view is offered; its child views are looked
		// up once and kept in the tag.
		if(convertView == null){
			item = new Item();
			convertView = mInflater.inflate(R.layout.nearby_people_item, null);
			item.ivHeader = (ImageView) convertView.findViewById(R.id.iv_nearby_item_header);
			item.tvName = (TextView) convertView.findViewById(R.id.tv_nearby_item_name);
			item.ivSex = (ImageView) convertView.findViewById(R.id.iv_nearby_item_sex);
			item.tvJuli = (TextView) convertView.findViewById(R.id.tv_nearby_item_juli);
			item.tvMiaoShu = (TextView) convertView.findViewById(R.id.tv_nearby_item_miaoshu);
			convertView.setTag(item);
		}else{
			item = (Item) convertView.getTag();
		}
		// A null or empty avatar gets the default header drawable. Recycled rows are always
		// overwritten, so they never show a previous person's picture.
		if(hotman.getAvatar() != null && !"".equals(hotman.getAvatar())){
			imageLoader.displayImage(hotman.getAvatar(), item.ivHeader, ((BaseActivity)mContext).getRoundOptions());
		}else{
			item.ivHeader.setImageResource(R.drawable.time_flow_header_bg_2);
		}
		
		item.tvName.setText(hotman.getUser_name());
		item.tvMiaoShu.setText(hotman.getDescription());
		item.tvJuli.setText(hotman.getDistance());
		// isSex true selects the man icon; false selects the girl icon.
		if(hotman.isSex()){
			item.ivSex.setImageResource(R.drawable.icon_nearby_man);
		}else{
			item.ivSex.setImageResource(R.drawable.icon_nearby_girl);
		}
		return convertView;
	}
	class Item{
		ImageView ivHeader,ivSex;
		TextView tvName,tvJuli,tvMiaoShu;
	}

}
