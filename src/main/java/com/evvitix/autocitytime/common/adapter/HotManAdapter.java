/*
 * Binds a list of HotmanModel entries to rows of the daren_items layout, each with a round avatar,
 * name, optional description and a follow button. Rows are recycled through a DarenListItem holder
 * kept in the view's tag, so every bind must overwrite what the row showed before. The list is
 * held by reference, so the caller changes it and then notifies the adapter. Button taps go back
 * by row position through IHotManListener, and the caller uses that position to find the model in
 * its own list.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.citytest.R;

import java.util.List;

public class HotManAdapter extends BaseAdapter {

	private List<HotmanModel> hotmanlist;
	private Context mContext;
	private LayoutInflater mInflater;
	private AsyncNewImageLoader mAsyncNewImageLoader;
	private ImageLoader imageLoader;
	private IHotManListener listener;
	private boolean isShowAddBtn = true;

	/**
	 * ctx is cast to BaseActivity here, and mContext again in getView for the round display
	 * options, so the adapter can only be built from a BaseActivity; any other Context throws
	 * ClassCastException.
	 */
	public HotManAdapter(Context ctx, List<HotmanModel> list,
			IHotManListener listener) {
		this.mContext = ctx;
		this.hotmanlist = list;
		this.mInflater = LayoutInflater.from(ctx);
		this.listener = listener;
		this.mAsyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
		this.imageLoader = ((BaseActivity)ctx).getImageLoader();
	}

	@Override
	public int getCount() {
		// hotmanlist must not be null; an empty list gives zero rows, so getView is never called.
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

	/**
	 * 是否显示加号按钮默认显示
	 * 
	 * @param isshow
	 */
	public void setShowAddBtn(boolean isshow) {
		// Read on each getView, so a change shows only on rows bound afterwards; call
		// notifyDataSetChanged to rebind the visible rows.
		isShowAddBtn = isshow;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final HotmanModel temp = hotmanlist.get(position);
		DarenListItem item;
		if (convertView == null) {
			// Child views are looked up only when a row is inflated; the holder saves these
			// findViewById calls when ListView hands back a recycled row.
			convertView = mInflater.inflate(R.layout.daren_items, null);
			item = new DarenListItem();
			item.avatar = (ImageView) convertView
					.findViewById(R.id.daren_avatar);
			item.description = (TextView) convertView
					.findViewById(R.id.daren_description);
			item.user_name = (TextView) convertView
					.findViewById(R.id.tv_darenname);
			item.rank = (ImageView) convertView.findViewById(R.id.daren_rank);
			item.addButton = (Button) convertView.findViewById(R.id.btn_is_add);
			convertView.setTag(item);
		} else {
			item = (DarenListItem) convertView.getTag();
		}
		
		// With a null or empty avatar URL nothing is loaded, and the recycled row's picture is
		// cleared.
		if (temp.getAvatar() != null && !"".equals(temp.getAvatar())) {
			imageLoader.displayImage(temp.getAvatar(), item.avatar, 
					((BaseActivity)mContext).getRoundOptions());
		} else {
			imageLoader.cancelDisplayTask(item.avatar);
			item.avatar.setImageDrawable(null);
		}

		// A null description and an empty one are handled alike: the description view is hidden
		// and the name is centred to fill the row.
		if (temp.getDescription() == null) {
			item.description.setVisibility(View.GONE); // 无介绍文字
			item.user_name.setGravity(Gravity.CENTER);
			item.user_name.setText(temp.getUser_name());
		} else if (temp.getDescription().equals("")) { // 无介绍文字
			item.description.setVisibility(View.GONE); // 无介绍文字
			item.user_name.setGravity(Gravity.CENTER);
			item.user_name.setText(temp.getUser_name());
		} else {
			item.description.setVisibility(View.VISIBLE); // 有介绍文字
			item.user_name.setText(temp.getUser_name());
			item.description.setText(temp.getDescription());
		}

		/**
		 * 0:未选 1:已选 2:已经关注 3.互粉
		 */
		if (temp.getStatus() == 1)// 1:已选
		{
			item.addButton.setBackgroundResource(R.drawable.no_attention);
			item.addButton.setText("");
			item.addButton.setTextColor(mContext.getResources().getColor(
					R.color.bg_color));
		} else if (temp.getStatus() == 0)// 0:未选
		{
			item.addButton.setBackgroundResource(R.drawable.guanzhu_noselected);
			item.addButton.setText("");
			item.addButton.setTextColor(mContext.getResources().getColor(
					R.color.bg_color));
		} else if (temp.getStatus() == 2)// 2:已经关注
		{
			item.addButton.setBackgroundResource(R.drawable.yes_changtai);
			item.addButton.setText("");
			item.addButton.setTextColor(mContext.getResources().getColor(
					R.color.bg_color));
		} else if (temp.getStatus() == 3)// 3.互粉
		{
			item.addButton.setBackgroundResource(R.drawable.is_hufen);
			item.addButton.setText("");
			item.addButton.setTextColor(mContext.getResources().getColor(
					R.color.bg_color));
		} else {
			// Any status other than 0 to 3 only swaps the background; text and text colour stay as
			// the row's view already had them.
			item.addButton.setBackgroundResource(R.drawable.yes_yixuan);
		}
		// A new listener is set on every bind so the captured position matches the row shown now,
		// not the one the view was first made for; with a null listener taps are ignored.
		item.addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.clickGuanZhu(position);
				}
			}
		});
		// With isShowAddBtn false the button is hidden for this row after its state has been set.
		if (!isShowAddBtn) {
			item.addButton.setVisibility(View.GONE);
		}

		return convertView;
	}

	class DarenListItem {
		ImageView avatar;
		TextView description;
		TextView user_name;
		ImageView rank;
		Button addButton;
	}

	public interface IHotManListener {
		void clickGuanZhu(int position);
	}

	protected static final String TAG = "HotManAdapter";
}
