/*
 * Supplies one list item per FilterType constant. Each item shows the same thumbnail of the source
 * bitmap above a label. getView records the ImageView it creates for each position, and
 * setSelected uses those records to draw a frame over one item and clear the rest. getItem hands
 * back the FilterType for a position.
 */
package com.evvitix.autocitytime.nice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.nice.util.FilterType;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜列表：每一项是原图的缩略图加滤镜名，FilterContainerLayout 按位置取 FilterType
 */
public class NewImageFilterAdapter extends BaseAdapter {

	private Context mContext;
	private Bitmap thumb;
	/**
	 * Position equals the constant's ordinal, so position 0 is the first declared FilterType.
	 */
	private FilterType[] types = FilterType.values();
	/**
	 * Newest ImageView built for each position. Positions not yet built hold null.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private int width;

	public NewImageFilterAdapter(Context context, Bitmap bitmap) {
		this.mContext = context;
		// 宽度与贴纸列表一致：约为屏幕宽度的五分之一
		width = Math.max(60, BaseApplication.getInstance().getScreenWidth() / 5);
		if (bitmap != null) {
			// With a null bitmap the thumbnail stays null and items show no image background.
			thumb = Bitmap.createScaledBitmap(bitmap, width, width, true);
		}
	}

	@Override
	public int getCount() {
		return types.length;
	}

	@Override
	public FilterType getItem(int position) {
		return types[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new view is built on every call, so imageViews always holds
		// the latest view for each position.
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		ImageView imageView = new ImageView(mContext);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		imageView.setScaleType(ScaleType.CENTER_CROP);
		imageView.setBackgroundDrawable(thumb == null ? null : new android.graphics.drawable.BitmapDrawable(mContext.getResources(), thumb));
		TextView textView = new TextView(mContext);
		textView.setGravity(Gravity.CENTER);
		textView.setMaxLines(1);
		textView.setTextColor(mContext.getResources().getColor(R.color.popup_categor_default));
		textView.setText(position == 0 ? "原图" : "滤镜" + position);
		// Pads the list so set(position) works when positions arrive out of order. For example,
		// size 2 and position 4 adds three nulls.
		while (imageViews.size() <= position) {
			imageViews.add(null);
		}
		imageViews.set(position, imageView);
		linearLayout.addView(imageView);
		linearLayout.addView(textView);
		return linearLayout;
	}

	/** 选中项盖上选中框，其余清除 */
	public void setSelected(int position) {
		for (ImageView imageView : imageViews) {
			if (imageView != null) {
				// The frame is drawn as the image layer over the thumbnail background, so clearing
				// it leaves the thumbnail visible.
				imageView.setImageDrawable(null);
			}
		}
		// A position with no recorded view only clears the frames.
		if (position < imageViews.size() && imageViews.get(position) != null) {
			imageViews.get(position).setImageResource(R.drawable.bg_shuiyin_item);
		}
	}
}
