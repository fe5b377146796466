/*
 * Shows up to eight avatar cells in a grid, built from a list of HotmanModel entries. Each cell is
 * a new AutoGridViewItem that wraps a center-cropped ImageView. The eighth cell shows a fixed
 * "more" drawable. The first cell shows a fixed icon when showZanIcon(true) has been set. Every
 * other cell loads the entry's avatar URL through the activity's ImageLoader with its round
 * options. The context must be a BaseActivity, because the constructor and getView both cast it.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.view.AutoGridViewItem;
import com.evvitix.citytest.R;

import java.util.List;

public class ZanAdapter extends BaseAdapter {

	private List<HotmanModel> hotmanModels;
	private Context mContext;
	private boolean isShowZanIcon;
	
	private ImageLoader imageLoader;
	
	public ZanAdapter(Context mContext,List<HotmanModel> hotmanModels){
		this.mContext = mContext;
		this.hotmanModels = hotmanModels;
		// The cast throws ClassCastException if the context passed in is not a BaseActivity.
		imageLoader = ((BaseActivity)mContext).getImageLoader();
	}
	
	/**
	 * This only stores the flag, and getView reads it for position 0 alone, so the change shows
	 * only when the grid asks for its views again.
	 */
	public void showZanIcon(boolean isShowZanIcon){
		
		this.isShowZanIcon = isShowZanIcon;
		
	}
	
	@Override
	public int getCount() {
		// Caps the cell count at eight: a list of 12 entries gives 8 cells, and a list of 5 gives
		// 5.
		if(hotmanModels.size()<=8){
			return hotmanModels.size();
		}else{
			return 8;
		}
	}

	@Override
	public Object getItem(int position) {
		return hotmanModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds a fresh cell and image view.
		AutoGridViewItem gridViewItem = new AutoGridViewItem(mContext);
		gridViewItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
		ImageView imageview = new ImageView(mContext);
		imageview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.FILL_PARENT));
    	imageview.setScaleType(ImageView.ScaleType.CENTER_CROP); 
		// Position 7 always shows the "more" drawable, so with eight or more entries only seven
		// avatars appear.
		if((position+1) == 8){
			imageview.setImageResource(R.drawable.icon_zan_more);
		}else if(position == 0){ //显示赞的图片或者选择
			if(isShowZanIcon){
				imageview.setImageResource(R.drawable.icon_zan);
			}else{
				String header = hotmanModels.get(position).getAvatar();
				// A null or empty avatar leaves the cell with no image at all.
				if(header != null && !header.equals("")){
					imageLoader.displayImage(header, imageview, ((BaseActivity)mContext).getRoundOptions());
				}
			}
		}else{
			String header = hotmanModels.get(position).getAvatar();
			if(header != null && !header.equals("")){
				imageLoader.displayImage(header, imageview, ((BaseActivity)mContext).getRoundOptions());
			}
		}
		gridViewItem.addView(imageview);
		
		return gridViewItem;
	}

}
