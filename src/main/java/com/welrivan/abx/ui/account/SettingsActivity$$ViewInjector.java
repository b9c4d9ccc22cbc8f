/*
 * Binds SettingsActivity's nine view fields to views found by id in the given source, and clears
 * them again. inject uses findRequiredView for each field, so a layout lacking any of these ids
 * makes injection fail with a message naming that field. The avatar, the two text views and the
 * logout button are cast to their types, while the five plain View fields are assigned as found.
 * reset nulls every field so the activity no longer holds the views.
 */
package com.welrivan.abx.ui.account;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;
import com.welrivan.abx.view.CircleImageView;

public class SettingsActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder,final SettingsActivity target,Object source)
    {
        target.mHeadImg = (CircleImageView)finder.findRequiredView(source,R.id.head_img,"field \'mHeadImg\'");
        target.mNickname = (TextView)finder.findRequiredView(source,R.id.nickname,"field \'mNickname\'");
        target.mVersion = (TextView)finder.findRequiredView(source,R.id.version,"field \'mVersion\'");
        target.OutLogin = (Button)finder.findRequiredView(source,R.id.OutLogin,"field \'OutLogin\'");
        target.mMyColletion = finder.findRequiredView(source,R.id.my_colletion_frameLayout,"field \'mMyColletion\'");
        target.mClearCache = finder.findRequiredView(source,R.id.clear_cache,"field \'mClearCache\'");
        target.mFeedback = finder.findRequiredView(source,R.id.FeedbackFrameLayout,"field \'mFeedback\'");
        target.mUserInfo = finder.findRequiredView(source,R.id.user_info,"field \'mUserInfo\'");
        target.nav_back = finder.findRequiredView(source,R.id.nav_back,"field \'nav_back\'");
    }

    public static void reset(SettingsActivity target)
    {
        target.mHeadImg = null;
        target.mNickname = null;
        target.mVersion = null;
        target.OutLogin = null;
        target.mMyColletion = null;
        target.mClearCache = null;
        target.mFeedback = null;
        target.mUserInfo = null;
        target.nav_back = null;
    }
}
