/*
 * Renders a list of comments; each row shows the commenter's avatar, name, time and comment text,
 * plus a huifu view. getView builds the text from spans. Pieces that SystemUtil reports as
 * mentions become clickable spans that open TimeFlowUserActivity for that name, and every other
 * piece gets smiley spans. Avatar taps reach TimeFlowDetailsListener with the row position.
 * hideHuifu hides the huifu view on rows bound after the call. The context must be a BaseActivity,
 * because the image loader and the round avatar options come from it.
 */
package com.evvitix.autocitytime.timeflow.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.biaoqing.SmileyParser;
import com.evvitix.autocitytime.common.model.ShareCommentBean;
import com.evvitix.autocitytime.common.util.NoLineClickSpan;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowUserActivity;
import com.evvitix.citytest.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeFlowDetailsAdapter extends BaseAdapter {
    private List<ShareCommentBean> shareCommentBeans;
    private Context mContext;
    private LayoutInflater inflater;
    private boolean isShowHuifu;
    private ImageLoader imageLoader;
	/**
	 * Working lists that each getView call reuses and empties at the end, so they carry nothing
	 * from one row to the next.
	 */
	private List<String> atlist;
	private List<String> spanlist;
	private TimeFlowDetailsListener tfl;
    private SmileyParser mParser;

    public TimeFlowDetailsAdapter(Context context,
                                  List<ShareCommentBean> shareCommentBeans,
                                  TimeFlowDetailsListener tfl) {
        super();
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.shareCommentBeans = shareCommentBeans;
        this.mParser = SmileyParser.getInstance(context);
        this.tfl = tfl;
        // Starts true, and hideHuifu only ever sets it to false. Once hideHuifu is called, every
        // row bound afterwards hides the huifu view.
        this.isShowHuifu = true;
        imageLoader = ((BaseActivity) context).getImageLoader();
    }

    public void hideHuifu(){
        this.isShowHuifu = false;
    }

    @Override
    public int getCount() {
        return shareCommentBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return shareCommentBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ShareCommentBean shareCommentBean = shareCommentBeans.get(position);
        TimeFlowCommentItem timeFlowCommentItem;
        if (convertView==null){
            timeFlowCommentItem = new TimeFlowCommentItem();
            convertView = inflater.inflate(R.layout.time_flow_details_comment_item, null);
            timeFlowCommentItem.headImg = (ImageView) convertView.findViewById(R.id.iv_time_flow_headimg);
            timeFlowCommentItem.userName = (TextView) convertView.findViewById(R.id.txt_time_flow_comment_item_username);
            timeFlowCommentItem.content = (TextView) convertView.findViewById(R.id.txt_time_flow_comment_item_content);
            timeFlowCommentItem.createTime = (TextView) convertView.findViewById(R.id.txt_time_flow_comment_item_createTime);
            timeFlowCommentItem.huifu = (TextView) convertView.findViewById(R.id.txt_time_flow_comment_item_huifu);
            convertView.setTag(timeFlowCommentItem);
        }else{
            timeFlowCommentItem = (TimeFlowCommentItem) convertView.getTag();
        }
        
        if (isShowHuifu){
            timeFlowCommentItem.huifu.setVisibility(View.VISIBLE);
        }else{
            timeFlowCommentItem.huifu.setVisibility(View.GONE);
        }
        timeFlowCommentItem.userName.setText(shareCommentBean.getShareUserBean().getUser_name());
		String strTxt = shareCommentBean.getContent();
		// The text is cleared first because mention pieces are added with append. Without this, a
		// recycled row would keep the previous comment, and an empty or null comment is left
		// blank.
		timeFlowCommentItem.content.setText("");
		if(!"".equals(strTxt) && strTxt != null){
            // Every colon becomes a space before mentions are searched. For example, "@tom:hi"
            // becomes "@tom hi".
            if(strTxt.contains(":")){
                strTxt = strTxt.replace(":"," ");
            }
			atlist = SystemUtil.getAT(strTxt);
			if(atlist.size()>0){
				spanlist = SystemUtil.getSpan(strTxt,atlist);
				// Each piece from getSpan that also appears in atlist is appended as a clickable
				// mention, and any other piece is appended with smiley spans, in list order.
				for(int i=0;i<spanlist.size();i++){
					if(atlist.contains(spanlist.get(i))){
						timeFlowCommentItem.content.append(setSpan(spanlist.get(i)));
					}else{
						timeFlowCommentItem.content.append(mParser.addSmileySpans(spanlist.get(i)));
					}
				}
			}else {
				timeFlowCommentItem.content.setText(mParser.addSmileySpans(strTxt));
			}
			if(spanlist!=null){
				spanlist.clear();
			}
			if(atlist!=null){
			    atlist.clear();
			}
		}
		// LinkMovementMethod lets the clickable mention spans receive taps. It is set on every
		// row, even rows with no mention.
		timeFlowCommentItem.content.setMovementMethod(LinkMovementMethod.getInstance());
        timeFlowCommentItem.createTime.setText(shareCommentBean.getComment_time());
        imageLoader.displayImage(shareCommentBean.getShareUserBean().getAvatar(),timeFlowCommentItem.headImg,((BaseActivity)mContext).getRoundOptions());
        // The handler captures this row's final position and does nothing when no listener was
        // supplied.
        timeFlowCommentItem.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tfl != null) tfl.clickUserInfo(position);
            }
        });
        return convertView;
    }

    public interface TimeFlowDetailsListener{
        public void clickUserInfo(int postion);
    }

    /**
     * @param textView     文本控件
     * @param sstr         文本内容
     * @param reg          正则表达式
     * @param clickableSpan 点击监听
     */
   private void setKeyworkClickable(TextView textView, SpannableString sstr, Pattern reg, ClickableSpan clickableSpan) {
	   String word;
	   int startfi;
	   int endfi;
	   // For each non-empty match, indexOf on the text gives the start, and the span covers start
	   // to start plus the word length. For example, the word "abc" found at 5 covers 5 to 8.
	   Matcher m = reg.matcher(sstr.toString());
	   //  while循环便利所有该文字
	   while (m.find()) {
	       word = m.group();
	       if(!"".equals(word)){
	           startfi = sstr.toString().indexOf(word);
	           endfi = startfi + word.length();
	           setClickTextView(textView, sstr, startfi, endfi, clickableSpan);
	       }
	   }
	}

    /**
     * 设置点击文本
     *
     * @param textView 文本控件
     * @param sstr     文本内容
     * @param start    开始
     * @param end      结束
     * @param clickableSpan 点击监听
     */
   private void setClickTextView(TextView textView, SpannableString sstr, int start, int end, ClickableSpan clickableSpan) {
       // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either edge.
       // Setting the text and the movement method again makes the new span display and accept
       // taps.
       sstr.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
       textView.setText(sstr);
       textView.setMovementMethod(LinkMovementMethod.getInstance());
   }
   
   /**
    * Holder for a comment row's child views, stored as the row's tag so that recycled rows skip
    * findViewById.
    */
   class TimeFlowCommentItem{
       ImageView headImg;
       TextView userName;
       TextView content;
       TextView huifu;
       TextView createTime;
   }

    private SpannableString setSpan(String name) {

        final String str = name;

        SpannableString span = new SpannableString(name);
        span.setSpan(new NoLineClickSpan() {
                         @Override
                         public void onClick(View widget) {
                             Intent intent = new Intent(mContext, TimeFlowUserActivity.class);
                             intent.putExtra("diminutive", str.trim().replace("@", ""));
                             mContext.startActivity(intent);
                         }
                     }, 0, span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
    
}
