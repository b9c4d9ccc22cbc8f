/*
 * Lists chat conversations and keeps them current by calling refresh from onResume. refresh
 * rebuilds conversationList from EMChatManager, sorts it, redraws, writes the total unread count
 * into the parent MyMessageFragment and asks MainActivity to update its badges. Peer names come
 * from the application's contacts map. loadContact fills gaps with a GetUserInfo request whose
 * reply adds the contact and redraws. A row click starts ChatActivity with the account, plus the
 * nick and head image when the contact is known.
 */
package com.welrivan.abx.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.chat.domain.User;
import com.welrivan.abx.domain.UserInfo;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.message.MyMessageFragment;
import com.welrivan.abx.util.net.GetUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 私信：会话列表，最近聊过的在前；点一行进入和那个人的聊天。
 * 未读数报给 MyMessageFragment.privateCount。联系人表里没有的对方，按聊天账号（"dida" + uid）取昵称和头像记进去。
 */
public class ChatAllHistoryFragment extends Fragment {

    /**
     * Owned by the fragment and rebuilt in place by refresh. The adapter and the click listener
     * both index into it, so they see the same order.
     */
    private final List<EMConversation> conversationList = new ArrayList<EMConversation>();
    private ConversationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_history, container, false);
        ListView listView = (ListView) view.findViewById(R.id.chat_history_list);
        // Shown whenever refresh finds no conversation that has messages.
        listView.setEmptyView(view.findViewById(R.id.chat_history_empty));
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String userName = conversationList.get(position).getUserName();
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", userName);
                // A contact not yet in the map opens the chat with only the account, which
                // ChatActivity then shows as the title.
                User user = MyApplication.getInstance().getContacts().get(userName);
                if (user != null) {
                    intent.putExtra("userNickName", user.getNick());
                    intent.putExtra("userHeadImg", user.getAvatar());
                }
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the fragment, so messages read or sent in ChatActivity update the
        // order and unread counts.
        refresh();
    }

    /**
     * 重新读取会话列表和未读数
     */
    public void refresh() {
        // Cleared before filling so that repeated refreshes do not duplicate rows.
        conversationList.clear();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // Conversations without messages are skipped, so every listed conversation has a last
            // message for the comparator and the row to read.
            if (conversation.getMsgCount() > 0) {
                conversationList.add(conversation);
                loadContact(conversation.getUserName());
            }
        }
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                long t1 = c1.getLastMessage().getMsgTime();
                long t2 = c2.getLastMessage().getMsgTime();
                // Newest first. If c1's last message is at time 200 and c2's at 100, compare
                // returns -1 and c1 comes first. Equal times return 0.
                return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
            }
        });
        // adapter stays null until onCreateView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ((MyMessageFragment) getParentFragment()).privateCount = EMChatManager.getInstance().getUnreadMsgsCount();
        ((MainActivity) getActivity()).updateBadges();
    }

    private void loadContact(final String userName) {
        // Known accounts cost no request. An account whose lookup has not yet returned is still
        // missing from the map, so each refresh before the reply starts another request.
        if (MyApplication.getInstance().getContacts().containsKey(userName)) {
            return;
        }
        // The account minus its four-character prefix is the user id: "dida1234" asks for user
        // "1234".
        new GetUserInfo(userName.substring("dida".length()), new GetUserInfo.SuccessCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                User user = new User();
                user.setNick(userInfo.getNickName());
                user.setAvatar(userInfo.getHeadURL());
                // Keyed by the full chat account, which is the same key the rows and the click
                // handler look up.
                MyApplication.getInstance().getContacts().put(userName, user);
                adapter.notifyDataSetChanged();
            }
        }, null, getActivity());
    }

    class ConversationAdapter extends BaseAdapter {

        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_history, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.chat_history_name);
            TextView message = (TextView) convertView.findViewById(R.id.chat_history_message);
            TextView time = (TextView) convertView.findViewById(R.id.chat_history_time);
            TextView unread = (TextView) convertView.findViewById(R.id.chat_history_unread);

            EMConversation conversation = getItem(position);
            User user = MyApplication.getInstance().getContacts().get(conversation.getUserName());
            // Falls back to the raw account when there is no contact or its nick is null or empty.
            if (user != null && user.getNick() != null && user.getNick().length() > 0) {
                name.setText(user.getNick());
            } else {
                name.setText(conversation.getUserName());
            }
            EMMessage last = conversation.getLastMessage();
            message.setText(last.getText());
            time.setText(timeFormat.format(new Date(last.getMsgTime())));
            // The badge is hidden for zero because rows are reused; otherwise another
            // conversation's count would carry over.
            if (conversation.getUnreadMsgCount() > 0) {
                unread.setText(String.valueOf(conversation.getUnreadMsgCount()));
                unread.setVisibility(View.VISIBLE);
            } else {
                unread.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
