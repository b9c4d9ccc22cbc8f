/*
 * Keeps the chat account's credentials in the default SharedPreferences and an in-memory contact
 * map, and drives the EMChatManager login and logout around them. init must run first, because
 * prefs() reads through the context it stores. init logs in only when both the user name and the
 * password are stored. logout clears the password, so the next init skips login while getUserName
 * still returns the last account.
 */
package com.welrivan.abx.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.welrivan.abx.chat.domain.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天帮助类：保存聊天账号的用户名和密码（SharedPreferences）、联系人列表，以及登出。
 */
public class DemoHXSDKHelper {

    private static final String PREF_USERNAME = "username";
    private static final String PREF_PWD = "pwd";

    private Context appContext;
    /**
     * Created empty on the first getContactList call. logout sets it to null, so the next read
     * starts a fresh map.
     */
    private Map<String, User> contactList;

    /**
     * 保存了用户名和密码（上次没有登出）时自动登录聊天服务器并载入会话
     */
    public boolean init(Context context) {
        appContext = context;
        if (getUserName() != null && getPassword() != null) {
            // No callback is given, so this method never learns whether login succeeded and
            // returns true either way. Conversations are loaded right after the call.
            EMChatManager.getInstance().login(getUserName(), getPassword(), null);
            EMChatManager.getInstance().loadAllConversations();
        }
        return true;
    }

    public Map<String, User> getContactList() {
        if (contactList == null) {
            contactList = new HashMap<String, User>();
        }
        return contactList;
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    public String getUserName() {
        return prefs().getString(PREF_USERNAME, null);
    }

    public String getPassword() {
        return prefs().getString(PREF_PWD, null);
    }

    public void setUserName(String username) {
        prefs().edit().putString(PREF_USERNAME, username).commit();
    }

    public void setPassword(String password) {
        prefs().edit().putString(PREF_PWD, password).commit();
    }

    /**
     * 登出聊天服务器：清掉密码和联系人，用户名留着
     */
    public void logout(EMCallBack callback) {
        setPassword(null);
        setContactList(null);
        EMChatManager.getInstance().logout(callback);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }
}
