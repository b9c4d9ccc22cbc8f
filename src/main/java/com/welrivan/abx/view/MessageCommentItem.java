/*
 * List row for a comment message. It shows the commenter's avatar, name and time, the message, a
 * thumbnail and text for the related item, and a reply button. Views are bound in onFinishInflate,
 * so the row must come from XML inflation before setData is called. setData fills every view from
 * one MessageCommentModelInner and installs two click listeners that capture it. Type "1" items
 * only show a toast, while other types open the detail screen or the comment screen for the item's
 * moodId.
 */
package com.welrivan.abx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.MessageCommentModel;
import com.welrivan.abx.ui.WatchCommentActivity;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageCommentItem extends LinearLayout{

    /**
     * The fields are package-private so the injector class in this package can assign them
     * directly.
     */
    @InjectView(R.id.message_comment_avatar)
    ImageView avatarImageView;
    @InjectView(R.id.message_comment_username)
    TextView usernameTextView;
    @InjectView(R.id.message_comment_time)
    TextView timeTextView;
    @InjectView(R.id.message_comment_message)
    TextView messageTextView;
    @InjectView(R.id.message_comment_re)
    TextView reTextView;
    @InjectView(R.id.message_comment_watch_img)
    ImageView watchIv;
    @InjectView(R.id.message_comment_watch_info)
    TextView infoTv;
    @InjectView(R.id.message_comment_remsg)
    Button reMsg;

    public MessageCommentItem(Context context) {
        this(context, null);
    }

    public MessageCommentItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, passing a null AttributeSet and style 0.
     */
    @SuppressLint("NewApi")
    public MessageCommentItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until inflation is finished, because the child views with these ids exist
        // only then. A row created with new and no layout never has its fields set, so setData
        // would then fail.
        ButterKnife.inject(this);
    }

    public void setData(final MessageCommentModel.MessageCommentModelInner inner) {

        ImageLoader.getInstance().displayImage(inner.getHeadURL(), avatarImageView, DisplayOptionsUtil.getAvatarOptions());
        usernameTextView.setText(inner.getNickName());
        timeTextView.setText(inner.getMsgDate());
        // The first entry of reMsgContent is checked against the current user id from Config. A
        // match, or a null list, empty list or null first entry, shows the plain message. Any
        // other case prefixes the message with a fixed word and a colored "@nickname: ", rendered
        // through Html.fromHtml.
        if (inner.getReMsgContent() != null && !inner.getReMsgContent().isEmpty() && inner.getReMsgContent().get(0) != null) {
            if (inner.getReMsgContent().get(0).getUserId().equals(Config.getUid(getContext()))) {
                messageTextView.setText(inner.getMsg());
            } else {
                String temp = "<font color='#5182B3' >" + "@" + inner.getReMsgContent().get(0).getNickName() + "</font>: ";
                messageTextView.setText(Html.fromHtml("回复" + temp + inner.getMsg()));
            }
        } else {
            messageTextView.setText(inner.getMsg());
        }
        // The thumbnail source depends on type: "1" uses moodImg and "5" uses watchImg, both with
        // the same query suffix. Any other type leaves url empty.
        String url = "";
        switch (inner.getType()) {
            case "1":
                url = "http://images.example/" + inner.getMoodImg() + "?imageView2/1/w/200/h/200";
                break;
            case "5":
                url = "http://images.example/" + inner.getWatchImg() + "?imageView2/1/w/200/h/200";
                break;
        }

        ImageLoader.getInstance().displayImage(url, watchIv, DisplayOptionsUtil.getImageOptions());
        infoTv.setText(inner.getMood());

        // The listener captures this inner, so each setData call replaces it and a reused row acts
        // on the item it was last bound to.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inner.getType().equals("1")) {
                    ToastCommom.showToast(getContext(), "安卓版说说功能还未上线，敬请期待");
                } else {
                    WatchDetailActivity.launch(getContext(), inner.getMoodId());
                }
            }
        });

        reMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inner.getType().equals("1")) {
                    ToastCommom.showToast(getContext(), "安卓版说说功能还未上线，敬请期待");
                } else {
                    // Type "5" maps to "1" for WatchCommentActivity; any other type that is not
                    // "1" passes an empty type string.
                    String type = "";
                    switch (inner.getType()) {
                        case "5":
                            type = "1";
                            break;
                    }
                    WatchCommentActivity.launch(getContext(), inner.getMoodId(), inner.getMsgId(), type, inner.getNickName());
                }
            }
        });
    }

}
