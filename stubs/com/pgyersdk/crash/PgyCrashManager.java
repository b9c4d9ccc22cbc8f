/*
 * Stand-in for the crash-report service's SDK (not served by any registry): there is no crash-report service here, so
 * registering changes nothing and crashes go to the platform's own handler.
 */
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    public static void register(Context context, String appId) {
    }
}
