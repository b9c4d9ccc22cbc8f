package com.welrivan.abx.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * The "pop" shown on like and collect buttons.
 */
public class AnimationUtil {

    public interface AnimationCallback {
        void onStart();

        void onRepeat();

        void onEnd();
    }

    /**
     * The view grows to twice its size around its centre while fading out, then comes back as it
     * was; callers change its icon in onEnd.
     */
    public static void animateScaleFade(View v, final AnimationCallback cb) {
        // true makes the scale and the fade share one interpolator, so they stay in step.
        AnimationSet set = new AnimationSet(true);
        // Pivots of 0.5 relative to the view keep its centre fixed while it grows.
        set.addAnimation(new ScaleAnimation(1f, 2f, 1f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        // 300 ms for the whole pop, scale and fade together.
        set.setDuration(300);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                cb.onStart();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cb.onEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // No repeat count is set, so this does not fire for this set.
                cb.onRepeat();
            }
        });
        v.startAnimation(set);
    }
}
