/*
 * Runs one chat screen over an EMConversation from EMChatManager. initData uses the views found in
 * initView, so it must run after it. initData reads the intent extras, records the peer as a User
 * in the application's contacts, titles the screen, marks the conversation read and shows its
 * messages scrolled to the last one. The inner MessageAdapter reads straight from the
 * conversation, so it holds no list of its own and only needs notifyDataSetChanged after a send
 * succeeds.
 */
package com.welrivan.abx.chat.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.chat.domain.User;
import com.welrivan.abx.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 单聊：和 "userId"（对方的聊天账号）的全部消息，底部输入框发送文字消息。
 * "userNickName"、"userHeadImg" 记进联系人，私信列表用它显示对方昵称。
 */
public class ChatActivity extends BaseActivity {

    private ListView listView;
    private EditText editText;
    private String toChatUsername;
    /**
     * The adapter's only data source. It must be set in initData before the adapter is attached,
     * since getCount reads it.
     */
    private EMConversation conversation;
    private MessageAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_chat);
        listView = (ListView) findViewById(R.id.chat_list);
        editText = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.nav_back).setOnClickListener(this);
        findViewById(R.id.chat_send).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        toChatUsername = getIntent().getStringExtra("userId");
        String nick = getIntent().getStringExtra("userNickName");
        String headImg = getIntent().getStringExtra("userHeadImg");
        User user = new User();
        user.setNick(nick);
        user.setAvatar(headImg);
        // put replaces any earlier entry for this account, so the nick and head image from the
        // latest opening win. A missing extra is stored as null.
        MyApplication.getInstance().getContacts().put(toChatUsername, user);
        ((TextView) findViewById(R.id.nav_title)).setText(TextUtils.isEmpty(nick) ? toChatUsername : nick);

        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        // 进入聊天即为已读
        conversation.resetUnreadMsgCount();
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        // Selects the last row: with 25 messages, position 24.
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    protected void initLoad() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.chat_send:
                String content = editText.getText().toString();
                // Empty input is ignored. Text made only of spaces is still sent, since the
                // content is not trimmed.
                if (content.length() > 0) {
                    sendText(content);
                }
                break;
        }
    }

    /**
     * 发送文字消息，成功后显示在列表末尾
     */
    private void sendText(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Both callbacks post their view work with runOnUiThread, because they can arrive
                // off the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The input is cleared only on success, so text that failed to send stays
                        // in the box to be sent again.
                        editText.setText("");
                        adapter.notifyDataSetChanged();
                        listView.setSelection(adapter.getCount() - 1);
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The error text from the send is appended to the localized failure
                        // prefix.
                        Toast.makeText(ChatActivity.this, getString(R.string.chat_send_fail) + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    class MessageAdapter extends BaseAdapter {

        /**
         * Month-day and 24-hour time with no year. A message at 14:05 on 3 March shows "03-03
         * 14:05".
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return conversation.getMsgCount();
        }

        @Override
        public EMMessage getItem(int position) {
            // Read from the conversation on each call rather than cached, so newly sent messages
            // appear after a redraw.
            return conversation.getAllMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false);
            }
            EMMessage message = getItem(position);
            TextView text = (TextView) convertView.findViewById(R.id.chat_message_text);
            TextView time = (TextView) convertView.findViewById(R.id.chat_message_time);
            text.setText(message.getText());
            time.setText(timeFormat.format(new Date(message.getMsgTime())));
            // 自己发的靠右，对方发的靠左
            ((LinearLayout) convertView).setGravity(message.direct == EMMessage.Direct.SEND ? Gravity.RIGHT : Gravity.LEFT);
            return convertView;
        }
    }
}
