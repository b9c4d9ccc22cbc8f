/*
 * Binds MessageNoticeItem's four view fields to the views with matching ids, and reset clears them
 * again. ButterKnife.inject(this) in MessageNoticeItem.onFinishInflate is what reaches inject, so
 * the fields are only usable after inflation finishes.
 */
package com.welrivan.abx.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;

public class MessageNoticeItem$$ViewInjector
{
    /**
     * findRequiredView throws when an id is missing from source; the quoted text names the field
     * in that error.
     */
    public static void inject(ButterKnife.Finder finder, MessageNoticeItem target, Object source)
    {
        target.avatarImageView = ((ImageView)finder.findRequiredView(source, R.id.message_notice_avatar, "field 'avatarImageView'"));
        target.messageTextView = ((TextView)finder.findRequiredView(source, R.id.message_notice_message, "field 'messageTextView'"));
        target.timeTextView = ((TextView)finder.findRequiredView(source, R.id.message_notice_time, "field 'timeTextView'"));
        target.imageView = ((ImageView)finder.findRequiredView(source, R.id.message_notice_image, "field 'imageView'"));
    }

    public static void reset(MessageNoticeItem target)
    {
        target.avatarImageView = null;
        target.messageTextView = null;
        target.timeTextView = null;
        target.imageView = null;
    }
}
