/*
 * Supplies the screenshot strip. Each call to getView inflates a new item and starts loading the
 * image at that position through AsyncNewImageLoader when the path is non-empty.
 */
package com.evvitix.autocitytime.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.List;

public class HSVAdapter extends BaseAdapter {
	private Context context;
	private List<String> appIntroduceImages;
	private AsyncNewImageLoader mAsyncNewImageLoader;

	public HSVAdapter(Context context, List<String> appIntroduceImages) {
		super();
		this.context = context;
		this.appIntroduceImages = appIntroduceImages;
		mAsyncNewImageLoader=new AsyncNewImageLoader(context);
	}

	@Override
	public int getCount() {

		// The list given to the constructor must not be null, because size is read directly.
		return appIntroduceImages.size();
	}

	public List<String> getAppIntroduceImages() {
		return appIntroduceImages;
	}

	@Override
	public Object getItem(int position) {
		return appIntroduceImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String imagePath = appIntroduceImages.get(position);
		// convertView is ignored, so a new item view is inflated on every call.
		View view = LayoutInflater.from(context).inflate(R.layout.hsv_item,
				null);
		ImageView image = (ImageView) view.findViewById(R.id.introduce_Image);
		if(imagePath!=null&&!imagePath.equals("")){
			SystemUtil.initImages(context, imagePath, image, mAsyncNewImageLoader, false,
					R.drawable.default_activity, false, null);
		}
		
		return view;
	}

}
