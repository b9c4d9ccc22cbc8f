package com.welrivan.abx.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;

public class RewatchItem$$ViewInjector
{
    /**
     * Binds each view by id and attaches the click handlers for the avatar, rewatch and talk
     * views.
     */
    public static void inject(ButterKnife.Finder finder, RewatchItem target, Object source)
    {
        // The avatar view is both a bound field and a click target, so the same lookup sets the
        // field and the listener.
        View view = finder.findRequiredView(source, R.id.rewatch_avatar, "field 'mAvater' and method 'openUserHomePage'");
        target.mAvater = (ImageView)view;
        view.setOnClickListener(new RewatchItem$$ViewInjector$1(target));
        target.mTime = (TextView)finder.findRequiredView(source, R.id.rewatch_time, "field 'mTime'");
        target.mUserType = (TextView)finder.findRequiredView(source, R.id.rewatch_user_type, "field 'mUserType'");
        target.mNickname = (TextView)finder.findRequiredView(source, R.id.rewatch_username, "field 'mNickname'");
        target.mTitle = (TextView)finder.findRequiredView(source, R.id.rewatch_title, "field 'mTitle'");
        target.mPrice = (TextView)finder.findRequiredView(source, R.id.rewatch_price, "field 'mPrice'");
        target.mRewatchImage = (ImageView)finder.findRequiredView(source, R.id.rewatch_image, "field 'mRewatchImage'");
        // The variable is reused for the rewatch view, which is also both a field and a click
        // target.
        view = finder.findRequiredView(source, R.id.rewatch, "field 'mRewatch' and method 'openRewatch'");
        target.mRewatch = view;
        view.setOnClickListener(new RewatchItem$$ViewInjector$2(target));
        target.mRewatchInfo = (TextView)finder.findRequiredView(source, R.id.rewatch_info, "field 'mRewatchInfo'");
        // The talk view has no field, only a click handler.
        finder.findRequiredView(source, R.id.talk, "method 'talk'").setOnClickListener(new RewatchItem$$ViewInjector$3(target));
    }

    /**
     * Clears the bound fields only; click listeners already attached to the views stay in place.
     */
    public static void reset(RewatchItem target)
    {
        target.mAvater = null;
        target.mTime = null;
        target.mUserType = null;
        target.mNickname = null;
        target.mTitle = null;
        target.mPrice = null;
        target.mRewatchImage = null;
        target.mRewatch = null;
        target.mRewatchInfo = null;
    }
}
