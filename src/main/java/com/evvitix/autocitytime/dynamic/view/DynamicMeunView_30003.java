/*
 * Builds an activities section. For each menu entry it inflates a row with an image, shop name,
 * name, distance from the user and join count, and appends the row to ll_huodong. Tapping a row
 * opens PreferentialDetailNewActivity with that entry's AID. The user's position comes from
 * BaseApplication's map model; without one, every row shows the unknown-distance text. The title
 * bar and the more button both open CommonListActivity with TYPE 2. The three-argument constructor
 * builds only for a non-empty list whose first AID is non-zero, while the two-argument one always
 * builds.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.CommonListActivity;
import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.autocitytime.preferential.activity.PreferentialDetailNewActivity;
import com.evvitix.citytest.R;

import java.text.DecimalFormat;
import java.util.List;

public class DynamicMeunView_30003 extends MyBaseLinearLayout {

	private static final String TAG = "DynamicMeunView_30003";
	private Context mContext;
	private BaseActivity baseActivity;
	private List<Menus_0_Info> menus_0_Infos;
	/**
	 * Scratch field holding the entry of the row currently being built in init.
	 */
	private Menus_0_Info menus_0_Info;
	private TextView tv_dynamic_tittle;

	public DynamicMeunView_30003(Context context) {
		super(context);

	}

	public DynamicMeunView_30003(Context context,
			List<Menus_0_Info> menus_0_Infos, String bgImageCode) {
		super(context);
		this.mContext = context;
		this.menus_0_Infos = menus_0_Infos;
		if (menus_0_Infos.size() > 0) {
			if (menus_0_Infos.get(0).AID != 0) {
				init();
			}
		}

    
	}
	
	
	public DynamicMeunView_30003(Context context,
			List<Menus_0_Info> list) {
		super(context);
		this.mContext = context;
		this.menus_0_Infos =list;
	   // With an empty list the header is still inflated but no rows are added; a null list throws
	   // at menus_0_Infos.size() in init.
	   init();

	}
	

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.dynamic_meun_view_30003,
				this);
		baseActivity = (BaseActivity) mContext;
		double x = (double) 0;
		double y = 0;
		LatLng mypoint = null;

		tv_dynamic_tittle = (TextView) findViewById(R.id.tv_dynamic_tittle);
		tv_dynamic_tittle.setText("精彩活动");
		LinearLayout ll_huodong = (LinearLayout) findViewById(R.id.ll_huodong);

		if (BaseApplication.getInstance().getMapModel() != null) {
			x = BaseApplication.getInstance().getMapModel()
					.getLongitude();
			y = BaseApplication.getInstance().getMapModel()
					.getLatitude();
			// LatLng takes latitude first, so y (latitude) comes before x (longitude); entries
			// follow the same order through getY and getX.
			mypoint = new LatLng(y, x);
		}

		for (int i = 0; i < menus_0_Infos.size(); i++) {

			View convertView = LayoutInflater.from(mContext).inflate(
					R.layout.dynamic_menu_view_30003_items, null);
			menus_0_Info = menus_0_Infos.get(i);
			Items items = new Items();
			items.huodong_image = (ImageView) convertView
					.findViewById(R.id.image_huodong);
			items.huodong_name = (TextView) convertView
					.findViewById(R.id.tv_huodong_name);
			items.huodong_miaoshu = (TextView) convertView
					.findViewById(R.id.tv_huodong_miaoshu);
			items.huodong_juli = (TextView) convertView
					.findViewById(R.id.tv_huodong_weizhi);
			items.huodong_renshu = (TextView) convertView
					.findViewById(R.id.tv_huodong_renshu);
			items.huodong_name.setText(menus_0_Info.getShopName());
			items.huodong_miaoshu.setText(menus_0_Info.getName());
			items.textView1 = (TextView) convertView
					.findViewById(R.id.textView1);
			baseActivity.getImageLoader().displayImage(
					menus_0_Info.getImgUrl(), items.huodong_image);
			if (BaseApplication.getInstance().getMapModel() != null) {
				LatLng otherpoint = new LatLng(menus_0_Info.getY(),
						menus_0_Info.getX());
				String juli;
				// The distance in metres is truncated to a whole number before formatting.
				Long jingque = (long) DistanceUtil.getDistance(mypoint,
						otherpoint);

				// Under 1000 m shows whole metres: 850 gives "850m". Above 10 km shows whole
				// kilometres by integer division: 15400 gives 15400/1000 = 15, so "15km".
				// Otherwise one decimal is shown: 10500 gives 10, which is not above 10, so
				// "10.5km".
				if (jingque < 1000) {
					juli = jingque + "m";
				} else {
					if (jingque / 1000 > 10) {
						juli = (int) (jingque / 1000) + "km";
					} else {
						DecimalFormat dc = new DecimalFormat("0.0");
						juli = dc.format(((double) jingque) / 1000) + "km"; // 整数公里数不超过10的距离保留一位小数
					}
				}
				items.huodong_juli.setText(juli);
			} else {
				items.huodong_juli.setText("未知");
			}
			items.huodong_renshu.setText(menus_0_Info.getJoinCount() + "");
			// A zero join count hides both the count and its textView1 label; the else branch
			// shows them again.
			if (menus_0_Info.getJoinCount() == 0) {
				items.huodong_renshu.setVisibility(View.GONE);
				items.textView1.setVisibility(View.GONE);
			} else {
				items.huodong_renshu.setVisibility(View.VISIBLE);
				items.textView1.setVisibility(View.VISIBLE);
			}

			// The tag carries the entry to itemclick. By the time a row is tapped, the shared
			// menus_0_Info field holds the last entry, not this row's.
			convertView.setTag(menus_0_Info);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					itemclick(v);
				}
			});
			ll_huodong.addView(convertView);
		}

		findViewById(R.id.title_layout).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext,
								CommonListActivity.class);
						intent.putExtra("TYPE",
								2);
						intent.putExtra("isShowBack", true);
						mContext.startActivity(intent);
					}
				});
		findViewById(R.id.btn_more).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, CommonListActivity.class);
				intent.putExtra("TYPE", 2);
				   intent.putExtra("isShowBack", true);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Reads the entry from the tapped row's tag and ignores a view that has no tag.
	 */
	void itemclick(View v) {
		Menus_0_Info bean = (Menus_0_Info) v.getTag();
		if (bean != null) {
			Intent intent = new Intent(mContext, PreferentialDetailNewActivity.class);

			intent.putExtra("activity_id", bean.getAID());
			mContext.startActivity(intent);
		}

	}

	/**
	 * Holds one row's views while init fills them; the holder is not kept after the row is added.
	 */
	class Items {
		ImageView huodong_image;
		TextView huodong_name;
		TextView huodong_miaoshu;
		TextView huodong_juli;
		TextView huodong_renshu;
		TextView textView1;
	}
}
