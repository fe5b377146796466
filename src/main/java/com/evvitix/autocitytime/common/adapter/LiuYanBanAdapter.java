/*
 * Binds CommonComment entries to message-board rows with an avatar, nickname, time and content.
 * Avatars load through the BaseActivity's image loader with its round options, which is why the
 * Context must be a BaseActivity. An optional ILiuYan receives the comment whose avatar was
 * tapped, and setMaxLine can cap the content height. Both settings are read during getView, so
 * they take effect for rows bound after they are set.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.citytest.R;

import java.util.List;

public class LiuYanBanAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private Context mContext;
	
	private List<CommonComment> comments;
	
	private ILiuYan liuYan;
	
	private ImageLoader imageLoader;
	
	/**
	 * 最大行数
	 */
	private int maxLine = 0;

	public LiuYanBanAdapter(Context mContext,List<CommonComment> comments) {
        this.mContext = mContext;
        this.comments = comments;
        this.inflater = LayoutInflater.from(mContext);
        // This cast throws ClassCastException for any Context that is not a BaseActivity.
        this.imageLoader = ((BaseActivity)mContext).getImageLoader();
	}
	
	/**
	 * Read on every bind; rows already on screen change only after notifyDataSetChanged.
	 */
	public void setMaxLine(int maxLine) {
		this.maxLine = maxLine;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final CommonComment comment = comments.get(position);
		Item item;
		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.liu_yan_ban_item, null);
			item.ivHeader = (ImageView)convertView.findViewById(R.id.iv_liuyanban_header);
			item.tvName= (TextView)convertView.findViewById(R.id.tv_liuyanban_name);
			item.tvTime= (TextView)convertView.findViewById(R.id.tv_liuyanban_time);
			item.tvContent= (TextView)convertView.findViewById(R.id.tv_liuyanban_content);
			
			convertView.setTag(item);
		}else {
			item = (Item)convertView.getTag();
		}
		
		String header = comment.getcAvatar();
		// An empty avatar loads nothing, and the recycled row gets back the layout's default head.
		if (header != null && !header.equals("")) {
			imageLoader.displayImage(header, item.ivHeader,
					((BaseActivity)mContext).getRoundOptions());
		} else {
			imageLoader.cancelDisplayTask(item.ivHeader);
			item.ivHeader.setImageResource(R.drawable.head_sculpture_default);
		}
		// The listener is attached only if setILiuYan was called before this row was bound; it
		// captures the comment object itself, so a tap reports that comment rather than a
		// position.
		if (liuYan != null) {
			item.ivHeader.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					liuYan.clickHeader(comment);
				}
			});
		}
		item.tvName.setText(comment.getDiminutive());
		item.tvTime.setText(comment.getCreateTime());
		item.tvContent.setText(comment.getContent());
		
		// Values of 2 or less, including the default 0, leave the layout's own line limit;
		// setMaxLine(3) caps each content view at three lines.
		if (maxLine > 2) {
			item.tvContent.setMaxLines(maxLine);
		}
		
		return convertView;
	}
	
	class Item {
		ImageView ivHeader;
		TextView tvName;
		TextView tvTime;
		TextView tvContent;
	}
	
	public void setILiuYan(ILiuYan liuYan) {
		this.liuYan = liuYan;
	}

	public interface ILiuYan {
		void clickHeader(CommonComment comment);
	}

}
