package com.evvitix.autocitytime.setting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseFragment;
import com.evvitix.autocitytime.MainActivity;
import com.evvitix.autocitytime.common.receiver.UpdateTitleBarBgBroadcastReceiver;
import com.evvitix.autocitytime.timeflow.fragment.ChatHistoryFragment;
import com.evvitix.citytest.R;

public class MessageCenterNewFragment extends BaseFragment implements MessageCenterFragment.Redlicenner {
	protected static final String TAG = "MessageCenterNewFragment";
	private BaseActivity baseActivity;
	private Button historylist, messagelist;
	public ChatHistoryFragment ch;
	public MessageCenterFragment mc;
	private ImageView back,red;
	RelativeLayout rl_titlebar;
	private Fragment[] fragments;
	private boolean ispush = false;
	private int message_type = 1;// 查询哪条新消息为主界面(1为私聊，其他为消息)

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View view = inflater.inflate(
				R.layout.message_center_double_fregment, container, false);
		baseActivity = (BaseActivity) getActivity();
		historylist = (Button) view.findViewById(R.id.btn_history);
		messagelist = (Button) view.findViewById(R.id.btn_message);
		rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
		back = (ImageView) view.findViewById(R.id.back);
		red=(ImageView) view.findViewById(R.id.red);
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("isShowBack")) 
		{
			back.setVisibility(View.VISIBLE);
			if (bundle != null && bundle.containsKey("ispush"))
				{
					ispush = bundle.getBoolean("ispush");
				}
			if (bundle != null && bundle.containsKey("message_type")) {
				message_type = bundle.getInt("message_type");
			}
		} else {
			back.setVisibility(View.GONE);
		}
		init();



		UpdateTitleBarBgBroadcastReceiver
				.setIUpdateData(new UpdateTitleBarBgBroadcastReceiver.IUpdateTitleBarBG() {

					@Override
					public void updateTitleBarBG() {
						changeTitleBarBG(baseActivity, null, rl_titlebar);
					}
				});
		return view;
	}

	private void init() {
		if (back.getVisibility() == View.VISIBLE) {
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					baseActivity.finish();
					if (ispush) {
                          baseActivity.finish();
						Intent intent = new Intent(baseActivity, MainActivity.class);
						startActivity(intent);
					} else {
						baseActivity.finish();
					}
				}
			});
		}
		ch = new ChatHistoryFragment();
		mc = new MessageCenterFragment();
		mc.setRedlicenner(this);
		fragments = new Fragment[] { ch, mc };
		getChildFragmentManager().beginTransaction()
				.add(R.id.ll_message_center, ch)
				.add(R.id.ll_message_center, mc).hide(mc).show(ch).commit();

		if (message_type == 1) {
			getChildFragmentManager().beginTransaction().hide(mc).show(ch)
					.commit();
			messagelist
					.setBackgroundResource(R.drawable.btn_right_nochosed);
			historylist
					.setBackgroundResource(R.drawable.btn_left_chosed);
			messagelist.setTextColor(getResources().getColor(
					R.color.white));
			historylist.setTextColor(getResources().getColor(
					R.color.list_unchosed));

		} else {
			getChildFragmentManager().beginTransaction().hide(ch)
			.show(mc).commit();
			messagelist
					.setBackgroundResource(R.drawable.btn_right_chosed);
			historylist
					.setBackgroundResource(R.drawable.btn_left_nochosed);
			messagelist.setTextColor(getResources().getColor(
					R.color.list_unchosed));
			historylist.setTextColor(getResources().getColor(
					R.color.white));
			
		}
		historylist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getChildFragmentManager().beginTransaction().hide(mc).show(ch)
						.commit();
				messagelist
						.setBackgroundResource(R.drawable.btn_right_nochosed);
				historylist
						.setBackgroundResource(R.drawable.btn_left_chosed);
				messagelist.setTextColor(getResources().getColor(
						R.color.white));
				historylist.setTextColor(getResources().getColor(
						R.color.list_unchosed));
			}
		});
		messagelist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getChildFragmentManager().beginTransaction().hide(ch).show(mc)
						.commit();
				messagelist
						.setBackgroundResource(R.drawable.btn_right_chosed);
				historylist
						.setBackgroundResource(R.drawable.btn_left_nochosed);
				messagelist.setTextColor(getResources().getColor(
						R.color.list_unchosed));
				historylist.setTextColor(getResources().getColor(
						R.color.white));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void RedGone() {
		if(red!=null)
		{
			red.setVisibility(View.GONE);
		}
	}

	@Override
	public void RedShow() {
		if(red!=null)
		{
			red.setVisibility(View.VISIBLE);
		}
	}

}
