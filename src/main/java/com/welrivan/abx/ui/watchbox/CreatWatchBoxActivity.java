/*
 * Lets the user name and describe a new watch box, pick a cover image, and create the box in two
 * steps. Tapping create posts the name, info and user id as JSON. If the reply carries a box id
 * other than "0", a background thread uploads the picked cover for that box. The picked cover
 * arrives as a File event on the event bus; the activity keeps its path in coverPath and previews
 * the image on the UI thread. Once the upload step starts, it finishes the screen whatever the
 * outcome, and with no cover picked it skips the upload and still finishes.
 */
package com.welrivan.abx.ui.watchbox;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.ResponseModel;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.ui.publish.AlbumListActivity;
import com.welrivan.abx.util.AsyncHttpUtil;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatWatchBoxActivity extends BaseActivity {


    @InjectView(R.id.creat_watch_box)
    TextView mCreatWatchBox;
    @InjectView(R.id.nav_back)
    View nav_back;
    @InjectView(R.id.watch_box_edit_cover)
    View mCover;
    @InjectView(R.id.watch_box_info)
    EditText mWatchBoxInfo;
    @InjectView(R.id.watch_box_name)
    EditText mWatchBoxName;

    private ProgressDialog progressDialog;

    @InjectView(R.id.watch_box_cover_image)
    ImageView mCoverImage;

    /**
     * Path of the chosen cover, set from the File event. It stays null if no cover was picked, and
     * the upload step then skips the upload.
     */
    String coverPath;

    /**
     * Id returned by the create request. A value of "0" means creation failed, and any other value
     * is sent along with the cover upload.
     */
    String boxId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_creat_watch_box);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLoad() {

    }

    @OnClick(R.id.nav_back)
    public void back() {
        this.finish();
    }

    /**
     * The event bus calls this with the chosen image. The path is kept for the later upload, and
     * the preview is posted with runOnUiThread so it runs on the UI thread whichever thread posted
     * the event.
     */
    public void onEvent(File file) {
        coverPath = file.getPath();
        this.runOnUiThread(new CoverPreviewTask(this, file));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(CreatWatchBoxActivity.this);
        super.onDestroy();  // Always call the superclass
    }

    @OnClick(R.id.watch_box_edit_cover)
    public void chooseCover() {
        Intent intent = new Intent(this, AlbumListActivity.class);
        // The "type" extra tells the album screen which flow it is serving. This screen receives
        // the chosen image only through onEvent, not through an activity result.
        intent.putExtra("type", "CREATWATCHBOXCOVER");
        openIntent(intent);
    }

    @OnClick(R.id.creat_watch_box)
    public void createBox() {
        // An empty name blocks the request and shows a toast. The info text may be empty. The ids
        // list is never set, so it stays null and Gson leaves it out of the JSON by default.
        if (mWatchBoxName.getText().toString().equals("")) {
            ToastCommom.showIconToast(this, getString(R.string.watch_box_name_can_not_be_empty));
        } else {

            WatchBox watchBox = new WatchBox();
            watchBox.setName(mWatchBoxName.getText().toString());
            watchBox.setInfo(mWatchBoxInfo.getText().toString());
            watchBox.setUid(Config.getUid(CreatWatchBoxActivity.this));
            try {
                ByteArrayEntity entity = new ByteArrayEntity(new Gson().toJson(watchBox).getBytes("UTF-8"));
                AsyncHttpUtil.getClient().post(CreatWatchBoxActivity.this, "http://api.example//www/Interface/Interface.aspx/?type=AddWatchBox2", entity, "application/json", new CreateBoxResponseHandler(this));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void uploadCover(final String path) {
        // The upload is a blocking HTTP call, so it runs on a new thread rather than on the UI
        // thread.
        new Thread(new CoverUploadTask(this, path)).start();
    }


    /**
     * Registers with the event bus while the screen is paused, so a File event posted while the
     * album screen is in front reaches onEvent. Resuming unregisters again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().register(CreatWatchBoxActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().unregister(CreatWatchBoxActivity.this);
    }


    class Id {
        private String value;

        public Id(String value) {
            this.value = value;
        }
    }

    /**
     * Request body for the create call. Gson serialises the fields info, name, uid and ids by
     * their names.
     */
    class WatchBox {
        private String info;
        private String name;
        private String uid;
        private List<Id> ids;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public List<Id> getIds() {
            return ids;
        }

        public void setIds(List<Id> ids) {
            this.ids = ids;
        }
    }

    static class CoverPreviewTask implements Runnable {
        final CreatWatchBoxActivity activity;
        final File file;

        CoverPreviewTask(CreatWatchBoxActivity activity, File file) {
            this.activity = activity;
            this.file = file;
        }

        @Override
        public void run() {
            Picasso.with(activity).load(file).into(activity.mCoverImage);
            ImageLoader.getInstance().resume();
        }
    }

    static class CreateBoxResponseHandler extends TextHttpResponseHandler {
        final CreatWatchBoxActivity activity;

        CreateBoxResponseHandler(CreatWatchBoxActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.d("searchSeries", "onSuccess responseString:" + responseString);
            try {
                JSONObject jsonObject = new JSONObject(responseString);

                // getString throws JSONException if "boxid" is absent. That exception is caught
                // and only logged, so neither a toast nor an upload follows.
                activity.boxId = jsonObject.getString("boxid");

                // Only a box id other than "0" goes on to the cover upload. A "0" shows the
                // creation-failed toast and leaves the screen open.
                if (!activity.boxId.equals("0")) {
                    activity.uploadCover(activity.coverPath);
                } else {
                    ToastCommom.showIconToast(activity,
                            activity.getResources().getString(R.string.watch_box_creat_fail));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.d("searchSeries", "onFailure responseString:" + responseString);
            ToastCommom.showToast(activity, activity.getResources().getString(R.string.watch_box_creat_fail));
        }
    }

    static class CoverUploadTask implements Runnable {
        final CreatWatchBoxActivity activity;
        final String path;

        CoverUploadTask(CreatWatchBoxActivity activity, String path) {
            this.activity = activity;
            this.path = path;
        }

        @Override
        public void run() {
            // Prepares a Looper on this worker thread so that the toast calls below can run on it.
            Looper.prepare();
            // If no cover was picked, nothing is uploaded; the screen still closes.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);

                try {
                    // Blocking upload of the cover for the box just created. The user id and the
                    // box id are passed in the query string.
                    String responseString = HttpUtil.uploadFile("http://api.example//www/Interface/UpdateBoxImg.aspx?userid=" + Config.getUid(activity) + "&boxid=" + activity.boxId, file, null, null);

                    Log.d("jordan", "uploadPhotoFile onSuccess responseString:" + responseString);

                    ResponseModel responseModel = DataUtil.fromJson(responseString, ResponseModel.class);

                    // A null parsed reply shows no toast. A stat of "0" means the cover upload
                    // failed even though the box now exists, and any other stat reports success.
                    if (responseModel != null) {
                        if (responseModel.getStat().equals("0")) {
                            ToastCommom.showIconToast(activity,
                                    activity.getString(R.string.watch_box_cover_update_fail));
                        } else {
                            ToastCommom.showToast(activity, activity.getString(R.string.watch_box_creat_success));
                        }
                    }

                } catch (ClientProtocolException e) {
                    ToastCommom.showIconToast(activity,
                            activity.getString(R.string.watch_box_cover_update_fail));
                    e.printStackTrace();
                } catch (IOException e) {
                    ToastCommom.showIconToast(activity,
                            activity.getString(R.string.watch_box_cover_update_fail));
                    e.printStackTrace();
                } finally {
                    // Finishes with RESULT_CANCELED whatever the upload outcome. The add screen's
                    // onActivityResult ignores the result code and reloads either way.
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
            } else {
                ToastCommom.showToast(activity, activity.getString(R.string.watch_box_creat_success));
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        }
    }
}
