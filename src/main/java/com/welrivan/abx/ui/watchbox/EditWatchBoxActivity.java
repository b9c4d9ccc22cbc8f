/*
 * Edits an existing watch box's name, description and cover. onCreate reads the box id, fetches
 * the box from the server to fill the form, and registers a receiver for new cover paths. When the
 * crop screen broadcasts a chosen cover, its path is stored in coverPath and previewed. Saving
 * sends the name and description first. Only when the server answers stat "1" does the cover
 * upload start on a background thread, and the screen then closes.
 */
package com.welrivan.abx.ui.watchbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.WatchBoxList;
import com.welrivan.abx.model.ResponseModel;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.ui.publish.AlbumListActivity;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.EncodeUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class EditWatchBoxActivity extends BaseActivity {

    @InjectView(R.id.watch_box_cover_image)
    ImageView mCoverImage;
    @InjectView(R.id.watch_box_edit_cover)
    View mCover;
    @InjectView(R.id.watch_box_edit_name)
    EditText mWatchBoxName;
    @InjectView(R.id.watch_box_info)
    EditText mWatchBoxInfo;
    @InjectView(R.id.Back)
    View Back;

    @InjectView(R.id.watch_box_edit)
    View mWatchBoxEdit;

    /**
     * Server id of the box being edited, taken from the "boxid" extra; sent with the load, update
     * and cover upload requests.
     */
    String boxId;

    private ReceiveBroadCast receiver;

    /**
     * Path of the cropped cover picked on this screen; stays null until a cover broadcast arrives,
     * and in that case saving uploads no image.
     */
    String coverPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boxId = getIntent().getExtras().getString("boxid");

        this.loadWatchBox();

        // Registered here and unregistered in onDestroy, so the receiver is active for the whole
        // life of the screen.
        this.registerCoverReceiver();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_watch_box);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLoad() {

    }

    private void loadWatchBox() {
        RequestParams params = new RequestParams();

        params.put("type", "GetWatchBox");
        params.put("boxid", boxId);

        // Fills the form asynchronously: until the callback runs, the fields keep their layout
        // defaults, and a failed request leaves them that way and shows a network error toast.
        HttpUtil.sendRequest(this, "GET", "http://api.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                WatchBoxList watchBoxList = gson.fromJson(responseString, WatchBoxList.class);
                if (watchBoxList != null) {
                    // Only the first entry of the returned box list fills the form; an empty cover
                    // name leaves mCoverImage unchanged.
                    if (!watchBoxList.getWatchBox().get(0).getCoverImg().equals("")) {
                        ImageLoader.getInstance().displayImage("http://images.example/" + watchBoxList.getWatchBox().get(0).getCoverImg() + "?imageView2/1/w/320/h/180", mCoverImage, DisplayOptionsUtil.getDisplayOptions());
                    }
                    mWatchBoxName.setText(watchBoxList.getWatchBox().get(0).getBoxName());
                    mWatchBoxInfo.setText(watchBoxList.getWatchBox().get(0).getBoxInfo());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                ToastCommom.showIconToast(EditWatchBoxActivity.this, getString(R.string.link_internet_error));

            }
        });
    }

    @OnClick(R.id.Back)
    public void Back() {
        finish();
    }

    @OnClick(R.id.watch_box_edit_cover)
    public void updateWatchBoxCover() {
        Intent intent = new Intent(this, AlbumListActivity.class);
        // The WATCHBOXCOVER tag is what makes the crop screen answer with the
        // EditWatchBoxActivity.Cover broadcast this screen listens for.
        intent.putExtra("type", "WATCHBOXCOVER");
        openIntent(intent);
    }

    @OnClick(R.id.watch_box_edit)
    public void updateWatchBox() {
        // An empty name is refused locally; the description may be empty.
        if (mWatchBoxName.getText().toString().equals(""))
            ToastCommom.showIconToast(this, getString(R.string.watch_box_name_can_not_be_empty));
        else {
            RequestParams params = new RequestParams();
            params.put("type", "UpdateWatchBox");
            params.put("boxid", boxId);
            params.put("boxname", mWatchBoxName.getText().toString());
            // Only the description is run through EncodeUtil with UTF-8; the name is sent as
            // typed.
            params.put("boxinfo", EncodeUtil.encode(mWatchBoxInfo.getText().toString(), "UTF-8"));
            params.put("word", "");

            HttpUtil.sendRequest(this, "GET", "http://api.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String s) {
                    try {
                        JSONObject result = new JSONObject(s);
                        if (result.getString("stat").equals("1")) {
                            ToastCommom.showToast(EditWatchBoxActivity.this, getString(R.string.watch_box_update_success));

                            // The upload runs on its own thread and finish() follows immediately,
                            // so the screen closes without waiting for the cover result.
                            uploadCover(coverPath);

                            finish();
                        } else {
                            ToastCommom.showIconToast(EditWatchBoxActivity.this, getString(R.string.watch_box_update_fail));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastCommom.showIconToast(EditWatchBoxActivity.this, getString(R.string.watch_box_update_fail));

                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                    ToastCommom.showIconToast(EditWatchBoxActivity.this, getString(R.string.link_internet_error));

                }
            });

        }
    }

    /**
     * Uploads the file at path as the box's new cover. A null or empty path does nothing, while a
     * server stat of "0" or a protocol or IO error shows a failure toast.
     */
    public void uploadCover(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    try {
                        // The user id and box id travel in the query string of the upload URL.
                        String url = "http://api.example//www/Interface/UpdateBoxImg.aspx?userid=" + Config.getUid(EditWatchBoxActivity.this) + "&boxid=" + boxId;
                        String returnString = HttpUtil.uploadFile(url, file, null, null);
                        Log.d("devlog", "uploadPhotoFile onSuccess responseString:" + returnString);
                        ResponseModel response = DataUtil.fromJson(returnString, ResponseModel.class);
                        // A null response model is passed over without a toast.
                        if (response != null) {
                            if (response.getStat().equals("0")) {
                                ToastCommom.showIconToast(EditWatchBoxActivity.this, getString(R.string.watch_box_cover_update_fail));
                            }
                        }
                    } catch (ClientProtocolException e) {
                        ToastCommom.showIconToast(EditWatchBoxActivity.this, getString(R.string.watch_box_cover_update_fail));
                        e.printStackTrace();
                    } catch (IOException e) {
                        ToastCommom.showIconToast(EditWatchBoxActivity.this, getString(R.string.watch_box_cover_update_fail));
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void registerCoverReceiver() {
        receiver = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EditWatchBoxActivity.Cover");
        // From Android 13 on, the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerCoverReceiver in onCreate, so broadcasts stop reaching a finished
        // activity.
        unregisterReceiver(receiver);
    }

    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeps the path for the later upload and previews the file at once; the server copy
            // changes only when the form is saved.
            coverPath = intent.getExtras().getString("path");
            Picasso.with(EditWatchBoxActivity.this).load(new File(coverPath)).into(mCoverImage);
            ImageLoader.getInstance().resume();
        }
    }

}
