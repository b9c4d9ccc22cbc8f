/*
 * Binds RewatchItem's view fields to the views with matching ids and wires three views to click
 * handlers on the item. ButterKnife.inject(this) in RewatchItem.onFinishInflate calls inject, and
 * reset clears the fields again. Each handler class holds its item and forwards a click to one of
 * its methods.
 */
package com.welrivan.abx.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

public class RewatchItem$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, RewatchItem target, Object source)
    {
        // The avatar view is both stored and given a listener, so one lookup serves the field and
        // the openUserHomePage binding.
        View view = finder.findRequiredView(source, R.id.rewatch_avatar, "field 'mAvater' and method 'openUserHomePage'");
        target.mAvater = (ImageView)view;
        view.setOnClickListener(new AvatarClick(target));
        target.mTime = (TextView)finder.findRequiredView(source, R.id.rewatch_time, "field 'mTime'");
        target.mUserType = (TextView)finder.findRequiredView(source, R.id.rewatch_user_type, "field 'mUserType'");
        target.mNickname = (TextView)finder.findRequiredView(source, R.id.rewatch_username, "field 'mNickname'");
        target.mTitle = (TextView)finder.findRequiredView(source, R.id.rewatch_title, "field 'mTitle'");
        target.mPrice = (TextView)finder.findRequiredView(source, R.id.rewatch_price, "field 'mPrice'");
        target.mRewatchImage = (ImageView)finder.findRequiredView(source, R.id.rewatch_image, "field 'mRewatchImage'");
        // view is reused for the rewatch area, which is kept as a plain View and calls openRewatch
        // on click.
        view = finder.findRequiredView(source, R.id.rewatch, "field 'mRewatch' and method 'openRewatch'");
        target.mRewatch = view;
        view.setOnClickListener(new RewatchClick(target));
        target.mRewatchInfo = (TextView)finder.findRequiredView(source, R.id.rewatch_info, "field 'mRewatchInfo'");
        // The talk button only gets a listener and is never stored in a field, which is why reset
        // does not touch it.
        finder.findRequiredView(source, R.id.talk, "method 'talk'").setOnClickListener(new TalkClick(target));
    }

    /**
     * Clears the fields only; the three listeners stay on their views and still reference the
     * item.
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

    /**
     * DebouncingOnClickListener passes a click on to doClick only when no other bound click was
     * just handled, so a quick double tap calls the item method once.
     */
    static final class AvatarClick extends DebouncingOnClickListener {
        final RewatchItem target;

        AvatarClick(RewatchItem rewatchitem)
        {
            target = rewatchitem;
        }

        @Override
        public void doClick(View view)
        {
            target.openUserHomePage();
        }
    }

    static final class RewatchClick extends DebouncingOnClickListener {
        final RewatchItem target;

        RewatchClick(RewatchItem rewatchitem)
        {
            target = rewatchitem;
        }

        @Override
        public void doClick(View view)
        {
            target.openRewatch();
        }
    }

    static final class TalkClick extends DebouncingOnClickListener {
        final RewatchItem target;

        TalkClick(RewatchItem rewatchitem) {
            target = rewatchitem;
        }

        @Override
        public void doClick(View view){
            target.talk();
        }
    }
}
