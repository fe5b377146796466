/*
 * Adapts a list of MessageCenterBean to message-center rows, one bean per row. Each row gets a
 * title chosen by the bean's flag, the latest content and time, and an unread badge.
 * Private-message rows show the sender's round avatar and every other row shows the app logo.
 */
package com.evvitix.autocitytime.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.model.MessageCenterBean;
import com.evvitix.citytest.R;

import java.util.List;

/**
 * 消息中心列表：每种消息（flag：11系统消息 13赞 14评论 15@我 17私信）一行，显示最新内容、时间和未读数
 */
public class MessageCenterAdapter extends BaseAdapter {

	private BaseActivity baseActivity;
	private List<MessageCenterBean> beans;

	public MessageCenterAdapter(BaseActivity baseActivity, List<MessageCenterBean> beans) {
		this.baseActivity = baseActivity;
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated against the parent without attaching it, so its layout params
			// come from the list while the ListView still adds it itself.
			convertView = LayoutInflater.from(baseActivity).inflate(R.layout.message_center_item, parent, false);
		}
		MessageCenterBean bean = beans.get(position);
		ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_message_center_item_icon);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_message_center_item_title);
		TextView tvContent = (TextView) convertView.findViewById(R.id.tv_message_center_item_content);
		TextView tvTime = (TextView) convertView.findViewById(R.id.tv_message_center_item_time);
		TextView tvTotal = (TextView) convertView.findViewById(R.id.tv_message_center_item_total);
		// Rows are recycled, so every view is set on each call, including the empty-string and
		// GONE branches; skipping one would show a previous row's data.
		tvTitle.setText(getTitle(bean));
		tvContent.setText(bean.getContent() == null ? "" : bean.getContent());
		tvTime.setText(bean.getCreate_time() == null ? "" : bean.getCreate_time());
		// A count of 0 or less hides the badge entirely rather than showing "0".
		if (bean.getTotal() > 0) {
			tvTotal.setText(bean.getTotal() + "");
			tvTotal.setVisibility(View.VISIBLE);
		} else {
			tvTotal.setVisibility(View.GONE);
		}
		// Only flag 17 rows with a non-empty avatar load a remote image; all other cases reset the
		// icon to the logo, which also clears an avatar left by a recycled row.
		if (bean.getFlag() == 17 && bean.getAvatar() != null && !bean.getAvatar().equals("")) {
			baseActivity.getImageLoader().displayImage(bean.getAvatar(), ivIcon, baseActivity.getRoundOptions());
		} else {
			ivIcon.setImageResource(R.drawable.logo);
		}
		return convertView;
	}

	/**
	 * Maps a flag to a row title. An unknown flag gives an empty title, and a private message with
	 * no user name falls back to the generic label.
	 */
	private String getTitle(MessageCenterBean bean) {
		switch (bean.getFlag()) {
		case 11:
			return "系统消息";
		case 13:
			return "赞";
		case 14:
			return "评论";
		case 15:
			return "@我的";
		case 17:
			return bean.getUser_name() == null ? "私信" : bean.getUser_name();
		default:
			return "";
		}
	}
}
