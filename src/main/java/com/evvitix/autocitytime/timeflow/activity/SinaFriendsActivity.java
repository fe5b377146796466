/*
 * Shows the user's Sina Weibo friends that the app's service also returns, and lets the user
 * follow them or pick up to five to mention in an invite post. onCreate binds the list and calls
 * getSinaFriend, whose ShareSDK callback fills Sinausers and posts a message to handler. The
 * handler runs loadData, which sends the joined ids to SinaFriendService and merges the returned
 * models with the Weibo names and avatars into Myfriend, the adapter's list. clickGuanZhu moves a
 * row between status 2 and 4 while keeping attention in step, or asks the server to follow for any
 * other status. The title-bar button then shares a post that starts with the collected mentions.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.adapter.HotManAdapter;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.service.HotManService;
import com.evvitix.autocitytime.common.service.SinaFriendService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.MyListView;
import com.evvitix.citytest.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class SinaFriendsActivity extends BaseActivity implements HotManAdapter.IHotManListener,
		SwipeRefreshLayout.OnRefreshListener, MyListView.OnRefreshListener {
   
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

	private Context mContext;
	
	private int appid;

   	/**
   	 * Friends exactly as read from the Weibo callback, kept as the lookup table that loadData
   	 * copies names, avatars and descriptions from.
   	 */
   	private List<HotmanModel> Sinausers = new ArrayList<HotmanModel>();
   	
	/**
	 * Backing list of the adapter; positions passed to clickGuanZhu index into it, so any change
	 * here needs notifyDataSetChanged.
	 */
	private List<HotmanModel> Myfriend = new ArrayList<HotmanModel>();
	private List<String> attention =new ArrayList<String>();
	/**
	 * Starting text for the invite; being empty, the posted message begins directly with the
	 * mentions.
	 */
	private String friend="";
	/**
	 * Page value handed to listFriend; onRefresh sets it to 0 and lodaMore raises it, but it is
	 * read only when getSinaFriend runs.
	 */
	int  index=0;
	private HotManAdapter adapter;
	
	SinaWeibo weibo;
	
	 private com.evvitix.autocitytime.common.view.MyListView SinaFriendListView;

     private SwipeRefreshLayout swipeLayout;
     
     boolean isOnRefresh;
     
     private ErrorInfo errinfo;
	 
	 StringBuffer sb;
	 
	 private Integer status;
	 
	 
	
	/**
	 * 获取新浪好友
	 */
	public void getSinaFriend(){
		weibo.setPlatformActionListener(new PlatformActionListener() {					
			@Override
			public void onError(Platform weibo, int action, Throwable t) {//操作失败的回调
		   	   t.printStackTrace();
			   // Uses the same action code that onComplete handles.
			   if (action == 2) {
			  	   System.out.println("失败");
			   }
			   t.toString();
			   System.out.println("失败");
			   System.out.println(t.getMessage());
			   System.out.println(t.getCause());
			}
			@Override
			public void onComplete(Platform weibo, int action, HashMap<String, Object> res) {//操作成功的回调
	    	   // Only action 2 is handled. Each entry in "users" must carry avatar_large, idstr,
	    	   // name and screen_name, because toString is called on every value; screen_name is
	    	   // stored as the description.
	    	   if(action == 2){
	    		   List<HashMap<?, ?>> list = null;
	    			//<?>表示任意类型是可以的,可以是hashMap,array...等
	    		   list = (List<HashMap<?, ?>>) res.get("users");
	    		   for (HashMap<?, ?> m : list) {
	 	    			HotmanModel friend = new HotmanModel();
	 	    			friend.setAvatar(m.get("avatar_large").toString());
	 	    			friend.setOpen_id(m.get("idstr").toString());
	 	    			friend.setUser_name(m.get("name").toString());
	 	    			friend.setDescription(m.get("screen_name").toString());
	 	    			Sinausers.add(friend);
	 				}
	    		   // The callback does not call loadData itself; it hands off through handler,
	    		   // whose looper is that of the thread that built the activity.
	    		   Message message=new Message();
	    		   message.what=9303;
	    		   handler.sendMessage(message);
	    	   }
			}
					   
			@Override
			public void onCancel(Platform weibo, int action) {//操作取消的回调
			}
		});
		// Starts the request with 150 and the current index; the answer arrives later in
		// onComplete above.
		weibo.listFriend(150, index, null);
	}
	/**
	 * Comma-joined ids of the latest request, read by the background task; the local builder below
	 * has the same name and shadows it.
	 */
	String open_ids;
	
	private void loadData(){
		StringBuilder open_ids = new StringBuilder();
		for (HotmanModel hotmanModel : Sinausers) {
			open_ids.append(hotmanModel.getOpen_id()+",");
		}
		// With no Weibo friends nothing is sent to the server.
		if(open_ids.length()<=0){
			System.out.println("为空");
			return;
		}
		
		// Drops the trailing comma, so ids "11" and "22" become "11,22,", then "11,22".
		this.open_ids=open_ids.deleteCharAt(open_ids.length() - 1).toString();
		
		new AsyncTask<Void, Void, List<HotmanModel>>() {
			
			@Override
			protected List<HotmanModel> doInBackground(Void... params) {
				List<HotmanModel> users = null;
				try {
					users=SinaFriendService.getSinaFriends(1, SinaFriendsActivity.this.open_ids);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return users;
			}
			@Override
			protected void onPostExecute(List<HotmanModel> result) {
				// Null comes back on any of the three caught exceptions as well as when the
				// service returns null; both cases show the "no data" toast.
				if(result!=null){
					// For each returned model, finds the first Weibo friend with the same open_id
					// and copies its name, avatar and description. Unmatched models keep the
					// server's values.
					for(int i=0;i<result.size();i++){
						for(int j=0;j<Sinausers.size();j++){
							if(result.get(i).getOpen_id().equals(Sinausers.get(j).getOpen_id())){
								result.get(i).setUser_name(Sinausers.get(j).getUser_name());
								result.get(i).setAvatar(Sinausers.get(j).getAvatar());
								result.get(i).setDescription(Sinausers.get(j).getDescription());						
								break;
							}
						}
					}
					// Appends to what is already shown, without clearing it first.
					Myfriend.addAll(result);
					adapter.notifyDataSetChanged();
				}else{
					SystemUtil.showToast(mContext, "没有数据");
				}
			}
		}.execute();
		
	}
	
	// 好友列表获取完成后加载数据
	@SuppressLint("HandlerLeak")
	Handler handler  = new Handler() {
		@Override
		public void handleMessage(final android.os.Message msg) {
			if(msg.what==9303){
				loadData();
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sina_main_listview);
		
		mContext = this;
		
		// App id used in the invite text and image link; it is 0 when the preference is absent.
		appid=mContext.getSharedPreferences("final_appid", MODE_PRIVATE).getInt("appid",0);
		
		sb=new StringBuffer();
		
	    //初始化sina授权
	    weibo=new SinaWeibo(mContext);
		
		loadTitleBar();
		
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		
        swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(R.color.light_yellow,
				R.color.white, R.color.light_yellow,R.color.white);
		
		//关注好友
		SinaFriendListView =(com.evvitix.autocitytime.common.view.MyListView)findViewById(R.id.sina_friend_listview);
		
		adapter = new HotManAdapter(this, Myfriend, this);
		SinaFriendListView.setAdapter(adapter);
		SinaFriendListView.setSelector(new BitmapDrawable());
		SinaFriendListView.setOnRefreshListener(this);
		
		// Runs after the adapter is set, since the fetch chain ends in
		// adapter.notifyDataSetChanged.
		getSinaFriend();
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 加载头部
	 */
	protected void loadTitleBar() {
		findTitleBar(R.id.view_titleber);
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
		titleBar.setTitleText("新浪好友");
		titleBar.setImageButtonBG(R.drawable.invate_image);
		titleBar.setBackButtonClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setImageButtonOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {		
				invateall(friend);
			}
			// Appends every pending mention to info. For example, friend "" with mentions "@A,"
			// and "@B," gives "@A,@B," followed by the fixed invite text and the appid-based share
			// link.
			private void invateall(String info){
				if(attention.size()>0){
					for (String string : attention) {
						info+=string;
					}
				}
		  	    SinaWeibo.ShareParams sina = new SinaWeibo.ShareParams();
		  	    sina.text=info+"吃喝玩乐购，达人给你支妙招，你也一起来玩吧"+ConstData.ShareUrl+"i/"+appid+".htm";
		  	    sina.imageUrl="http://service.example/AutoQRCode/ewm.aspx?linkurl=http%3a%2f%2fservice.example%2fewm.htm%3fapp_id%3d"+appid+"%26type%3d2%26flag%3d2%26id%3d"+appid+"%26size%3d800%26out%3d830";
		  	    weibo.share(sina);
			}
			
		});
	}

	/**
	 * 关注
	 */
	@Override
	public void clickGuanZhu(int position) {	
		// Status 2 selects the row for the invite and status 4 deselects it. At five entries, size
		// 5 is over 4, so a sixth pick is refused with a toast.
		if(Myfriend.get(position).getStatus()==2){			
			
			if(attention.size()>4){
				SystemUtil.showToast(mContext, "一次最多邀请5个人");
				return;
			}
			
			attention.add("@"+Myfriend.get(position).getUser_name()+",");
			
			Myfriend.get(position).setStatus(4);
			System.out.println("user_id"+Myfriend.get(position).getUser_id());
			
		}else if(Myfriend.get(position).getStatus()==4) {
			
			String friendname="@"+Myfriend.get(position).getUser_name()+",";
			
			// Drops every mention that contains this friend's "@name," string.
			for(int i=0;i<attention.size();i++){
				if(attention.get(i).contains(friendname)){
					attention.remove(i);
				}
			}
			
			Myfriend.get(position).setStatus(2);
			
		}else{
			
			// Any other status sends a follow request; the row changes only when the server's
			// answer arrives.
			addmAttention(Myfriend.get(position).getUser_id(),position);		
			 
		}
		// Runs in every branch, including before a follow request has finished.
		adapter.notifyDataSetChanged();
	}
	/**
	 * 加关注
	 * @param uid
	 * @param position 
	 */
	public void addmAttention(final String uid, final int position) {   
		// Calls HotManService.getHotmanGuanZhu with the friend's id and the current account's id.
		// The returned value, read as an integer, becomes the row's new status; the shared status
		// field carries it to onPostExecute.
		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				errinfo = new ErrorInfo();
				try {
					errinfo = HotManService.getHotmanGuanZhu(uid, BaseApplication.getInstance().getUserAccount().getuId());
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					return null;
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}		
				// If the call threw, null was returned above, so only a value the server sent is
				// parsed here.
				status=Integer.parseInt(errinfo.getValue());
				return status;
			}

			@Override
			protected void onPostExecute(Integer result) {
				if (result != null) {
					// Uses the position captured when the request started to pick the row.
					Myfriend.get(position).setStatus(status);
					adapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}

	@Override
	public void onRefresh() {
		// Resets paging and stops the spinner at once; it does not start a new fetch.
		index=0;
		isOnRefresh=true;
		swipeLayout.setRefreshing(false);
	}

	@Override
	public void lodaMore() {
		// Moves to the next page and stops the spinner; getSinaFriend is not called again here.
		index++;
		isOnRefresh=false;
		swipeLayout.setRefreshing(false);
	}

}
