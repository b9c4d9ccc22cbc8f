/*
 * Binds the eight widget fields of MessageCommentItem to views found by id, and can clear them
 * again. inject looks up each view through the ButterKnife finder and casts it to the field's
 * type. reset sets the same eight fields back to null, dropping the item's references to those
 * views.
 */
package com.welrivan.abx.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrivan.abx.R;

public class MessageCommentItem$$ViewInjector {

    /**
     * findRequiredView throws, naming the quoted field, when an id is absent instead of leaving a
     * null field. A view of the wrong class under an id makes the cast throw ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final MessageCommentItem target, Object source) {
        target.avatarImageView = (ImageView)finder.findRequiredView(source, R.id.message_comment_avatar, "field 'avatarImageView'");
        target.usernameTextView = (TextView)finder.findRequiredView(source, R.id.message_comment_username, "field 'usernameTextView'");
        target.timeTextView = (TextView)finder.findRequiredView(source, R.id.message_comment_time, "field 'timeTextView'");
        target.messageTextView = (TextView)finder.findRequiredView(source, R.id.message_comment_message, "field 'messageTextView'");
        target.reTextView = (TextView)finder.findRequiredView(source, R.id.message_comment_re, "field 'reTextView'");
        target.watchIv = (ImageView)finder.findRequiredView(source, R.id.message_comment_watch_img, "field 'watchIv'");
        target.infoTv = (TextView)finder.findRequiredView(source, R.id.message_comment_watch_info, "field 'infoTv'");
        target.reMsg = (Button)finder.findRequiredView(source, R.id.message_comment_remsg, "field 'reMsg'");
    }

    /**
     * Must cover the same fields as inject; a field bound there but not cleared here keeps its
     * view after reset.
     */
    public static void reset(MessageCommentItem target) {
        target.avatarImageView = null;
        target.usernameTextView = null;
        target.timeTextView = null;
        target.messageTextView = null;
        target.reTextView = null;
        target.watchIv = null;
        target.infoTv = null;
        target.reMsg = null;
    }
}
