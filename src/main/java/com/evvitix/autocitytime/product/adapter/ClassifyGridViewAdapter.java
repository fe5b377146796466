/*
 * Binds a list of SubClassify items to grid cells, each showing the type name and an image fetched
 * through the application's shared async image loader. A holder kept in each cell's tag caches the
 * child views, so recycled cells skip the lookups. The sub-classify id is stored as the name
 * TextView's tag, which is how ClassifyFragment's grid click handler gets the type id of a tapped
 * cell.
 */
package com.evvitix.autocitytime.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.SubClassify;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 分类GridView 适配器
 */
public class ClassifyGridViewAdapter extends BaseAdapter{

    private static final String TAG = "ClassifyGridViewAdapter";
	
	Context mContext;
	
	LayoutInflater inflater;
	
	/**
	 * Held by reference and never null-checked: getCount calls size() on it, so a null list fails
	 * as soon as the grid asks for its count.
	 */
	List<SubClassify> subClassifies;
	
	public ClassifyGridViewAdapter(Context context,List<SubClassify> subClassifies) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.subClassifies = subClassifies;
	}
	
	@Override
	public int getCount() {
		return subClassifies.size();
	}

	@Override
	public Object getItem(int position) {
		return subClassifies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        final SubClassify subClassify = subClassifies.get(position);
        
        ClassifyGirdViewItem item;
        
        if(null == convertView){
            convertView = inflater.inflate(R.layout.classify_gridview_item, null);
            item = new ClassifyGirdViewItem();
            
            item.txtName = (TextView) convertView.findViewById(R.id.txt_classify_grid_name);
            item.imageView = (ImageView) convertView.findViewById(R.id.iv_classify_grid_image);
            
            convertView.setTag(item);
        } else {
            item = (ClassifyGirdViewItem) convertView.getTag();
        }
        
        // The fragment's click handler casts this tag to Integer, so getId must give an int or
        // Integer here.
        item.txtName.setTag(subClassify.getId());
        item.txtName.setText(subClassify.getTypeName());
        
        SystemUtil.initImages(mContext,subClassify.getImgUrl(), item.imageView, 
				BaseApplication.getInstance().getAsyncNewImageLoader(), 
				false,R.drawable.default_activity, false,null);
        
		return convertView;
	}
	
	
	class ClassifyGirdViewItem{
		TextView txtName;
		ImageView imageView;
	}

}
