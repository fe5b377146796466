/*
 * Binds a list of chat messages to rows of one shared layout, where each row holds both a "my"
 * side and an "other" side and each message shows one of them. getView reuses the row's holder and
 * picks a side from isIs_mine. setData then fills in the content, which is text with smiley spans,
 * an in-memory Bitmap or a URL image loaded through the activity's ImageLoader, plus the avatar,
 * the time and a send-status icon. User actions go out through ISinXin: a long press on one's own
 * message asks to resend it, a tap on another user's avatar asks for their info, and a tap on a
 * URL image opens it. The context must be a BaseActivity, because the image loader and the round
 * avatar options come from it.
 */
package com.evvitix.autocitytime.timeflow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.biaoqing.SmileyParser;
import com.evvitix.autocitytime.common.model.TalkHistoryModel;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SixinAdapter extends BaseAdapter {


	protected static final String TAG = "SixinAdapter";
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this empty list with the caller's list object, so the adapter reads
	 * that list directly whenever it draws.
	 */
	private List<TalkHistoryModel> Messages=new ArrayList<TalkHistoryModel>();
	/**
	 * Loaded once from R.anim.talk_send and shared by every row whose message has status 2.
	 */
	Animation operatingAnim1;
	private ImageLoader imageLoader;
	/**
	 * One listener serves all URL message images, and its fade-in bookkeeping is static, so that
	 * state is shared across adapter instances.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Used only for msg_type 2 message images, with stub, empty and error drawables, memory and
     * disk caching, and corners rounded with radius 20. Avatars use the activity's round options
     * instead.
     */
    DisplayImageOptions options;

	private SmileyParser mParser;
	private ISinXin iSinXin;
    private int pos;

	public SixinAdapter(Context con, List<TalkHistoryModel> list_m, ISinXin iSinXin) {
		this.mContext = con;
		this.mInflater = LayoutInflater.from(mContext);
		this.Messages = list_m;
		operatingAnim1 = AnimationUtils.loadAnimation(mContext, R.anim.talk_send);
		mParser = SmileyParser.getInstance(mContext);
		this.iSinXin = iSinXin;
		// The cast throws ClassCastException unless the adapter is built with a BaseActivity
		// context.
		imageLoader = ((BaseActivity) mContext).getImageLoader();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
	}



	@Override
	public int getCount() {
		return Messages.size();
	}

	@Override
	public Object getItem(int position) {
		return Messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position also serves as the id, so an item's id changes when items are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        pos = position;
		final TalkHistoryModel message=this.Messages.get(position);
		Item item;
		// Rows are recycled. A new row is inflated and its child views are looked up once and
		// cached in an Item stored as the view's tag; later calls only read that tag.
		if (convertView == null) {
			item=new Item();
			convertView = mInflater.inflate(R.layout.mytalk_items, null);
            item.myTalk = (TextView) convertView.findViewById(R.id.tv_mytalk);
            item.time = (TextView) convertView.findViewById(R.id.tv_mytime);
            item.myIvTalk = (ImageView) convertView.findViewById(R.id.im_mytalk);
            item.myAvatar = (ImageView) convertView.findViewById(R.id.image_myavatar);
            item.otherTalk = (TextView) convertView.findViewById(R.id.tv_othertalk);
            item.otherAvatar = (ImageView) convertView.findViewById(R.id.image_otheravatar);
            item.otherIvTalk = (ImageView) convertView.findViewById(R.id.im_othertalk);
            item.rlMy = (RelativeLayout) convertView.findViewById(R.id.rl_mytalk);
            item.rlOther = (RelativeLayout) convertView.findViewById(R.id.rl_othertalk);
            item.my_status = (ImageView) convertView.findViewById(R.id.my_talk_status);
            convertView.setTag(item);
		}else {
			item = (Item)convertView.getTag();
		}

		// Both sides exist in every row, so each call must show one side and hide the other.
		// Otherwise a recycled row would keep the previous message's side visible.
		if (message.isIs_mine()) {
			showView(item.myTalk, item.myAvatar, item.myIvTalk, item.rlMy);
			hideView(item.otherTalk, item.otherAvatar, item.otherIvTalk, item.rlOther);
			setData(item.myTalk, item.myAvatar, item.myIvTalk, item.time, item.my_status, message);
		} else {
			showView(item.otherTalk, item.otherAvatar, item.otherIvTalk, item.rlOther);
			hideView(item.myTalk, item.myAvatar, item.myIvTalk, item.rlMy);
			setData(item.otherTalk, item.otherAvatar, item.otherIvTalk, item.time, null, message);
            // For other users' messages setData receives a null status, so the status icon and its
            // spin are cleared here instead.
            item.my_status.setVisibility(View.GONE);
            item.my_status.clearAnimation();
		}
		return convertView;
	}


   /**
    * Only VISIBLE views are switched to GONE; an INVISIBLE view is left as it is.
    */
   private void hideView(View talk,View avatar,View ivTalk,View layout){
       if (talk.getVisibility() == View.VISIBLE){
           talk.setVisibility(View.GONE);
       }
       if (avatar.getVisibility() == View.VISIBLE){
           avatar.setVisibility(View.GONE);
       }
       if (ivTalk.getVisibility() == View.VISIBLE){
           ivTalk.setVisibility(View.GONE);
       }
       if (layout.getVisibility() == View.VISIBLE){
           layout.setVisibility(View.GONE);
       }
   } 
   
   /**
    * Does the reverse of hideView: only GONE views become VISIBLE.
    */
   private void showView(View talk,View avatar,View ivTalk,View layout){
       if (talk.getVisibility() == View.GONE){
           talk.setVisibility(View.VISIBLE);
       }
       if (avatar.getVisibility() == View.GONE){
           avatar.setVisibility(View.VISIBLE);
       }
       if (ivTalk.getVisibility() == View.GONE){
           ivTalk.setVisibility(View.VISIBLE);
       }
       if (layout.getVisibility() == View.GONE){
           layout.setVisibility(View.VISIBLE);
       }
   }

	
	/**
	 * The content decides what is shown. A Bitmap goes straight into the image view, a non-null
	 * value with msg_type 2 is treated as an image URL, and any other non-null value becomes text
	 * with smiley spans. With null content none of these branches runs, and the views keep the
	 * visibility that showView gave them.
	 */
	private void setData(final TextView talk,final ImageView avatar,final ImageView ivTalk,TextView time,ImageView status,final TalkHistoryModel message){
	    if(message.getContent() instanceof Bitmap){
            talk.setVisibility(View.GONE);
            ivTalk.setVisibility(View.VISIBLE);
            Bitmap bitmap = (Bitmap)message.getContent();
            // A recycled view may still carry the tap handler from a URL image, so it is cleared
            // here and tapping an in-memory bitmap opens nothing.
            ivTalk.setOnClickListener(null);
            if (message.isIs_mine()){
                ivTalk.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        iSinXin.sendagain(message);
                        return true;
                    }
                });
            }
            ivTalk.setImageBitmap(bitmap);
	    }else if(message.getContent()!=null){
            if(message.getMsg_type()==2){
                talk.setVisibility(View.GONE);
                ivTalk.setVisibility(View.VISIBLE);
                imageLoader.displayImage(message.getContent().toString(), ivTalk, options, animateFirstListener);
                // This drops any resend long-press left on a recycled row, because URL images
                // never get one.
                ivTalk.setOnLongClickListener(null);
                ivTalk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iSinXin != null){
                            String imagPath = message.getContent().toString();
                            if (!imagPath.equals("")) {
                                // Every "s_" is removed from the path before it is opened. For
                                // example, "img/s_42.jpg" becomes "img/42.jpg".
                                imagPath = imagPath.replace("s_","");
                                iSinXin.openImage(imagPath);
                            }
                        }
                    }
                });
            }else{
                talk.setVisibility(View.VISIBLE);
                ivTalk.setVisibility(View.GONE);
                talk.setText(mParser.addSmileySpans(message.getContent().toString()));
            }
        }
        // The resend long-press is attached to the text view for the user's own messages, whatever
        // the content type.
        if (message.isIs_mine()){
            talk.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    iSinXin.sendagain(message);
                    return true;
                }
            });
        }
		avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // A tap on one's own avatar does nothing; only other users' avatars request user
			    // info.
			    if(!message.isIs_mine()){
                    iSinXin.getUserInfo(message);
                }
			}
		});
		// The icon is reset to hidden and still before the code is checked, so a recycled row
		// never keeps an old icon or spin. Status 2 spins send_loding with a linear interpolator,
		// status 0 shows gantanhao, and status 1 or any other value leaves the icon hidden.
		if(status!=null){
		    status.setVisibility(View.GONE);
		    status.clearAnimation();
		    if(message.getStatus() == 2){
                status.setVisibility(View.VISIBLE);
                LinearInterpolator lin = new LinearInterpolator();   
                operatingAnim1.setInterpolator(lin);   
                status.setImageResource(R.drawable.send_loding);
                if (operatingAnim1 != null) {   
                    status.startAnimation(operatingAnim1);   
                }
            }else if(message.getStatus() == 1){
                status.clearAnimation();
                status.setVisibility(View.GONE);
            }else if(message.getStatus() == 0){
                status.setVisibility(View.VISIBLE);
                status.setImageResource(R.drawable.gantanhao);
            }else{
                status.clearAnimation();
                status.setVisibility(View.GONE);
            }
		}
		imageLoader.displayImage(message.getAvatar(),avatar,((BaseActivity)mContext).getRoundOptions());
		time.setText(message.getCreate_time());
        // The raw value is set first; the time line is then hidden when that value is null or
        // empty.
        if (message.getCreate_time() == null || message.getCreate_time().equals("")){
            time.setVisibility(View.GONE);
        }else{
            time.setVisibility(View.VISIBLE);
        }
	}
	
    /**
     * View holder stored as each row's tag. The my* fields and the other* fields are the two sides
     * of the same row.
     */
    private class Item{
        private TextView time;
        private TextView myTalk;
        private ImageView myIvTalk;
        private ImageView myAvatar;
        private RelativeLayout rlMy;
        private TextView otherTalk;
        private ImageView otherAvatar;
        private ImageView otherIvTalk;
        private ImageView my_status;
        private RelativeLayout rlOther;
    }


	/**
	 * Callbacks to the host. sendagain and getUserInfo receive the whole message, and openImage
	 * receives the image path with "s_" removed.
	 */
	public interface ISinXin{
		public void sendagain(TalkHistoryModel msg);
		public void getUserInfo(TalkHistoryModel msg);
		public void openImage(String smallImagePath);
	}

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * This list is static and synchronized, so it is shared by all adapters and image loader
         * threads, and it only grows. A URI fades in the first time it finishes loading and is
         * shown directly after that.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // When the bitmap is null, the URI is not recorded, so it can still fade in on a later
            // successful load.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
	
}
