/*
 * Binds one-hour posts to list rows. Each row shows the poster's name, avatar and gender, the post
 * text, distance, end time, comment and like counts, and the first photo in a square as wide as
 * the screen. Taps on the content area, like, comment, share and avatar views are passed to an
 * IOneHuourItem listener with the row position. Clicks are ignored until setIOneHuourItem supplies
 * a listener. Rows are recycled through an Item view holder, and every bind rewrites every field
 * and listener.
 */
package com.evvitix.autocitytime.discovery.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 程序名称：OneHourAdapter.java
 * 功	  能：一小时盘货Item
 */
public class OneHourAdapter extends BaseAdapter {
	private static final String TAG = "OneHourAdapter";
	private List<ShareListBean> shareListBeans;
	private Context mContext;
	private LayoutInflater inflater;
	private IOneHuourItem oneHuourItem;
	private Handler handler;
	/**
	 * Screen width in pixels. It is used as both the width and the height of the content image, so
	 * a 1080-pixel-wide screen gives a 1080×1080 photo area.
	 */
	private int width;
	private ImageLoader imageLoader;

	/**
	 * The context must be a BaseActivity, because the image loader and its display options are
	 * taken from it by cast.
	 */
	public OneHourAdapter(Context mContext, List<ShareListBean> shareListBeans,Handler handler) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.shareListBeans = shareListBeans;
		this.width=BaseApplication.getInstance().getScreenWidth();
		this.imageLoader=((BaseActivity)mContext).getImageLoader();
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
		final ShareListBean shareListBean=shareListBeans.get(position);
		// The position is captured for the click listeners below, so each tap reports the row
		// bound last.
		final int currentIndex=position;
		Item item;
		if(convertView==null){
			item=new Item();
			convertView=inflater.inflate(R.layout.one_hour_item, null);
			item.ivContent=(ImageView) convertView.findViewById(R.id.iv_one_hour_content);
			item.ivHeader=(ImageView) convertView.findViewById(R.id.iv_one_hour_header);
			item.ivGender=(ImageView) convertView.findViewById(R.id.iv_one_hour_gender);
			item.tvContent=(TextView) convertView.findViewById(R.id.tv_one_hour_content);
			item.tvUserName=(TextView) convertView.findViewById(R.id.tv_one_hour_username);
			item.tvJuli=(TextView) convertView.findViewById(R.id.tv_one_hour_juli);
			item.tvZan=(TextView) convertView.findViewById(R.id.tv_one_hour_zan);
			item.tvComment=(TextView) convertView.findViewById(R.id.tv_one_hour_pinglun);
			item.tvShare=(TextView) convertView.findViewById(R.id.tv_one_hour_share);
			item.tvShengYuTime=(TextView) convertView.findViewById(R.id.tv_one_hour_shengyutime);
			item.layout=(RelativeLayout) convertView.findViewById(R.id.rl_one_hour_content);
			convertView.setTag(item);
		}else{
			item=(Item) convertView.getTag();
		}
		// Each ShareListBean must carry a non-null user bean and location bean, or binding throws
		// NullPointerException.
		item.tvUserName.setText(shareListBean.getShareUserBean().getUser_name());
		item.tvContent.setText(shareListBean.getContent());
		item.tvJuli.setText(shareListBean.getShareLocationBean().getDistance());
		item.tvShengYuTime.setText(shareListBean.getEndtime());
		// Appending "" turns the count into text. An int passed straight to setText would be read
		// as a string resource ID.
		item.tvComment.setText(shareListBean.getComment_count()+"");
		item.tvZan.setText(shareListBean.getFavour_count()+"");
		// The share label is always blanked, so a recycled row shows no stale text.
		item.tvShare.setText("");
		if(shareListBean.getShareUserBean().isSex()){
			item.ivGender.setImageResource(R.drawable.icon_one_hour_man);
		}else{
			item.ivGender.setImageResource(R.drawable.icon_one_hour_gril);
		}
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) item.ivContent.getLayoutParams();
		// The square size is applied only if the image view already has RelativeLayout params.
		if(params!=null){
			params.width=this.width;
			params.height=this.width;
			item.ivContent.setLayoutParams(params);
		}
		imageLoader.displayImage(shareListBean.getShareUserBean().getAvatar(), item.ivHeader, ((BaseActivity)mContext).getRoundOptions());
		// Only the first photo is shown. With no photos any pending load is cancelled and ivContent
		// is cleared.
		if(shareListBean.getSharePhotosBeans()!=null&&shareListBean.getSharePhotosBeans().size()>0){
			String image=shareListBean.getSharePhotosBeans().get(0).getImg_url();
			imageLoader.displayImage(image, item.ivContent, ((BaseActivity)mContext).getOptions());
		}else{
			imageLoader.cancelDisplayTask(item.ivContent);
			item.ivContent.setImageDrawable(null);
		}
		// Listeners are replaced on every bind. A view recycled from row 3 to row 10 therefore
		// reports 10, not 3.
		item.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(oneHuourItem!=null)
					oneHuourItem.clickContent(currentIndex);
			}
		});
		item.tvZan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(oneHuourItem!=null)
					oneHuourItem.clickZan(currentIndex);
			}
		});
		item.tvComment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(oneHuourItem!=null)
					oneHuourItem.clickComment(currentIndex);			
			}
		});
		item.tvShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(oneHuourItem!=null)
					oneHuourItem.clickShare(currentIndex);
			}
		});
		item.ivHeader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(oneHuourItem!=null)
					oneHuourItem.clickHeader(currentIndex);
			}
		});
		return convertView;
	}

	/**
	 * Receives row taps from the adapter; each method gets the adapter position of the tapped row.
	 */
	public interface IOneHuourItem {
		public void clickContent(int position);

		public void clickZan(int position);

		public void clickComment(int position);

		public void clickShare(int position);
		
		public void clickHeader(int position);
	}

	/**
	 * Passing null turns off click forwarding, because every listener checks for it.
	 */
	public void setIOneHuourItem(IOneHuourItem oneHuourItem) {
		this.oneHuourItem = oneHuourItem;
	}

	class Item {
		ImageView ivContent, ivHeader, ivGender;
		RelativeLayout layout;
		TextView tvContent, tvUserName, tvJuli, tvZan, tvComment, tvShare,tvShengYuTime;
	}
	/**
	 * Counts a post's lastTime down by one each second until it reaches zero, writing straight
	 * into the shared bean.
	 */
	class MyThread extends Thread{
		ShareListBean shareListBean;
		public MyThread(ShareListBean shareListBean){
			this.shareListBean=shareListBean;
		}
		public void run() {

			// An interrupt is only logged, so the countdown keeps going until lastTime is no
			// longer positive.
			while (shareListBean.getLastTime()>0){
				shareListBean.setLastTime(shareListBean.getLastTime()-1);
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
	}
}
