/*
 * Fills each list row for one user with an avatar, a display name, and the text and time of the
 * last message in the chat conversation keyed by that user's username. Rows are recycled, so every
 * field is written on each call, including blanks and the fallback image, to clear what an earlier
 * user left there.
 */
package com.evvitix.autocitytime.timeflow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.common.model.User;
import com.evvitix.citytest.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 私信会话列表：每个有聊天记录的用户一行，显示头像、昵称、最后一条消息和时间
 */
public class ChatHistoryAdapter extends ArrayAdapter<User> {

	private LayoutInflater inflater;
	private Context context;

	public ChatHistoryAdapter(Context context, int textViewResourceId, List<User> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is given; attachToRoot is false because the list
		// attaches the row itself.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
		}
		User user = getItem(position);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		TextView name = (TextView) convertView.findViewById(R.id.tv_chat_history_name);
		TextView message = (TextView) convertView.findViewById(R.id.tv_chat_history_message);
		TextView time = (TextView) convertView.findViewById(R.id.tv_chat_history_time);
		// Uses the nick only when it is non-null and non-empty. A nick of "" falls back to the
		// username.
		name.setText(user.getNick() != null && !user.getNick().equals("") ? user.getNick() : user.getUsername());
		// The username is also the conversation key, so the row shows that user's latest message.
		EMMessage last = EMChatManager.getInstance().getConversation(user.getUsername()).getLastMessage();
		if (last != null) {
			message.setText(last.getText());
			// Shown as month-day hour:minute, using the default locale and time zone.
			time.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(last.getMsgTime())));
		} else {
			// Clearing both fields stops a recycled row from showing the previous user's message.
			message.setText("");
			time.setText("");
		}
		// The remote avatar needs a BaseActivity for its image loader and round options. Other
		// contexts, or an empty URL, get the stub drawable instead.
		if (user.getAvatar() != null && !user.getAvatar().equals("") && context instanceof BaseActivity) {
			((BaseActivity) context).getImageLoader().displayImage(user.getAvatar(), avatar,
					((BaseActivity) context).getRoundOptions());
		} else {
			avatar.setImageResource(R.drawable.ic_stub);
		}
		return convertView;
	}
}
