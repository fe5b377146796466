/*
 * Binds comment beans to rows with the sender's name, time, smiley-parsed content, avatar and an
 * attached image that opens a full-screen viewer when tapped. Image loading follows the app-wide
 * setting: when wifi-only loading is on and the device is not on wifi, both image views get a
 * default drawable; otherwise setImage loads the avatar through the activity's image loader and
 * the attachment through SystemUtil.initImages with the shared async loader. setImage casts the
 * context to BaseActivity, so rows that reach it need that kind of context.
 */
package com.evvitix.autocitytime.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.ShowNewImagesActivity;
import com.evvitix.autocitytime.common.biaoqing.SmileyParser;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述:评论界面适配器
 * 
 */
public class CommonCommentNewAdapter extends BaseAdapter {
	
	protected static final String TAG = "CommonCommentNewAdapter";

	private Context mContext;
	
	//载入一个布局
	private LayoutInflater inflater;
	
	//模型数据列表
	private List<CommonComment> commentList;
	
	//异步加载图片类
	private AsyncNewImageLoader mAsyncImageLoader;
	
	private SmileyParser mParser;
	
	public CommonCommentNewAdapter(Context context, List<CommonComment> commentList,ListView listView) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.commentList = commentList;
		//初始化
		mAsyncImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
		
		// Shared parser instance that turns emoticon codes in comment text into spans.
		mParser = SmileyParser.getInstance(mContext);
	}
	
	

	public int getCount() {
		return commentList.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonCommentItem item;
		CommonComment comment = commentList.get(position);
		if (null == convertView) {
			item = new CommonCommentItem();
			convertView = inflater.inflate(R.layout.common_comment_new_item, null);
			item.txtSendName = (TextView) convertView.findViewById(R.id.common_news_txt_details_comment_sendName);
			item.txtSendTime = (TextView) convertView.findViewById(R.id.common_news_txt_details_comment_sendTime);
			item.txtSendContent = (TextView) convertView.findViewById(R.id.common_news_txt_details_comment_sendContent);
			item.imageSenderPhoto = (ImageView) convertView.findViewById(R.id.common_news_image_details_comment_senderphoto);
			item.ivDeliverImgage = (ImageView) convertView.findViewById(R.id.ivDeliverImgage);
			item.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_deliverImgageLayput);
			convertView.setTag(item);
		} else {
			item = (CommonCommentItem) convertView.getTag();
		}
		
		// A null or empty nickname falls back to the fixed anonymous label.
		if (comment.getcNick()!=null&&!comment.getcNick().equals("")) {
			item.txtSendName.setText(comment.getcNick());
		}else {
			item.txtSendName.setText("匿名");
		}
		item.txtSendTime.setText(comment.getCommentTime());
		item.txtSendContent.setText(mParser.addSmileySpans(comment.getContent()));
		
		
		String imgString = comment.getcAvatar();
		// Both URLs are final so the click listener below can capture them.
		final String SmallImgUrl = comment.getSmallLogo();
		final String logo = comment.getLogo();

		if (BaseApplication.getInstance().getSettingSystem().isWifiLoadImage()) {
			if (SystemUtil.isWifi(mContext)) {
				SystemUtil.log(TAG, "wifi加载图片");
				setImage(item, imgString, SmallImgUrl);
			} else {
				SystemUtil.log(TAG, "不是wifi，不加载图片");
				item.imageSenderPhoto.setImageResource(R.drawable.head_sculpture_default);
				item.ivDeliverImgage.setImageResource(R.drawable.head_sculpture_default);
				// Only the avatar's tag is reset here; the attachment view keeps the tag it
				// already had.
				item.imageSenderPhoto.setTag("");
			}
		} else {
			SystemUtil.log(TAG, "所有网络可以加载图片");
			setImage(item, imgString, SmallImgUrl);
		}
		
	// The attachment area is hidden only when both URLs are empty strings; if either one is null
	// or non-empty it stays visible. Example: small URL "" with logo null takes the else branch
	// and shows the area.
	if (SmallImgUrl!=null&&logo!=null&&SmallImgUrl.equals("")&&logo.equals("")) {
		item.relativeLayout.setVisibility(View.GONE);
	}else {
		item.relativeLayout.setVisibility(View.VISIBLE);
		// A new listener is set on every bind and replaces the one a recycled row held, so a tap
		// opens this row's full-size logo.
		item.ivDeliverImgage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				List<String> images = new ArrayList<String>();
				images.add(logo);
				Intent intent = new Intent();
				// NEW_TASK lets startActivity work even when the stored context is not an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(mContext, ShowNewImagesActivity.class);
				// The viewer receives a one-element list and index 0, so it opens on this logo.
				intent.putStringArrayListExtra("images", (ArrayList<String>) images);
				intent.putExtra("index", 0);
				mContext.startActivity(intent);
			}
		});	
	}
		return convertView;
	}
	
	/**
	 * The avatar uses the activity's loader with its round display options; the attachment uses
	 * initImages with default_activity as the fallback drawable.
	 */
	private void setImage(CommonCommentItem item, String imgString,String SmallImgUrl) {

		((BaseActivity)mContext).getImageLoader().displayImage(imgString, item.imageSenderPhoto, ((BaseActivity)mContext).getRoundOptions());
		SystemUtil.initImages(mContext, SmallImgUrl, item.ivDeliverImgage, mAsyncImageLoader,false,R.drawable.default_activity,false,null);
	}
	
	class CommonCommentItem {

		/** 发送者姓名 */
		public TextView txtSendName;

		/** 发送时间 */
		public TextView txtSendTime;

		/** 发送内容 */
		public TextView txtSendContent;

		/** 发送者照片 */
		public ImageView imageSenderPhoto;
		
		/** 图片总布局**/
		private RelativeLayout relativeLayout;
		
		/** 上传图片**/
		public ImageView ivDeliverImgage;
	}

}
