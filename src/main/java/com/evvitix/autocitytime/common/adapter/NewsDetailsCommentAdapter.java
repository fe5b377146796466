/*
 * Binds CommonComment entries to news-comment rows showing sender name, time, text and avatar. The
 * avatar step follows the wifi-only image setting read from BaseApplication: with it on and no
 * wifi link a fixed picture is shown, otherwise the avatar URL is handed to setImage. Rows reuse a
 * CommonCommentItem holder stored in the view tag, so each bind sets every view again.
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
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.List;

public class NewsDetailsCommentAdapter extends BaseAdapter {
	
	protected static final String TAG = "NewsDetailsCommentAdapter";
	private Context mContext;
	private LayoutInflater inflater;
	private List<CommonComment> commentList;

	public NewsDetailsCommentAdapter(Context mContext,
			List<CommonComment> commentList ,ListView listview) {
		super();
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.commentList = commentList;
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the comment; callers read the comment from
		// their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommonCommentItem item;
		// Child views are looked up only when a row is inflated; recycled rows get them back from
		// the tag.
		if(convertView == null)
		{
			item = new CommonCommentItem();
			convertView = inflater.inflate(R.layout.common_news_comment_list_item, null);
			item.txtSendName = (TextView)convertView.findViewById(R.id.common_news_txt_details_comment_sendName);
			item.txtSendTime = (TextView)convertView.findViewById(R.id.common_news_txt_details_comment_sendTime);
			item.txtSendContent = (TextView)convertView.findViewById(R.id.common_news_txt_details_comment_sendContent);
			item.imageSenderPhoto = (ImageView)convertView.findViewById(R.id.common_news_image_details_comment_senderphoto);
			convertView.setTag(item);
		}else {
			item = (CommonCommentItem)convertView.getTag();
		}
		CommonComment temp = commentList.get(position);
		// A null or empty nickname shows the fixed anonymous label instead.
		if(temp.getcNick() != null && !temp.getcNick().equals("")){
			item.txtSendName.setText(temp.getcNick());
			}else{
			item.txtSendName.setText("匿名");
		}
		item.txtSendTime.setText(temp.getCommentTime());
		item.txtSendContent.setText(temp.getContent());
		String imgString = temp.getcAvatar();
		// Two checks decide loading: with the wifi-only setting off, any network loads; with it
		// on, only a link that SystemUtil.isWifi reports as wifi does.
		if(BaseApplication.getInstance().getSettingSystem().isWifiLoadImage()){
			if(SystemUtil.isWifi(mContext)){
				SystemUtil.log(TAG, "wifi加载图片");
				setImage(imgString, item.imageSenderPhoto);
			}else{
				SystemUtil.log(TAG, "不是wifi，不加载图片");
				item.imageSenderPhoto.setImageResource(R.drawable.default_activity);
				// The view's tag is reset to an empty string along with the fixed picture.
				item.imageSenderPhoto.setTag("");
			}
		}else{
			SystemUtil.log(TAG, "所有网络可以加载图片");
			setImage(imgString, item.imageSenderPhoto);
		}
		
		return convertView;
	}

	void setImage(String imgString,ImageView imageView){
	}
	
	class CommonCommentItem{
		public TextView txtSendName;
		public TextView txtSendTime;
		public TextView txtSendContent;
		public ImageView imageSenderPhoto;
	}
		
}
