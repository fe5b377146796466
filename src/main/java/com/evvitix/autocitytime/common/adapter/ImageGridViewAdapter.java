/*
 * Feeds ImageBean icons into a grid and asks the owner for more data as the user nears the end.
 * getView binds each cell's picture, then checks whether the cell is among the last four and, once
 * per list size, calls IGridViewLoadData.gridViewLoadData. The isLoad flag and the total count
 * together keep one page from firing the request several times.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.dynamic.model.ImageBean;
import com.evvitix.citytest.R;

import java.util.List;

public class ImageGridViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context mContext;

	private List<ImageBean> imageBeans;

	private AsyncNewImageLoader mAsyncNewImageLoader;

	private IGridViewLoadData mListener;

	public ImageGridViewAdapter(Context mContext, List<ImageBean> imageBeans,
			IGridViewLoadData mListener) {
		this.mContext = mContext;
		this.imageBeans = imageBeans;
		this.inflater = LayoutInflater.from(mContext);
		this.mAsyncNewImageLoader = BaseApplication.getInstance()
				.getAsyncNewImageLoader();
		this.mListener = mListener;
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
		ImageGridItem item;

		if (convertView == null) {
			item = new ImageGridItem();

			convertView = inflater.inflate(R.layout.image_gridview_item, null);

			item.imageLogo = (ImageView) convertView
					.findViewById(R.id.iv_image_girdview_item);

			convertView.setTag(item);
		} else {
			item = (ImageGridItem) convertView.getTag();
		}

		SystemUtil.initImages(mContext, imageBean.getIco(), item.imageLogo,
				mAsyncNewImageLoader, false, R.drawable.default_activity,
				false, null);

		// positionSum is the 1-based row number. With 20 items the test is 17 <= positionSum <=
		// 20, so positions 16 to 19 trigger; with 3 items or fewer, size - 3 is zero or less and
		// every cell triggers.
		int positionSum = position + 1;
		// positionSum 倒数第3条，执行加载数据
		if (positionSum >= (imageBeans.size() - 3) && positionSum <= imageBeans.size()) {

			if (!isLoad) {
				isLoad = true;
				if (mListener != null) {
					mListener.gridViewLoadData();
				} else {
					Log.e(TAG, "IGridViewLoadData 接口  is null");
				}
			}
		}

		// total starts at 0, so the first bind of a non-empty list clears isLoad and records the
		// size; later, once the owner adds items and the grid binds again, the changed size
		// re-arms the trigger for the next end of list.
		if (total != imageBeans.size()) {
			isLoad = false;
			total = imageBeans.size();
		}

		return convertView;
	}

	private int total;

	private static final String TAG = "ImageGridViewAdapter";
	boolean isLoad; // 解决上拉多次加载BUG

	class ImageGridItem {
		ImageView imageLogo;
	}

	public interface IGridViewLoadData {
		void gridViewLoadData();
	}

}
