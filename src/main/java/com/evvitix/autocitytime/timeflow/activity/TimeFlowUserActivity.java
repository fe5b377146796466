/*
 * Shows another user's profile page: a header with name, avatar, gender, signature and four
 * counters, and below it a list of that user's posts. onCreate reads a numeric user id and/or a
 * nickname from the launch extras. init then starts one background lookup, by id first and
 * otherwise by nickname. When the lookup returns an account, loaduser fills the header and starts
 * GetUserShareList, whose rows are appended to shareListBeansLiu, the list the adapter shares. A
 * registered broadcast reloads the list, and onDestroy unregisters it and cancels the pending
 * tasks.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.ShowNewImagesActivity;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.ShareListBean;
import com.evvitix.autocitytime.common.model.ShareUserListBean;
import com.evvitix.autocitytime.common.model.UserAccount;
import com.evvitix.autocitytime.common.receiver.CommentDeliverIsTrueReceiver;
import com.evvitix.autocitytime.common.service.HotManService;
import com.evvitix.autocitytime.common.service.TimeFlowService;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.common.service.ZanService;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.util.TimeFlowerUtil;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.common.view.ScrollViewExtend;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.autocitytime.setting.activity.SettingAbout;
import com.evvitix.autocitytime.timeflow.adapter.TimeFlowMainAdapter;
import com.evvitix.citytest.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("ResourceAsColor")
public class TimeFlowUserActivity extends BaseActivity {
	protected static final String TAG = "TimeFlowUserActivity";
	private Context mContext;
	private ListView mListViewLiu; // 流
	private ShareUserListBean shareUserListBean;
	private TextView txtTimeFlowNumber;
	private TextView txtFollowNumber;
	private TextView txtFenSiNumber;
	private TextView txtCollectNumber;
	private ImageView ivHeaderUrl;
	private ImageView ivHeaderBg;
	private FrameLayout loadingLayout;
	private UserAccount userAccount;
	private ImageView ivGender;
	private TextView txtSummary;
	private Button myAttention;
	private LinearLayout llTimeflowNumber;
	private LinearLayout llFollowNumbe;
	private LinearLayout llFenSiNumber;
	private LinearLayout llZanNumber;
	/**
	 * Last follow-relationship code parsed from the follow request; it is written on the
	 * background thread of that request.
	 */
	private Integer status;
	private TextView tvNoDataLiu;
	private ScrollViewExtend mScrollViewExtend;
	private View parent;
	private Button btnSiXin;
	private Button jubao;
	private boolean isFirstLoadLiu;
	private CommentDeliverIsTrueReceiver isTrueReceiver;
	private GetUserShareList getUserShareList;
	private GetUserInfoByUId getUserInfoByUId;
	private GetUserInfoByDiminutive getUserInfoByDiminutive;

	private RelativeLayout rlTimeFlowNofity;

	private TimeFlowMainAdapter liuAdapter;

	private TextView tvUserName;

	private BaseActivity.TipHelper tipHelper = new BaseActivity.TipHelper();
	long[] zhendongTime = { 0, 20 };

	/**
	 * The same list instance is handed to the adapter in newAdapter and is never reassigned, so
	 * appending or clearing it and then calling notifyDataSetChanged is how the rows change.
	 */
	private List<ShareListBean> shareListBeansLiu = new ArrayList<ShareListBean>();
	/**
	 * Never changed in this class, so every load asks for page 1.
	 */
	private int liu_page_index = 1;
	/**
	 * -1 means no id was passed; loaduser replaces it with the looked-up account's id in that
	 * case.
	 */
	private int user_id = -1;
	private String diminutive;

	/**
	 * Set from the launch extras; when true, leaving this page may start MainActivity first.
	 */
	private boolean isJpush = false;
	
	/**
	 * Routes the deliver broadcast to TempDeliverIsTrueR, which reloads the post list; the
	 * receiver registered here is unregistered in onDestroy.
	 */
	private void registerBoradcastReceiver() {
		isTrueReceiver = new CommentDeliverIsTrueReceiver(new TempDeliverIsTrueR());
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.evvitix.intent.action.deliver");
		//注册广播  
		registerReceiver(isTrueReceiver, myIntentFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_flow_user);
		mContext = this;

		Bundle bundle = getIntent().getExtras(); // 得到传过来的bundle
		if (bundle != null) {  
		    if (bundle.containsKey("user_id")) {  
		        // The id must arrive as a string of digits, because Integer.parseInt throws
		        // NumberFormatException otherwise; clickHeaderImage sends it as a string for this
		        // reason.
		        user_id = Integer.parseInt(bundle.getString("user_id"));  
		    }  
		    if (bundle.containsKey("diminutive")) {  
		        diminutive = bundle.getString("diminutive");  
		    }
		    if (bundle.containsKey("isJpush")) {  
		        isJpush = bundle.getBoolean("isJpush");  
		    }
		}
		
		// finish only schedules closing, so the setup below still runs; with neither key usable,
		// init then starts no lookup.
		if (user_id == -1 && diminutive == null) {
			//如果参数为空，那么关掉此页。
			finish();
		}
		
		if (BaseApplication.getInstance().getUserAccount() == null) {
			// Called before the background tasks below, which call getUserAccount().getuId()
			// without a null check.
			readUserInfo();
		}
		
		parent = findViewById(R.id.timeflow_user);
		// Each task object is created once here, and an AsyncTask can execute only once, so each
		// lookup runs at most once per activity.
		getUserInfoByDiminutive = new GetUserInfoByDiminutive();
		getUserInfoByUId = new GetUserInfoByUId();
		// The title bar and views must be bound before init, which uses them and may start a
		// lookup.
		loadTitleBar();
		findView();
		init();
		isFirstLoadLiu = true;
		showLiuListView();
		registerBoradcastReceiver();
		

	}

	private void loadDataByDiminutive() {
		getUserInfoByDiminutive.execute();
	}
	
	private void loadDataByUId() {
		getUserInfoByUId.execute();
	}

	/**
	 * Fills the header from userAccount once a lookup has returned it. If the page was opened by
	 * nickname only, user_id is taken from the account here, so the counters and the post list use
	 * the real id. A uId of 0 or below is treated as an error: its message is toasted and the
	 * follow button is hidden. The post load starts in every branch.
	 */
	private void loaduser() {
		if (userAccount != null) {
			if (user_id < 0) {
				user_id = userAccount.getuId();
			}
			if (userAccount.getuId() > 0) {
				tvUserName.setText(userAccount.getDiminutive());
				txtTimeFlowNumber.setText(userAccount.getShare() + "");
				txtFollowNumber.setText(userAccount.getAttention() + "");
				txtFenSiNumber.setText(userAccount.getFans() + "");
				txtCollectNumber.setText(userAccount.getFavour() + "");

				// Sets the follow button label from the relationship code the server sent with the
				// profile.
				yanzheng(userAccount.getStatus());
				if (userAccount.getSign() != null && !userAccount.getSign().trim().equals("")) {
					txtSummary.setText(userAccount.getSign());
					txtSummary.setVisibility(View.VISIBLE);
				} else {
					txtSummary.setVisibility(View.GONE);
				}
				if (userAccount.getAvatar() != null && !userAccount.getAvatar().trim().equals("")) {
					((BaseActivity) mContext).getImageLoader().displayImage(userAccount.getAvatar(), ivHeaderUrl, ((BaseActivity) mContext).getRoundOptions());
					if (headUrls != null) {
						headUrls.clear();
						String url = userAccount.getAvatar();
						if (!url.equals("")) {
							// Every occurrence of "small" is removed to get the full-size image;
							// for example "avatar_small.jpg" becomes "avatar_.jpg". The list is
							// cleared first, so it holds exactly this one URL.
							url = url.replace("small", "");
						}
						headUrls.add(url);
					}
				}

				// True selects the male icon, false the female one.
				if (userAccount.getSex()) {
					ivGender.setImageResource(R.drawable.man);
				} else {
					ivGender.setImageResource(R.drawable.gril);
				}
			} else {
				SystemUtil.showToast(mContext, userAccount.getErrormsg());
				myAttention.setVisibility(View.GONE);
			}
		} else {
			ivGender.setVisibility(View.GONE);
		}
		// 加载流数据
		loadUserShareData(0, liu_page_index);
	}

	/**
	 * Prefers the id lookup when user_id is positive and falls back to the nickname lookup when
	 * the name is not blank. The loading overlay is hidden at once rather than after the data
	 * arrives.
	 */
	private void init() {
		if (user_id > 0) {
			loadDataByUId();
		}else if (diminutive != null && !diminutive.trim().equals("")) {
			loadDataByDiminutive();
		}
		loadingLayout.setVisibility(View.GONE);
		newAdapter();
		mListViewLiu.setAdapter(liuAdapter);
		setListViewProperty(mListViewLiu);
		// 设置流单击事件
		mListViewLiu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tipHelper.Vibrate((Activity) mContext, zhendongTime, false);
				Intent intent = new Intent(mContext, TimeFlowDetailsNewActivity.class);
				// The position indexes shareListBeansLiu directly; the list has no header rows.
				intent.putExtra("shareListBean", (Serializable) shareListBeansLiu.get(position));
				startActivity(intent);
			}
		});
		myAttention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!SystemUtil.isUserLogin()) {
					startLogin();
					return;
				}
				if (userAccount != null) {
					tipHelper.Vibrate((Activity) mContext, zhendongTime, false);
					// 关注
					new AsyncTask<Void, Void, Integer>() {

						@Override
						protected Integer doInBackground(Void... voids) {
							ErrorInfo errinfo = new ErrorInfo();
							try {
								// Sends the profile's id as a string together with the logged-in
								// user's id.
								errinfo = HotManService.getHotmanGuanZhu(userAccount.getuId() + "", BaseApplication.getInstance().getUserAccount().getuId());
							} catch (IOException e) {
								e.printStackTrace();
							} catch (XmlPullParserException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// If the request threw, the value is null and null is returned, which
							// onPostExecute ignores. An empty response value becomes -1, which
							// onPostExecute shows as the "can't follow yourself" message. A
							// non-numeric value throws NumberFormatException.
							if (errinfo.getValue() == null) {
								return null;
							}
							if (!errinfo.getValue().equals("")) {
								status = Integer.parseInt(errinfo.getValue());
							} else {
								status = -1;
							}
							return status;
						}

						@Override
						protected void onPostExecute(Integer result) {
							// Any result other than null or -1 goes to yanzheng, which only knows
							// the codes 0, 1 and 3.
							if (result == null) {
								return;
							}
							if (result.intValue() == -1) {
								SystemUtil.showToast(mContext, "亲，你不能关注自己哦");
							} else {
								yanzheng(result);
							}

						}
					}.execute();
				}
			}
		});

		llTimeflowNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!SystemUtil.isUserLogin()) {
					startLogin();
					return;
				}
				tipHelper.Vibrate((Activity) mContext, zhendongTime, false);
				Intent intent = new Intent(mContext, MyTimeFlowActivity.class);
				// Type 0 asks the post screen for this user's own posts; the id is passed as an
				// int here.
				intent.putExtra("type", 0);
				intent.putExtra("user_id", user_id);
				startActivity(intent);
			}
		});

		llFollowNumbe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!SystemUtil.isUserLogin()) {
					startLogin();
					return;
				}
				// Compares the logged-in id with the profile id, so the follow list of one's own
				// profile is refused with a message.
				if (BaseApplication.getInstance().getUserAccount().getuId() == user_id) {
					SystemUtil.showToast(mContext, "不能关注自己哦");
					return;
				}
				tipHelper.Vibrate((Activity) mContext, zhendongTime, false);
				Intent intent = new Intent(mContext, AttentionListActivity.class);
				intent.putExtra("uId", user_id);
				startActivity(intent);
			}
		});
		llFenSiNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!SystemUtil.isUserLogin()) {
					// 未登录的
					startLogin();
					return;
				}
				tipHelper.Vibrate((Activity) mContext, zhendongTime, false);
				Intent intent = new Intent(mContext, MyFansListActivity.class);
				intent.putExtra("uId", user_id);
				startActivity(intent);
			}
		});

		llZanNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!SystemUtil.isUserLogin()) {
					// 未登录的
					startLogin();
					return;
				}
				tipHelper.Vibrate((Activity) mContext, zhendongTime, false);
				Intent intent = new Intent(mContext, MyTimeFlowActivity.class);
				intent.putExtra("type", 1);
				// Type 1 passes the id as a long, unlike the int used for type 0, so the receiving
				// screen reads two different extra types; Long.parseLong(user_id + "") equals
				// (long) user_id.
				intent.putExtra("user_id", Long.parseLong(user_id + ""));
				startActivity(intent);
			}
		});
		btnSiXin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!SystemUtil.isUserLogin()) {
					// 未登录的
					startLogin();
					return;
				}
				tipHelper.Vibrate((Activity) mContext, zhendongTime, false);
				if (userAccount != null) {
					Intent intent = new Intent(mContext, SixinNewActivity.class);
					intent.putExtra("user_id", userAccount.getuId());
					intent.putExtra("user_name", userAccount.getDiminutive());
					startActivity(intent);
				}
			}
		});
		jubao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// There is no login check here; when nobody is logged in, the viewer id sent stays
				// 0.
				int uId = 0;
				if (BaseApplication.getInstance().getUserAccount() != null) {
					uId = BaseApplication.getInstance().getUserAccount().getuId();
				}
				if (userAccount != null) {
					// The report page URL carries the profile id, type 12, the viewer id and the
					// app's constants, and it opens in SettingAbout under the given title.
					String url = "http://reports.example/common/report.aspx?app_id="+ConstData.APP_ID + "&id="
							+ userAccount.getuId() + "&type=12&user_id=" +uId+"&token="+ConstData.TOHEN;
					
					Intent intent = new Intent(mContext, SettingAbout.class);
					intent.putExtra("title", "举报页面");
					intent.putExtra("url", url);
					if (url == null || url.trim().equals("")) {
						intent = null;
					}
					startActivity(intent);
				}
			}
		});
		ivHeaderUrl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipHelper.Vibrate((Activity) mContext, zhendongTime, false);
				// The viewer opens only after loaduser has stored an avatar URL, and it always
				// starts at index 0.
				if (headUrls != null && headUrls.size() > 0) {
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(mContext, ShowNewImagesActivity.class);
					intent.putStringArrayListExtra("images", (ArrayList<String>) headUrls);
					intent.putExtra("index", 0);
					startActivity(intent);
				}
			}
		});
		// Keeps the page at the top after the list view has been given its height.
		mScrollViewExtend.smoothScrollTo(0, 0);

	}

	private void setListViewProperty(ListView listView) {
		// The no-argument BitmapDrawable is empty, which removes the pressed highlight; the height
		// is then sized from the children so the list can sit inside the scroll view.
		listView.setSelector(new BitmapDrawable());
		SystemUtil.setListViewHeightBasedOnChildren(listView);
	}

	private void findView() {
		tvUserName = (TextView) findViewById(R.id.txt_user_center_user_name);
		txtTimeFlowNumber = (TextView) findViewById(R.id.txt_user_center_timeflow_number);
		txtFollowNumber = (TextView) findViewById(R.id.txt_user_center_follow_number);
		txtFenSiNumber = (TextView) findViewById(R.id.txt_user_center_fensi_number);
		txtCollectNumber = (TextView) findViewById(R.id.txt_user_center_zan_number);
		ivHeaderBg = (ImageView) findViewById(R.id.iv_user_center_userbg);
		ivHeaderUrl = (ImageView) findViewById(R.id.iv_user_center_headerImg);
		loadingLayout = (FrameLayout) findViewById(R.id.linner_common_loading);
		mListViewLiu = (ListView) findViewById(R.id.lv_time_flow_user_liu);
		// 滚动LAYOUT
		mScrollViewExtend = (ScrollViewExtend) findViewById(R.id.scrollview);
		tvNoDataLiu = (TextView) findViewById(R.id.txt_time_flow_user_nodata_liu);
		ivGender = (ImageView) findViewById(R.id.iv_user_center_gender);
		txtSummary = (TextView) findViewById(R.id.txt_user_center_user_summary);
		myAttention = (Button) findViewById(R.id.btn_add_guanzhu);
		llTimeflowNumber = (LinearLayout) findViewById(R.id.ll_user_center_timeflow_number);
		llFollowNumbe = (LinearLayout) findViewById(R.id.ll_user_center_follow_number);
		llFenSiNumber = (LinearLayout) findViewById(R.id.ll_user_center_fensi_number);
		llZanNumber = (LinearLayout) findViewById(R.id.ll_user_center_zan_number);
		btnSiXin = (Button) findViewById(R.id.btn_send_sixin);
		jubao = (Button) findViewById(R.id.btn_jubao);
		
		rlTimeFlowNofity = (RelativeLayout) findViewById(R.id.rl_time_flow_nofity);
		rlTimeFlowNofity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rlTimeFlowNofity.setVisibility(View.GONE);
			}
		});
		// A count stored in preferences limits the guide overlay to the first visit: at 0 it stays
		// until tapped, and later visits remove it and null the field. The count goes up on every
		// creation.
		int count = getYinDaoCount();
		if (count > 0) {
			rlTimeFlowNofity.setVisibility(View.GONE);
			rlTimeFlowNofity.removeAllViews();
			rlTimeFlowNofity = null;
		}
		count++;
		setYinDaoCount(count);
	}

	private void loadUserShareData(int type, int page_index) {

		// A new task is created on each call, so reloads work, unlike the one-shot lookups; the
		// field keeps only the latest task, and onDestroy cancels only that one.
		getUserShareList = new GetUserShareList(type, page_index);
		getUserShareList.execute();

	}

	private void showLiuListView() {

		mListViewLiu.setVisibility(View.VISIBLE);

	}

	/**
	 * Loads one page of the profile user's posts; only type 0 changes the screen.
	 */
	class GetUserShareList extends AsyncTask<Void, Void, ShareUserListBean> {
		int share_type;
		int share_page_index;

		public GetUserShareList(int type, int page_index) {
			share_type = type;
			share_page_index = page_index;
		}

		@Override
		protected ShareUserListBean doInBackground(Void... params) {
			ShareUserListBean shareUserListBean = null;
			if (isCancelled()) {
				return shareUserListBean;
			}
			double x = 0;
			double y = 0;
			// Without a map model, the location is sent as "0.0" for both coordinates.
			if (BaseApplication.getInstance().getMapModel() != null) {
				x = BaseApplication.getInstance().getMapModel().getLongitude();
				y = BaseApplication.getInstance().getMapModel().getLatitude();
			}
			// The viewer id comes from the application account and is read with no null check.
			int visit_user_id = BaseApplication.getInstance().getUserAccount().getuId();
			try {
				shareUserListBean = TimeFlowService.getUserShareList(user_id, visit_user_id, share_type, share_page_index, 3, x + "", y + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return shareUserListBean;
		}

		@Override
		protected void onPostExecute(ShareUserListBean result) {
			if (isCancelled()) {
				return;
			}
			// A non-empty page is appended. The shareUserListBean field is set only from the first
			// page that has rows.
			if (result != null && result.getShareListBeans() != null && result.getShareListBeans().size() != 0) {
				if (shareUserListBean == null) {
					shareUserListBean = result;
				}
				switch (share_type) {
				case 0: // 我的时光流
					shareListBeansLiu.addAll(result.getShareListBeans());
					liuAdapter.notifyDataSetChanged();
					if (mListViewLiu != null) {
						int listViewHeigth = SystemUtil.setListViewHeight(mListViewLiu);
						// The measured row height gets 30 extra for each item the list reports;
						// for example, 4 items measuring 800 give 920.
						listViewHeigth += mListViewLiu.getCount() * 30;

						ViewGroup.LayoutParams params = mListViewLiu.getLayoutParams();
						params.height = listViewHeigth;
						mListViewLiu.setLayoutParams(params);
						if (shareListBeansLiu.size() > 0) {
							if (tvNoDataLiu != null) {
								tvNoDataLiu.setVisibility(View.GONE);
							}
						}
					}
					break;

				default:
					break;
				}
				return;
			} else {
				// 没有数据
				switch (share_type) {
				case 0: // 我的时光流
					// 加载失败
					if (shareListBeansLiu.size() == 0) {
						if (tvNoDataLiu != null) {
							if (result != null) {
								tvNoDataLiu.setText(result.getMsg());
								tvNoDataLiu.setVisibility(View.VISIBLE);
							}
						}
					}
					break;
				default:
					break;
				}

			}
		}
	}

	/**
	 * Holds at most one full-size avatar URL, filled by loaduser and passed to the image viewer.
	 */
	List<String> headUrls = new ArrayList<String>();

	private void loadTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.view_titleber);
		titleBar.setwidget_Button(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipHelper.Vibrate((Activity) mContext, zhendongTime, false);
				// Opened from a push: when the app is not running, MainActivity is started so that
				// leaving this page lands inside the app; the back key does the same.
				if (isJpush) {
					if (!ConstData.IS_APP_RUNNING) {
						Intent intent = new Intent(mContext, MainActivity.class);
						startActivity(intent);
					}
					finish();
				} else {
					finish();
				}
			}
		});
		titleBar.setTitleText("个人资料");
		titleBar.showBackButton();
		titleBar.hideImageButton();
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}

	/**
	 * super is not called; both branches end with finish.
	 */
	@Override
	public void onBackPressed() {
		if (isJpush) {
			if (!ConstData.IS_APP_RUNNING) {
				Intent intent = new Intent(mContext, MainActivity.class);
				startActivity(intent);
			}
			finish();
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Redraws the rows on each return, so changes to fields of the shared beans are shown.
		if (liuAdapter != null) {
			liuAdapter.notifyDataSetChanged();
		}

	}

	// 创建时光流的适配器
	private void newAdapter() {

		// Every callback indexes shareListBeansLiu by the adapter position it receives.
		liuAdapter = new TimeFlowMainAdapter(mContext, shareListBeansLiu, new TimeFlowMainAdapter.TimeFlowItemListener() {
			@Override
			public void clickZan(int position) {
				// The like flag is flipped and redrawn before the request is sent, so the row
				// changes at once; for example, false becomes true. ZanService is given the
				// adapter too.
				if (shareListBeansLiu.get(position).is_favour) {
					shareListBeansLiu.get(position).is_favour = false;
				} else {
					shareListBeansLiu.get(position).is_favour = true;
				}
				liuAdapter.notifyDataSetChanged();
				ZanService.zanService(mContext, shareListBeansLiu.get(position), 1, liuAdapter, null, null);
			}

			@Override
			public void clickShare(int position) {
				TimeFlowerUtil util = new TimeFlowerUtil((BaseActivity) mContext, 
						shareListBeansLiu, position, 
						parent);
				util.showshareMenu();
			}

			@Override
			public void clickImageContent(int position) {
				// -详情
				if (!SystemUtil.isUserLogin()) {
					Intent intent = new Intent(mContext, AuthLoginActivity.class);
					intent.putExtra("isMainComing", true);
					startActivity(intent);
				} else {
					startDetailsActivity(position);
				}
			}

			@Override
			public void clickGuanZhu(int position) {

			}

			@Override
			public void clickHeaderImage(int position) {
				ShareListBean liu = shareListBeansLiu.get(position);
				Intent intent = new Intent(mContext, TimeFlowUserActivity.class);
				// Opens another copy of this page with the id as a string, matching the parseInt
				// in onCreate; a null user name becomes the text "null".
				intent.putExtra("user_id", liu.getShareUserBean().getUser_id() + "");
				intent.putExtra("diminutive", liu.getShareUserBean().getUser_name() + "");
				startActivity(intent);
			}

			@Override
			public void clickComment(int position) {
				// 评论
				Intent intent = new Intent(mContext, TimeFlowDeliverActivity.class);
				intent.putExtra("status", 13);
				intent.putExtra("id", shareListBeansLiu.get(position).getShare_id());
				startActivity(intent);

			}

			@Override
			public void clickMoreComment(int position) {
				if (!SystemUtil.isUserLogin()) {
					Intent intent = new Intent(mContext, AuthLoginActivity.class);
					intent.putExtra("isMainComing", true);
					startActivity(intent);
				} else {
					startDetailsActivity(position);
				}
			}
		}, getImageLoader());
		liuAdapter.hideGuanZhu();
	}

	private void startDetailsActivity(int position) {
		// The bounds check ignores positions past the end of the list.
		if (position < shareListBeansLiu.size()) {
			Intent intent = new Intent(mContext, TimeFlowDetailsNewActivity.class);
			intent.putExtra("shareListBean", shareListBeansLiu.get(position));
			startActivity(intent);
		}
	}

	/**
	 * Maps relationship codes to button labels: 1 and 3 each get their own label, and 0 gets a
	 * sex-specific label only when userAccount is set. Null and any other code leave the label
	 * unchanged.
	 */
	private void yanzheng(Integer result) {
		if (result != null) {
			if (result.intValue() == 1) {
				myAttention.setText(R.string.is_add);
			} else if (result.intValue() == 3) {
				myAttention.setText(R.string.huxiang_add);
			} else if (result.intValue() == 0 && userAccount != null) {
				if (userAccount.getSex()) {
					myAttention.setText(R.string.no_add_man);
				} else {
					myAttention.setText(R.string.no_add_women);
				}
			}
		}
	}

	/**
	 * On a true broadcast, the list is cleared before page 1 is reloaded so the rows are not
	 * duplicated.
	 */
	private class TempDeliverIsTrueR implements CommentDeliverIsTrueReceiver.DeliverInterface {

		@Override
		public void isTrue(boolean b) {
			if (b) {
				shareListBeansLiu.clear();
				loadUserShareData(0, liu_page_index);
				showLiuListView();
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered, then cancels all three kinds of task;
		// their onPostExecute methods check isCancelled, so they will not touch the views that are
		// nulled below.
		if (isTrueReceiver != null) {
			unregisterReceiver(isTrueReceiver);
		}
		if (getUserInfoByDiminutive != null) {
			getUserInfoByDiminutive.cancel(true);
		}
		if (getUserInfoByUId != null) {
			getUserInfoByUId.cancel(true);
		}
		
		if (getUserShareList != null) {
			getUserShareList.cancel(true);
		}
		
		mListViewLiu = null;
		loadingLayout = null;
		tvUserName = null;
		tvNoDataLiu = null;
		mScrollViewExtend = null;
		super.onDestroy();
	}

	public int getYinDaoCount() {

		// The guide counter lives under key "count" in a private preferences file.
		SharedPreferences preferences = getSharedPreferences("yindao_time_flow_user_sixin", Context.MODE_PRIVATE);
		return preferences.getInt("count", 0);
	}

	public void setYinDaoCount(int count) {

		SharedPreferences preferences = getSharedPreferences("yindao_time_flow_user_sixin", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("count", count);
		editor.putInt("vercode", SystemUtil.getVerCode(mContext));
		// Stores the count along with the app's version code; commit writes synchronously.
		editor.commit();
	}

	private void startLogin() {
		Intent intent = new Intent(mContext, AuthLoginActivity.class);
		intent.putExtra("isMainComing", true);
		startActivity(intent);
	}

	/**
	 * The cancellation check comes after the request, so a result that arrives after onDestroy is
	 * dropped instead of being applied.
	 */
	class GetUserInfoByUId extends AsyncTask<Void, Void, UserAccount> {

		@Override
		protected UserAccount doInBackground(Void... voids) {
			int share_user_id = BaseApplication.getInstance().getUserAccount().getuId();
			UserAccount userAccount = UserService.v3_getUserInfo(user_id, share_user_id);
			if (isCancelled()) {
				userAccount = null;
			}
			return userAccount;
		}

		@Override
		protected void onPostExecute(UserAccount result) {
			if (isCancelled()) {
				return;

			}
			if (result != null) {
				userAccount = result;
				loaduser();
			}
		}
	}
	
	/**
	 * Same flow as the id lookup, keyed by the nickname from the launch extras.
	 */
	class GetUserInfoByDiminutive extends AsyncTask<Void, Void, UserAccount> {

		@Override
		protected UserAccount doInBackground(Void... voids) {
			int share_user_id = BaseApplication.getInstance().getUserAccount().getuId();
			UserAccount userAccount = UserService.v3_9_1getUserInfo(diminutive, share_user_id);
			if (isCancelled()) {
				userAccount = null;
			}
			return userAccount;
		}

		@Override
		protected void onPostExecute(UserAccount result) {
			if (isCancelled()) {
				return;

			}
			if (result != null) {
				userAccount = result;
				loaduser();
			}
		}
	}
}
