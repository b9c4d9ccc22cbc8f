/*
 * Groups three lists of UserInfo records, HotUser, ListUser and NewUserList, each behind a plain
 * getter and setter and null until set; nothing here fills or filters them.
 */
package com.welrivan.abx.model;

import com.welrivan.abx.domain.UserInfo;

import java.util.List;

public class UserList {

    List<UserInfo> HotUser;
    List<UserInfo> ListUser;
    List<UserInfo> NewUserList;



    public List<UserInfo> getHotUser() {
        return HotUser;
    }

    public void setHotUser(List<UserInfo> hotUser) {
        HotUser = hotUser;
    }

    public List<UserInfo> getListUser() {
        return ListUser;
    }

    public void setListUser(List<UserInfo> listUser) {
        ListUser = listUser;
    }

    public List<UserInfo> getNewUserList() {
        return NewUserList;
    }

    public void setNewUserList(List<UserInfo> newUserList) {
        NewUserList = newUserList;
    }
}
