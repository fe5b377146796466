/*
 * Shows a three-tile brand section. The first three menu entries fill the left, center and right
 * image-and-name tiles. Each tile opens BrandDetailedNewActivity with its entry's AID as brandId.
 * init sizes every tile to a width taken from the screen width so that the three fit across. The
 * title bar opens CommonListActivity with TYPE 3. The list constructor builds only for a non-empty
 * list whose first AID is non-zero; otherwise nothing is inflated.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.CommonListActivity;
import com.evvitix.autocitytime.brand.activity.BrandDetailedNewActivity;
import com.evvitix.autocitytime.common.adapter.DynamicMeunView30000Adapter;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

import java.util.List;

public class DynamicMeunView_30004 extends MyBaseLinearLayout {

	private static final String TAG = "DynamicMeunView_30004";
	protected List<Menus_0_Info> menus_0_Infos;
	protected Context mContext;
	private BaseActivity baseActivity;
	protected DynamicMeunView30000Adapter adapter;
	RelativeLayout ll_xinpin;
	ImageView left_image;
	ImageView center_image;
	ImageView right_image;
	TextView tv_dynamic_tittle;
	TextView left_text;
	TextView center_text;
	TextView right_text;
	
	public DynamicMeunView_30004(Context context) {
		super(context);
	}

	public DynamicMeunView_30004(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynamicMeunView_30004(Context context,
			List<Menus_0_Info> menus_0_Infos) {
		super(context);
		this.mContext = context;
		this.menus_0_Infos = menus_0_Infos;
		// A null list throws NullPointerException here.
		if (menus_0_Infos.size() > 0) {
			if (menus_0_Infos.get(0).AID != 0) {
				init();
			}
		}
	}

	protected void init() {
		LayoutInflater.from(mContext).inflate(R.layout.dynamic_meun_view_30004,
				this);
		baseActivity = (BaseActivity) mContext;
		ll_xinpin = (RelativeLayout) findViewById(R.id.ll_xinpin);
		// 按屏幕宽度减去边距后平分三列，得到每个品牌图片的边长
		float width=0;
		// The margin subtracted depends on the screen-width band. Example: 720 px gives
		// (720-160)/3 = 186. Widths outside these bands subtract the same 80dp margin scaled by density.
		int screenWidth=BaseApplication.getInstance().getScreenWidth();
		if(470<screenWidth&&screenWidth<490){
			// These three branches divide in integers before the result is stored as a float. For
			// example, 480 gives (480-120)/3 = 120 and 1080 gives (1080-240)/3 = 280.
			width=(screenWidth-120)/3;
		}else if(710<screenWidth&&screenWidth<730){
			width=(screenWidth-160)/3;
		}else if(730<screenWidth&&screenWidth<1110){
			width=(screenWidth-240)/3;
		}else{
			// Widths of exactly 490, 710 or 730, and those between 490 and 710, also land here.
			// For example, 600 px at density 2 gives (600-160)/3 ≈ 146.67, which setlayoutparams
			// later truncates to 146.
			width=(screenWidth-80*getResources().getDisplayMetrics().density)/3;
		}
		
		left_image = (ImageView) findViewById(R.id.left_image);
		center_image = (ImageView) findViewById(R.id.center_image);
		right_image = (ImageView) findViewById(R.id.right_image);
		tv_dynamic_tittle = (TextView) findViewById(R.id.tv_dynamic_tittle);
		left_text = (TextView) findViewById(R.id.left_text);
		center_text = (TextView) findViewById(R.id.center_text);
		right_text = (TextView) findViewById(R.id.right_text);
		   // With fewer than three entries the tiles get no image, name or click listener, yet
		   // they are still sized below.
		   if(menus_0_Infos.size()>=3){
			   baseActivity.getImageLoader().displayImage(menus_0_Infos.get(0).getImgUrl(), left_image);
			   baseActivity.getImageLoader().displayImage(menus_0_Infos.get(1).getImgUrl(), center_image);
			   baseActivity.getImageLoader().displayImage(menus_0_Infos.get(2).getImgUrl(), right_image);
			   left_text.setText(menus_0_Infos.get(0).getShopName());
			   center_text.setText(menus_0_Infos.get(1).getShopName());
			   right_text.setText(menus_0_Infos.get(2).getShopName());
			   left_image.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									BrandDetailedNewActivity.class);
							// Each listener reads menus_0_Infos at click time, so it uses whatever
							// list the field holds at that moment.
							intent.putExtra("brandId", menus_0_Infos.get(0).getAID());
							mContext.startActivity(intent);
						}
					});
			   center_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							BrandDetailedNewActivity.class);
					intent.putExtra("brandId", menus_0_Infos.get(1).getAID());
					mContext.startActivity(intent);
				}
			});
			   right_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							BrandDetailedNewActivity.class);
					intent.putExtra("brandId", menus_0_Infos.get(2).getAID());
					mContext.startActivity(intent);
				}
			});
		   }
		   
		   setlayoutparams(width,width,left_image );
		   setlayoutparams(width,width,center_image );
		   setlayoutparams(width,width,right_image );
		   // The text tiles take the tile width but a WRAP_CONTENT height; the constant passes
		   // through float and is cast back to the same int.
		   setlayoutparams(width,RelativeLayout.LayoutParams.WRAP_CONTENT,left_text );
		   setlayoutparams(width,RelativeLayout.LayoutParams.WRAP_CONTENT,center_text );
		   setlayoutparams(width,RelativeLayout.LayoutParams.WRAP_CONTENT,right_text );

		tv_dynamic_tittle.setText("热门品牌");
		findViewById(R.id.title_layout).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext,
								CommonListActivity.class);
						intent.putExtra("isShowBack", true);
						intent.putExtra("TYPE",
								3);
						mContext.startActivity(intent);
					}
				});

	}
	
	
	/**
	 * Replaces the view's width and height, truncating the floats toward zero. The view's current
	 * layout params must already exist from inflation and must be RelativeLayout.LayoutParams, or
	 * the cast throws ClassCastException.
	 */
	void setlayoutparams(float width,float height,View view){
		
		
		 RelativeLayout.LayoutParams pamas = (RelativeLayout.LayoutParams) view.getLayoutParams();
	   	   pamas.width = (int)width;
	   	   pamas.height = (int)height;
	   	   view.setLayoutParams(pamas);
		  
		
	}

}
