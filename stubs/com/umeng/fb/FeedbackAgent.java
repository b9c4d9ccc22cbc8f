/*
 * Stand-in for the feedback SDK (not served by any registry): its feedback screen belongs to the SDK and is
 * not rebuilt, so starting it opens nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
