/*
 * Builds the discovery tab: it inflates its layout once, sets up a title bar with no back or image
 * button, and turns each entry view into a launcher for another screen. Clicks arrive either
 * through this fragment's onClick switch or through anonymous listeners set afterwards. Every
 * handler only builds an Intent from the attached activity, adds any extras, and starts it. A
 * callback handed to the title-bar broadcast receiver lets the title bar be restyled later.
 */
package com.evvitix.autocitytime.discovery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseFragment;
import com.evvitix.autocitytime.CommonListActivity;
import com.evvitix.autocitytime.common.receiver.UpdateTitleBarBgBroadcastReceiver;
import com.evvitix.autocitytime.common.view.CommonTitleBar;
import com.evvitix.autocitytime.discovery.activity.NearbyPeopleActivity;
import com.evvitix.autocitytime.discovery.activity.OneHourActivity;
import com.evvitix.autocitytime.news.activity.NewsHomeChannelActivity4;
import com.evvitix.autocitytime.setting.activity.SettingAbout;
import com.evvitix.citytest.R;
import com.zxing.activity.CaptureActivity;

public class DiscoveryFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Attached activity cast to BaseActivity. It is set once in onCreateView and used as the
	 * Intent context and for header styling.
	 */
	private BaseActivity baseActivity;
	private CommonTitleBar	titleBar;

	/**
	 * Inflated root kept across onCreateView calls, so the layout is inflated only the first time
	 * and later calls rebind the same views.
	 */
	private View			view;
	private TextView		tv_discovery_onetime;
	private TextView		tv_discovery_onetime2;
	private TextView		tv_discovery_saoyisao;
	private TextView		tv_discovery_fujin;
	private TextView		tv_discovery_fujin2;
	private TextView		tv_discovery_dazhaopian;
	private TextView		tv_discovery_dazhaopian2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Must be set before loadTitleBar runs, because that method calls
		// baseActivity.setHeaderBackGroud.
		if(null == baseActivity) baseActivity = (BaseActivity) getActivity();
		if (null == view) view = inflater.inflate(R.layout.discovery, container, false);
		loadTitleBar(view);
		tv_discovery_onetime = (TextView) view.findViewById(R.id.tv_discovery_onetime);
		tv_discovery_onetime2 = (TextView) view.findViewById(R.id.tv_discovery_onetime2);
		tv_discovery_saoyisao = (TextView) view.findViewById(R.id.tv_discovery_saoyisao);
		tv_discovery_fujin = (TextView) view.findViewById(R.id.tv_discovery_fujin);;
		tv_discovery_fujin2 = (TextView) view.findViewById(R.id.tv_discovery_fujin2);
		tv_discovery_dazhaopian = (TextView) view.findViewById(R.id.tv_discovery_dazhaopian);
		tv_discovery_dazhaopian2 = (TextView) view.findViewById(R.id.tv_discovery_dazhaopian2);

		// The fragment becomes the first listener for all seven entries. For the three ids rebound
		// below it is replaced, since a View keeps only the last click listener set on it.
		tv_discovery_onetime.setOnClickListener(this);
		tv_discovery_onetime2.setOnClickListener(this);
		tv_discovery_saoyisao.setOnClickListener(this);
		tv_discovery_fujin.setOnClickListener(this);
		tv_discovery_fujin2.setOnClickListener(this);
		tv_discovery_dazhaopian.setOnClickListener(this);
		tv_discovery_dazhaopian2.setOnClickListener(this);

		// Rebinding here replaces the fragment listener for this id. The anonymous handler opens
		// the same screen as the matching switch case in onClick.
		view.findViewById(R.id.tv_discovery_onetime).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(baseActivity, OneHourActivity.class);
				startActivity(intent);
			}
		});
		view.findViewById(R.id.tv_discovery_saoyisao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent openCameraIntent = new Intent(baseActivity, CaptureActivity.class);
                startActivity(openCameraIntent);
			}
		});
		view.findViewById(R.id.tv_discovery_fujin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(baseActivity, NearbyPeopleActivity.class);
				startActivity(intent);
			}
		});
		// The brand and zixu entries are bound only here, not in onClick. The list screen receives
		// a back-button flag set to true and TYPE 3.
		view.findViewById(R.id.tv_discovery_brand).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(baseActivity, CommonListActivity.class);
				intent.putExtra("isShowBack", true);
				intent.putExtra("TYPE", 3);
				startActivity(intent);
			}
		});
		view.findViewById(R.id.tv_discovery_zixu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(baseActivity, NewsHomeChannelActivity4.class);
                intent.putExtra("isShowBack", true);
                startActivity(intent);
			}
		});

		// The callback reads titleBar only when it fires, so it restyles whichever title bar this
		// fragment loaded most recently.
		UpdateTitleBarBgBroadcastReceiver.setIUpdateData(new UpdateTitleBarBgBroadcastReceiver.IUpdateTitleBarBG() {
			@Override
			public void updateTitleBarBG() {
				changeTitleBarBG(baseActivity, titleBar.getTitleView(), titleBar.getHead_bg());
			}
		});
		return view;
	}


	/**
	 * Finds the title bar in the given root and stores it in titleBar for the receiver callback.
	 * It then applies the activity's header background to it.
	 */
	private void loadTitleBar(View view) {
		this.titleBar = (CommonTitleBar) view.findViewById(R.id.view_titleber);
		titleBar.setTitleText("发现");
		titleBar.hideImageButton();
		titleBar.hideBackButton();
		baseActivity.setHeaderBackGroud(titleBar.getTitleView(), titleBar.getHead_bg());
	}

	@Override
	public void onClick(View v) {
		// Paired ids share a case through fall-through, so either view of a pair opens the same
		// screen.
		switch (v.getId()) {
			case R.id.tv_discovery_fujin:
			case R.id.tv_discovery_fujin2: {
				Intent intent = new Intent(baseActivity, NearbyPeopleActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.tv_discovery_onetime:
			case R.id.tv_discovery_onetime2: {
				Intent intent = new Intent(baseActivity, OneHourActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.tv_discovery_saoyisao:{
				Intent intent = new Intent(baseActivity, CaptureActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.tv_discovery_dazhaopian:
			case R.id.tv_discovery_dazhaopian2: {
				// Opens this fixed page in SettingAbout with an empty title and the back-button
				// flag set to false.
				String url = "http://app.appvendor.example/common/saoyisao.html";
				Intent intent = new Intent(baseActivity, SettingAbout.class);
				intent.putExtra("title", "");
				intent.putExtra("url", url);
				intent.putExtra("isShowBack", false);
				startActivity(intent);
				break;
			}
		}
	}
}
