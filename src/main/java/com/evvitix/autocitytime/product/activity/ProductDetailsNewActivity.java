/*
 * Shows one product's detail page, with an add-to-cart flow backed by a local cart database,
 * sharing, favouriting and links to the shop, comments and related products. onCreate reads the
 * product id from the intent, wires the views and title bar, then starts up to three AsyncTasks:
 * product details (skipped when the intent already carries a ProductDetails),
 * shop/comment/related-product data, and the user's favourite and comment status. Each task's
 * onPostExecute writes fields such as productDetails, product, comments, prolist and
 * preferentialOther, then fills its part of the UI. Several click handlers only act once the
 * matching field is non-null, so buttons do nothing until their data has arrived.
 */
package com.evvitix.autocitytime.product.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.CommonCommentActivity;
import com.evvitix.autocitytime.CommonCommentPublishActivity;
import com.evvitix.autocitytime.CommonGraphicDetailsActivity;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.ShowNewImagesActivity;
import com.evvitix.autocitytime.brand.activity.BrandDetailedNewActivity;
import com.evvitix.autocitytime.common.model.CommonComment;
import com.evvitix.autocitytime.common.model.ErrorInfo;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.autocitytime.common.model.PreferentialDetails;
import com.evvitix.autocitytime.common.model.PreferentialOther;
import com.evvitix.autocitytime.common.model.ProductDetails;
import com.evvitix.autocitytime.common.model.UserShopCarDetail;
import com.evvitix.autocitytime.common.sqldata.CityShoppingCarDataHelper;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.CommonDetailUserDefinedAdsView;
import com.evvitix.autocitytime.common.view.UpdateWaresNumberDialog;
import com.evvitix.autocitytime.common.view.UpdateWaresNumberDialog.IUpdateNumber;
import com.evvitix.autocitytime.preferential.activity.PreferentialDetailNewActivity;
import com.evvitix.autocitytime.preferential.activity.preferentialTittleBar;
import com.evvitix.autocitytime.preferential.adapter.PrefernetialOtherNewAdapter;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.autocitytime.setting.activity.ShoppingCarNewActivity;
import com.evvitix.citytest.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Also serves as the click listener for the shop block, the detail link, the call link and both
 * comment links; onClick tells them apart by view id.
 */
public class ProductDetailsNewActivity extends BaseActivity implements OnClickListener
{
	private static final String TAG = "ProductDetailsActivity";
	/**
	 * Set at construction to the activity itself, so dialogs, toasts and intents built in inner
	 * classes and listeners all use this activity as their context.
	 */
	private Context mContext = this;
	private int product_id;
	private TextView shopcar,product_name, product_sale, product_maxCount, product_miaosu, brand_name, brand_juli, 
	brand_address, 
	product_call_to, brand_call, 
	no_pinglun;
	private TextView orther_detalis,tv_new_detalis,brand_detalis,tvXiangCe,product_shoucang;
	private Button add_to_shop_car;
	private CommonDetailUserDefinedAdsView definedAdsView;
	private RelativeLayout imageTextLayout, rlSelectBusinessInfo;
	private ProductDetails productDetails;
	public List<CommonComment> comments = new ArrayList<CommonComment>();
	public List<ProductDetails> prolist = new ArrayList<ProductDetails>();

	public List<String> imageList = new ArrayList<String>();
	private ImageView vip;
	private LinearLayout llBrandContarner;
	private LinearLayout ll_preferential_other;
	private LinearLayout loadingLayout,llPinglunContarner;
	private LinearLayout llPingLunContent;
	private View temp_pinglun;
	private PrefernetialOtherNewAdapter gadapter;
	/**
	 * Longitude and latitude sent to the product and shop requests; both stay 0 until
	 * LoadBrandDetailData copies them from the application's MapModel, and stay 0 when that model
	 * is null.
	 */
	private double x, y = 0;
	/**
	 * Shop-side product record from LoadBrandDetailData; the add-to-cart button and the shop block
	 * ignore clicks while it is null.
	 */
	public ProductDetails product;

	private RatingBar ratingbar;
	private TextView fenshu;
	private TextView tv_pinglun_more, tv_look_xiangqing;
	private ImageView preferential_bg;
	/**
	 * Passed unchanged to both comment screens together with product_id.
	 */
	private int preferentialtype = 2;
	private List<PreferentialDetails> preferenceList = new ArrayList<PreferentialDetails>();// 商家推荐商品列表
	private WebView webImageTextContent;
	private preferentialTittleBar titleBar;
	private GridView gridview;
	private LayoutInflater inflater;
	/**
	 * Image options for the large product image: stub, empty and error drawables, memory and disk
	 * caching, and corners rounded with a radius of 20.
	 */
	DisplayImageOptions options;
	private PreferentialOther preferentialOther;
	/**
	 * True when the intent says the page was opened from a push; leaving then also opens
	 * MainActivity.
	 */
	private boolean isJpush;
	/**
	 * 数据操作工具类
	 */
	private CityShoppingCarDataHelper shoppingCarDataHelper;
	
	/**
	 * One listener object reused for every image this activity displays through the image loader.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	private UpdateWaresNumberDialog dialog;
	/**
	 * Whole result of LoadBrandDetailData; its non-null value is what enables the graphic-detail
	 * link in onClick.
	 */
	private ProductOtherModel productOtherModel;
	/**
	 * 是否跳转登录页面
	 */
	private boolean isStartLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_preferential_detail_new);
		// 创建数据处理类实例
		if (shoppingCarDataHelper == null) {
			shoppingCarDataHelper = new CityShoppingCarDataHelper(this);
		}
		// With no extras at all nothing below runs, so no views are wired and no data is loaded.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("product_id")) {
				if (bundle.containsKey("isJpush")) { //如果包含推送标示
					isJpush = bundle.getBoolean("isJpush");
				}
				if (bundle.containsKey("ProductDetails")) {
					productDetails = (ProductDetails) bundle.get("ProductDetails");
				}
				// Read as an int; a missing value would already have led to finish() below.
				product_id = bundle.getInt("product_id");
				inflater = LayoutInflater.from(mContext);
				
				options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.ic_empty)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ic_error) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new RoundedBitmapDisplayer(20))// 是否设置为圆角，弧度为多少
				.build();// 构建完成
				// Views must be found before loadTitleBar and the tasks run, because every
				// onPostExecute writes into them.
				findView();
				loadTitleBar();
				// Without a connection only a toast is shown; no task is started and the page
				// stays empty.
				if (SystemUtil.isConnectInternet(this)) {
					// A ProductDetails handed over by the caller is shown at once and the detail
					// request is skipped.
					if (productDetails != null) {
						init();
					} else {
						new LoadProductDetailsData()
								.execute();
					}
					// These two tasks run whether or not details were passed in.
					new LoadBrandDetailData()
							.execute();
					new LoadPreferentialOther()
							.execute();
				} else {
					SystemUtil.showToast(this, getString(R.string.nowork_unusual));
				}
			} else {
				// An intent without a product_id closes the page at once.
				finish();
			}
		}
	}

	/**
	 * Binds every view used by the tasks and listeners and sets the three fixed section headings;
	 * setonclick must run after the lookups because it attaches listeners to these views.
	 */
	private void findView()
	{
		product_name = (TextView) findViewById(R.id.tv_product_shopname);
		product_sale = (TextView) findViewById(R.id.tv_product_sale);
		product_maxCount = (TextView) findViewById(R.id.tv_product_max);
		product_miaosu = (TextView) findViewById(R.id.tv_product_miaoshu);
		product_call_to = (TextView) findViewById(R.id.call_to_shop);
		shopcar=(TextView) findViewById(R.id.shop_car);
		
		brand_name = (TextView) findViewById(R.id.tv_product_name);
		brand_juli = (TextView) findViewById(R.id.tv_product_juli);
		brand_address = (TextView) findViewById(R.id.tv_product_weizhi);
		vip = (ImageView) findViewById(R.id.image_vip);
		brand_call = (TextView) findViewById(R.id.tv_product_callnumber);
		add_to_shop_car = (Button) findViewById(R.id.add_to_shop_car);
		
		ratingbar = (RatingBar) findViewById(R.id.big_ratingbar);
		fenshu = (TextView) findViewById(R.id.tv_score);
		
		tvXiangCe = (TextView) findViewById(R.id.tv_product_xiangce);
		llBrandContarner = (LinearLayout) findViewById(R.id.ll_brand_contarner);
		llPinglunContarner = (LinearLayout) findViewById(R.id.ll_preferential_pinglun_list);
		llPingLunContent = (LinearLayout) findViewById(R.id.ll_pinglun_content);
		tv_pinglun_more = (TextView) findViewById(R.id.tv_pinglun_more);
		no_pinglun = (TextView) findViewById(R.id.tv_no_pinglun);
		temp_pinglun = findViewById(R.id.temp_pinglun);
		preferential_bg = (ImageView) findViewById(R.id.image_product_bg);
		gridview = (GridView) findViewById(R.id.gride_images);
		webImageTextContent = (WebView) findViewById(R.id.web_image_text_content);
		/* 其他产品 */
		ll_preferential_other = (LinearLayout) findViewById(R.id.ll_preferential_other);
		tv_look_xiangqing = (TextView) findViewById(R.id.tv_look_xiangqing);
		tv_new_detalis = (TextView) findViewById(R.id.tv_new_detalis);
		brand_detalis = (TextView) findViewById(R.id.brand_detalis);
		orther_detalis = (TextView) findViewById(R.id.orther_detalis);
		tv_new_detalis.setText("新品详情");
		brand_detalis.setText("店家详情");
		orther_detalis.setText("相关新品推荐");
		// Registers the listeners now, so clicks can arrive before any data has loaded.
		setonclick();
	}
	/**
	 * The grid listener set here only applies until initMoreViews installs its own, because a
	 * GridView holds a single item-click listener.
	 */
	void setonclick()
	{
		this.llBrandContarner.setOnClickListener(this);
		this.tv_look_xiangqing.setOnClickListener(this);
		this.product_call_to.setOnClickListener(this);
		this.no_pinglun.setOnClickListener(this);
		this.tv_pinglun_more.setOnClickListener(this);
		
		shopcar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProductDetailsNewActivity.this, ShoppingCarNewActivity.class);
				startActivity(intent);
			}
		});
		// 商家推荐商品（其他产品）
		gridview.setOnItemClickListener(new OnItemClickListener() {

			// Reopens this activity for the tapped related product, using the position as an index
			// into prolist.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext,
						ProductDetailsNewActivity.class);
				intent.putExtra("product_id", prolist.get(position).getAid());
				intent.putExtra("productDetails", prolist.get(position));
				startActivity(intent);
			}
		});
	}
	/**
	 * Fills name, price and struck-through list price, loads the large image and wires the
	 * add-to-cart button; it does nothing while productDetails is null and may run again after a
	 * reload.
	 */
	void init(){
		if(productDetails!=null){
			product_name.setText(productDetails.getName());
			product_sale.setText(productDetails.getSale()+"");
			// The list price gets a yuan suffix and a strike-through paint flag, so a max count of
			// 99 shows as 99元 crossed out.
			product_maxCount.setText(productDetails.getMaxCount()+"元");
			product_maxCount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );//设置删除线
			getImageLoader().displayImage((productDetails.getBigLogo()), preferential_bg, options, animateFirstListener);
			add_to_shop_car.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Store id, logo and name come from product, the rest from productDetails, so
					// the cart entry can only be built after LoadBrandDetailData has finished.
					if (product != null) {
						/**
						 * 一个购物车
						 */
						final UserShopCarDetail carDetail = new UserShopCarDetail();
						carDetail.setAid(productDetails.getAid());
						carDetail.setName(productDetails.getName());
						carDetail.setSale(productDetails.getSale());
						carDetail.setStatus(0);
						carDetail.setCreateTime(productDetails.getBeginTime());
						carDetail.setStoreId(product.getStarID());

						Log.v(TAG, "product.getAid() = " + product.getAid());

						carDetail.setStoreLogo(product.getStarLogo());
						carDetail.setStoreName(product.getShopName());
						// Non-positive prices are refused: a sale of 0, shown as free, or -1,
						// shown as pay on site, cannot enter the cart.
						if (carDetail.getSale() <= 0) {
							SystemUtil.showToast(mContext, "该商品不能加入购物车");

						} else {
							// Entries are keyed by product aid, so an aid already in the cart gets
							// a toast and no dialog.
							if (shoppingCarDataHelper.is_UserShopCar(carDetail.getAid())) {
								SystemUtil.showToast(mContext, "购物车已存在!");
							} else {
								FragmentTransaction ft = ((FragmentActivity)mContext).getSupportFragmentManager().beginTransaction();
								ft.addToBackStack(null);
								 // The dialog is shown through a fragment transaction placed on
								 // the back stack, so Back closes the dialog first.
								 dialog = new UpdateWaresNumberDialog(mContext, 1, productDetails.getSale());
								 dialog.setIUpdateNumber(new IUpdateNumber() {
									
									@Override
									public void updateWaresNumber(int count) {
										// The chosen count is written into the entry just before
										// the insert, so the row saved is the one from the moment
										// of confirmation.
										carDetail.setNumber(count);
										// 向数据库添加商品数据
										if (shoppingCarDataHelper.insertCityShoppingCar(carDetail)) {
											SystemUtil.showToast(mContext, "加入购物车成功!");
										} else {
											SystemUtil.showToast(mContext, "加入购物车失败!");
										}

									}
								});
								dialog.show(ft, "dialog");

							}

						}
					}

				};
			});
		}
	}
	
	/**
	 * Back finishes the page and, after a push, also opens MainActivity, matching the title bar's
	 * back button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isJpush) {
				finish();
				Intent intent=new Intent(this, MainActivity.class);
				startActivity(intent);
			} else {
				finish();
			}
		}

		// The event still reaches the base handler after finish() has been called.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Drops view and data references and closes the cart database helper before the base teardown.
	 */
	@Override
	protected void onDestroy()
	{
		definedAdsView = null;
		imageTextLayout = null;
		rlSelectBusinessInfo = null;
		productDetails = null;
		loadingLayout = null;
		// The helper is closed only if it exists, then cleared so later listener calls cannot
		// reach it.
		if (shoppingCarDataHelper != null) {
			shoppingCarDataHelper.close();
		}
		shoppingCarDataHelper = null;
		dialog = null;
		super.onDestroy();
	}

	/**
	 * 显示 商家信息
	 */
	private void initMoreViews(ProductOtherModel result) {
		// 设置商家 有关信息
		if (product != null) {
			brand_address.setText(product.getAddress());
			// An empty distance string is shown as unknown; any other value is shown as it is.
			if("".equals(product.getDistanceString())){
				brand_juli.setText("未知");
				}else{
					brand_juli.setText(product.getDistanceString());
				}
			brand_name.setText(product.getShopName());
			brand_call.setText(product.getRemark());
			// The same grade fills both the stars and the number text, so a grade of 4.5 shows
			// four and a half stars and "4.5".
			ratingbar.setRating(result.getGrade());
			fenshu.setText(result.getGrade()+"");
			preferential_bg.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					showmorephoto(imageList);
				}
			});
			// The album counter appears only with more than one image; with 4 images it reads 1/4,
			// and with 0 or 1 it is hidden.
			if(productOtherModel.getImagelist()!=null&&productOtherModel.getImagelist().size()>1){
				tvXiangCe.setText("1/"+productOtherModel.getImagelist().size());
				tvXiangCe.setVisibility(View.VISIBLE);
			}else{
				tvXiangCe.setVisibility(View.GONE);
			}
			llBrandContarner.setVisibility(View.VISIBLE);
			llPinglunContarner.setVisibility(View.VISIBLE);
		}
		//评论
		if (comments != null && comments.size() > 0) {
			
			// Each comment inflates one row, and a one-pixel line is added between rows only, so 3
			// comments produce 3 rows and 2 lines.
			for (int i = 0; i < comments.size(); i++) {
				final CommonComment comment = comments.get(i);
				View itemView = inflater.inflate(R.layout.new_pinglun_item, null);
				TextView tvNiCheng = (TextView) itemView.findViewById(R.id.tv_comment_nicheng);
				TextView tvTime = (TextView) itemView.findViewById(R.id.tv_comment_time);
				TextView tvContent = (TextView) itemView.findViewById(R.id.tv_comment_content);
				RatingBar rbScore = (RatingBar) itemView.findViewById(R.id.rb_comment_score);
				
				tvNiCheng.setText(comment.getDiminutive());
				tvTime.setText(comment.getCreateTime());
				// Scores of 5 or more are drawn as exactly five stars; lower scores are passed
				// through.
				if (comment.getScore() >= 5.0f) {
					rbScore.setRating(5.0f);
				} else{
					rbScore.setRating(comment.getScore());
				}
				tvContent.setText(comment.getContent());
				tvContent.setMaxLines(2);
				tvContent.setEllipsize(TextUtils.TruncateAt.END);
				View line=new View(mContext);
				line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
				line.setBackgroundResource(R.drawable.long_line);
				llPingLunContent.addView(itemView);
				
				if(i!=comments.size()-1){
					llPingLunContent.addView(line);
				}
			}
			llPingLunContent.setVisibility(View.VISIBLE);
			tv_pinglun_more.setVisibility(View.VISIBLE);
			no_pinglun.setVisibility(View.GONE);
		} else {
			// With no comments the whole comment block is hidden, as is the spacer below it.
			no_pinglun.setVisibility(View.GONE);
			tv_pinglun_more.setVisibility(View.GONE);
			llPinglunContarner.setVisibility(View.GONE);temp_pinglun.setVisibility(View.GONE);
		}
		
		//其他产品
		if (prolist!=null && prolist.size() > 0) {
			// The adapter is built on preferenceList, which holds only each related product's big
			// logo, while clicks read prolist at the same position.
			gadapter = new PrefernetialOtherNewAdapter(mContext, preferenceList,getImageLoader());
			gridview.setAdapter(gadapter);
			// Replaces the listener from setonclick; taps here open PreferentialDetailNewActivity
			// instead of this page.
			gridview.setOnItemClickListener(new OnItemClickListener()
			{
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// Positions past the end of prolist are ignored instead of throwing.
					if (position >= prolist.size()) {
						return;
					}
					ProductDetails pd =prolist.get(position);
					Intent intent= new Intent(mContext, PreferentialDetailNewActivity.class);
					intent.putExtra("product_id", pd.getAid());
					intent.putExtra("ProductDetails", pd);
					startActivity(intent);
				}
			});
			ll_preferential_other.setVisibility(View.VISIBLE);
		}else {
			ll_preferential_other.setVisibility(View.GONE);
		}
	}
	/**
	 * Opens the image viewer at the first image of the given list; the cast requires that list to
	 * be an ArrayList, which imageList is.
	 */
	void showmorephoto(List<String> list)
	{
			Intent intent = new Intent();
			// The new-task flag lets the start work through a plain Context as well as through an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(mContext, ShowNewImagesActivity.class);
			intent.putStringArrayListExtra("images", (ArrayList<String>) list);
			intent.putExtra("index", 0);
			mContext.startActivity(intent);
	}
	/**
	 * 隐藏更多信息
	 */
	private void hideMoreViews() {
		// Used when LoadBrandDetailData returns null, so the shop, comment, related-product and
		// album parts stay hidden.
		ll_preferential_other.setVisibility(View.GONE);
		llBrandContarner.setVisibility(View.GONE);
		llPinglunContarner.setVisibility(View.GONE);
		tvXiangCe.setVisibility(View.GONE);
	}
	
	/**
	 * Each case checks the data it depends on first and otherwise does nothing or shows a toast.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.tv_look_xiangqing:
			// The graphic-detail screen opens only once LoadBrandDetailData has succeeded,
			// although only product_id and the fixed type "Product" are sent.
			if (productOtherModel != null) {
				Intent intent = new Intent(mContext, CommonGraphicDetailsActivity.class);
				intent.putExtra("product_id", product_id);
				intent.putExtra("typeId", "Product");
				startActivity(intent);
			}
			
			break;
		case R.id.tv_no_pinglun:
			// Only apply status 2 may publish a comment; any other status, or a status that has
			// not loaded yet, gets the cannot-comment toast.
			if(preferentialOther != null && preferentialOther.getApplyStatus() == 2){
				Intent intent1=new Intent(mContext, CommonCommentPublishActivity.class);
				intent1.putExtra("id", product_id);
				intent1.putExtra("preferentialtype", preferentialtype);
				intent1.putExtra("flag", 1);//商品
				startActivity(intent1);
			}else{
				SystemUtil.showToast(mContext, "亲，您还不能评论哦");
			}
			
			break;
		case R.id.tv_pinglun_more:
			Intent intent2=new Intent(mContext,CommonCommentActivity.class);
			intent2.putExtra("id", product_id);
			intent2.putExtra("preferentialtype", preferentialtype);
			// The comment list always opens, but it is told it may publish only under apply status
			// 2.
			if (preferentialOther != null && preferentialOther.getApplyStatus() == 2) {
				intent2.putExtra("isPublish", true);
			}
			startActivity(intent2);
			break;
		case R.id.ll_brand_contarner:
			if (product != null) {
				Intent intent3=new Intent(mContext, BrandDetailedNewActivity.class);
				intent3.putExtra("brandId", product.getStarID());
				startActivity(intent3);
			}
			break;
		case R.id.call_to_shop:
			// The phone number is taken from the product's remark field; nothing happens when it
			// is an empty string.
			if(productDetails!=null&&!productDetails.getRemark().equals("")){
				SystemUtil.call(this, productDetails.getRemark());						
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加入收藏
	 */
	private void addPreferentialInterest(final boolean isShouCang){
		
		
		// Sends the favourite request off the main thread and, on a reply, updates
		// preferentialOther and the title bar icon from result.isTrue().
		new AsyncTask<Void, Void, ErrorInfo>() {

			@Override
			protected ErrorInfo doInBackground(Void... params) {
				// Reads the account's uId directly, so the caller must make sure a user is logged
				// in, as the title bar handler does.
				return ProductService.addProductInterest_v4(product_id,
						BaseApplication.getInstance().getUserAccount().getuId());
			}

			@Override
			protected void onPostExecute(ErrorInfo result) {

				// A null reply leaves the icon and state unchanged and shows nothing.
				if(result != null){
					if (result.isTrue()) {
						// 成功
						if (preferentialOther != null) {
							preferentialOther.setIsJoin(true);
						}
						titleBar.setOtherButtonBG(R.drawable.image_shoucang_n);
						SystemUtil.showToast(mContext, "收藏成功");
					} else {
						if (preferentialOther != null) {
							preferentialOther.setIsJoin(false);
						}
						titleBar.setOtherButtonBG(R.drawable.image_shoucang);
						SystemUtil.showToast(mContext, "取消收藏");
					}
				}
			}
		}.execute();
	}

	/**
	 * Opens the login screen like the favourite button does and records in isStartLogin that login
	 * was started.
	 */
	private void startLogin() {
		Intent intent = new Intent(mContext, AuthLoginActivity.class);
		intent.putExtra("isMainComing", true);
		startActivity(intent);
		isStartLogin = true;
	}
	
	/**
	 * 加载商品详情
	 *
	 */
	class LoadProductDetailsData extends AsyncTask<Void, Void, ProductDetails> {

		/**
		 * Returns null on any JSON, IO or XML parsing error; onPostExecute then shows a toast and
		 * closes the page.
		 */
		@Override
		protected ProductDetails doInBackground(Void... params) {
			ProductDetails productDetails = null;
		
			try {
				// A missing account is sent as uId 0.
				int uId=0;
				if (BaseApplication.getInstance().getUserAccount()!=null) {
					uId = BaseApplication.getInstance().getUserAccount().getuId();
				}
				// Coordinates are sent as decimal strings, for example "0.0" and "0.0" before any
				// location is known.
				productDetails = ProductService.getProductDetails_v4(product_id, uId,x+"",y+"");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return productDetails;
		}

		@Override
		protected void onPostExecute(ProductDetails result) {
			if (result != null) {
				productDetails = result;
				init();
				// Replaces the number written by init: a negative sale reads pay on site and 0
				// reads free, while positive values keep the number.
				if(result.getSale()<0){
					product_sale.setText("现场消费");
				}else if (result.getSale()==0) {
					product_sale.setText("免费");
				}
				// definedAdsView is never assigned in this class, so this block runs only if it is
				// set elsewhere.
				if (definedAdsView != null && result.getImgUrl() != null && result.getImgUrl().size()!=0) {
					// 广告
					definedAdsView.setImgs(R.drawable.page_select_h,R.drawable.page_def_n);
					definedAdsView.setOnPageChangeListener();
				}

			}else{
				SystemUtil.showToast(ProductDetailsNewActivity.this, "网络异常，读取数据失败!");
				finish();
			}
		}
	}

	/**
	 * Loads shop info, comments, related products, album images and the rich-text brief in one
	 * request, then builds the lower part of the page.
	 */
	class LoadBrandDetailData extends AsyncTask<Void, Void, ProductOtherModel> {

		@Override
		protected ProductOtherModel doInBackground(Void... params)
		{

			// A cancelled task skips the request and returns null.
			if (isCancelled()) {
				return null;
			}
			try {
				// Stores the current location in the activity's x and y fields, so any request
				// sent later uses it too.
				MapModel map = BaseApplication.getInstance().getMapModel();
				if(map != null){
					x = map.getLongitude();
					y = map.getLatitude();
				}
				// Any exception is printed and turned into null, which hides the lower sections.
				return ProductService.v4_get_product_more(product_id,x+"",y+"");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ProductOtherModel result)
		{
			if (isCancelled()) {
				return;
			}
			if (result != null) {
				productOtherModel=result;
				product=result.getProduct();
				// Comments, related products and images are appended, so the lists grow if this
				// task runs more than once.
				comments.addAll(result.getComment());
				prolist.addAll(result.getList());
				if (prolist.size() > 0) {
					// Each PreferentialDetails built here is added to preferenceList, so it lines
					// up with prolist by position.
					for (ProductDetails p:prolist) {
							PreferentialDetails pr=new PreferentialDetails();
							pr.setBiglogo(p.getBigLogo());
							preferenceList.add(pr);
					}
				}
				// imageList is the same list the big-image click passes to the viewer.
				imageList.addAll(result.getImagelist());
				// 设置图文详情
				SystemUtil.setWebviewData(mContext, webImageTextContent, result.getBrief(), null);
				// Zoom and the wide viewport are turned off after the brief is loaded, so it is
				// laid out at the view's width.
				webImageTextContent.getSettings().setSupportZoom(false);
				webImageTextContent.getSettings().setBuiltInZoomControls(false);
				webImageTextContent.getSettings().setUseWideViewPort(false);			
				
			
				// 设置UI
				initMoreViews(productOtherModel);
			} else {
				// A failed load hides these sections but leaves the page open.
				hideMoreViews();
			}

		}
	}
	

	/**
	 * 主题栏
	 */
	protected void loadTitleBar()
	{
		// Wires the back, share and favourite buttons; shares and favourites do nothing until
		// productDetails is loaded.
		titleBar = (preferentialTittleBar) findViewById(R.id.view_titleber);
		
		titleBar.setwidget_Button(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Same back behaviour as onKeyDown: after a push, MainActivity is opened after
				// this page finishes.
				if (isJpush) {
					finish();
					Intent intent=new Intent(mContext, MainActivity.class);
					startActivity(intent);
				} else {
					finish();
				}
			}
		});
		
		titleBar.setImageButtonOnclick(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (productDetails != null) {
					String content;
					String titleString,
					imageUrl="",webpageUrl;
					int uId = 0;
					titleString = productDetails.getName();
					if (BaseApplication.getInstance().getUserAccount() != null) {
						uId = BaseApplication.getInstance().getUserAccount().getuId();
					}
					
					if (productDetails.getLogo() != null) {
						imageUrl = productDetails.getLogo();
					}
					
					// Share text wraps the product name in # marks and adds a fixed promotion
					// line.
					content = "#" + productDetails.getName() + "#。更多本地最新、最优商品信息，请关注@城市时光app 。";
					webpageUrl = ConstData.ShareUrl + "%1$s-%2$s-%3$s-2-android.htm";
					// Fills the three slots with the app id (APP_ID_FINAL unless it is 0, then
					// APP_ID), the user id (0 when logged out) and the product id.
					webpageUrl = String.format(webpageUrl,ConstData.APP_ID_FINAL == 0?ConstData.APP_ID:ConstData.APP_ID_FINAL,uId,product_id);
					
					// These locals shadow the activity's x and y and are read again from the
					// MapModel as floats, 0 when there is none.
					float x = 0,y = 0;
					MapModel mapModel = BaseApplication.getInstance().getMapModel();
					if (mapModel != null) {
						x = (float) mapModel.getLongitude();
						y = (float) mapModel.getLatitude();
					}
					// share_type and info_id are inherited fields, set just before showShare.
					share_type = 1;
					info_id = product_id;
					showShare(false, null, titleString, content, webpageUrl, imageUrl,x,y);
				}
			}
		});
		titleBar.setTitleText("新品详情");
		titleBar.setOtherButtonOnclick(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// A logged-out user is sent to login and no favourite request is made.
				if( !SystemUtil.isUserLogin()){
					//跳转登录
					Intent intent=new Intent(mContext, AuthLoginActivity.class);
					intent.putExtra("isMainComing", true);
					startActivity(intent);
				}else{
					// Passes false when the loaded product is not yet joined and true otherwise,
					// including when productDetails is null.
					if(productDetails != null && !productDetails.isJoin()){
						//未收藏
						addPreferentialInterest(false);
					}else{
						//已收藏
						addPreferentialInterest(true);
					}
				}
			}
		});
		setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}
	
	
	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading; later loads of
	 * the same URI appear without animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		 /**
		  * Static and synchronized, so the list of shown URIs is shared by every instance in the
		  * process and safe for the loader's callback threads.
		  */
		 static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// contains() scans the linked list, so each check costs time in proportion to the
				// number of URIs already shown.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * 加载商品对应商家的其他信息（是否收藏）
	 *
	 */
	class LoadPreferentialOther extends AsyncTask<Void, Void, PreferentialOther> {

		/**
		 * Fetches the user's favourite flag and apply status for this product, with uId 0 when no
		 * one is logged in.
		 */
		@Override
		protected PreferentialOther doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			} else {
				int uId = 0;
				if (BaseApplication.getInstance().getUserAccount() != null) {
					uId = BaseApplication.getInstance().getUserAccount().getuId();
				}
				// Unlike the other loaders, this call is not wrapped in a try block.
				return ProductService.getPoductOther(product_id, uId);
			}
		}

		@Override
		protected void onPostExecute(PreferentialOther result) {
			// Nothing is updated after cancellation or when the reply is null.
			if (!isCancelled()) {
				if (result != null){
					preferentialOther=result;
					// A buyer (status 1 or 2) sees the comment block with its 我要点评 link, as on the deal page.
					if (result.getApplyStatus() == 1 || result.getApplyStatus() == 2) {
						llPinglunContarner.setVisibility(View.VISIBLE);
						no_pinglun.setVisibility(View.VISIBLE);
						temp_pinglun.setVisibility(View.VISIBLE);
					}
					// Sets the favourite icon from the server flag, so it matches the state that
					// addPreferentialInterest later flips.
					if (result.isIsJoin()) {
						titleBar.setOtherButtonBG(R.drawable.image_shoucang_n);
					}else {
						titleBar.setOtherButtonBG(R.drawable.image_shoucang);
					}
				}
			}
		}
	}

}
