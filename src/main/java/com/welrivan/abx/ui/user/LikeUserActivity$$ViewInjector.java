/*
 * Binds the activity's Back field to the required nav_back view found in the source, and sets that
 * field back to null on reset.
 */
package com.welrivan.abx.ui.user;

import butterknife.ButterKnife;

import com.welrivan.abx.R;

public class LikeUserActivity$$ViewInjector
{

    public static void inject(ButterKnife.Finder finder, LikeUserActivity target, Object source)
    {
        target.Back = finder.findRequiredView(source, R.id.nav_back, "field 'Back'");
    }

    public static void reset(LikeUserActivity target)
    {
        target.Back = null;
    }
}
