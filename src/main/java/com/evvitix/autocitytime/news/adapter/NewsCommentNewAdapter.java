/*
 * Binds a list of CommonComment items to list rows that show the sender's nickname, comment time,
 * smiley-parsed content and avatar. getView inflates a row once and keeps its child views in a
 * CommonCommentItem holder stored as the view's tag, so recycled rows skip the lookups. Whether
 * the avatar is downloaded depends on the application's wifi-only image setting and the current
 * network. The Context given to the constructor must be a BaseActivity, since it is cast to get
 * the image loader and display options.
 */
package com.evvitix.autocitytime.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.biaoqing.SmileyParser;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.List;

/**
 *  评论网络适配器
 */
public class NewsCommentNewAdapter extends BaseAdapter {
	protected static final String TAG = "NewsCommentNewAdapter";
	private List<CommonComment> commentList; // 评论列表
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private SmileyParser mParser ;

	/**
	 * Any Context that is not a BaseActivity throws ClassCastException here; setImage casts it
	 * again to fetch the round display options.
	 */
	public NewsCommentNewAdapter(Context mContext,List<CommonComment> commentList,ListView listView) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(this.mContext);
		this.commentList = commentList;
		imageLoader = ((BaseActivity) mContext).getImageLoader();
		mParser = SmileyParser.getInstance(mContext); // 表情转化
	}

	@Override
	public int getCount() {
		// The list is kept by reference, so items the caller adds or removes are reflected here
		// after notifyDataSetChanged.
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		 CommonCommentItem item=null;
		 CommonComment comment = commentList.get(position);		 	
	     // A null convertView means a fresh row; otherwise the holder saved in the tag is reused,
	     // which assumes every row uses the same layout.
	     if (convertView == null) {
	    	item = new CommonCommentItem();
	        convertView = inflater.inflate(R.layout.news_comment_new_item, null);
			item.txtSendName=(TextView) convertView
					.findViewById(R.id.common_news_txt_details_comment_sendName);
			item.txtSendTime=(TextView) convertView
					.findViewById(R.id.common_news_txt_details_comment_sendTime);
			item.txtSendContent = (TextView) convertView
					.findViewById(R.id.common_news_txt_details_comment_sendContent);
			item.imageSenderPhoto=(ImageView) convertView
					.findViewById(R.id.common_news_image_details_comment_senderphoto);
			convertView.setTag(item);            
	     }else{
	    	 item = (CommonCommentItem) convertView.getTag();
	    }			
			// A null or empty nickname shows the fixed text 匿名 (anonymous) instead.
			if ((comment.getcNick() != null)&& !comment.getcNick().equals("")) {
				item.txtSendName.setText(comment.getcNick());
			} else {
				item.txtSendName.setText("匿名");
			}
			item.txtSendTime.setText(comment.getCommentTime());
			// Smiley codes in the text are turned into image spans before display.
			item.txtSendContent.setText(mParser.addSmileySpans(comment.getContent()));
			String imgString = comment.getcAvatar();// 大图
			String SmallImgUrl = comment.getSmallLogo();// 小图
			// Only when the wifi-only setting is on and the device is not on wifi does the avatar
			// fall back to the default head image; in every other case it is loaded.
			if (BaseApplication.getInstance()
					.getSettingSystem().isWifiLoadImage()) {// 用户设置仅在wifi下加载图片
				if (SystemUtil.isWifi(mContext)) {
					SystemUtil.log(TAG, "wifi加载图片");
					setImage(item,imgString, SmallImgUrl);
				} else {
					SystemUtil.log(TAG, "不是wifi，不加载图片");
					item.imageSenderPhoto
							.setImageResource(R.drawable.head_sculpture_default);
					item.imageSenderPhoto.setTag("");
				}

			} else {
				SystemUtil.log(TAG, "所有网络可以加载图片");
				setImage(item,imgString, SmallImgUrl);
			}
			return convertView;

	}
	/**
	 * Loads the avatar URL through the shared ImageLoader using the activity's round display
	 * options.
	 */
	private void setImage(CommonCommentItem item,String imgString,String SmallImgUrl) {		
		imageLoader.displayImage(imgString,item.imageSenderPhoto,((BaseActivity) mContext).getRoundOptions());
		}
	
	/**
	 * Holds the four child views found once per inflated row.
	 */
	class CommonCommentItem{
		public TextView txtSendName,txtSendTime,txtSendContent;
		public ImageView imageSenderPhoto;
		
	}

}
