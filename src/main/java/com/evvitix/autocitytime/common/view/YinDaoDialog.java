/*
 * Shows a dialog with one large image loaded from a ShareBean's image URL and two buttons: confirm
 * opens SettingAbout with the bean's jump URL and then dismisses, cancel only dismisses. The
 * two-argument constructor copies both URLs into the fragment arguments. When the system recreates
 * the fragment through the no-argument constructor, onCreate rebuilds the bean from those
 * arguments, so onCreateView can rely on baseActivity and result being set.
 */
package com.evvitix.autocitytime.common.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.model.ShareBean;
import com.evvitix.autocitytime.setting.activity.SettingAbout;
import com.evvitix.citytest.R;

import java.util.Timer;

@SuppressLint("ValidFragment")
public class YinDaoDialog extends DialogFragment {
	BaseActivity baseActivity;
	ShareBean result ;
	/** 系统重建时使用，图片与跳转地址从 arguments 读回 */
	public YinDaoDialog() {
	}

	/**
	 * result must not be null here, since its getters are called at once; the fields are lost when
	 * the system recreates the fragment, which is why both URLs also go into the arguments.
	 */
	public YinDaoDialog(BaseActivity baseActivity,ShareBean result) {
		this.baseActivity = baseActivity;
		this.result=result;
		Bundle args = new Bundle();
		args.putString("big_img_url", result.getBig_img_url());
		args.putString("jump_url", result.getJump_url());
		setArguments(args);
	}
	
	Timer timer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null result means the no-argument constructor ran. The host is then cast to
		// BaseActivity, which throws ClassCastException if the dialog sits on another activity
		// type.
		if (result == null) {
			baseActivity = (BaseActivity) getActivity();
			result = new ShareBean();
			result.setBig_img_url(getArguments().getString("big_img_url"));
			result.setJump_url(getArguments().getString("jump_url"));
		}
		// setStyle has to run before the dialog is created, which is why it is called in onCreate.
		setStyle(STYLE_NO_TITLE, R.style.change_city_dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yin_dao_popup, container, false);
		ImageView yindao = (ImageView) view.findViewById(R.id.image_yindao);
		Button yes = (Button) view.findViewById(R.id.btn_sure);
		
		Button no = (Button) view.findViewById(R.id.btn_cancel);
		baseActivity.getImageLoader().displayImage(result.getBig_img_url(), yindao);

		yes.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(baseActivity, SettingAbout.class);
						intent.putExtra("title", "");
						intent.putExtra("url", result.getJump_url());
						// startActivity comes before dismiss so the fragment is still attached
						// when the launch is requested.
						startActivity(intent);
						dismiss();
					}
				});
		
		no.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					dismiss();
					}
				});

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
