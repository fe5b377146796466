/*
 * Binds a list of shared posts to feed rows, each showing author, location, text, photo with tag
 * overlays, likes, follow state and comment count. getView inflates a row once and caches its
 * views in a TimeFlowItem holder, then refills every field on each call. Recycled rows must be
 * reset, so text is cleared and tags are removed before new data is applied. Most taps go to a
 * TimeFlowItemListener with the row position, but tag, @-mention and liker-avatar taps start
 * activities directly. Each post's showTagNice flag is set on bind and toggled by
 * DragTagLeftViewClick to hide or show its tags.
 */
package com.evvitix.autocitytime.timeflow.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.ZanListActivity;
import com.evvitix.autocitytime.common.adapter.ZanAdapter;
import com.evvitix.autocitytime.common.biaoqing.SmileyParser;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.autocitytime.common.model.ShareTagNiceBean;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.util.ImageProgressListener;
import com.evvitix.autocitytime.common.util.NoLineClickSpan;
import com.evvitix.autocitytime.common.util.ProgressStateListener;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.nice.util.TagUtil;
import com.evvitix.autocitytime.nice.view.DragTagLeftView;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowMainActivity;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowUserActivity;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class TimeFlowMainAdapter extends BaseAdapter{

	private static final String TAG = "TimeFlowMainAdapter";
	
	private Context mContext;
	/**
	 * The cast in the constructor means the Context passed in must be a BaseActivity, or
	 * construction throws ClassCastException; it supplies the image display options.
	 */
	private BaseActivity baseActivity;//公用做图片处理的
	private LayoutInflater inflater;
	private List<ShareListBean> shareListBeans;
	private TimeFlowItemListener flowItemListener;
	private ZanAdapter zanAdapter;
	private SmileyParser mParser;
	private int screenWidth;
	/**
	 * Scratch lists shared by every getView call; they are refilled per row and cleared after the
	 * content text is built.
	 */
	private List<String> atlist;
	private List<String> spanlist;
	/**
	 * Set only by hideGuanZhu and never reset, so it affects rows bound after the call.
	 */
	private boolean isHideGuanZhu = false;
	private Drawable drawZanP,drawZanN,drawGuanZhu,drawNoGuanZhu;
	private ColorStateList color8C8C8C;
	private Drawable dDefult;
	protected ImageLoader imageLoader;
	/**
	 * One listener shared by every tag view; it reads the label text and the TMPostLabelSymbol
	 * stored as the clicked view's tag.
	 */
	View.OnClickListener onClickListener;
	
	/**
	 * Every callback receives the adapter position of the row tapped; when no listener is set,
	 * taps are ignored.
	 */
	public interface TimeFlowItemListener{
		public void clickImageContent(int position);
		
		public void clickHeaderImage(int position);
		
		public void clickZan(int position);
		
		public void clickComment(int position);
		
		public void clickShare(int position);
		
		public void clickMoreComment(int position);
		
		public void clickGuanZhu(int postion);
	}
	
	public TimeFlowMainAdapter(Context mContext, List<ShareListBean> shareListBeans,TimeFlowItemListener flowItemListener,ImageLoader imageLoader){
		this.mContext = mContext;
		// Throws ClassCastException unless the Context is a BaseActivity.
		baseActivity = (BaseActivity) mContext;
		inflater = LayoutInflater.from(mContext);
		this.shareListBeans = shareListBeans;
		this.flowItemListener = flowItemListener;
		mParser = SmileyParser.getInstance(mContext);
		screenWidth = BaseApplication.getInstance().getScreenWidth();
		
		drawZanP = mContext.getResources().getDrawable(R.drawable.icon_time_flow_zan_p);
		drawZanN = mContext.getResources().getDrawable(R.drawable.icon_time_flow_zan_n);
		drawGuanZhu = mContext.getResources().getDrawable(R.drawable.bg_time_flow_anniu);
		drawNoGuanZhu = mContext.getResources().getDrawable(R.drawable.bg_time_flow_guanzhu_no);
		color8C8C8C = mContext.getResources().getColorStateList(R.color.color_8C8C8C);
		dDefult = mContext.getResources().getDrawable(R.drawable.ic_stub);
		
		// setCompoundDrawables draws nothing unless the drawable has bounds, so each is sized to
		// its minimum width and height here.
		setDrawSize(drawZanP);
		setDrawSize(drawZanN);
		setDrawSize(drawGuanZhu);
		setDrawSize(drawNoGuanZhu);
		this.imageLoader = imageLoader;
		onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String label = ((TextView)v.findViewById(R.id.tv_tag_name)).getText().toString();
				DragTagLeftView.TMPostLabelSymbol shareTagNiceBean = (DragTagLeftView.TMPostLabelSymbol) v.getTag();
				
				// Later checks overwrite earlier ones, so brandId wins over addressId, which wins
				// over nameId; e.g. nameId 4 and brandId 9 give bid 9, and all zero gives 0.
				int bid = 0;
				if(shareTagNiceBean.nameId != 0){
					bid = shareTagNiceBean.nameId;
				}
				if(shareTagNiceBean.addressId != 0){
					bid = shareTagNiceBean.addressId;
				}
				if(shareTagNiceBean.brandId != 0){
					bid = shareTagNiceBean.brandId;
				}
				
				//点击标签获取标签图片等：
				myStartActivity(5,0,label,shareTagNiceBean.flag,bid);
				
			};
		};
		
	}
	
	/**
	 * Opens TimeFlowMainActivity as a detail view; the label is passed both as the filter label
	 * and as the screen title.
	 */
	private void myStartActivity(int flag,int channel_id,String label,int tagType,int bid){
		Intent intent = new Intent(mContext, TimeFlowMainActivity.class);
		intent.putExtra("flag",flag);
		intent.putExtra("channel_id",channel_id);
		intent.putExtra("label",label);
		intent.putExtra("isDetailComing", true);
		intent.putExtra("titleName",label);
		intent.putExtra("tagType", tagType);
		intent.putExtra("bid", bid);
		mContext.startActivity(intent);
	}
	
	public void hideGuanZhu(){
		this.isHideGuanZhu = true;
	}
	
	private void setDrawSize(Drawable drawable){
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());	
	}

	@Override
	public int getCount() {
		return shareListBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return shareListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TimeFlowItem item;
		// Position must be in range of shareListBeans; the bean is captured final so the click
		// listeners below can use it.
		final ShareListBean shareListBean = shareListBeans.get(position);
		if (convertView == null) {	
			item = new TimeFlowItem();
			convertView = inflater.inflate(R.layout.time_flow_main_item_v4, null);
			item.ivheader = (ImageView) convertView.findViewById(R.id.iv_time_flow_header);
			item.dragtagviewContent = (DragTagLeftView) convertView.findViewById(R.id.dragtagview);
			item.content = (TextView) convertView.findViewById(R.id.tv_time_flow_content);
			item.username = (TextView) convertView.findViewById(R.id.tv_time_flow_name);
			item.address = (TextView) convertView.findViewById(R.id.tv_time_flow_address);
			item.zan = (TextView) convertView.findViewById(R.id.tv_time_flow_zan);
			item.comment= (TextView) convertView.findViewById(R.id.tv_time_flow_comment);
			item.share= (ImageView) convertView.findViewById(R.id.iv_time_flow_share);
			item.commentMore = (TextView) convertView.findViewById(R.id.tv_time_flow_more);
			item.btnGuanZhu = (Button) convertView.findViewById(R.id.btn_time_flow_guanzhu);
			item.mGridView = (GridView) convertView.findViewById(R.id.gv_zan);
			item.mGridView.setSelector(new BitmapDrawable());  //这一句的作用就是让背景透明
			item.llItemContainer = (LinearLayout) convertView.findViewById(R.id.ll_time_flow_item_container);
			item.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
			item.percent_tv = (TextView) convertView.findViewById(R.id.percent_tv);
			convertView.setTag(item);
		}else{
			item = (TimeFlowItem) convertView.getTag();
		}
		
		item.username.setText(shareListBean.getShareUserBean().getUser_name());
		// The location is assumed non-null; a blank or whitespace-only name hides the address
		// view.
		if(shareListBean.getShareLocationBean().getName().trim().equals("")){
			item.address.setVisibility(View.GONE);
		}else{
			item.address.setVisibility(View.VISIBLE);
			
			// Names of 13 or more trimmed characters are cut to 13 and given "..": a 20-character
			// name shows its first 13 characters plus "..", and a name of exactly 13 also gets the
			// suffix.
			if(shareListBean.getShareLocationBean().getName().trim().length() >= 13){
				String addressStr = shareListBean.getShareLocationBean().getName().trim();
				try{
					addressStr = addressStr.substring(0, 13);
					item.address.setText(addressStr+"..");
				}catch(Exception e){
					e.printStackTrace();
					item.address.setText(addressStr);
				}
			}else{
				item.address.setText(shareListBean.getShareLocationBean().getName().trim());
			}	
		}
		
		// A recycled row still holds the previous post's text, and the mention branch appends, so
		// the view is emptied first.
		item.content.setText("");
		if("".equals(shareListBean.getContent()) || shareListBean.getContent() == null){
			item.content.setVisibility(View.GONE);
		}else{
			item.content.setVisibility(View.VISIBLE);
			
			atlist=  SystemUtil.getAT(shareListBean.getContent());
    		if(atlist.size()>0){
    			
    			spanlist = SystemUtil.getSpan(shareListBean.getContent(),atlist);
    			

    			// Pieces are appended in order: a piece that matches a found @-mention becomes a
    			// clickable span, and every other piece gets smiley spans.
    			for(int i=0;i<spanlist.size();i++){
    				if(atlist.contains(spanlist.get(i))){
    					item.content.append(setSpan(spanlist.get(i)));
    				}else{
    					item.content.append(mParser.addSmileySpans(spanlist.get(i)));
    				}
    			}
    		}else{    			
    			item.content.setText(mParser.addSmileySpans(shareListBean.getContent()));
    		}
    		
    		if(spanlist!=null)
			spanlist.clear();
    		if(atlist!=null)
    		atlist.clear();
    				
		}
		// Without LinkMovementMethod the clickable mention spans would not respond to taps.
		item.content.setMovementMethod(LinkMovementMethod.getInstance());
		
		// Clamps a negative comment count to 0 on the bean itself, so later reads of the model see
		// 0.
		if(shareListBean.getComment_count()<0){
			shareListBean.setComment_count(0);
		}
		
		
			if(shareListBean.getShareUserBean().getAvatar()!=null){
				imageLoader.displayImage(shareListBean.getShareUserBean().getAvatar(), item.ivheader, baseActivity.getRoundOptions());
			}else{
				item.ivheader.setImageResource(R.drawable.time_flow_header_bg_2);
			}
		
		// The photo area is made square at the full screen width, and only the first photo's URL
		// is loaded, with progress shown in the row's bar and percent text.
		if(shareListBean.getSharePhotosBeans() != null && shareListBean.getSharePhotosBeans().size() > 0){
			LayoutParams pp = item.dragtagviewContent.getLayoutParams();
			if(pp ==null ){
				pp = new LayoutParams(screenWidth, screenWidth);
			}else{
				pp.width = screenWidth;
				pp.height = screenWidth;
			}
			item.dragtagviewContent.setLayoutParams(pp);
			String imgUrl = shareListBean.getSharePhotosBeans().get(0).getImg_url();	
			if(imgUrl != null && !imgUrl.equals("")){
				imageLoader.displayImage(imgUrl, item.dragtagviewContent.getImageView(), baseActivity.getOptions()
				,new ProgressStateListener(item.progressBar,item.percent_tv),
				new ImageProgressListener(item.progressBar,item.percent_tv));
			}
		}else{
			item.dragtagviewContent.getImageView().setImageResource(R.drawable.ic_stub);
		}
		item.dragtagviewContent.setBackgroundColor(Color.WHITE);
		// Tags are re-added visible on every bind, so the flag is reset to match before
		// DragTagLeftViewClick reads it.
		shareListBean.setShowTagNice(true);
		if(shareListBean.getShareTagNiceBeans() != null && shareListBean.getShareTagNiceBeans().size() > 0){
			// Clearing first keeps a recycled row from showing the previous post's tags on top of
			// the new ones.
			item.dragtagviewContent.removeAllSymbolView();
			for(ShareTagNiceBean tagNiceBean : shareListBean.getShareTagNiceBeans()){
					TagUtil.addTag(item.dragtagviewContent,tagNiceBean,onClickListener);
			}
		}else{
			item.dragtagviewContent.removeAllSymbolView();
		}
		
		if(shareListBean.isIs_favour()){
			item.zan.setCompoundDrawables(drawZanP, null, null, null);
		}else{
			item.zan.setCompoundDrawables(drawZanN, null, null, null);
		}
		
		// Counts above 999 show as "999+"; a count of 0 or less shows a text label that depends on
		// whether the user has liked the post.
		if(shareListBean.getFavour_count() > 0){
			String zanCount = shareListBean.getFavour_count()+"";
			if(shareListBean.getFavour_count() > 999){
				zanCount = "999+";
			}
			item.zan.setText(zanCount);
		}else{
			if(shareListBean.isIs_favour()){
				item.zan.setText("已赞");
			}else{
				item.zan.setText("赞");
			}
		}
		
		if(isHideGuanZhu){
			item.btnGuanZhu.setVisibility(View.GONE);
		}else{
			// With no signed-in account uId stays 0; the follow button is hidden on the user's own
			// posts.
			int uId = 0;
			if(BaseApplication.getInstance().getUserAccount() != null){
				uId = BaseApplication.getInstance().getUserAccount().getuId();
			}
			if(shareListBean.getShareUserBean().getUser_id() == uId){
				item.btnGuanZhu.setVisibility(View.GONE);
			}else{
				item.btnGuanZhu.setVisibility(View.VISIBLE);
				// A followed author shows the post's creation time in grey on a flat background
				// instead of the follow label.
				if(shareListBean.isIs_attention()){
					
					item.btnGuanZhu.setText(shareListBean.getCreatetime());
					item.btnGuanZhu.setTextColor(mContext.getResources().getColor(R.color.color_CECECE));
					item.btnGuanZhu.setBackgroundColor(mContext.getResources().getColor(R.color.vifrification));
				}else{
					item.btnGuanZhu.setText("关注");
					item.btnGuanZhu.setTextColor(Color.WHITE);
					item.btnGuanZhu.setBackgroundDrawable(drawNoGuanZhu);
				}
			}
		}
		
		if(shareListBean.getComment_count() > 0){
			item.commentMore.setText("查看全部"+shareListBean.getComment_count()+"条评论");
			item.commentMore.setVisibility(View.VISIBLE);
		}else{
			item.commentMore.setVisibility(View.GONE);
		}
		
		if(shareListBean.getShareFavourUserBean()!= null) {
			if(shareListBean.getShareFavourUserBean().getUserAccounts() != null && shareListBean.getShareFavourUserBean().getUserAccounts().size() > 0){
				List<UserAccount> userAccounts = shareListBean.getShareFavourUserBean().getUserAccounts();
				List<HotmanModel> hotmanModels = new ArrayList<HotmanModel>();
				for (UserAccount userAccount : userAccounts) {
					HotmanModel hotmanModel = new HotmanModel();
					hotmanModel.setAvatar(userAccount.getAvatar());
					hotmanModels.add(hotmanModel);
				}
				// A new ZanAdapter is built on each bind from only the likers' avatars; the field
				// holds whichever row was bound last.
				zanAdapter = new ZanAdapter(mContext, hotmanModels);
				item.mGridView.setAdapter(zanAdapter);
				item.mGridView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Cell index 7 opens the full liker list for this share; any other cell
						// opens that liker's user page, with the id sent as a string.
						if (position == 7) {
							Intent intent = new Intent(mContext,
									ZanListActivity.class);
							// With no signed-in account uId stays 0.
							int uId = 0;
							if (BaseApplication.getInstance().getUserAccount() != null) {
								uId = BaseApplication.getInstance().getUserAccount().getuId();
							}
							intent.putExtra("uId", uId);
							intent.putExtra("share_id",
									shareListBean.getShare_id());
							intent.putExtra("flag", 5);
							mContext.startActivity(intent);
						} else {
							Intent intent = new Intent(mContext,
									TimeFlowUserActivity.class);
							intent.putExtra("user_id",shareListBean
									.getShareFavourUserBean()
									.getUserAccounts().get(position)
									.getuId()+"");
							mContext.startActivity(intent);
						}
					}
				});
				item.mGridView.setVisibility(View.VISIBLE);
			}else{
				item.mGridView.setVisibility(View.GONE);
			}
		}else{
			item.mGridView.setVisibility(View.GONE);
		}
		
		if(shareListBean!= null) item.dragtagviewContent.setOnClickListener(new DragTagLeftViewClick(item.dragtagviewContent,shareListBean));
		
		// The container, the text and the more-comments link all report clickImageContent;
		// position is the value captured when this row was bound.
		item.llItemContainer.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(flowItemListener != null){
					flowItemListener.clickImageContent(position);
				}
			}
		});
		item.content.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(flowItemListener != null){
					flowItemListener.clickImageContent(position);
				}
			}
		});
		item.commentMore.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(flowItemListener != null){
					flowItemListener.clickImageContent(position);
				}
			}	
		});
		
		item.comment.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(flowItemListener != null){
					flowItemListener.clickComment(position);
				}
			}
		});
		item.zan.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(flowItemListener != null){
					flowItemListener.clickZan(position);
				}
			}	
		});
		item.share.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(flowItemListener != null){
					flowItemListener.clickShare(position);
				}
			}
		});
		item.ivheader.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(flowItemListener != null){
					flowItemListener.clickHeaderImage(position);
				}
			}
		});
		item.btnGuanZhu.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(flowItemListener != null){
					flowItemListener.clickGuanZhu(position);
				}
			}
		});
		return convertView;
	}
	/**
	 * View holder stored in the row's tag so findViewById runs only when a row is first inflated.
	 */
	class TimeFlowItem{
		ImageView ivheader;
		DragTagLeftView dragtagviewContent;
		TextView content;
		TextView username;
		TextView address; 
		TextView zan;
		TextView comment;
		GridView mGridView;
		ImageView share;
		LinearLayout llItemContainer;
		TextView commentMore;
		Button btnGuanZhu;
		
		ProgressBar progressBar;
		TextView percent_tv;
	}
	
	/**
	 * 处理被@的内容
	 */
	private SpannableString setSpan(final String str){
		// The span covers the whole piece; a tap opens the user page with the text trimmed and
		// every "@" removed, e.g. "@abc " becomes "abc".
		SpannableString span = new SpannableString(str);   
		span.setSpan(new NoLineClickSpan(){
		 
		    @Override
		    public void onClick(View widget)
		    {
		    	Intent intent=new Intent(mContext, TimeFlowUserActivity.class);
    			intent.putExtra("diminutive", str.trim().replace("@", ""));
    			mContext.startActivity(intent);
		    }
		}, 0, span.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  	     
		return span;
	}
	
	/**
	 * Toggles every tag of one post on a tap on its photo area, using the post's showTagNice flag
	 * as the current state.
	 */
	class DragTagLeftViewClick implements OnClickListener{
		DragTagLeftView dragTagLeftView;
		ShareListBean shareListBean;
		public DragTagLeftViewClick(DragTagLeftView dragTagLeftView){
			this.dragTagLeftView = dragTagLeftView;
		}
		
		public DragTagLeftViewClick(DragTagLeftView dragtagviewContent,ShareListBean shareListBean) {
			this.dragTagLeftView = dragtagviewContent;
			this.shareListBean = shareListBean;
		}

		@Override
		public void onClick(View v) {

			// Posts with no tags ignore the tap, so their flag stays as bound.
			if(shareListBean.getShareTagNiceBeans() != null && shareListBean.getShareTagNiceBeans().size() > 0){	
				// Each tag view is found by its ShareTagNiceBean id; after hiding, the flag is set
				// false so the next tap shows the tags again.
				if(shareListBean.isShowTagNice()){
					for(ShareTagNiceBean tagNiceBean : shareListBean.getShareTagNiceBeans()){
						int viewId = tagNiceBean.getId();
						dragTagLeftView.hideLabels(viewId);
					}
					
					Log.i(TAG, "隐藏");
					shareListBean.setShowTagNice(false);
				}else{
					for(ShareTagNiceBean tagNiceBean : shareListBean.getShareTagNiceBeans()){
						int viewId = tagNiceBean.getId();
						dragTagLeftView.showLabels(viewId);
					}

					shareListBean.setShowTagNice(true);
					Log.i(TAG, "显示");
				}	
			
			}
			
		}
		
	}
}
