/*
 * Binds the seven views of a CommentItem from a source by id, and wires the reply and delete views
 * to the item's click methods; reset releases the same fields. Each lookup goes through
 * findRequiredView, whose description text names the field for the failure message if the view is
 * absent.
 */
package com.welrivan.abx.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrivan.abx.R;

// Generated code from Butter Knife. Do not modify!
public class CommentItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welrivan.abx.view.CommentItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.watch_comment_avatar, "field 'avatarImg'");
    target.avatarImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.watch_comment_username, "field 'usernameTv'");
    target.usernameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.watch_comment_time, "field 'timeTv'");
    target.timeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.watch_comment_message_tv, "field 'messageTv'");
    target.messageTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.watch_comment_reply_tv, "field 'replyTv' and method 'comment'");
    target.replyTv = (TextView) view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap does not call onReplyClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.onReplyClick();
        }
      });
    view = finder.findRequiredView(source, R.id.watch_comment_delete_tv, "field 'deleteTv' and method 'delete'");
    target.deleteTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.delete();
        }
      });
    view = finder.findRequiredView(source, R.id.watch_comment_reply_src_message_tv, "field 'srcTv'");
    target.srcTv = (TextView) view;
  }

  /**
   * Clears every injected field so the item no longer holds references to its views after
   * unbinding.
   */
  public static void reset(com.welrivan.abx.view.CommentItem target) {
    target.avatarImg = null;
    target.usernameTv = null;
    target.timeTv = null;
    target.messageTv = null;
    target.replyTv = null;
    target.deleteTv = null;
    target.srcTv = null;
  }
}
