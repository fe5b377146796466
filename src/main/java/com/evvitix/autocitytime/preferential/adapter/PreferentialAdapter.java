/*
 * Binds a list of Preferential records to a list or grid with one row per record. Each row shows
 * an image, shop name, address, distance, title and an optional recommendation icon. The
 * constructor fixes the backing list and takes the shared image loader from the application.
 * getCount and getItem read that list directly, and getView fills a row. Rows are recycled through
 * a PreItem holder stored as the view's tag, so child views are found once and reused on later
 * binds.
 */
package com.evvitix.autocitytime.preferential.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.Preferential;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠适配器
 */
public class PreferentialAdapter extends BaseAdapter {
	private static final String TAG = "PreferentialAdapter";
	private List<Preferential> preferentials;
	private Context mContext;
	private LayoutInflater layoutInflater;
	private AsyncNewImageLoader mAsyncImageLoader;

	/**
	 * A null list is replaced by an empty ArrayList, so getCount returns 0 instead of throwing. A
	 * non-null list is kept by reference, so later edits to it appear after notifyDataSetChanged.
	 */
	public PreferentialAdapter(Context caContext, List<Preferential> list) {
		if (list == null) {
			list = new ArrayList<Preferential>();
		} else {
			this.preferentials = list;
		}
		this.preferentials = list;
		this.mContext = caContext;
		layoutInflater = LayoutInflater.from(caContext);
		mAsyncImageLoader = BaseApplication.getInstance()
				.getAsyncNewImageLoader();
	}

	@Override
	public int getCount() {
		return preferentials.size();
	}

	@Override
	public Object getItem(int position) {

		return preferentials.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so an id follows the slot, not the record, when the
		// list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PreItem preItem;
		View view;
		Preferential preferential = preferentials.get(position);
		if (preferential == null) {// 如果当前没有数据导致viewitem没有实例化
			// No row is inflated for a null entry, and the caller receives null for this position.
			view = null;
		} else {

			// Inflating and looking up child views happens only when no recycled view is offered;
			// the holder tag then spares findViewById on every later bind.
			if (convertView == null) {
				preItem = new PreItem();
				convertView = layoutInflater.inflate(
						R.layout.common_preferential_main_grid_item, null);
				preItem.imgPreferential = (ImageView) convertView
						.findViewById(R.id.preferential_item_ImgPreferential);
				preItem.tvshopName = (TextView) convertView
						.findViewById(R.id.tv_preferential_item_tvshopName);
				preItem.mapcontent = (TextView) convertView
						.findViewById(R.id.preferential_item_txt_mapcontent);
				preItem.tvdistance = (TextView) convertView
						.findViewById(R.id.preferential_item_tvdistance);
				preItem.item_txtPreferentialContext = (TextView) convertView
						.findViewById(R.id.preferential_item_txtPreferentialContext);
				preItem.imgIsStick = (ImageView) convertView
						.findViewById(R.id.preferential_detail_isStick);
				convertView.setTag(preItem);
			} else {
				// A recycled view always carries a PreItem tag here, because every view this
				// adapter inflates sets one before it is returned.
				preItem = (PreItem) convertView.getTag();
			}
			String imageUrl = preferential.getImgUrl();

			// The image is reloaded on every bind because a recycled row still shows the previous
			// record's picture; default_activity is the placeholder.
			SystemUtil.initImages(mContext, imageUrl,
					preItem.imgPreferential, mAsyncImageLoader, false,
					R.drawable.default_activity, false, null);
			preItem.tvshopName.setText(preferential.getShopName());
			preItem.mapcontent.setText(preferential.getAddress());
			// Distance is hidden only for an empty string; a null distance takes the visible
			// branch and sets null text.
			if (preferential.getDistanceString() != null
					&& preferential.getDistanceString().equals("")) {
				preItem.tvdistance.setVisibility(View.GONE);
			} else {
				preItem.tvdistance.setVisibility(View.VISIBLE);
				preItem.tvdistance.setText(preferential.getDistanceString());
			}
			preItem.item_txtPreferentialContext.setText(preferential.getName());
			// The icon is shown only when its URL is non-null, non-empty and not the literal text
			// "null". Otherwise it is hidden so a recycled row does not keep an earlier record's
			// icon.
			if (preferential.getRecommandIco() != null
					&& !preferential.getRecommandIco().equals("")
					&& !preferential.getRecommandIco().equals("null")) {
				preItem.imgIsStick.setVisibility(View.VISIBLE);
				SystemUtil.initImages(mContext,
						preferential.getRecommandIco(),
						preItem.imgIsStick, mAsyncImageLoader, false,
						R.drawable.default_activity, false, null);
			} else {
				preItem.imgIsStick.setVisibility(View.GONE);
			}
			view = convertView;
		}

		return view;

	}

	/**
	 * Holder for one row's child views, kept as that row's tag.
	 */
	final class PreItem {
		private TextView tvshopName, mapcontent, tvdistance,
				item_txtPreferentialContext;
		private ImageView imgPreferential, imgIsStick;
	}

}
