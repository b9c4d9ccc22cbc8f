/*
 * Stand-in for the analytics SDK (not served by any registry): its configuration call. There is no analytics
 * service here, so the setting changes nothing.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean enable) {
    }
}
