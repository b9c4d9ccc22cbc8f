/*
 * Mutable holder of a chat contact's nick and avatar strings. Both are null until set.
 */
package com.welrivan.abx.chat.domain;

/**
 * 聊天联系人的昵称和头像（以聊天账号为键存在联系人表里）。
 */
public class User {

    private String nick;
    private String avatar;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
