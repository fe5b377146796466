/*
 * Decides on each launch whether to show the guide pages or go straight on. The launch count and
 * last-seen version code are read from default SharedPreferences. The guide appears on the first
 * launch or when the installed version code is higher than the saved one; otherwise
 * startNextActivity opens MainActivity or AuthLoginActivity. The guide is a ViewPager of
 * full-screen images plus a final page whose button makes a desktop shortcut and continues, and
 * onDestroy recycles the images' bitmaps.
 */
package com.evvitix.autocitytime;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvitix.autocitytime.common.adapter.CommonAwesomePagerAdapter;
import com.evvitix.autocitytime.common.util.ConstData;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.List;

public class GuideViewActivity extends BaseActivity {
	private final static String TAG="GuideViewActivity";

	/**
	 * 引导页数组
	 */
	private int[] items;
	/**
	 * 滑动页面容器
	 */
	private ViewPager guide_Pager;
	/**
	 * 滑动页面适配器
	 */
	private CommonAwesomePagerAdapter awesomePagerAdapter;
	/**
	 * 滑动视图列表
	 */
	private List<View> itemViews;
	/**
	 * 分页视图列表
	 */
	private ImageView[] imageViews;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guideview);
		// AutoInitData is created when the app id is 0 or the service root is null or empty.
		if(ConstData.APP_ID==0||ConstData.WEBSERVECE_ROOT==null||ConstData.WEBSERVECE_ROOT.equals("")){
			new AutoInitData();
		}
		SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(this);
		int count = mSettings.getInt("used_count", 0);
        int startversionCode = mSettings.getInt("startversionCode", 0);
        // The count is bumped before the check, but the check uses the value read before this
        // launch; a count of 0 means first launch.
        mSettings.edit().putInt("used_count", count + 1).commit();
        
        if(count>0) {
        	// Example: saved 3 and installed 4 shows the guide and sets isUpdated; saved 4 and
        	// installed 4 goes straight on.
        	if(getVerCode() >  startversionCode) {
        		ConstData.isUpdated = true;
        		if(items==null){
        			items = new int[] { R.drawable.yindao_first, R.drawable.yindao_second,R.drawable.yindao_three};
        		}
        		InitGuideView();
        		setFinalAppid();
        	} else {
        		startNextActivity();
        	}
        } else {
        	
        	if(items==null){
    			items = new int[] { R.drawable.yindao_first, R.drawable.yindao_second,R.drawable.yindao_three};
    		}
        	setFinalAppid();
            InitGuideView();
        }
        // The current version is saved on every path, including after startNextActivity, because
        // finish does not stop this method.
        mSettings.edit().putInt("startversionCode", getVerCode()).commit();
       
	}
	
	private void setFinalAppid() {
		SharedPreferences preferences = getSharedPreferences("final_appid", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// APP_ID_FINAL is stored when non-zero, otherwise APP_ID; for example, APP_ID_FINAL 0 with
		// APP_ID 12 stores 12.
		editor.putInt("appid", ConstData.APP_ID_FINAL==0?ConstData.APP_ID:ConstData.APP_ID_FINAL);
		editor.commit();
	}

	/**
	 * A logged-in account (non-null with uId not 0) or anonymous use opens MainActivity, anything
	 * else the login screen; finish removes this screen from the back stack.
	 */
	private void startNextActivity() {
		Intent intent;
		if (BaseApplication.getInstance().getUserAccount()!=null
				&&BaseApplication.getInstance().getUserAccount().getuId()!=0) {
			SystemUtil.log(TAG, "有用户登录了");
			intent=new Intent(GuideViewActivity.this,MainActivity.class);
		} else {
			SystemUtil.log(TAG, "首页没有查到有用户 ");
			if (isAnonymous()) {
				intent=new Intent(GuideViewActivity.this,MainActivity.class);
			} else {
				intent=new Intent(GuideViewActivity.this,AuthLoginActivity.class);
			}
		}
		startActivity(intent);
		finish();
	}
	
	
	/**
	 * Adds one FIT_XY ImageView per drawable in items, each also kept in imageViews so onDestroy
	 * can recycle it, then the item06 page; three drawables give four pages.
	 */
	private void InitGuideView() {
		itemViews = new ArrayList<View>();
		imageViews = new ImageView[items.length];
		// 加载ViewPager内容
		LayoutInflater inflater=getLayoutInflater();
		for(int i = 0;i<items.length;i++){
			ImageView imageViewPage = new ImageView(this);
			imageViewPage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
			imageViewPage.setImageResource(items[i]);
			imageViewPage.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews[i]=imageViewPage;
			itemViews.add(imageViewPage);
		}
		ViewGroup viewGroup=(ViewGroup) inflater.inflate(R.layout.item06, null);
		if (viewGroup!=null) {
			itemViews.add(viewGroup);
			View v = viewGroup.findViewById(R.id.btn_confrim);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SystemUtil.createDeskShortCut(GuideViewActivity.this, R.drawable.logo, IndexActivity.class);
					startNextActivity();
				}
			});
		}
		//首次启动程序引导页
		guide_Pager = ((ViewPager) findViewById(R.id.guidePages));
		awesomePagerAdapter=new CommonAwesomePagerAdapter(itemViews);
		guide_Pager.setAdapter(awesomePagerAdapter);
	}

	/**
	 * 获取当前应用的版本号
	 */
	@Override
	public int getVerCode(){
		// Reads the version code of the package named by ConstData.SERVER_ROOT and turns a code of
		// -1 into 1. A failed lookup returns -1, which never exceeds a saved 0 or -1, so such
		// launches skip the update guide.
		int verCode = -1;
		try {
			verCode = getPackageManager().getPackageInfo(ConstData.SERVER_ROOT, 0).versionCode;
			if(verCode==-1){
				verCode=1;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		awesomePagerAdapter=null;
		if (itemViews!=null) {
			if (itemViews.size()>0) {
				for (View view:itemViews) {
				}
				itemViews.clear();
			}
			itemViews=null;
		}
		if (guide_Pager!=null) {
			guide_Pager=null;
		}
		// imageViews is null when the guide was skipped, so nothing is recycled then.
		if (imageViews!=null) {
			if (imageViews.length>0) {
				for (int i = 0; i < imageViews.length; i++) {
					// The cast expects each page's drawable to be a BitmapDrawable; the image is
					// detached before recycle so the view never draws a recycled bitmap.
					Bitmap bitmap=((BitmapDrawable)imageViews[i].getDrawable()).getBitmap();
					imageViews[i].setImageBitmap(null);
					if (bitmap!=null) {
						bitmap.recycle();
					}
					imageViews[i]=null;
				}
			}
			imageViews=null;
		}
	}
}
