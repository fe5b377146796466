/*
 * Shows one activity's detail screen for the activity id that the launching intent must carry, and
 * fills it from independent background tasks. Core details come from the intent or
 * LoadPreferentialDetailData. Store data, reviews, related activities and images come from
 * LoadProductDetailData. The message board, liked users and the user's join, like and registration
 * state come from LoadLiuYanBan, LoadZan and LoadPreferentialOther. Each task stores shared fields
 * and renders its own section on the UI thread, so sections appear in the order their requests
 * finish. Account actions send logged-out users to login, and returning from login reloads the
 * user state.
 */
package com.evvitix.autocitytime.preferential.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvitix.autocitytime.AmapActivity;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.CommonCommentActivity;
import com.evvitix.autocitytime.CommonCommentPublishActivity;
import com.evvitix.autocitytime.CommonGraphicDetailsActivity;
import com.evvitix.autocitytime.LiuYanBanActivity;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.ShowNewImagesActivity;
import com.evvitix.autocitytime.ZanActivity;
import com.evvitix.autocitytime.brand.activity.BrandDetailedNewActivity;
import com.evvitix.autocitytime.common.adapter.ZanAdapter;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.HotmanModel;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.common.model.PreferentialDetails;
import com.evvitix.autocitytime.common.model.PreferentialOther;
import com.evvitix.autocitytime.common.model.PreferentialOtherModel;
import com.evvitix.autocitytime.common.model.ProductDetails;
import com.evvitix.autocitytime.common.service.CommentService;
import com.evvitix.autocitytime.common.service.PreferentialService;
import com.evvitix.autocitytime.common.util.AsyncNewImageLoader;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.preferential.adapter.PrefernetialOtherNewAdapter;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.autocitytime.setting.activity.SettingAbout;
import com.evvitix.autocitytime.timeflow.activity.TimeFlowUserActivity;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that one onClick switch handles the fixed buttons and links. List
 * rows, grids, the title bar and the section "more" links use their own anonymous listeners.
 */
public class PreferentialDetailNewActivity extends BaseActivity implements OnClickListener {

	private TextView preferential_call_number, preferential_look, product_name, product_juli, product_dizhi, product_call_number;
	private TextView fenshu;
	private ImageView preferential_bg;
	private ImageView vip;
	private Button baoming;
	private TextView no_pinglun, new_price, preferential_datalis, preferential_name, preferential_time, preferential_dizhi;
	private ScrollView scrollView;
	private Context mContext;
	/**
	 * Core activity data, taken from the intent extra or fetched by LoadPreferentialDetailData.
	 * The share, call and collect actions read it, and they skip or branch while it is still null.
	 */
	PreferentialDetails preferentialDetails;
	/**
	 * Store record taken from the more-data response. While it is null, initMoreViews leaves the
	 * store block, the gallery click and the game button unset, and the brand click does nothing.
	 */
	ProductDetails product;
	private AsyncNewImageLoader mAsyncNewImageLoader;
	private LoadPreferentialDetailData loadPreferentialDetailData;
	private LoadProductDetailData loadProductDetailData;
	private LoadLiuYanBan loadLiuYanBan;
	private LoadZan loadZanThread;
	private LoadPreferentialOther loadPreferentialOther;
	private GridView gridview, gvZan;

	// zan
	private ZanAdapter zanAdapter;

	/**
	 * Review rows for initMoreViews, appended once from LoadProductDetailData's response.
	 */
	private List<CommonComment> comments = new ArrayList<CommonComment>();
	private List<CommonComment> liuyanComments = new ArrayList<CommonComment>();
	/**
	 * Image URLs from the same response, handed unchanged to the full-screen gallery.
	 */
	private List<String> imageList = new ArrayList<String>();
	/**
	 * Related activities that back the grid adapter. A grid tap reads an item back from this list
	 * by position.
	 */
	private List<PreferentialDetails> prolist = new ArrayList<PreferentialDetails>();

	private PrefernetialOtherNewAdapter gadapter;
	RatingBar ratingbar;
	private TextView tv_pinglun_more, tv_liuyan_more, tvCollect;
	private preferentialTittleBar titleBar;
	/**
	 * Key for every request and for the ids passed to the screens opened from here. The background
	 * threads read it as well.
	 */
	private int activity_id;
	/**
	 * The whole more-data response. Its presence is what enables the graphic-detail link.
	 */
	private PreferentialOtherModel preferentialOtherModel;
	private LinearLayout ll_preferential_other, llLiuyanbanContainer, llBrandContarner, llPinglunContarner, llZanContainer;

	private TextView no_liuyan;

	private View temp_other, temp_like, temp_pinglun;
	private ImageButton ibGame;
	private LinearLayout llLike, llLiuYan;
	private ImageView ivLike;
	/**
	 * User-specific state from LoadPreferentialOther: join and favor flags, apply status and
	 * counts. It stays null until that task succeeds, so every reader checks it first.
	 */
	private PreferentialOther preferentialOther;
	private TextView tv_preferential_yuan;
	private LinearLayout llLiuyanbanContent, llPingLunContent;

	private TextView tvBaoMingNumber;// 已报名人数

	private WebView webImageTextContent;// 图文详情
	private LayoutInflater inflater;

	/**
	 * Longitude and latitude sent with the requests. Both stay 0 when no map model exists, and the
	 * background tasks rewrite them from the application's map model.
	 */
	private double x = 0;
	private double y = 0;
	private TextView tvXiangCe;
	/**
	 * When true, any passed details are ignored and fetched again, and closing the screen opens
	 * MainActivity.
	 */
	private boolean isJpush;// 判断是否从推送过来的

	/**
	 * Set once the login screen has been launched. From then on, every onRestart fetches the user
	 * state again.
	 */
	private boolean isStartLogin = false;
	/**
	 * Passed unchanged to the review list and to the review publishing screen.
	 */
	private int preferentialtype = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferential_preferential_detail_new);
		mContext = this;

		// 是否为推送信息
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Nothing can be loaded without an activity_id extra, so the screen closes at once.
		if (bundle != null && bundle.containsKey("activity_id")) {
			if (bundle.containsKey("isJpush")) {
				isJpush = bundle.getBoolean("isJpush");
			}
			// The extra is cast to Integer, so callers must put it as an int.
			activity_id = (Integer) bundle.get("activity_id");
			// An optional details object lets the core block render before any request is made.
			if (bundle.containsKey("PreferentialDetail")) {
				preferentialDetails = (PreferentialDetails) bundle.get("PreferentialDetail");
			}

			// Coordinates are read before any task starts, so the first requests carry them.
			MapModel map = BaseApplication.getInstance().getMapModel();
			if (map != null) {
				x = map.getLongitude();
				y = map.getLatitude();
			}

			inflater = LayoutInflater.from(mContext);
			
			// findViews must run before loadTitleBar and init, because both use the views it
			// binds.
			findViews();
			loadTitleBar();
			init();
		} else {
			finish();
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// This only happens after startLogin, so the join, like and registration controls catch up
		// with the account the user just signed in with.
		if (isStartLogin) {
			loadPreferentialOther = new LoadPreferentialOther();
			loadPreferentialOther.execute();
		}
	}

	private void init() {

		mAsyncNewImageLoader = BaseApplication.getInstance().getAsyncNewImageLoader();
		// 活动详情数据
		if (!isJpush && preferentialDetails != null) {
			initPreferentialViews(preferentialDetails);
		} else {
			if (SystemUtil.isConnectInternet(this)) {
				loadPreferentialDetailData = new LoadPreferentialDetailData();
				loadPreferentialDetailData.execute();

			} else {
				SystemUtil.showToast(this, getString(R.string.nowork_unusual));
				hideMoreViews();
			}
		}

		// 更多数据
		if (SystemUtil.isConnectInternet(this)) {
			loadProductDetailData = new LoadProductDetailData();
			loadProductDetailData.execute();

			loadLiuYanBan = new LoadLiuYanBan();
			loadLiuYanBan.execute();

			loadZanThread = new LoadZan();
			loadZanThread.execute();

			loadPreferentialOther = new LoadPreferentialOther();
			loadPreferentialOther.execute();

		} else {
			SystemUtil.showToast(this, getString(R.string.nowork_unusual));
			hideMoreViews();
		}
		// Resets the scroll position before the async sections begin adding content.
		scrollView.scrollTo(0, 0);
		tv_pinglun_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommonCommentActivity.class);
				intent.putExtra("id", activity_id);
				// Only apply status 2 lets the review list offer publishing.
				if (preferentialOther != null && preferentialOther.getApplyStatus() == 2) {
					intent.putExtra("isPublish", true);
				}

				intent.putExtra("preferentialtype", preferentialtype);
				startActivity(intent);
			}
		});
		tv_liuyan_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LiuYanBanActivity.class);
				intent.putExtra("id", activity_id);
				startActivity(intent);
			}
		});

	}

	private void findViews() {
		ibGame = (ImageButton) findViewById(R.id.tv_preferential_game);
		tvXiangCe = (TextView) findViewById(R.id.tv_preferential_xiangce);
		tv_preferential_yuan = (TextView) findViewById(R.id.tv_preferential_yuan);
		preferential_bg = (ImageView) findViewById(R.id.image_preferential_bg);
		vip = (ImageView) findViewById(R.id.image_vip);
		baoming = (Button) findViewById(R.id.btn_preferential_baoming);
		new_price = (TextView) findViewById(R.id.tv_preferential_new_price);
		preferential_name = (TextView) findViewById(R.id.tv_preferential_name);
		preferential_datalis = (TextView) findViewById(R.id.btn_preferential_detail);
		preferential_time = (TextView) findViewById(R.id.tv_time);
		preferential_dizhi = (TextView) findViewById(R.id.tv_address);
		preferential_call_number = (TextView) findViewById(R.id.tv_callnumber);
		preferential_look = (TextView) findViewById(R.id.tv_look_xiangqing);
		product_name = (TextView) findViewById(R.id.tv_product_name);
		product_juli = (TextView) findViewById(R.id.tv_product_juli);
		product_dizhi = (TextView) findViewById(R.id.tv_product_weizhi);
		product_call_number = (TextView) findViewById(R.id.tv_product_callnumber);
		scrollView = (ScrollView) findViewById(R.id.sv_preferential_detail);
		ratingbar = (RatingBar) findViewById(R.id.big_ratingbar);
		fenshu = (TextView) findViewById(R.id.tv_score);
		tv_pinglun_more = (TextView) findViewById(R.id.tv_pinglun_more);
		tv_liuyan_more = (TextView) findViewById(R.id.tv_liuyan_more);
		tvCollect = (TextView) findViewById(R.id.tv_preferential_collect);
		ll_preferential_other = (LinearLayout) findViewById(R.id.ll_preferential_other);
		webImageTextContent = (WebView) findViewById(R.id.web_image_text_content);
		no_pinglun = (TextView) findViewById(R.id.tv_no_pinglun);
		llBrandContarner = (LinearLayout) findViewById(R.id.ll_brand_contarner);
		llPinglunContarner = (LinearLayout) findViewById(R.id.ll_preferential_pinglun_list);
		llLiuyanbanContainer = (LinearLayout) findViewById(R.id.ll_liuyanban_container);
		llZanContainer = (LinearLayout) findViewById(R.id.ll_zan_container);
		gridview = (GridView) findViewById(R.id.gride_images);
		gvZan = (GridView) findViewById(R.id.gv_zan);
		// Gives focus to the top image, so the scroll view does not open scrolled to a focusable
		// widget further down.
		preferential_bg.setFocusable(true);
		preferential_bg.setFocusableInTouchMode(true);
		preferential_bg.requestFocus();
		no_liuyan = (TextView) findViewById(R.id.tv_no_liuyan);
		temp_other = findViewById(R.id.temp_other);
		temp_like = findViewById(R.id.temp_like);
		temp_pinglun = findViewById(R.id.temp_pinglun);
		llLike = (LinearLayout) findViewById(R.id.ll_preferential_like);
		llLiuYan = (LinearLayout) findViewById(R.id.ll_preferential_liuyan);
		ivLike = (ImageView) findViewById(R.id.iv_preferential_like);
		llLiuyanbanContent = (LinearLayout) findViewById(R.id.ll_liuyanban_content);
		llPingLunContent = (LinearLayout) findViewById(R.id.ll_pinglun_content);
		tvBaoMingNumber = (TextView) findViewById(R.id.tv_preferential_baoming_number);

		// A drawable with no bitmap draws nothing, so the liked-user grid shows no press
		// highlight.
		gvZan.setSelector(new BitmapDrawable());

		// Every data-driven section starts hidden, with the empty message-board hint visible. The
		// loading tasks then reveal what their data supports.
		no_liuyan.setVisibility(View.VISIBLE);
		tv_liuyan_more.setVisibility(View.GONE);
		tv_pinglun_more.setVisibility(View.GONE);
		llBrandContarner.setVisibility(View.GONE);
		llLiuyanbanContainer.setVisibility(View.GONE);
		llPinglunContarner.setVisibility(View.GONE);
		llZanContainer.setVisibility(View.GONE);

		setClick();
	}

	private void setClick() {
		baoming.setOnClickListener(this);
		preferential_look.setOnClickListener(this);
		preferential_call_number.setOnClickListener(this);
		llBrandContarner.setOnClickListener(this);
		no_pinglun.setOnClickListener(this);
		no_liuyan.setOnClickListener(this);
		tvCollect.setOnClickListener(this);
		llLike.setOnClickListener(this);
		llLiuYan.setOnClickListener(this);
		// Any avatar tap opens the full liked-user list for this activity. The tapped position is
		// not used.
		gvZan.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ZanActivity.class);
				intent.putExtra("uId", BaseApplication.getInstance().getUserAccount().getuId());
				intent.putExtra("activity_id", activity_id);
				startActivity(intent);
			}
		});
	}

	protected void loadTitleBar() {
		titleBar = (preferentialTittleBar) findViewById(R.id.view_titleber);
		titleBar.setwidget_Button(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A screen opened from a push may have nothing behind it, so it opens MainActivity
				// as it closes.
				if (isJpush) {
					PreferentialDetailNewActivity.this.finish();
					Intent intent = new Intent(mContext, MainActivity.class);
					startActivity(intent);
				} else {
					PreferentialDetailNewActivity.this.finish();
				}

			}
		});

		titleBar.setImageButtonOnclick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing does nothing until the core details exist, because the title and logo
				// come from them.
				if (preferentialDetails != null) {
					int uid = 0;
					if (BaseApplication.getInstance().getUserAccount() != null) {
						uid = BaseApplication.getInstance().getUserAccount().getuId();
					}
					String imageUrl = "";
					if (preferentialDetails.getLogo() != null) {
						imageUrl = preferentialDetails.getLogo();
					}
					// The three placeholders take the app id, the user id and the activity id. For
					// example, APP_ID_FINAL 0, APP_ID 12, a logged-out user and activity 345 yield
					// ShareUrl followed by 12-0-345-1-android.htm.
					String url = ConstData.ShareUrl + "%1$s-%2$s-%3$s-1-android.htm";

					url = String.format(url, ConstData.APP_ID_FINAL == 0 ? ConstData.APP_ID : ConstData.APP_ID_FINAL, uid, activity_id);
					String content = "#" + preferentialDetails.getName() + "#，分享自@城市时光app 。城市时光，为活动而生。";
					MapModel mapModel = BaseApplication.getInstance().getMapModel();
					// These local floats shadow the x and y fields. The share location is re-read
					// here and does not change the fields.
					float x = 0;
					float y = 0;
					if (mapModel != null) {
						x = (float) mapModel.getLongitude();
						y = (float) mapModel.getLatitude();
					}
					share_type = 1;
					info_id = activity_id;
					showShare(false, null, preferentialDetails.getName(), content, url, imageUrl, x, y);

				}
			}
		});

		titleBar.setTitleText(R.string.preferential_tial);
		titleBar.hideOtherButton();
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}

	/**
	 * The image, price and text come from the preferentialDetails field, while the address click
	 * captures result. Both callers pass that same field. Without a big logo or a logo, the header
	 * image keeps its layout default.
	 */
	private void initPreferentialViews(final PreferentialDetails result) {
		if (preferentialDetails.getBiglogo() != null && !preferentialDetails.getBiglogo().equals("")) {
			getImageLoader().displayImage(preferentialDetails.getBiglogo(), preferential_bg);
		} else if (preferentialDetails.getLogo() != null && !preferentialDetails.getLogo().equals("")) {
			getImageLoader().displayImage(preferentialDetails.getLogo(), preferential_bg);
		}
		// Any value of -1 or below shows the on-site label and hides the currency unit. 0 shows
		// "0" and 25 shows "25", each with the unit visible.
		if (preferentialDetails.getDutch() <= -1) {
			new_price.setText("现场消费");
			tv_preferential_yuan.setVisibility(View.GONE);
		} else if (preferentialDetails.getDutch() == 0) {
			new_price.setText("" + preferentialDetails.getDutch());
			tv_preferential_yuan.setVisibility(View.VISIBLE);
		} else {
			new_price.setText("" + preferentialDetails.getDutch());
			tv_preferential_yuan.setVisibility(View.VISIBLE);
		}

		// Long names keep their first ten characters plus an ellipsis. A 12-character name shows
		// 10 characters and "...", while a 10-character name is shown whole.
		if (preferentialDetails.getShopName().length() >= 11) {
			preferential_name.setText(preferentialDetails.getShopName().substring(0, 10) + "...");
		} else {
			preferential_name.setText(preferentialDetails.getShopName());
		}
		preferential_datalis.setText(preferentialDetails.getName());
		preferential_time.setText("  " + preferentialDetails.getOpentime());
		preferential_dizhi.setText("  " + preferentialDetails.getAddress().trim());
		preferential_call_number.setText("  " + preferentialDetails.getNumber());
		// The map screen receives the coordinates, address and shop name of the details that were
		// rendered.
		preferential_dizhi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AmapActivity.class);
				intent.putExtra("y", result.getY());
				intent.putExtra("x", result.getX());
				intent.putExtra("address", result.getAddress());
				intent.putExtra("shopname", result.getShopName());
				PreferentialDetailNewActivity.this.startActivity(intent);

			}
		});
	}

	/**
	 * 更多数据
	 * 
	 * @param result
	 */
	private void initMoreViews(final PreferentialOtherModel result) {
		// Everything in this block depends on the store record. The review and related-activity
		// parts below run even when it is missing.
		if (product != null) {
			product_dizhi.setText(product.getAddress());
			// An empty distance string is replaced by the unknown label, and any other value is
			// shown as received.
			if ("".equals(product.getDistanceString())) {
				product_juli.setText("未知");
			} else {
				product_juli.setText(product.getDistanceString());
			}

			product_name.setText(product.getShopName());
			product_call_number.setText(product.getRemark());
			// The rating and score come from the response's grade, not from the store record.
			ratingbar.setRating(result.getGrade());
			fenshu.setText("" + result.getGrade());

			preferential_bg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showmorephoto(imageList);

				}
			});
			// The counter appears only for two or more images. For example, 4 images show 1/4, and
			// a single image hides the counter.
			if (preferentialOtherModel.getImagelist() != null && preferentialOtherModel.getImagelist().size() > 1) {
				tvXiangCe.setText("1" + "/" + preferentialOtherModel.getImagelist().size());
				tvXiangCe.setVisibility(View.VISIBLE);
			} else {
				tvXiangCe.setVisibility(View.GONE);
			}

			llBrandContarner.setVisibility(View.VISIBLE);
			llPinglunContarner.setVisibility(View.VISIBLE);
			llLiuyanbanContainer.setVisibility(View.VISIBLE);

			// 是否有游戏
			if (preferentialOtherModel.getGameUrl() != null && !preferentialOtherModel.getGameUrl().equals("")) {
				ibGame.setVisibility(View.VISIBLE);
				ibGame.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, SettingAbout.class);
						intent.putExtra("title", "游戏");
						intent.putExtra("url", preferentialOtherModel.getGameUrl());
						intent.putExtra("shareId", activity_id);
						intent.putExtra("isShowBack", true);
						startActivity(intent);
					}
				});
				// Restarting the animation from its own end listener makes it loop while the view
				// exists. setFillAfter keeps the final frame between runs.
				final Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.game);
				anim.setFillAfter(true);
				anim.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						ibGame.startAnimation(anim);
					}
				});
				ibGame.startAnimation(anim);
			} else {
				ibGame.setVisibility(View.GONE);
			}
		}

		// 点评
		if (comments != null && comments.size() > 0) {
			for (int i = 0; i < comments.size(); i++) {
				CommonComment comment = comments.get(i);
				View itemView = inflater.inflate(R.layout.new_pinglun_item, null);
				TextView tvNiCheng = (TextView) itemView.findViewById(R.id.tv_comment_nicheng);
				TextView tvTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
				TextView tvContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
				RatingBar rbScore = (RatingBar) itemView.findViewById(R.id.rb_comment_score);

				tvNiCheng.setText(comment.getDiminutive());
				tvTime.setText(comment.getCreateTime());
				// Scores are capped at five stars, so a score of 7 shows 5 and a score of 3 shows
				// 3.
				if (comment.getScore() >= 5) {
					rbScore.setRating(5);
				} else {
					rbScore.setRating(comment.getScore());
				}
				tvContent.setText(comment.getContent());
				tvContent.setMaxLines(2);
				tvContent.setEllipsize(TruncateAt.END);

				// A separator follows every row except the last. Three reviews give row, line,
				// row, line, row.
				View line = new View(mContext);
				line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
				line.setBackgroundResource(R.drawable.long_line);
				llPingLunContent.addView(itemView);
				if (i != comments.size() - 1) {
					llPingLunContent.addView(line);
				}

			}
			llPingLunContent.setVisibility(View.VISIBLE);

			tv_pinglun_more.setVisibility(View.VISIBLE);
			no_pinglun.setVisibility(View.GONE);
		} else {
			no_pinglun.setVisibility(View.GONE);
			tv_pinglun_more.setVisibility(View.GONE);
			llPinglunContarner.setVisibility(View.GONE);

			temp_pinglun.setVisibility(View.GONE);
		}

		// 更多活动
		if (prolist != null && prolist.size() > 0) {
			gadapter = new PrefernetialOtherNewAdapter(mContext, prolist, getImageLoader());
			gridview.setAdapter(gadapter);
			gridview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A position beyond the list is ignored rather than read.
					if (position >= prolist.size()) {
						return;
					}
					PreferentialDetails pd = prolist.get(position);
					// Opens another instance of this screen with the item's id and data, so that
					// instance renders its core block without the detail request.
					Intent intent = new Intent(mContext, PreferentialDetailNewActivity.class);
					intent.putExtra("activity_id", pd.getAid());
					intent.putExtra("PreferentialDetail", pd);
					startActivity(intent);
				}
			});
			ll_preferential_other.setVisibility(View.VISIBLE);
		} else {
			ll_preferential_other.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the parts built from the more-data response. It runs when offline or when that request
	 * fails. The message-board and like sections are left to their own tasks.
	 */
	private void hideMoreViews() {
		ll_preferential_other.setVisibility(View.GONE);
		llBrandContarner.setVisibility(View.GONE);
		llPinglunContarner.setVisibility(View.GONE);
		tvXiangCe.setVisibility(View.GONE);
	}

	/**
	 * The cast holds because the only caller passes imageList, which is an ArrayList. The viewer
	 * starts at the first image.
	 */
	void showmorephoto(List<String> list) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(mContext, ShowNewImagesActivity.class);
		intent.putStringArrayListExtra("images", (ArrayList<String>) list);
		intent.putExtra("index", 0);
		mContext.startActivity(intent);
	}

	/**
	 * 加收藏
	 * 
	 * @param isShouCang
	 *            是否收藏
	 */
	private void addPreferentialInterest(final boolean isShouCang) {
		// Sends the collect request on a worker thread. When a reply arrives, the join flag and
		// the collect icon follow isTrue, and initOtherView then redraws every state view.
		new AsyncTask<Void, Void, ErrorInfo>() {
			@Override
			protected ErrorInfo doInBackground(Void... params) {
				// Uses activity_id and dereferences the user account on the background thread.
				// The caller only runs this when a user is logged in.
				return PreferentialService.addPreferentialInterest_V4(activity_id, BaseApplication.getInstance().getUserAccount().getuId());
			}

			@Override
			protected void onPostExecute(ErrorInfo result) {
				// A null reply changes nothing: the icon and flags stay as they were.
				if (result != null) {
					if (result.isTrue()) {
						// preferentialOther is set only by LoadPreferentialOther, so it may still
						// be null if that task has not finished before the click.
						if (preferentialOther != null) {
							preferentialOther.setIsJoin(true);
						}
						Drawable drawable = getResources().getDrawable(R.drawable.preferential_collect);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						tvCollect.setCompoundDrawables(drawable, null, null, null);
					} else {
						if (preferentialOther != null) {
							preferentialOther.setIsJoin(false);
						}
						Drawable drawable = getResources().getDrawable(R.drawable.preferential_collect_no);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						tvCollect.setCompoundDrawables(drawable, null, null, null);
					}
					// Redraws from preferentialOther, so the join, like and registration views
					// agree. Nothing is redrawn if that state has not loaded.
					initOtherView();
				}
			}
		}.execute();
	}

	private void startLogin() {
		Intent intent = new Intent(mContext, AuthLoginActivity.class);
		intent.putExtra("isMainComing", true);
		startActivity(intent);
		// The flag is set when login is launched, so the next onRestart, after the user comes
		// back, fetches the user state again.
		isStartLogin = true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_callnumber:
			// Dialing needs loaded details and a non-empty number.
			if (preferentialDetails != null && !preferentialDetails.getNumber().equals("")) {
				SystemUtil.call(this, preferentialDetails.getNumber());
			}
			break;
		case R.id.tv_look_xiangqing:// 活动图文详情
			// The graphic-detail link works only after the more-data response has arrived.
			if (preferentialOtherModel != null) {
				Intent intent = new Intent(mContext, CommonGraphicDetailsActivity.class);
				intent.putExtra("product_id", activity_id);
				intent.putExtra("typeId", "Preferential");
				startActivity(intent);
			}
			break;
		case R.id.tv_no_liuyan:
			Intent intent6 = new Intent(mContext, CommonCommentPublishActivity.class);
			intent6.putExtra("id", activity_id);
			intent6.putExtra("flag", 2);
			startActivity(intent6);
			break;
		case R.id.tv_no_pinglun:
			// Publishing a review needs apply status 2. Every other status, or state that has not
			// loaded, only shows a toast.
			if (preferentialOther != null && preferentialOther.getApplyStatus() == 2) {
				Intent intent7 = new Intent(mContext, CommonCommentPublishActivity.class);
				intent7.putExtra("id", activity_id);
				intent7.putExtra("preferentialtype", preferentialtype);
				intent7.putExtra("flag", 1);
				startActivity(intent7);
			} else {
				SystemUtil.showToast(mContext, "亲，您还未参加活动或未验证哦");
			}
			break;
		case R.id.tv_preferential_collect:
			// The argument is false only when details are loaded and not yet joined. It is true
			// otherwise, including when details are missing.
			if (SystemUtil.isUserLogin()) {
				if (preferentialDetails != null && !preferentialDetails.getIsJoin()) {
					addPreferentialInterest(false);
				} else {
					addPreferentialInterest(true);
				}
			} else {
				startLogin();
			}
			break;
		case R.id.ll_preferential_like:
			// The login check happens inside addPreferentialFavor.
			addPreferentialFavor();
			break;
		case R.id.ll_preferential_liuyan:
			Intent intent8 = new Intent(mContext, CommonCommentPublishActivity.class);
			intent8.putExtra("id", activity_id);
			intent8.putExtra("flag", 2);
			startActivity(intent8);
			break;
		case R.id.btn_preferential_baoming:
			if (SystemUtil.isUserLogin()) {
				// Registration continues only when the user state is loaded and the status is not
				// 1, 2 or 3. Status -1 only shows a toast. Any other value, such as 0, opens the
				// apply page.
				if (preferentialOther != null && preferentialOther.getApplyStatus() != 1 && preferentialOther.getApplyStatus() != 2
							&& preferentialOther.getApplyStatus() != 3) {
					if (preferentialOther.getApplyStatus() == -1) {
						SystemUtil.showToast(mContext, "本活动无需报名，直接到现场参加");
					} else {
						int user_id = BaseApplication.getInstance().getUserAccount().getuId();
						// The apply page URL carries the app id, the activity id, the device IMEI,
						// the user id and a client type of 1. The SettingAbout web screen shows
						// it.
						String baoming = "http://app.portal.example/SmsManage/activity_apply.aspx?app_id=" + ConstData.APP_ID + "&id="
									+ activity_id + "&imei=" + SystemUtil.getIMEI(mContext) + "&user_id=" + user_id
									+ "&client_type=1";
						
						Intent intent2 = new Intent(mContext, SettingAbout.class);
						intent2.putExtra("title", "参加活动");
						intent2.putExtra("url", baoming);
						startActivity(intent2);
					}	
				}
				
			} else {
				startLogin();
			}
			break;
		case R.id.ll_brand_contarner:
			// The brand screen opens only once the store record has loaded, using the store's id.
			if (product != null) {
				Intent intent2 = new Intent(mContext, BrandDetailedNewActivity.class);
				intent2.putExtra("brandId", product.getAid());
				startActivity(intent2);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// From here on, view and data fields are null. Callbacks that can arrive later, such as
		// initOtherView and the like reply, check their views for that reason.
		preferential_bg = null;
		new_price = null;
		baoming = null;
		preferential_name = null;
		preferential_datalis = null;
		preferential_time = null;
		preferential_dizhi = null;
		preferential_call_number = null;
		preferential_look = null;
		tvXiangCe = null;
		product_name = null;
		product_juli = null;
		product_dizhi = null;
		product_call_number = null;
		tv_preferential_yuan = null;
		scrollView = null;

		preferentialDetails = null;
		product = null;
		// cancel(true) may interrupt the worker thread. A cancelled AsyncTask gets onCancelled
		// instead of onPostExecute.
		if (loadPreferentialDetailData != null) {
			loadPreferentialDetailData.cancel(true);
		}
		if (loadProductDetailData != null) {
			loadProductDetailData.cancel(true);
		}
		if (loadLiuYanBan != null) {
			loadLiuYanBan.cancel(true);
		}
		if (loadZanThread != null) {
			loadZanThread.cancel(true);
		}
		if (loadPreferentialOther != null) {
			loadPreferentialOther.cancel(true);
		}

		if (comments != null) {
			comments.clear();
		}
		comments = null;
		gadapter = null;
		ratingbar = null;
		fenshu = null;
		tv_pinglun_more = null;
		tv_liuyan_more = null;
		gridview = null;
		if (imageList != null) {
			imageList.clear();
		}
		imageList = null;
		if (prolist != null) {
			prolist.clear();
		}
		prolist = null;
		titleBar = null;
		preferentialOtherModel = null;
		ll_preferential_other = null;
		no_pinglun = null;
		// Removing the child rows before dropping each container releases the inflated rows along
		// with it.
		if (llBrandContarner != null) {
			llBrandContarner.removeAllViews();
		}
		llBrandContarner = null;
		if (llPinglunContarner != null) {
			llPinglunContarner.removeAllViews();
		}
		llPinglunContarner = null;
		if (llZanContainer != null) {
			llZanContainer.removeAllViews();
		}
		llZanContainer = null;
		tv_liuyan_more = null;
		no_liuyan = null;

		if (liuyanComments != null && liuyanComments.size() > 0) {
			for (CommonComment cc : liuyanComments) {
				cc = null;
			}
			liuyanComments.clear();
		}
		liuyanComments = null;

		temp_other = null;

		llLike = null;
		llLiuYan = null;
		ivLike = null;

		preferentialOther = null;

		if (llLiuyanbanContent != null) {
			llLiuyanbanContent.removeAllViews();
		}
		llLiuyanbanContent = null;

		if (llPingLunContent != null) {
			llPingLunContent.removeAllViews();
		}
		llPingLunContent = null;
		webImageTextContent = null;
	}

	/**
	 * 点赞
	 */
	private void addPreferentialFavor() {
		// A logged-out user is sent to login instead of sending the request.
		if (SystemUtil.isUserLogin()) {
			new AsyncTask<Void, Void, ErrorInfo>() {
				@Override
				protected ErrorInfo doInBackground(Void... params) {
					return PreferentialService.addPreferentialFavor_V4(activity_id, BaseApplication.getInstance().getUserAccount().getuId());
				}

				@Override
				protected void onPostExecute(ErrorInfo result) {
					// ivLike is checked because onDestroy may have run before the reply arrived.
					if (result != null && ivLike != null) {
						if (result.isTrue()) {
							// preferentialOther may not have loaded yet. After the request
							// the like list is fetched again, so the avatars reflect the change.
							if (preferentialOther != null) {
								preferentialOther.setIsFavor(true);
							}
							ivLike.setImageResource(R.drawable.preferential_like);
						} else {
							if (preferentialOther != null) {
								preferentialOther.setIsFavor(false);
							}
							ivLike.setImageResource(R.drawable.preferential_like_no);
						}
						// The earlier LoadZan is cancelled before a new one replaces the field. The
						// zan adapter is reused, so hotmanModels is cleared and refilled in place.
						if (loadZanThread != null) {
							loadZanThread.cancel(true);
						}
						loadZanThread = new LoadZan();
						loadZanThread.execute();
					}
				}
			}.execute();
		} else {
			startLogin();
		}
	}

	/**
	 * 初始化用户的四种状态
	 */
	private void initOtherView() {
		// Renders the user state from preferentialOther. Each view is null-checked because async
		// callbacks can call this after onDestroy.
		if (preferentialOther != null) {
			// 加入、未加入
			if (preferentialOther.isIsJoin()) {
				if (tvCollect != null) {
					Drawable drawable = getResources().getDrawable(R.drawable.preferential_collect);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvCollect.setCompoundDrawables(drawable, null, null, null);
				}
			} else {
				if (tvCollect != null) {
					Drawable drawable = getResources().getDrawable(R.drawable.preferential_collect_no);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvCollect.setCompoundDrawables(drawable, null, null, null);
				}
			}

			// 喜欢、不喜欢
			if (ivLike != null) {
				if (preferentialOther.isIsFavor()) {
					ivLike.setImageResource(R.drawable.preferential_like);
				} else {
					ivLike.setImageResource(R.drawable.preferential_like_no);
				}
			}

			// 报名、未报名
			if (baoming != null) {
				// Status 1 or 2 shows the registered label and reveals the review container, its
				// hint and its divider. 0 shows the register label, 3 shows the ended label on a
				// grey background, and -1 shows the on-site label with its own colours. Any other
				// value leaves the button as it was.
				if (preferentialOther.getApplyStatus() == 1 || preferentialOther.getApplyStatus() == 2) {
					baoming.setText("已报名");
					baoming.setBackgroundResource(R.drawable.preferential_baoming_bg);

					if (llPinglunContarner != null) {
						llPinglunContarner.setVisibility(View.VISIBLE);
					}
					if (no_pinglun != null) {
						no_pinglun.setVisibility(View.VISIBLE);
					}
					if (temp_pinglun != null) {
						temp_pinglun.setVisibility(View.VISIBLE);
					}
				} else {
					if (preferentialOther.getApplyStatus() == 0) {
						baoming.setText("我要报名");
						baoming.setBackgroundResource(R.drawable.preferential_baoming_bg);
					} else if (preferentialOther.getApplyStatus() == 3) {
						baoming.setText("已结束");
						baoming.setBackgroundResource(R.drawable.preferential_baoming_bg_hui);
					}else if(preferentialOther.getApplyStatus() == -1){
						baoming.setText("现场参加");
						baoming.setTextColor(getResources().getColor(R.color.color_baoming_font));
						baoming.setBackgroundResource(R.drawable.preferential_baoming_bg_while);
					}
				}
				// This runs after the status branch, so a residue of 0 overrides every label,
				// statuses 1 and 2 included, and disables the button.
				if(preferentialOther.getResidueCount() == 0){
					baoming.setText("名额已满");
					baoming.setEnabled(false);
					baoming.setBackgroundResource(R.drawable.preferential_baoming_bg_hui);
				}
				
				
			}

			// 已报名人数
			if (tvBaoMingNumber != null) {
				// The registered count is the limit minus what remains. For example, a join count
				// of 50 and a residue of 12 show 38 people out of a limit of 50. A join count of 0
				// or less hides the line.
				if (preferentialOther.getJoinCount() > 0) {
					tvBaoMingNumber.setText("已报名人数：" + (preferentialOther.getJoinCount() - preferentialOther.getResidueCount()) + "人 （限"
							+ preferentialOther.getJoinCount() + "名）");
					tvBaoMingNumber.setVisibility(View.VISIBLE);
				} else {
					tvBaoMingNumber.setVisibility(View.GONE);
				}
			}

		}
	}

	/**
	 * 拿到活动的四种状态
	 * 
	 */
	class LoadPreferentialOther extends AsyncTask<Void, Void, PreferentialOther> {

		@Override
		protected PreferentialOther doInBackground(Void... params) {
			// A logged-out user is sent as user id 0, so the reply can still describe the activity
			// without account data.
			if (isCancelled()) {
				return null;
			} else {
				int userId = 0;
				if (BaseApplication.getInstance().getUserAccount() != null) {
					userId = BaseApplication.getInstance().getUserAccount().getuId();
				}
				return PreferentialService.getPreferentialOther(activity_id, userId);
			}
		}

		@Override
		protected void onPostExecute(PreferentialOther result) {
			// A null reply keeps the previous state, so the views already shown stay as they are.
			if (!isCancelled() && result != null) {
				preferentialOther = result;
				initOtherView();
			}
		}
	}

	

	/**
	 * 拿点赞数据
	 * 
	 * 
	 */
	List<HotmanModel> hotmanModels = new ArrayList<HotmanModel>();

	/**
	 * Loads the liked-user avatars into hotmanModels, which the zan adapter shares.
	 */
	class LoadZan extends AsyncTask<Void, Void, List<HotmanModel>> {

		@Override
		protected List<HotmanModel> doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			} else {
				List<HotmanModel> models = null;
				try {
					// Any failure here, including the lack of a logged-in account, leaves models
					// null, and the section is then hidden.
					models = PreferentialService.getFavorUsers_V4(activity_id, BaseApplication.getInstance().getUserAccount().getuId(), 1, 8);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return models;
			}
		}

		@Override
		protected void onPostExecute(List<HotmanModel> result) {
			if (!isCancelled()) {
				if (result != null && result.size() > 0) {
					hotmanModels.clear();
					hotmanModels.addAll(result);
					// The adapter is created and bound on the first non-empty result. Later
					// results only notify it.
					if (zanAdapter == null) {
						zanAdapter = new ZanAdapter(mContext, hotmanModels);
						gvZan.setAdapter(zanAdapter);
					}
					zanAdapter.notifyDataSetChanged();
					llZanContainer.setVisibility(View.VISIBLE);
					temp_like.setVisibility(View.VISIBLE);
				} else {
					// An empty or failed result hides the like section and its divider.
					llZanContainer.setVisibility(View.GONE);
					temp_like.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 精彩留言板
	 * 
	 * 
	 */
	class LoadLiuYanBan extends AsyncTask<Void, Void, List<CommonComment>> {

		@Override
		protected List<CommonComment> doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			} else {
				// Runs only once per screen, from init, so liuyanComments holds a single response.
				return CommentService.getPreferentialLiuYan_V4(activity_id, 1, 3);
			}
		}

		@Override
		protected void onPostExecute(List<CommonComment> result) {
			if (!isCancelled()) {
				if (result != null && result.size() > 0) {
					liuyanComments.addAll(result);
					for (int i = 0; i < liuyanComments.size(); i++) {
						final CommonComment comment = liuyanComments.get(i);
						View itemView = inflater.inflate(R.layout.liu_yan_ban_item, null);
						ImageView ivHeader = (ImageView) itemView.findViewById(R.id.iv_liuyanban_header);
						TextView tvName = (TextView) itemView.findViewById(R.id.tv_liuyanban_name);
						TextView tvTime = (TextView) itemView.findViewById(R.id.tv_liuyanban_time);
						TextView tvContent = (TextView) itemView.findViewById(R.id.tv_liuyanban_content);

						String header = comment.getcAvatar();
						// Avatars load with the round options only when a URL is present.
						// Otherwise the layout default image stays.
						if (header != null && !header.equals("")) {
							((BaseActivity) mContext).getImageLoader().displayImage(header, ivHeader, ((BaseActivity) mContext).getRoundOptions());
						}
						tvName.setText(comment.getDiminutive());
						tvTime.setText(comment.getCreateTime());
						tvContent.setText(comment.getContent());
						tvContent.setMaxLines(2);
						tvContent.setEllipsize(TruncateAt.END);

						// Tapping an avatar opens that commenter's timeline, found by nickname.
						ivHeader.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext, TimeFlowUserActivity.class);
								intent.putExtra("diminutive", comment.getDiminutive());
								startActivity(intent);
							}
						});
						View line = new View(mContext);
						line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
						line.setBackgroundResource(R.drawable.long_line);
						llLiuyanbanContent.addView(itemView);
						// Separators go between rows only, the same way as in the review list.
						if (i != liuyanComments.size() - 1) {
							llLiuyanbanContent.addView(line);
						}
					}
					tv_liuyan_more.setVisibility(View.VISIBLE);
					no_liuyan.setVisibility(View.GONE);
					llLiuyanbanContent.setVisibility(View.VISIBLE);
				} else {
					// With no messages, the hint stays visible. Tapping it opens the publishing
					// screen with flag 2.
					tv_liuyan_more.setVisibility(View.GONE);
					no_liuyan.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	
	/**
	 * 店铺更多数据
	 * 
	 * 
	 */
	class LoadProductDetailData extends AsyncTask<Void, Void, PreferentialOtherModel> {

		@Override
		protected PreferentialOtherModel doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			} else {
				try {
					// Refreshes the shared coordinates on the worker thread, so the request uses
					// the latest known location.
					MapModel mapModel = BaseApplication.getInstance().getMapModel();
					if (mapModel != null) {
						x = mapModel.getLongitude();
						y = mapModel.getLatitude();
					}
					// Coordinates are sent as text, for example 0.0 and 0.0 when no location is
					// known.
					return PreferentialService.v4_get_preferential_more(activity_id, x + "", y + "");
				} catch (Exception e) {
					e.printStackTrace(); 
				}
				return null;
			}
		}

		@Override
		protected void onPostExecute(PreferentialOtherModel result) {
			if (!isCancelled()) {
				if (result != null) {
					preferentialOtherModel = result;
					product = result.getProduct();

					// The lists are filled before initMoreViews, which reads all three.
					comments.addAll(result.getComment());
					prolist.addAll(result.getList());
					imageList.addAll(result.getImagelist());
					
					// With zoom and wide viewport off, the brief's HTML is laid out to the web
					// view's own width and cannot be zoomed.
					SystemUtil.setWebviewData(mContext, webImageTextContent, result.getBrief(), null);
					webImageTextContent.getSettings().setSupportZoom(false);
					webImageTextContent.getSettings().setBuiltInZoomControls(false);
					webImageTextContent.getSettings().setUseWideViewPort(false);
					initMoreViews(preferentialOtherModel);
				} else {
					// A failed or empty response hides the sections this data would have filled.
					hideMoreViews();
				}
			}
		}
	}

	/**
	 * 活动详情数据
	 * 
	 * 
	 */
	class LoadPreferentialDetailData extends AsyncTask<Void, Void, PreferentialDetails> {

		@Override
		protected PreferentialDetails doInBackground(Void... params) {
			// The coordinates are refreshed before the cancel check, so a cancelled task still
			// updates x and y.
			MapModel mapModel = BaseApplication.getInstance().getMapModel();
			if (mapModel != null) {
				x = mapModel.getLongitude();
				y = mapModel.getLatitude();
			}
			if (isCancelled()) {
				return null;
			} else {
				try {
					// A logged-out user is sent as user id 0.
					int uId = 0;
					if (BaseApplication.getInstance().getUserAccount() != null) {
						uId = BaseApplication.getInstance().getUserAccount().getuId();
					}
					return PreferentialService.getPreferentialDetails_v4(activity_id, uId, x + "", y + "");
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}

		@Override
		protected void onPostExecute(PreferentialDetails result) {
			if (!isCancelled()) {
				// A null result leaves the core block as the layout drew it. No retry or message
				// follows.
				if (result != null) {
					preferentialDetails = result;
					initPreferentialViews(preferentialDetails);
				}
			}
		}

	}

}
