/*
 * Binds ShareMessage items into rows that show the sender's avatar, name and time, the message
 * text with emoticons and clickable @mentions, and a preview of the shared post with its image. A
 * tag string given to the constructor decides whether the comment button or the like icon is
 * shown. Rows reuse inflated views through the Items holder. Because ImageLoader loads images
 * asynchronously, each reuse either cancels the pending load or starts a new one. Preview and
 * comment taps are reported by row position to the MessageCommentListener, while mention taps open
 * TimeFlowUserActivity directly.
 */
package com.evvitix.autocitytime.timeflow.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.biaoqing.SmileyParser;
import com.evvitix.autocitytime.common.model.ShareMessage;
import com.evvitix.autocitytime.common.util.NoLineClickSpan;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowUserActivity;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

public class MessageCommonAdapter extends BaseAdapter{
	protected static final String TAG = "MessageCommonAdapter";
	private Context mContext;
	private LayoutInflater mInflater ;
	/**
	 * The constructor replaces this with the caller's list, so the adapter shows whatever that
	 * list holds; callers must call notifyDataSetChanged after changing it.
	 */
	private List<ShareMessage> shareMessages=new ArrayList<ShareMessage>();
	private SmileyParser mParser;
	private MessageCommentListener mcl;
	private String tag;
	private ImageLoader	imageLoader;
	/**
	 * Scratch lists shared across getView calls; they are cleared once each row's text is built.
	 */
	private List<String> atlist;
	private List<String> spanlist;
	
	
	/**
	 * The context must be a BaseActivity, because the image loader here and the display options in
	 * getView are taken from it by cast; any other Context throws ClassCastException.
	 */
	public MessageCommonAdapter(Context mContext, List<ShareMessage> sharelist,String tag,MessageCommentListener mcl) {
		super();
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.shareMessages=sharelist;
		this.tag=tag;
		this.mParser=SmileyParser.getInstance(mContext);
		this.mcl=mcl;
		this.imageLoader=((BaseActivity)mContext).getImageLoader();
	}

	@Override
	public int getCount() {
		return shareMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return shareMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ShareMessage shareMessage=shareMessages.get(position);
		Items items=null;
		// The first use inflates the row and caches its child views in an Items holder on the row;
		// recycled rows read the holder back and skip findViewById.
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.discuss_item, null);
			items=new Items();
			items.tv_discuss_content=(TextView)convertView.findViewById(R.id.tv_discuss_content);
			items.tv_username=(TextView)convertView.findViewById(R.id.tv_username);
			items.tv_discuss_time=(TextView)convertView.findViewById(R.id.tv_discuss_time);
			items.tv_timeflow_content=(TextView)convertView.findViewById(R.id.tv_timeflow_content);
			items.image_discuss=(ImageView)convertView.findViewById(R.id.image_discuss);
			items.image_avatar=(ImageView)convertView.findViewById(R.id.image_avatar);
			items.rl_share=(RelativeLayout)convertView.findViewById(R.id.rl_share);
			items.tv_review=(ImageView)convertView.findViewById(R.id.tv_review);
			items.ivZan=(ImageView)convertView.findViewById(R.id.iv_discuss_zan);
			convertView.setTag(items);
		}else{
			items=(Items)convertView.getTag();
		}
		// Reset before the tag check because a recycled row may still show the like icon from an
		// earlier bind.
		items.ivZan.setVisibility(View.GONE);
		//如果等于评论显示评论按钮
		if("评论".equals(tag)){
			items.tv_review.setVisibility(View.VISIBLE);
		}else if("赞".equals(tag)){
			items.ivZan.setVisibility(View.VISIBLE);
		}
		// The preview is hidden only when both the content and the image URL are null.
		if(shareMessage.getContent()==null&&shareMessage.getImg_url()==null){
			items.rl_share.setVisibility(View.GONE);
		}else{
			items.rl_share.setVisibility(View.VISIBLE);
		}
		if(shareMessage.getImg_url()==null||"".equals(shareMessage.getImg_url())){
			// Cancelling stops an earlier load for this recycled view from landing late. Clearing
			// the drawable and setting a placeholder background then covers a null or empty URL.
			imageLoader.cancelDisplayTask(items.image_discuss);
			items.image_discuss.setImageDrawable(null);
			items.image_discuss.setBackgroundResource(R.drawable.time_flow_header_bg_2);
        }else{
        	imageLoader.displayImage(shareMessage.getImg_url(), items.image_discuss, ((BaseActivity)mContext).getOptions());
        }
		if(shareMessage.getContent()!=null){
			items.tv_timeflow_content.setText(mParser.addSmileySpans(shareMessage.getContent()));
		}else{
			items.tv_timeflow_content.setText("");
		}
		if(shareMessage.getAvatar() == null || shareMessage.getAvatar().equals("")){
			imageLoader.cancelDisplayTask(items.image_avatar);
			items.image_avatar.setImageDrawable(null);
			items.image_avatar.setBackgroundResource(R.drawable.time_flow_header_bg_2);
        }else{
        	imageLoader.displayImage(shareMessage.getAvatar(), items.image_avatar, ((BaseActivity)mContext).getRoundOptions());
        }
		items.tv_discuss_time.setText(shareMessage.getCreatetime());
		items.tv_username.setText(shareMessage.getUser_name());
		//评论内容
		final String content=shareMessage.getTitle();
		if(content!=null&&!"".equals(content)){
			items.tv_discuss_content.setVisibility(View.VISIBLE);
			//匹配文本中的@
			atlist=SystemUtil.getAT(content);
			items.tv_discuss_content.setText("");
			if(atlist.size() > 0){
				//拆分文本
				spanlist = SystemUtil.getSpan(content, atlist);
				for(int i = 0 ; i < spanlist.size() ; i ++){
					if(atlist.contains(spanlist.get(i))){//是否包含这个字符串
						items.tv_discuss_content.append(setSpan(spanlist.get(i)));
					}else{
						items.tv_discuss_content.append(mParser.addSmileySpans(spanlist.get(i)));
					}
				}
			}else{
				items.tv_discuss_content.setText(mParser.addSmileySpans(content));
			}
			if(spanlist!=null){
				spanlist.clear();
			}
			if(atlist!=null){
				atlist.clear();
			}
		}else{
			items.tv_discuss_content.setVisibility(View.GONE);
		}
		
		// Spans in a TextView receive no taps without a LinkMovementMethod, so the mention spans
		// depend on this line.
		items.tv_discuss_content.setMovementMethod(LinkMovementMethod.getInstance());
		// The listeners capture the final position and are replaced on every bind, so a reused row
		// reports its current position.
		items.rl_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mcl!=null){
					mcl.clickTimeFlow(position);
				}
			}
		});
		items.tv_review.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mcl!=null){
					mcl.clickReview(position);
				}
			}
		});
		return convertView;
	}
	private SpannableString setSpan(String s) {
		final String content=s;
		SpannableString spannableString = new SpannableString(content);
		spannableString.setSpan(new NoLineClickSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent=new Intent(mContext,TimeFlowUserActivity.class);
				intent.putExtra("diminutive",content.trim().replace("@",""));
				mContext.startActivity(intent);
			}
		}, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	/**
	 * View holder kept as the row's tag so recycled rows reuse their looked-up children.
	 */
	class Items{
		TextView tv_username;
		TextView tv_discuss_time;
		TextView tv_discuss_content;
		TextView tv_timeflow_content;
		ImageView image_avatar;
		ImageView image_discuss;
		RelativeLayout rl_share;
		ImageView tv_review;
		ImageView image_review;
		ImageView ivZan;
	}
	
	
	/**
	 * Callbacks to the host; the ints passed to clickTimeFlow and clickReview are row indices into
	 * the message list.
	 */
	public interface MessageCommentListener{
		/**
		 * 点击头像
		 */
		public void clickUserInfo(ShareMessage shareMessage);
		/**
		 * 点击分享
		 */
		public void clickTimeFlow(int type);
		/**
		 * 点击评论
		 */
		public void clickReview(int type);
	}
}
