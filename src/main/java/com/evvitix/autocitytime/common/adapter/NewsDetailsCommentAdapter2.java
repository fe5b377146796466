/*
 * Binds CommonComment entries to comment rows with a reply link, and routes reply taps back to the
 * owner by comment id. The adapter itself is the click listener for every reply view: getView
 * stores the comment's cid in the view's tag, and onClick parses that tag and calls
 * IRaplyComment.raplyCommentById. Avatars load through SystemUtil.initImages with the
 * application-wide AsyncNewImageLoader, with a fixed picture when a comment has none. Rows reuse a
 * CommonCommentItem holder kept in the view tag.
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
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.citytest.R;

import java.util.List;

public class NewsDetailsCommentAdapter2 extends BaseAdapter implements
		View.OnClickListener {

	protected static final String TAG = "NewsDetailsCommentAdapter2";
	private Context context;
	private LayoutInflater inflater;
	private List<CommonComment> commentList;
	private ListView listView;
	private IRaplyComment raplyComment;
	private AsyncNewImageLoader mAsyncImageLoader;

	/**
	 * raplyComment is called in onClick without a null check, so it must be supplied.
	 */
	public NewsDetailsCommentAdapter2(Context context,
			List<CommonComment> commentList, ListView listview,
			IRaplyComment raplyComment, long informId) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.commentList = commentList;
		this.listView = listview;
		this.mAsyncImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
		this.raplyComment = raplyComment;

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
		if (convertView == null) {
			item = new CommonCommentItem();
			convertView = inflater
					.inflate(R.layout.news_comment_list_item2, null);
			item.txtSendName = (TextView) convertView
					.findViewById(R.id.common_news_txt_details_comment2_sendName);
			item.txtSendTime = (TextView) convertView
					.findViewById(R.id.common_news_txt_details_comment2_sendTime);
			item.txtSendContent = (TextView) convertView
					.findViewById(R.id.common_news_txt_details_comment2_sendContent);
			item.imageSenderPhoto = (ImageView) convertView
					.findViewById(R.id.common_news_image_details_comment2_senderphoto);
			item.txtReply = (TextView) convertView
					.findViewById(R.id.common_news_txt_details_comment2_reply);

			convertView.setTag(item);
		} else {
			item = (CommonCommentItem) convertView.getTag();
		}
		CommonComment temp = commentList.get(position);
		// A null or empty nickname shows the fixed anonymous label instead.
		if (temp.getcNick() != null && !temp.getcNick().equals("")) {
			item.txtSendName.setText(temp.getcNick());
		} else {
			item.txtSendName.setText("匿名");
		}
		// The tag is rewritten on every bind, so a recycled reply view reports the cid of the
		// comment it shows now; one shared listener is enough because the id travels in the tag.
		item.txtReply.setTag(temp.getCid());
		item.txtReply.setOnClickListener(this);
		item.txtSendTime.setText(temp.getCommentTime());
		item.txtSendContent.setText(temp.getContent());

		String imgString = temp.getcAvatar();

		// A null or empty avatar shows the fixed picture at once and clears the tag, without going
		// through the loader.
		if (imgString == null || imgString.length() == 0) {
			item.imageSenderPhoto.setImageResource(R.drawable.default_activity);
			item.imageSenderPhoto.setTag("");
		} else {
			String imageUrl = temp.getcAvatar();
			SystemUtil.initImages(context, imageUrl, item.imageSenderPhoto,
					mAsyncImageLoader, false, R.drawable.default_activity,
					false, null);
		}
		return convertView;
	}

	class CommonCommentItem {
		public TextView txtSendName;
		public TextView txtSendTime;
		public TextView txtSendContent;
		public ImageView imageSenderPhoto;
		public TextView txtReply;
	}

	@Override
	public void onClick(View v) {
		// The tag's text must parse as an int: a cid of 42 gives the text "42" and the callback
		// gets 42, while a non-numeric or out-of-range value throws NumberFormatException.
		raplyComment.raplyCommentById(Integer.parseInt(v.getTag().toString()));
	}

	public interface IRaplyComment {

		public void raplyCommentById(int parentCommentId);
	}

}
