/*
 * Renders one comment of a watch as a row: avatar, name, time and message, plus the quoted
 * original message for replies. Views are bound once inflation finishes. setData then fills them
 * and decides which of the reply, delete and quote views show. Tapping the avatar opens the
 * author's home page, and reply opens the comment screen aimed at this comment. Delete sends a
 * DelMsg request, and on success it announces the deletion on the EventBus with a
 * CommentRefreshEvent.
 */
package com.welrivan.abx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.event.CommentRefreshEvent;
import com.welrivan.abx.model.ResponseModel;
import com.welrivan.abx.model.WatchDetailModel;
import com.welrivan.abx.ui.WatchCommentActivity;
import com.welrivan.abx.ui.user.UserHomePageActivity;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class CommentItem extends LinearLayout {

    @InjectView(R.id.watch_comment_avatar)
    ImageView avatarImg;
    @InjectView(R.id.watch_comment_username)
    TextView usernameTv;
    @InjectView(R.id.watch_comment_time)
    TextView timeTv;
    @InjectView(R.id.watch_comment_message_tv)
    TextView messageTv;
    @InjectView(R.id.watch_comment_reply_tv)
    TextView replyTv;
    @InjectView(R.id.watch_comment_delete_tv)
    TextView deleteTv;
    @InjectView(R.id.watch_comment_reply_src_message_tv)
    TextView srcTv;

    /**
     * The comment last passed to setData, which the reply and delete handlers read again, so both
     * need setData to have run first.
     */
    WatchDetailModel.Comment comment;

    public CommentItem(Context context) {
        this(context, null);
    }

    public CommentItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public CommentItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here because the child views exist only once the layout has been
        // inflated from XML; setData must not be called earlier.
        ButterKnife.inject(this);
    }

    public void setData(WatchDetailModel.Comment comment) {
        this.comment = comment;
        ImageLoader.getInstance().displayImage(comment.getHeadURL(), avatarImg, DisplayOptionsUtil.getAvatarOptions());
        usernameTv.setText(comment.getNickName());
        timeTv.setText(comment.getMsgDate());
        // Both an empty reMsgId and the literal text "null" count as a top-level comment; anything
        // else is treated as a reply and reads the first entry of getReMsgContent.
        if (TextUtils.isEmpty(comment.getReMsgId()) || comment.getReMsgId().equals("null"))
        {
            messageTv.setText(Html.fromHtml(comment.getMsg()));
            srcTv.setText("");
            srcTv.setVisibility(GONE);
        } else {
            // Message text goes through Html.fromHtml, so markup inside it is rendered; the reply
            // form prefixes "回复" and the original author's name in a colored font tag.
            messageTv.setText(Html.fromHtml("回复<font color='#5182B3' >@"
                    + comment.getReMsgContent().get(0).getNickName()
            + "</font>:" + comment.getMsg()));
            srcTv.setText(Html.fromHtml("<font color='#5182B3' >@"
                    + comment.getReMsgContent().get(0).getNickName()
                    + "</font>:" + comment.getReMsgContent().get(0).getMsg()));
            srcTv.setVisibility(VISIBLE);
        }

        // An empty uid stands for no logged-in user, so the extra check keeps delete hidden when a
        // comment's userId is also empty.
        deleteTv.setVisibility(comment.getUserId().equals(Config.getUid(getContext())) && !Config.getUid(getContext()).equals("") ? VISIBLE : GONE);


        // Copied into a final local so the listener opens the home page of this comment's author.
        final String userId = comment.getUserId();
        avatarImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomePageActivity.start(getContext(), userId);
            }
        });

        // An empty watch id hides the reply action, since onReplyClick passes that id on to
        // WatchCommentActivity.
        if (comment.getWatchId().equals(""))
        {
            replyTv.setVisibility(GONE);
        } else {
            replyTv.setVisibility(VISIBLE);
        }
    }

    @OnClick(R.id.watch_comment_reply_tv)
    public void onReplyClick(){
        // Same empty-uid test as in setData: without a login only a prompt is shown.
        if(Config.getUid(getContext()).equals("")) {
            ToastCommom.showToast(getContext(), getResources().getString(R.string.please_login));
        } else {
            WatchCommentActivity.launch(getContext(), comment.getWatchId(), comment.getMsgId(), "1", comment.getNickName());
        }
    }

    @OnClick(R.id.watch_comment_delete_tv)
    public void delete() {
        RequestParams params = new RequestParams();
        params.put("type", "DelMsg");
        params.put("msgid", comment.getMsgId());
        params.put("istype", comment.getCommentType());
        HttpUtil.sendRequest(getContext(), "GET", "http://m.service.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ResponseModel model = DataUtil.fromJson(responseString, ResponseModel.class);
                // A response that cannot be parsed gives null here and shows no toast at all; only
                // Stat "1" counts as a deleted comment.
                if (model != null) {
                    if (model.Stat.equals("1")) {
                        ToastCommom.showIconToast(getContext(), getResources().getString(R.string.watch_delete_success));
                        // The event carries the deleted comment so subscribers know which one was
                        // removed; this view itself is left as it is here.
                        CommentRefreshEvent event = new CommentRefreshEvent();
                        event.comment = comment;
                        EventBus.getDefault().post(event);
                    } else {
                        ToastCommom.showIconToast(getContext(), getResources().getString(R.string.watch_delete_fail));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request reports the same message as a rejected delete.
                ToastCommom.showIconToast(getContext(), getResources().getString(R.string.watch_delete_fail));
            }
        });
    }
}
