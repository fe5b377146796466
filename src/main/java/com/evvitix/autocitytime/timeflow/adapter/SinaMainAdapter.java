/*
 * Adapts a list of SinaFriendBean entries to a list view, one row per entry, and holds an
 * IsinaListener for row callbacks. getView inflates sina_main_items for a new row and returns a
 * recycled row as it is, so each row shows only what the layout itself contains.
 */
package com.evvitix.autocitytime.timeflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.SinaFriendBean;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.citytest.R;

import java.util.List;

public class SinaMainAdapter extends BaseAdapter {
	private static final String TAG = "SinaMainAdapter";
	private Context mContext;
	private LayoutInflater mInflater;
	private List <SinaFriendBean>users = null;
	 private AsyncNewImageLoader mAsyncNewImageLoader;
	 private IsinaListener mListener;
	
	
	/**
	 * Keeps the users list by reference, so getCount and getItem reflect changes to the caller's
	 * list; the image loader comes from the application singleton.
	 */
	public SinaMainAdapter(Context mContext, List<SinaFriendBean> users,List tag,
			ListView listView,IsinaListener mListener) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		this.users = users;
		mAsyncNewImageLoader=BaseApplication.getInstance().getAsyncNewImageLoader();
		this.mListener=mListener;
		
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SinaFriendBean friendBean = users.get(position);
		SinaFriends sinaFriends;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.sina_main_items, null);
		} else {
			sinaFriends = (SinaFriends)convertView.getTag();
		}
		return convertView;
	}
	class SinaFriends{
	}
	
	/**
	 * Callback taking the row position of the clicked entry.
	 */
	public interface IsinaListener{
		public void clickGuanZhu(int position);
	}
}
