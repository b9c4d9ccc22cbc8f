/*
 * Stand-in for the chat service's SDK (not served by any registry): the chat service, kept in memory in this process.
 * Login takes any user name and password (the sign-in itself is not rebuilt), makes that name the current user and
 * brings that user's conversations into memory (loadAllConversations does it again); logout drops them. A text
 * message sent goes into the sender's conversation with the receiver and, as an unread message, into the receiver's
 * conversation with the sender, which that user sees after logging in here. Callbacks run at once on the calling
 * thread.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    /** Every account's conversations, by account name and then by the other user's name. */
    private final Map<String, Hashtable<String, EMConversation>> accounts =
            new HashMap<String, Hashtable<String, EMConversation>>();

    private String currentUser;
    /** The current user's conversations; empty while nobody is logged in. */
    private Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String userName, String password, EMCallBack callback) {
        currentUser = userName;
        conversations = accountConversations(userName);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout() {
        currentUser = null;
        conversations = new Hashtable<String, EMConversation>();
    }

    public void logout(EMCallBack callback) {
        logout();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Nothing keeps a nickname here; it succeeds while a user is logged in.
     */
    public boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    public void loadAllConversations() {
        if (currentUser != null) {
            conversations = accountConversations(currentUser);
        }
    }

    /**
     * The current user's conversations, by the other user's name.
     */
    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /**
     * The current user's conversation with userName, made empty if there is none yet.
     */
    public EMConversation getConversation(String userName) {
        return conversationIn(conversations, userName);
    }

    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Sends a text message from the current user to message.getTo().
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            if (callback != null) {
                callback.onError(-1, "not logged in");
            }
            return;
        }
        message.msgTime = System.currentTimeMillis();
        getConversation(message.getTo()).addMessage(message);
        if (!message.getTo().equals(currentUser)) {
            EMMessage received = new EMMessage(EMMessage.Direct.RECEIVE, message.getTo(), message.getText());
            received.msgTime = message.msgTime;
            conversationIn(accountConversations(message.getTo()), currentUser).addMessage(received);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private Hashtable<String, EMConversation> accountConversations(String userName) {
        Hashtable<String, EMConversation> table = accounts.get(userName);
        if (table == null) {
            table = new Hashtable<String, EMConversation>();
            accounts.put(userName, table);
        }
        return table;
    }

    private static EMConversation conversationIn(Hashtable<String, EMConversation> table, String userName) {
        EMConversation conversation = table.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            table.put(userName, conversation);
        }
        return conversation;
    }
}
