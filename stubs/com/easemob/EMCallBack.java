/*
 * Stand-in for the chat service's SDK (not served by any registry): the callback of the chat service's calls
 * (login, logout, sending a message).
 */
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
