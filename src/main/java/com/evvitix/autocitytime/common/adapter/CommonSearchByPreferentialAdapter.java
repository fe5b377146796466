/*
 * Binds offer beans to list rows from a caller-supplied layout and six view ids: image, shop name,
 * address, distance, offer name and a recommend mark. Image loading follows the app-wide wifi-only
 * setting and falls back to default_activity, with setImage doing the same for a null or empty
 * URL. A null bean at a position makes getView return null in place of a row.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.Preferential;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.List;

public class CommonSearchByPreferentialAdapter extends BaseAdapter {

	private static final String TAG = "CommonSearchByPreferentialAdapter";
	private Context mContext;
	private LayoutInflater inflater;
	private List<Preferential> preferentials = null;
	private ListView mListView;
	private AsyncNewImageLoader mAsyncImageLoader;
	private int layoutId;
	/**
	 * Read in order as image, shop name, address, distance, offer name and recommend mark; fewer
	 * than six entries throws ArrayIndexOutOfBoundsException on the first inflate.
	 */
	private int[] viewId;

	public CommonSearchByPreferentialAdapter(Context mContext, List<Preferential> preferentials, ListView mListView, int layoutId, int[] viewId) {
		this.mContext = mContext;
		this.preferentials = preferentials;
		this.mListView = mListView;
		mAsyncImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
		inflater = LayoutInflater.from(mContext);
		this.layoutId = layoutId;
		this.viewId = viewId;
	}

	public int getCount() {
		return preferentials.size();
	}

	public Object getItem(int position) {
		return preferentials.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Stays null unless the bean at this position is non-null.
		View view = null;
		Preferential mPreferential = preferentials.get(position);
		if (mPreferential != null) {
			PreItem preItem;
			if (convertView == null) {
				preItem = new PreItem();
				convertView = inflater.inflate(layoutId, null);

				preItem.imgPreferential = (ImageView) convertView.findViewById(viewId[0]);
				preItem.tvshopName = (TextView) convertView.findViewById(viewId[1]);
				preItem.mapcontent = (TextView) convertView.findViewById(viewId[2]);
				preItem.tvdistance = (TextView) convertView.findViewById(viewId[3]);
				preItem.item_txtPreferentialContext = (TextView) convertView.findViewById(viewId[4]);
				preItem.imgIsStick = (ImageView) convertView.findViewById(viewId[5]);
				convertView.setTag(preItem);
			} else {
				preItem = (PreItem) convertView.getTag();
			}

			preItem.tvshopName.setText(mPreferential.getShopName());
			preItem.mapcontent.setText(mPreferential.getAddress());
			
			// Logs the raw distance on every bind, before the empty check below.
			SystemUtil.log("PreferentialAdapter", mPreferential.getDistanceString());

			// Only an empty string hides the distance; a null distance reaches setText. Any other
			// value makes the view visible again, so a recycled row shows it.
			if (mPreferential.getDistanceString() != null && mPreferential.getDistanceString().equals("")) {
				preItem.tvdistance.setVisibility(View.GONE);
			} else {
				preItem.tvdistance.setVisibility(View.VISIBLE);
				preItem.tvdistance.setText(mPreferential.getDistanceString());
			}
			
			preItem.item_txtPreferentialContext.setText(mPreferential.getName());

			// Only "false" hides the mark; any other value, null included, shows it.
			if ("false".equals(mPreferential.getIsRecommand())) {
				preItem.imgIsStick.setVisibility(View.GONE);
			} else {
				preItem.imgIsStick.setVisibility(View.VISIBLE);
			}

			String imgString = mPreferential.getImgUrl();
			// With wifi-only loading on and no wifi, the image view gets the default drawable and
			// an empty tag; otherwise setImage decides.
			if (BaseApplication.getInstance().getSettingSystem().isWifiLoadImage()) {
				if (SystemUtil.isWifi(mContext)) {
					SystemUtil.log(TAG, "wifi加载图片");
					setImage(imgString, preItem.imgPreferential);
				} else {
					SystemUtil.log(TAG, "不是wifi，不加载图片");
					preItem.imgPreferential.setImageResource(R.drawable.default_activity);
					preItem.imgPreferential.setTag("");
				}
			} else {
				SystemUtil.log(TAG, "所有网络可以加载图片");
				setImage(imgString, preItem.imgPreferential);
			}

			view = convertView;
		}

		return view;
	}

	/**
	 * A non-empty URL goes to initImages with default_activity as fallback; null or empty sets
	 * that drawable directly and clears the tag. Example: imgUrl "" skips the loader and shows
	 * default_activity.
	 */
	void setImage(String imgString, ImageView ivLogo) {
		if (imgString != null && imgString.length() != 0) {

			SystemUtil.initImages(mContext, imgString, ivLogo, mAsyncImageLoader, false, R.drawable.default_activity, false, null);
		} else {
			ivLogo.setImageResource(R.drawable.default_activity);
			ivLogo.setTag("");
		}
	}

	/**
	 * Holder kept in the row's tag; its private fields are still reachable from the enclosing
	 * adapter because the class is nested.
	 */
	final class PreItem {

		private ImageView imgPreferential;

		private TextView tvshopName;

		private ImageView imgIsStick;

		private TextView tvdistance;

		private TextView mapcontent;

		private TextView item_txtPreferentialContext;

	}
}
