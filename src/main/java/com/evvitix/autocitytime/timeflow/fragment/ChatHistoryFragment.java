/*
 * Lists the chat conversations that hold messages, newest first, and lets the user open, delete or
 * pull-to-refresh them. loadUsersWithRecentChat reads every conversation from EMChatManager, sorts
 * the users by last message time and stores their comma-joined usernames in userinfo. A
 * LoadPreferentiaData task then sends that string to UserService and copies the returned names and
 * avatars onto the users by position. Only after that does it build the adapter through init.
 * onCreateView, onResume (when not hidden) and the swipe gesture all take this same reload path,
 * and each reload cancels the task still held from the previous one.
 */
package com.evvitix.autocitytime.timeflow.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.evvitix.autocitytime.BaseActivity;
import com.evvitix.autocitytime.BaseApplication;
import com.evvitix.autocitytime.BaseFragment;
import com.evvitix.autocitytime.common.model.OtherUserModel;
import com.evvitix.autocitytime.common.model.User;
import com.evvitix.autocitytime.common.service.UserService;
import com.evvitix.autocitytime.common.util.SystemUtil;
import com.evvitix.autocitytime.common.view.MyListView;
import com.evvitix.autocitytime.setting.activity.AuthLoginActivity;
import com.evvitix.autocitytime.timeflow.activity.AddFriendActivity;
import com.evvitix.autocitytime.timeflow.activity.SixinNewActivity;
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

public class ChatHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private InputMethodManager inputMethodManager;
    private MyListView listView;
    private TextView tvAddFriends;
    private ChatHistoryAdapter adapter;
    private EditText query;
    private ImageButton clearSearch;
    public RelativeLayout errorItem;
    public TextView errorText;
    private boolean hidden;
    private Map<String, User> contactList;
    List<User> users;
    /**
     * Comma-joined usernames from the latest load, in the same order as users; it is the single
     * parameter handed to the background task.
     */
    private String userinfo;
    private BaseActivity baseActivity;
    private ImageView no_message;
    private SwipeRefreshLayout swipeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_history, container, false);
        baseActivity = (BaseActivity) getActivity();
        inputMethodManager = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        listView = (MyListView) view.findViewById(R.id.list);
        tvAddFriends = (TextView) view.findViewById(R.id.txt_user_center_yaoqing);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        no_message = (ImageView) view.findViewById(R.id.no_message);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(R.color.light_yellow, R.color.white, R.color.light_yellow, R.color.white);
        // This call also sets userinfo, so it has to run before execute(userinfo) below.
        users = loadUsersWithRecentChat();
        if (users.size() <= 0) {
            no_message.setVisibility(View.VISIBLE);
        } else {
            no_message.setVisibility(View.GONE);
        }
        // Cancelling the earlier task keeps a stale result from reaching init after this newer
        // list has been loaded.
        if (loadPreferentiaData != null)
            loadPreferentiaData.cancel(true);
        loadPreferentiaData = new LoadPreferentiaData(users);
        loadPreferentiaData.execute(userinfo);

        return view;
    }

    /**
     * Called only from onPostExecute, so the list shows nothing until the user info request
     * returns; each call builds a new adapter over the given list and attaches the listeners
     * again.
     */
    private void init(List<User> result) {

        adapter = new ChatHistoryAdapter(getActivity(), 1, result);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tvAddFriends.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!SystemUtil.isUserLogin()) {// 判断是否登录
                    Intent intent = new Intent(baseActivity, AuthLoginActivity.class);
                    intent.putExtra("isMainComing", true);
                    startActivity(intent);
                } else {
                    Intent opensina = new Intent(baseActivity, AddFriendActivity.class);
                    startActivity(opensina);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                EMContact emContact = adapter.getItem(position);
                // A row whose username equals the current account's uId is ignored, so tapping it
                // opens no chat.
                if (!adapter.getItem(position).getUsername().equals(BaseApplication.getInstance().getUserAccount().getuId())) {
                    // 进入聊天页面
                    Intent intent = new Intent(getActivity(), SixinNewActivity.class);
                    // Group rows open the chat with chatType 2 and the group id; any other row
                    // passes its username parsed as an int, which throws NumberFormatException if
                    // the username is not numeric.
                    if (emContact instanceof EMGroup) {
                        // it is group chat
                        intent.putExtra("chatType", 2);
                        intent.putExtra("groupId", ((EMGroup) emContact).getGroupId());
                    } else {
                        intent.putExtra("user_id", Integer.parseInt(emContact.getUsername()));
                    }

                    startActivity(intent);
                }
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard when the list is touched, unless the window's soft input
                // state is hidden; returning false lets the list still scroll and handle clicks.
                if (baseActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    if (baseActivity.getCurrentFocus() != null)
                        inputMethodManager.hideSoftInputFromWindow(baseActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });

        // 注册上下文菜单
        registerForContextMenu(listView);

    }

    /**
     * Joins the usernames with commas and no trailing separator, for example 12, 7, 30 gives
     * "12,7,30"; an empty list gives an empty string.
     */
    String LoadUserList(List<User> resultList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < resultList.size(); i++) {
            builder.append(resultList.get(i).getUsername());
            if (i < resultList.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();


    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        baseActivity.getMenuInflater().inflate(R.menu.delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Deletes the conversation in the chat SDK first, then removes the same User from the
        // adapter so the row disappears without a reload.
        if (item.getItemId() == R.id.delete_message) {
            AdapterView.AdapterContextMenuInfo deleteMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            User tobeDeleteUser = adapter.getItem(deleteMenuInfo.position);
            // 删除此会话
            EMChatManager.getInstance().deleteConversation(tobeDeleteUser.getUsername());

            adapter.remove(tobeDeleteUser);
            adapter.notifyDataSetChanged();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * 刷新页面
     */
    public void refresh() {

        // Rebuilds users and userinfo from the SDK's current conversations, then starts a new
        // profile request for them.
        users = loadUsersWithRecentChat();

        if (users.size() <= 0) {
            no_message.setVisibility(View.VISIBLE);
        } else {
            no_message.setVisibility(View.GONE);
        }
        // Each refresh cancels the pending task and starts a new one for the new list, so only
        // the latest one is kept in loadPreferentiaData and onDestroy cancels just that one.
        if (loadPreferentiaData != null)
            loadPreferentiaData.cancel(true);
        loadPreferentiaData = new LoadPreferentiaData(users);
        loadPreferentiaData.execute(userinfo);


    }

    /**
     * 获取所有会话
     *
     * @return 有消息的会话用户列表
     */

    private List<User> loadUsersWithRecentChat() {
        // Each User here carries only a username; nickname and avatar are filled in later by the
        // background task.
        List<User> resultList = new ArrayList<User>();
        // 获取所有会话
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        Iterator<String> it = conversations.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            EMConversation conversation = conversations.get(key);
            User user = new User();
            user.setUsername(conversation.getUserName());
            // Conversations with no messages are left out, so they never appear or get sorted.
            if (conversation.getMsgCount() > 0) {
                resultList.add(user);
            }
        }
        // 排序
        sortUserByLastChatTime(resultList);
        // Built after sorting, so the nth username in userinfo matches users at index n, which
        // onPostExecute relies on.
        userinfo = LoadUserList(resultList);
        return resultList;
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param contactList
     */
    private void sortUserByLastChatTime(List<User> contactList) {
        // Orders by last message time, newest first: with times 500 and 900, compare returns 1 for
        // the 500 conversation against the 900 one, so the 900 one comes first.
        Collections.sort(contactList, new Comparator<EMContact>() {
            @Override
            public int compare(EMContact user1, EMContact user2) {
                EMConversation conversation1 = EMChatManager.getInstance().getConversation(user1.getUsername());
                EMConversation conversation2 = EMChatManager.getInstance().getConversation(user2.getUsername());

                EMMessage user2LastMessage = conversation2.getLastMessage();
                EMMessage user1LastMessage = conversation1.getLastMessage();
                // Equal times return 0, so such conversations keep their relative order because
                // the sort is stable.
                if (user2LastMessage.getMsgTime() == user1LastMessage.getMsgTime()) {

                    return 0;
                } else {
                    return (user2LastMessage.getMsgTime() > user1LastMessage.getMsgTime()) ? 1 : -1;
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads each time the fragment comes back into view, unless it is marked hidden.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending request so its result does not reach init after the views are
        // released below.
        if (loadPreferentiaData != null) {
            loadPreferentiaData.cancel(true);
        }
        inputMethodManager = null;
        listView = null;
        contactList = null;
        adapter = null;
        clearSearch = null;
        errorItem = null;
        errorText = null;
        userinfo = null;
        baseActivity = null;
        if (users != null) {
            for (User user : users) {
            }
            users.clear();
            users = null;
        }

        swipeLayout = null;

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * The one outstanding profile request; every reload replaces it after cancelling the old one.
     */
    LoadPreferentiaData loadPreferentiaData;

    /**
     * Takes the comma-joined usernames and returns user profiles that are paired with users
     * strictly by index.
     */
    class LoadPreferentiaData extends AsyncTask<String, Void, List<OtherUserModel>> {

        /**
         * Keeps the list this task was started for, so a later reload that replaces the fragment's
         * users does not change what this task fills in.
         */
        private final List<User> users;

        LoadPreferentiaData(List<User> users) {
            this.users = users;
        }

        @Override
        protected List<OtherUserModel> doInBackground(String... params) {
            // Stays null if either exception is caught, and onPostExecute then skips the rebuild.
            List<OtherUserModel> lists = null;
            try {
                lists = UserService.v4_0_1_get_other_userinfolist(params);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (isCancelled()) {

            }

            return lists;
        }

        @Override
        protected void onPostExecute(List<OtherUserModel> result) {
            // Stops the refresh spinner before any other check, so it also stops when the request
            // failed.
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }

            if (isCancelled()) {
                return;
            }
            // If result is null, the list is not rebuilt. Extra results past the end of users are
            // ignored. With 3 users and 2 results, the third user keeps only its username.
            if (result != null && users != null) {
                for (int i = 0; i < result.size(); i++) {
                    if (i < users.size()) {
                        users.get(i).setNick(result.get(i).getName());
                        users.get(i).setAvatar(result.get(i).getAvatar());
                    }
                }
                // users is the list this task was started for, not whatever list the fragment
                // holds now.
                init(users);
            }

        }
    }


}
