/*
 * Settings screen that shows the logged-in user's avatar, nickname and app version, with entries
 * for editing the profile, opening the collection, clearing the cache, sending feedback and
 * logging out. Views come from the injected fields; initData makes the activity the click listener
 * for six of them, and onClick dispatches on the view id. initLoad styles the avatar border, fills
 * in the version name and starts an asynchronous profile fetch whose callback fills the nickname
 * and avatar. Logout blanks the stored uid and head image, logs out of the application and the
 * chat service, sends DelUserToken requests and starts MainActivity.
 */
package com.welrivan.abx.ui.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.easemob.chat.EMChatManager;
import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.UserIndex;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.mycollection.MyColletionActivity;
import com.welrivan.abx.ui.mywatch.MyWatchActivity;
import com.welrivan.abx.ui.user.EditUserInfoActivity;
import com.welrivan.abx.util.DataCleanManager;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.net.DelUserToken;
import com.welrivan.abx.util.net.GerUserIndex;
import com.welrivan.abx.view.CircleImageView;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.umeng.fb.FeedbackAgent;

import org.apache.http.Header;

/*
 * 设置
 */
public class SettingsActivity extends BaseActivity {

    @InjectView(R.id.head_img)
    CircleImageView mHeadImg;
    @InjectView(R.id.nickname)
    TextView mNickname;
    @InjectView(R.id.version)
    TextView mVersion;
    @InjectView(R.id.OutLogin)
    Button OutLogin;

    /*我的收藏*/
    @InjectView(R.id.my_colletion_frameLayout)
    View mMyColletion;

    @InjectView(R.id.clear_cache)
    View mClearCache;

    @InjectView(R.id.FeedbackFrameLayout)
    View mFeedback;
    @InjectView(R.id.user_info)
    View mUserInfo;
    @InjectView(R.id.nav_back)
    View nav_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void initData() {
        // The activity itself handles every click, and onClick tells the views apart by id.
        OutLogin.setOnClickListener(this);
        mMyColletion.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        mUserInfo.setOnClickListener(this);
        nav_back.setOnClickListener(this);

    }

    @Override
    protected void initLoad() {
        mHeadImg.setBorderColor(getResources().getColor(R.color.gray_low));
        mHeadImg.setBorderWidth(8);

        // If the package lookup throws, the stack trace is printed and the version label keeps
        // whatever text the layout gave it.
        try {
            mVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Returns at once; nickname and avatar appear only when the fetch's callback runs.
        loadUserInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.user_info:
                startActivity(new Intent(this, EditUserInfoActivity.class));
                break;
            case R.id.my_colletion_frameLayout:
                startActivity(new Intent(this, MyColletionActivity.class));
                break;
            case R.id.clear_cache:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确认要清理缓存吗？");
                builder.setTitle("提示");

                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int userid) {
                        dialog.dismiss();
                        // The size is measured before clearing so the toast can report how much
                        // was removed.
                        try {
                            String cace = DataCleanManager.getTotalCacheSize(SettingsActivity.this);
                            //清除外部缓存
                            DataCleanManager.clearExternalCache(SettingsActivity.this);
                            ToastCommom.showToast(SettingsActivity.this, "清理了" + cace + "缓存");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastCommom.showIconToast(SettingsActivity.this, "清理缓存失败");
                        }
                        //清除所有缓存
                        DataCleanManager.clearAllCache(SettingsActivity.this);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int userid) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.FeedbackFrameLayout:///意见反馈
                // Opens the Umeng feedback screen for this context.
                FeedbackAgent fb = new FeedbackAgent(this);
                fb.startFeedbackActivity();
                break;
            case R.id.OutLogin:
                new AlertDialog.Builder(this).setTitle("退出")
                        .setMessage("是否注销用户")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            @SuppressLint("Recycle")
                            public void onClick(DialogInterface dialog, int which) {
                                //注销
                                String uid = Config.getUid(SettingsActivity.this);
                                MyApplication.getInstance().logout(null);
                                // Config.getUid still returns the old id here, because the uid is
                                // only blanked on the next line.
                                new DelUserToken(SettingsActivity.this, Config.getUid(SettingsActivity.this));
                                Config.setUid(SettingsActivity.this, "");
                                Config.setUserHeadImg(SettingsActivity.this,"");
                                EMChatManager.getInstance().logout();
                                startActivity(new Intent(SettingsActivity.this, MainActivity.class));
                                RequestParams requestParams=new RequestParams();
                                requestParams.put("type", "DelUserToken");
                                requestParams.put("userid",uid);
                                // Both callbacks are empty, so the result of the token deletion
                                // request is ignored either way.
                                HttpUtil.sendRequest(SettingsActivity.this, "GET",
                                        "http://m.app.example//www/Interface/Interface.aspx", requestParams,
                                        new HttpUtil.HttpCallBack() {
                                            @Override
                                            public void onSuccess(int statusCode, Header[] headers, String response) {

                                            }
                                            @Override
                                            public void onFailure(int statusCode, Header[] headers,
                                                                  String errorResponse, Throwable e) {
                                            }
                                        });
                                //隐藏软键盘
                                View view = getWindow().peekDecorView();
                                if (view != null) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
                break;
            case R.id.my_watch_frameLayout:
                Intent intent1 = new Intent(this, MyWatchActivity.class);
                intent1.putExtra("id", Config.getUid(this));
                startActivity(intent1);
                break;
        }
    }

    protected void loadUserInfo() {
        // Both id arguments are the current uid, so the profile loaded is the user's own.
        new GerUserIndex(this, Config.getUid(SettingsActivity.this), Config.getUid(SettingsActivity.this), 0, new GerUserIndex.CallBack() {
            @Override
            public void onSuccess(UserIndex index) {
                mNickname.setText(index.getNickName());
                String headImg = index.getHeadURL();
                String headURL = "";
                // A head URL that already starts with http is used as is. Any other value is
                // treated as a path on the image host and gets a 200 by 200 thumbnail query
                // appended, so "a.jpg" becomes the host prefix, then "a.jpg", then the resize
                // suffix.
                if (headImg.startsWith("http")) {
                    headURL = headImg;
                } else {
                    headURL = "http://img.app.example/" + headImg + "?imageView2/1/w/200/h/200";
                }
                ImageLoader.getInstance().displayImage(headURL, new ImageViewAware(mHeadImg), DisplayOptionsUtil.getAvatarOptions());
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
