package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.autocitytime.dynamic.model.Menus_0_Info;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 一行三格菜单；按顺序用 Menus_0_Info 填格子，点击交给 listener。
 */
public class DynamicMeunView_10005 extends MyBaseLinearLayout {

	private Context mContext;
	private List<Menus_0_Info> menus_0_Infos;
	private IDynamicMeunView listener;

	public DynamicMeunView_10005(Context context, List<Menus_0_Info> menus_0_Infos, IDynamicMeunView listener,
			String bgImageCode, String bgColor) {
		super(context);
		this.mContext = context;
		this.menus_0_Infos = menus_0_Infos;
		this.listener = listener;
		init(R.layout.dynamic_meun_view_10005);
		setMyBackGroud(bgImageCode, bgColor);
	}

	private void init(int layoutId) {
		LayoutInflater.from(mContext).inflate(layoutId, this);
		int[] images = { R.id.iv_meun_10005_1, R.id.iv_meun_10005_2, R.id.iv_meun_10005_3 };
		int[] titles = { R.id.txt_meun_10005_1, R.id.txt_meun_10005_2, R.id.txt_meun_10005_3 };
		// 菜单多于格子时多出的不显示，少于格子时余下的格子留空
		for (int i = 0; menus_0_Infos != null && i < images.length && i < menus_0_Infos.size(); i++) {
			final Menus_0_Info menus = menus_0_Infos.get(i);
			ImageView image = (ImageView) findViewById(images[i]);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			isShowYinYing(mContext, menus.getBtnStyle(), menus.getTitle(), 2, (TextView) findViewById(titles[i]), null,
					menus.getIco(), image, menus.getColor(), menus.getLogo(), null);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.clickMeun(menus);
					}
				}
			});
		}
	}
}
