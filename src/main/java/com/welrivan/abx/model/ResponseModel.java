package com.welrivan.abx.model;

/**
 * 通用应答 {"Stat":"..."}："0" 失败，"1" 成功，"2" 已操作过
 */
public class ResponseModel {
    public String Stat;

    public String getStat() {
        return Stat;
    }
}
