/*
 * Forwards the network check to CheckNet, so chat code and the rest of the app get the same
 * answer.
 */
package com.welrivan.abx.chat.utils;

import android.content.Context;

import com.welrivan.abx.util.CheckNet;

public class CommonUtils {

    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        return CheckNet.isNetworkAvailable(context);
    }
}
