/*
 * A profile-editing screen that loads the current user's profile through GetUserInfo and shows it
 * in text and image views. Each row opens a dialog or the album picker to change one value. Picked
 * images come back through a broadcast with the action "EditUserInfoActivity.Image". On save, the
 * chosen image files are uploaded on a worker thread and the text fields are sent through
 * EditUser. The text views act as the edit buffer, because saving reads values back from them. An
 * empty headPath or backgroundPath means no new image was picked.
 */
package com.welrivan.abx.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.UserInfo;
import com.welrivan.abx.ui.publish.AlbumListActivity;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.ViewUtil;
import com.welrivan.abx.util.net.EditUser;
import com.welrivan.abx.util.net.GetUserInfo;
import com.welrivan.abx.view.ChooseAgeDialog;
import com.welrivan.abx.view.ChoosePlaceDialog;
import com.welrivan.abx.view.ChooseSexDialog;
import com.welrivan.abx.view.ToastCommom;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class EditUserInfoActivity extends Activity {

    private TextView editInfoView;
    /**
     * These views hold the values being edited, and saving parses their text back, so the formats
     * set during loading matter: place is "province city" and age carries a 岁 suffix.
     */
    TextView nickNameView, sexView, ageView, placeView;
    ImageView headImageView, backgroundImageView;
    EditText infoEditText;
    private RelativeLayout headLayout, nickNameLayout, sexLayout, ageLayout, placeLayout, backgroundLayout;
    private View backView;


    @SuppressWarnings({"deprecation" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_editinfo);
        // initViews must run before bindListeners, which dereferences the layout fields it fills.
        initViews();
        bindListeners();
        loadUserInfo();
        // The receiver registered here is unregistered in onDestroy, so each screen instance owns
        // exactly one registration.
        registerBroadcast();
    }

    protected void initViews() {
        headImageView = (ImageView) findViewById(R.id.HeadImg);
        backgroundImageView = (ImageView) findViewById(R.id.BackgroundImg);
        editInfoView = (TextView) findViewById(R.id.EditUserInfo);
        nickNameView = (TextView) findViewById(R.id.UserNickName);
        sexView = (TextView) findViewById(R.id.UserSex);
        ageView = (TextView) findViewById(R.id.UserAge);
        placeView = (TextView) findViewById(R.id.UserPlace);
        infoEditText = (EditText) findViewById(R.id.UserInfo);
        headLayout = (RelativeLayout) this.findViewById(R.id.Head);
        backgroundLayout = (RelativeLayout) this.findViewById(R.id.Background);
        nickNameLayout = (RelativeLayout) this.findViewById(R.id.NickName);
        sexLayout = (RelativeLayout) this.findViewById(R.id.Sex);
        ageLayout = (RelativeLayout) this.findViewById(R.id.Age);
        placeLayout = (RelativeLayout) this.findViewById(R.id.Place);
        backView = this.findViewById(R.id.Back);
    }

    protected void bindListeners() {
        headLayout.setOnClickListener(clickListener);
        backgroundLayout.setOnClickListener(clickListener);
        sexLayout.setOnClickListener(clickListener);
        ageLayout.setOnClickListener(clickListener);
        placeLayout.setOnClickListener(clickListener);
        editInfoView.setOnClickListener(clickListener);
        nickNameLayout.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
    }

    protected void loadUserInfo() {
        // The request runs asynchronously, and the views stay at their layout defaults until a
        // callback fires.
        new GetUserInfo(Config.getUid(this), new GetUserInfo.SuccessCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                nickNameView.setText(userInfo.getNickName());
                // The sex code "0" is shown as 女 and any other value as 男; the save path maps them
                // back the same way.
                sexView.setText(userInfo.getSex().equals("0") ? "女" : "男");
                ageView.setText(userInfo.getAge() + "岁");
                // Province and city are joined by one space, which the save handler splits on to
                // recover them.
                placeView.setText(userInfo.getProvince() + " " + userInfo.getCity());
                // A literal "null" string from the server is shown as an empty field rather than
                // as text.
                infoEditText.setText("null".equals(userInfo.getUserInfo()) ? "" : userInfo.getUserInfo());
                String headURL = userInfo.getHeadURL();
                // A head path that does not start with "http" is treated as relative and gets the
                // CDN host and resize query added. A full URL is loaded unchanged. The background
                // path below is always prefixed.
                if (!headURL.startsWith("http")) {
                    headURL = "http://cdn.app.example/" + headURL + "?imageView2/1/w/80/h/80";
                }
                Picasso.with(EditUserInfoActivity.this).load(headURL).into(headImageView);
                Picasso.with(EditUserInfoActivity.this).load("http://cdn.app.example/" + userInfo.getBackGround() + "?imageView2/1/w/80/h/80").into(backgroundImageView);
            }
        }, new GetUserInfo.FailCallback() {
            @Override
            public void onFailure() {
                ToastCommom.showIconToast(EditUserInfoActivity.this, "数据加载失败，请检查网络链接");
            }
        }, this);
    }

    // 接收选好的头像或背景图片路径
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "type" extra selects which image changed, and any other value is ignored. A
            // missing "type" or "path" extra would throw here.
            if (intent.getExtras().get("type").toString().equals("head")) {
                // Storing a non-empty path marks this image for upload when the user saves; the
                // preview loads straight from the local file.
                headPath = intent.getExtras().get("path").toString();
                Picasso.with(EditUserInfoActivity.this).load(new File(headPath)).into(headImageView);
            } else if (intent.getExtras().get("type").toString().equals("background")) {
                backgroundPath = intent.getExtras().get("path").toString();
                Picasso.with(EditUserInfoActivity.this).load(new File(backgroundPath)).into(backgroundImageView);
            }
            ImageLoader.getInstance().resume();
        }
    }

    /**
     * These are reused by the sex, age and place dialogs to stretch each dialog to the display
     * width.
     */
    WindowManager windowManager;
    Display display;
    /**
     * An empty string means no new image was chosen; the save handler checks this with equals
     * before uploading.
     */
    String headPath = "", backgroundPath = "";
    // 广播接听器
    private ReceiveBroadCast receiver;
    // 点击监听事件
    @SuppressLint("NewApi")
    protected OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 返回
                case R.id.Back:
                    EditUserInfoActivity.this.finish();
                    break;
                // 编辑信息
                case R.id.EditUserInfo:
                    // For example, "广东 深圳" gives p = "广东" and c = "深圳". Text without a space
                    // splits into one element, so both stay empty. With more than two parts, only
                    // the first two are used.
                    String[] place = placeView.getText().toString().split(" ");
                    String p = "", c = "";
                    if (place.length > 1) {
                        p = place[0];
                        c = place[1];
                    }
                    // 图片上传
                    ViewUtil.showProgress(EditUserInfoActivity.this, "图片上传中……");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The head is uploaded before the background, with istype=1 and
                                // istype=2 telling them apart. If the head upload throws, the
                                // background upload is skipped.
                                if (!headPath.equals("")) {
                                    HttpUtil.uploadFile("http://m.app.example//www/Interface/UpdateUserImg.aspx?userid=" + Config.getUid(EditUserInfoActivity.this)+"&istype=1", new File(headPath), null, null);
                                }
                                if (!backgroundPath.equals("")) {
                                    HttpUtil.uploadFile("http://m.app.example//www/Interface/UpdateUserImg.aspx?userid=" + Config.getUid(EditUserInfoActivity.this)+"&istype=2", new File(backgroundPath), null, null);
                                }
                                // View work and finish() must happen on the UI thread, so the
                                // worker posts them back. The screen closes after the uploads even
                                // when no image was picked.
                                EditUserInfoActivity.this.runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        ViewUtil.dismissProgress();
                                        EditUserInfoActivity.this.finish();
                                    }
                                });
                            } catch (ClientProtocolException e) {
                                e.printStackTrace();
                                onUploadFailed();
                            } catch (IOException e) {
                                e.printStackTrace();
                                onUploadFailed();
                            }
                        }
                    }).start();
                    // The profile text update starts right after the upload thread, without
                    // waiting for it, so the two requests run side by side.
                    new EditUser(EditUserInfoActivity.this, new EditUser.CallBack() {
                        @Override
                        public void onSuccess() {
                            Toast.makeText(EditUserInfoActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent();
                            intent.putExtra("Tab", 4);
                            // On success, a "MainActivity.changeTab" broadcast carrying Tab = 4 is
                            // sent for whatever receiver listens for that action.
                            intent.setAction("MainActivity.changeTab");
                            sendBroadcast(intent);
                        }

                        @Override
                        public void onFailure() {
                            Toast.makeText(EditUserInfoActivity.this, "修改失败", Toast.LENGTH_LONG).show();
                        }
                    },
                            nickNameView.getText().toString(),
                            "女".equals(sexView.getText().toString()) ? "0" : "1",
                            infoEditText.getText().toString(),
                            p, c,
                            ageView.getText().toString().replace("岁", ""));
                    break;
                // 上传头像
                case R.id.Head:
                    Intent intent = new Intent(EditUserInfoActivity.this, AlbumListActivity.class);
                    // The "type" extra is what ReceiveBroadCast later matches, so it must be
                    // exactly "head" or "background".
                    intent.putExtra("type", "head");
                    startActivity(intent);
                    break;
                // 上传背景图片
                case R.id.Background:
                    Intent intentBackground = new Intent(EditUserInfoActivity.this, AlbumListActivity.class);
                    intentBackground.putExtra("type", "background");
                    startActivity(intentBackground);
                    break;
                // 修改昵称
                case R.id.NickName:
                    // The dialog's own EditText is prefilled with the current nickname. The label
                    // changes only when the positive button is pressed, and cancel leaves it as it
                    // was.
                    final EditText text = new EditText(EditUserInfoActivity.this);
                    text.setText(nickNameView.getText());
                    AlertDialog dialog = new AlertDialog.Builder(EditUserInfoActivity.this).setTitle("请输入").setView(text)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    nickNameView.setText(text.getText());
                                }
                            }).setNegativeButton("取消", null).create();
                    // The keyboard is requested in onShow because the EditText is attached to a
                    // window only once the dialog is showing.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(text, 0);
                        }
                    });
                    dialog.show();
                    break;
                // 修改性别
                case R.id.Sex:
                    ChooseSexDialog sexDialog = new ChooseSexDialog(EditUserInfoActivity.this);
                    // The dialog is shown before its window attributes are changed. The width is
                    // set to the full display width through the deprecated Display.getWidth, which
                    // is why onCreate suppresses deprecation.
                    sexDialog.show();

                    windowManager = getWindowManager();
                    display = windowManager.getDefaultDisplay();

                    WindowManager.LayoutParams lp = sexDialog.getWindow().getAttributes();
                    lp.width = display.getWidth();
                    sexDialog.getWindow().setAttributes(lp);

                    sexDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

                    // Passing the current text preselects the shown value in the dialog.
                    sexDialog.setSex(sexView.getText().toString());
                    sexDialog.setOnClickOk(new ChooseSexDialog.OnClickOk() {
                        @Override
                        public void onClick(String sex) {
                            sexView.setText(sex);
                        }
                    });
                    break;
                // 修改年龄
                case R.id.Age:
                    ChooseAgeDialog ageDialog = new ChooseAgeDialog(EditUserInfoActivity.this);
                    ageDialog.show();

                    ageDialog.setOnClickOk(new ChooseAgeDialog.OnClickOk() {
                        public void onClick(String age) {
                            ageView.setText(age);
                        }

                    });

                    windowManager = getWindowManager();
                    display = windowManager.getDefaultDisplay();

                    WindowManager.LayoutParams lp2 = ageDialog.getWindow().getAttributes();
                    ageDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                    lp2.width = display.getWidth();
                    ageDialog.getWindow().setAttributes(lp2);

                    // The age is passed with its 岁 suffix, in the same form the label displays.
                    ageDialog.setAge(ageView.getText().toString());
                    break;
                // 修改地址
                case R.id.Place:
                    ChoosePlaceDialog placeDialog = new ChoosePlaceDialog(EditUserInfoActivity.this);
                    placeDialog.show();

                    windowManager = getWindowManager();
                    display = windowManager.getDefaultDisplay();

                    WindowManager.LayoutParams lp3 = placeDialog.getWindow().getAttributes();
                    lp3.width = display.getWidth();
                    placeDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                    placeDialog.getWindow().setAttributes(lp3);
                    placeDialog.setOnClickOk(new ChoosePlaceDialog.OnClickOk() {
                        @Override
                        public void onClick(String place) {
                            // The dialog's string is written unchanged, so the save handler relies
                            // on it having the "province city" form.
                            placeView.setText(place);
                        }
                    });
                    break;
            }

        }
    };

    /**
     * This is called from the upload worker thread, so it posts the dismissal and the toast to the
     * UI thread.
     */
    private void onUploadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewUtil.dismissProgress();
                ToastCommom.showIconToast(EditUserInfoActivity.this, "图片上传失败，请检查网络链接");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 注销广播
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 注册头像和背景图片选择结果的广播接听器
     */
    public void registerBroadcast() {
        receiver = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EditUserInfoActivity.Image");
        // On API 33 and newer, the receiver is registered as not exported, so broadcasts from
        // other apps are not delivered to it. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, filter);
        }

    }
}
