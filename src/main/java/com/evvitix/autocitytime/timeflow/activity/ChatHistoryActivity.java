/*
 * Shows the signed-in user's chat conversations as a list, newest first, and lets the user open or
 * delete one. loadUsersWithRecentChat reads every conversation from EMChatManager, keeps those
 * with messages, and sorts them by last message time. It then starts LoadPreferentiaData, which
 * fetches nick and avatar for the comma-joined usernames and calls init to bind ChatHistoryAdapter
 * to the list. The recentUsers field and the single loadPreferentiaData task are shared by
 * onCreate, refresh and onResume; each reload cancels the pending task, so only the latest list
 * reaches init.
 */
package com.evvitix.autocitytime.timeflow.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.common.model.OtherUserModel;
import com.evvitix.autocitytime.common.model.User;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.timeflow.adapter.ChatHistoryAdapter;
import com.evvitix.citytest.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ChatHistoryActivity extends BaseActivity{



	/**
	 * Used only by the list touch listener, to close the soft keyboard.
	 */
	private InputMethodManager inputMethodManager;
	private ChatHistoryAdapter adapter;
	private EditText query;
	private ImageButton clearSearch;
	private boolean hidden;
	private ListView listView;
	private NewMessageBroadcastReceiver msgReceiver;
	public RelativeLayout errorItem;
	public TextView errorText;
	private Map<String, User> contactList;
	private String userinfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		setContentView(R.layout.fragment_conversation_history);

		listView = (ListView) findViewById(R.id.list);
		// Starts the first load; onResume calls refresh right after, which cancels this task and
		// starts another, so the first list shown comes from the second load.
		recentUsers=loadUsersWithRecentChat();
	}

	/**
	 * Called from LoadPreferentiaData.onPostExecute on every reload, so each refresh builds a new
	 * adapter over the new list and sets the listeners again.
	 */
	private void init(List<com.evvitix.autocitytime.common.model.User> recentUsers) {
		adapter = new ChatHistoryAdapter(this, R.layout.row_chat_history, recentUsers);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMContact emContact = adapter.getItem(position);
				// Tapping a row whose username equals the signed-in user's uId opens nothing.
				if (  emContact.getUsername().equals(BaseApplication.getInstance().getUserAccount().getuId()) )
					return ;
				Intent intent = new Intent(ChatHistoryActivity.this, SixinNewActivity.class);
				if (emContact instanceof EMGroup) {
					// it is group chat
					intent.putExtra("chatType", 2);
					intent.putExtra("groupId", ((EMGroup)emContact).getGroupId());
				} else {
					// it is single chat
					intent.putExtra("user_id", Integer.parseInt(emContact.getUsername()));
				}
				startActivity(intent);
			}
		});

		// Makes a long press on a row open the menu built in onCreateContextMenu.
		registerForContextMenu(listView);

		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 隐藏软键盘
				if (ChatHistoryActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
					if (ChatHistoryActivity.this.getCurrentFocus() != null)
						inputMethodManager.hideSoftInputFromWindow(ChatHistoryActivity.this.getCurrentFocus()
								.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// Returning false leaves the event unconsumed, so scrolling and item clicks still
				// work after the keyboard is hidden.
				return false;
			}
		});
		
	}
	/**
	 * Joins usernames in list order with commas; users 12, 34 and 56 give "12,34,56", and an empty
	 * list gives an empty string. The order matters because LoadPreferentiaData pairs each
	 * returned profile with a user by index.
	 */
	String LoadUserList(List<com.evvitix.autocitytime.common.model.User> list){

		StringBuilder idb = new StringBuilder();
		for(int i=0;i<list.size();i++){
			idb.append(list.get(i).getUsername());
			if(i<list.size()-1){
				idb.append(",");
			}
		}
		return  idb.toString();
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.delete_message, menu);
	}

  @Override
  public boolean onContextItemSelected(MenuItem item) {
      boolean consumed;
      if(item.getItemId() == R.id.delete_message){
          AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
         // The menu position indexes the adapter directly, as this list has no header row.
         User tobeDeleteUser= adapter.getItem(adapterContextMenuInfo.position);
          //删除此会话
          EMChatManager.getInstance().deleteConversation(tobeDeleteUser.getUsername());
          // The conversation is removed from EMChatManager before the row goes, so the next reload
          // does not bring it back.
          adapter.remove(tobeDeleteUser);
          adapter.notifyDataSetChanged();
          consumed = true;
      }else{
          consumed = super.onContextItemSelected(item);
      }
     return  consumed;

  }

	/**
	 * The rows on screen change only when the new lookup's onPostExecute calls init.
	 */
	public void refresh() {
		recentUsers= loadUsersWithRecentChat();

	}

	/**
	 * Last list built by loadUsersWithRecentChat; while its profile lookup runs it is not yet
	 * bound to the adapter.
	 */
	List<com.evvitix.autocitytime.common.model.User> recentUsers;


	LoadPreferentiaData loadPreferentiaData;
	/**
	 * Each call starts a new profile lookup and puts a new list in recentUsers. onPostExecute
	 * fills the list the lookup was started for; an earlier pending lookup is cancelled.
	 */
	private List<com.evvitix.autocitytime.common.model.User> loadUsersWithRecentChat() {
		List<com.evvitix.autocitytime.common.model.User> recentUsers =new ArrayList<com.evvitix.autocitytime.common.model.User>();
		
		com.evvitix.autocitytime.common.model.User user;
		// Hashtable iteration order is not defined, which is why the list is sorted afterwards.
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		Iterator<String> iterator = conversations.keySet().iterator();
		while(iterator.hasNext()){
			String key = iterator.next();
			EMConversation conversation=conversations.get(key);
			user =new com.evvitix.autocitytime.common.model.User();
			user.setUsername(conversation.getUserName());
			// Skipping conversations with no messages also means every listed user has a last
			// message for the comparator.
			if(conversation.getMsgCount()>0){
				recentUsers.add(user);
				}

			}
		sortUserByLastChatTime(recentUsers);
		String userinfo = LoadUserList(recentUsers);
		// A cancelled task's onPostExecute returns early, so a slow older lookup cannot replace a
		// newer list.
		if (loadPreferentiaData != null)
			loadPreferentiaData.cancel(true);
		loadPreferentiaData = new LoadPreferentiaData(recentUsers);
		loadPreferentiaData.execute(userinfo);
		return recentUsers;
	}

	class LoadPreferentiaData extends AsyncTask<String, Void, List<OtherUserModel>> {

		/**
		 * The list this lookup was started for, fixed in the constructor.
		 */
		private final List<com.evvitix.autocitytime.common.model.User> users;

		LoadPreferentiaData(List<com.evvitix.autocitytime.common.model.User> users) {
			this.users = users;
		}

		@Override
		protected List<OtherUserModel> doInBackground(String... params) {
			List<OtherUserModel> otherUserModels = null;


			try {
				// params holds a single element, the joined id string.
				otherUserModels = UserService.v4_0_1_get_other_userinfolist(params);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			} catch (JSONException e1) {
				e1.printStackTrace();

			}

			if (isCancelled())
				return otherUserModels;


			return otherUserModels;
		}

		@Override
		protected void onPostExecute(List<OtherUserModel> otherUserModels) {
			if (isCancelled() || otherUserModels == null)
				return;

			// Each returned profile is paired with users by index, so the service must
			// answer in the order of the comma-joined id string. The list must hold at least as
			// many users as there are profiles.
			if (users != null) {
				for (int i = 0; i < otherUserModels.size(); i++) {
					users.get(i).setNick(otherUserModels.get(i).getName());
					users.get(i).setAvatar(otherUserModels.get(i).getAvatar());
				}
			}

			init(users);
		}
	}

	/**
	 * 根据最后一条消息的时间排序
	 *
	 */
	private void sortUserByLastChatTime(List<com.evvitix.autocitytime.common.model.User> recentUsers) {
		// Sorts newest first: with last message times 100 for user1 and 200 for user2, compare
		// returns 1 and user2 moves ahead. Equal times return 0 and keep their order, since
		// Collections.sort is stable.
		Collections.sort(recentUsers, new Comparator<EMContact>() {
			@Override
			public int compare(final EMContact user1, final EMContact user2) {
                // Each user here came from a conversation with at least one message, so
                // getLastMessage has a message to return.
                EMConversation user1Conversation = EMChatManager.getInstance().getConversation(user1.getUsername());
                EMConversation user2Conversation = EMChatManager.getInstance().getConversation(user2.getUsername());
                EMMessage user2LastMessage =user2Conversation.getLastMessage();
                EMMessage user1LastMessage =user1Conversation.getLastMessage();

				if(user2LastMessage.getMsgTime()==user1LastMessage.getMsgTime()){
					return 0;
				}
                else if(user2LastMessage.getMsgTime() > user1LastMessage.getMsgTime()){
					return 1;
				}else{
					return -1;
				}
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// hidden starts false, so each resume reloads the list.
		if (!hidden) {
			refresh();
	    }
	}

	/**
	 * 新消息广播接收者
	 * 
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads the list when a new-message broadcast arrives.
			refresh();
			// 记得把广播给终结掉
			abortBroadcast();
		}
	}

}
