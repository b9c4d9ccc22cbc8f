package com.welrivan.abx.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.ResponseModel;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;

/**
 * 发表评论：msgId 为空时评论晒表，否则回复该条评论（显示 "@昵称"）。发送成功后关闭，回到晒表详情。
 */
public class WatchCommentActivity extends BaseActivity {

    public static void launch(Context context, String watchId, String msgId, String type, String nickName) {
        Intent intent = new Intent(context, WatchCommentActivity.class);
        intent.putExtra("Id", watchId);
        intent.putExtra("MsgId", msgId);
        intent.putExtra("type", type);
        intent.putExtra("NickName", nickName);
        context.startActivity(intent);
    }

    EditText commentEdit;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_watch_comment);
        commentEdit = (EditText) findViewById(R.id.watch_comment_edit);
    }

    @Override
    protected void initData() {
        findViewById(R.id.nav_back).setOnClickListener(this);
        findViewById(R.id.nav_send).setOnClickListener(this);
        String nickName = getIntent().getExtras().getString("NickName");
        if (!TextUtils.isEmpty(nickName))
            commentEdit.setHint(String.format(getString(R.string.watch_comment_reply_hint), nickName));
    }

    @Override
    protected void initLoad() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.nav_send:
                sendComment();
                break;
        }
    }

    private void sendComment() {
        String msg = commentEdit.getText().toString();
        if (Config.getUid(this).equals("")) {
            ToastCommom.showToast(this, getResources().getString(R.string.please_login));
            return;
        }
        if (msg.trim().equals("")) {
            ToastCommom.showIconToast(this, getString(R.string.watch_comment_empty));
            return;
        }
        // The comment text is sent URL-encoded, as the comment getters decode it.
        try {
            msg = URLEncoder.encode(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("type", "AddMsg");
        params.put("watchid", getIntent().getExtras().getString("Id"));
        params.put("uid", Config.getUid(this));
        params.put("msg", msg);
        params.put("msgid", getIntent().getExtras().getString("MsgId"));
        // "type" names the request, so the comment type goes as "istype", as DelMsg sends it.
        params.put("istype", getIntent().getExtras().getString("type"));
        HttpUtil.sendRequest(this, "GET", "http://m.service.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ResponseModel model = DataUtil.fromJson(responseString, ResponseModel.class);
                if (model != null && model.getStat().equals("1")) {
                    ToastCommom.showToast(WatchCommentActivity.this, getString(R.string.watch_comment_success));
                    finish();
                } else {
                    ToastCommom.showIconToast(WatchCommentActivity.this, getString(R.string.watch_comment_fail));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastCommom.showIconToast(WatchCommentActivity.this, getString(R.string.watch_comment_fail));
            }
        });
    }
}
