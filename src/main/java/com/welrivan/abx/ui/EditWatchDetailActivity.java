/*
 * Screen for editing an existing watch entry, identified by the "Id" intent extra. On load it
 * fetches the entry, fills the description, and shows the cover image apart from the other images,
 * which go into a grid. The user can pick a brand, which arrives through EventBus as a
 * BrandSelectedEvent, and publish posts the edited fields as JSON. The progress dialog opened by
 * publish is closed by showToast or showSuccessAndFinish, and a successful publish also broadcasts
 * a DesoryEvent before the screen finishes.
 */
package com.welrivan.abx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.EditWatchPhotoAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.event.BrandSelectedEvent;
import com.welrivan.abx.event.DesoryEvent;
import com.welrivan.abx.model.BrandModel;
import com.welrivan.abx.model.PublishModel;
import com.welrivan.abx.model.ResponseModel;
import com.welrivan.abx.model.WatchDetailModel;
import com.welrivan.abx.util.AsyncHttpUtil;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.ResourceManager;
import com.welrivan.abx.util.ViewUtil;
import com.welrivan.abx.view.ToastCommom;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;

public class EditWatchDetailActivity extends BaseActivity {

    public static final int MAX_PHOTO_COUNT = 9;

    @InjectView(R.id.publish_photo_img)
    ImageView mPhotoImage;
    @InjectView(R.id.publish_description_edit)
    EditText mDescriptionEdit;
    @InjectView(R.id.publish_add_brand_list)
    TextView mBrandTv;
    @InjectView(R.id.publish_list_gridview)
    GridView mGridView;
    @InjectView(R.id.publish_add_supply_photo)
    TextView mAddSupplyTv;

    EditWatchPhotoAdapter photoAdapter;
    private String imagePath;
    private BrandModel brand;
    private int brandIndex;
    private int photoIndex;
    private List<String> photoPaths;

    String stat;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_publish);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLoad() {
        loadWatchDetail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets onEvent receive BrandSelectedEvent posts. It is matched by the
        // unregister in onDestroy, so a finished screen does not stay a subscriber.
        EventBus.getDefault().register(this);
        imagePath = getIntent().getStringExtra("path");
        Log.d("devlog", "onCreate path:" + imagePath);
        photoAdapter = new EditWatchPhotoAdapter(this, R.layout.item_publish_photo_item);
        // The views are used right after super.onCreate, so the content view and the view binding
        // must already be in place by then. Adding supplementary photos is hidden on this screen.
        mAddSupplyTv.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ResourceManager.clearImageDir();
    }

    @OnClick(R.id.nav_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.nav_publish_tv)
    public void publish() {
        // The dialog opened here stays up until a response handler reaches showToast or
        // showSuccessAndFinish.
        ViewUtil.showProgress(this, R.string.publish_loading);
        PublishModel mPublishModel = new PublishModel();
        // With no brand picked through onEvent, an empty bid is sent. Otherwise the brand id is
        // sent as text, so an id of 12 becomes "12".
        mPublishModel.setBid(brand != null ? "" + brand.getBrandId() : "");
        mPublishModel.setWatchInfo(mDescriptionEdit.getText().toString());
        mPublishModel.setUserid(Config.getUid(this));
        // The same "Id" extra that loadWatchDetail fetched is sent back, so the edit applies to
        // the entry that was loaded.
        mPublishModel.setWatchId(getIntent().getExtras().getString("Id"));
        try {
            String jsonStr = new Gson().toJson(mPublishModel);
            // The model is serialized with Gson and sent as a UTF-8 JSON body. The checked
            // encoding exception is only printed.
            ByteArrayEntity se = new ByteArrayEntity(jsonStr.getBytes("UTF-8"));
            AsyncHttpUtil.getClient().post(this,
                    "http://m.watchapp.example//www/Interface/Interface.aspx/?type=AddMyWatch", se,
                    "application/json", new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, String response) {
                            Log.d("devlog", "onSuccess responseString:" + response);
                            ResponseModel responseModel = DataUtil.fromJson(response, ResponseModel.class);
                            if (responseModel != null) {
                                // A stat of "0" is treated as a refused edit. Any other value
                                // counts as success and is kept in stat.
                                if (responseModel.getStat().equals("0")) {
                                    showToast(getString(R.string.publish_photo_fail));
                                } else {
                                    stat = responseModel.getStat();
                                    showSuccessAndFinish();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                            Log.d("devlog", "onFailure responseString:" + responseString);
                            // The response text from the failed request is shown as the error
                            // message.
                            showToast(responseString);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    final void showSuccessAndFinish() {
        // The UI work is posted to the main thread, so it runs correctly whichever thread the HTTP
        // callback arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastCommom.showToast(EditWatchDetailActivity.this, getResources().getString(R.string.publish_success));
                ViewUtil.dismissProgress();
                // Other subscribers are told the edit succeeded before this screen closes.
                EventBus.getDefault().post(new DesoryEvent());
                finish();
            }
        });
    }

    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastCommom.showIconToast(EditWatchDetailActivity.this, message);
                ViewUtil.dismissProgress();
            }
        });
    }

    @OnClick(R.id.publish_add_brand_list)
    public void connectBrandList() {
        Intent selectedIntent = new Intent(this, BrandListActivity.class);
        selectedIntent.putExtra("type", "editWatch");
        openIntent(selectedIntent);
    }

    /**
     * EventBus calls this by its name for each BrandSelectedEvent posted while the screen is
     * registered. The chosen brand is kept for the next publish, and its name is shown.
     */
    public void onEvent(BrandSelectedEvent event) {
        brand = event.brand;
        mBrandTv.setText(event.brand.getBrandName());
    }

    WatchDetailModel watchDetail;

    public void loadWatchDetail(){
        RequestParams params = new RequestParams();
        params.put("type", "ShowWatch");
        // The entry is requested by the "Id" extra together with the current user id, starting
        // from entry 0.
        params.put("watchid",getIntent().getExtras().getString("Id"));
        params.put("uid",Config.getUid(this));
        params.put("startid", "0");
        HttpUtil.sendRequest(this, "GET", "http://m.watchapp.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                watchDetail = DataUtil.fromJson(responseString, WatchDetailModel.class);
                // A body that cannot be parsed, or an empty ShowWatch list, closes the screen,
                // since there is nothing to edit.
                if (watchDetail == null || watchDetail.getShowWatch() == null || watchDetail.getShowWatch().isEmpty()) {
                    finish();
                    return;
                }
                // Only the first ShowWatch entry supplies the description.
                mDescriptionEdit.setText(watchDetail.getShowWatch().get(0).getWatchInfo());
                List<String> tempImgs = new ArrayList<>();
                // Images with IsCover "1" go to the large image view, and each later cover
                // replaces the earlier one. All other images are collected for the grid. For
                // example, three images where only the second is a cover give one large image and
                // two grid cells. Every URL gets the same size query suffix.
                for (int j = 0; j < watchDetail.getWatchImg().size(); j++) {
                    if (watchDetail.getWatchImg().get(j).getIsCover().equals("1")) {
                        ImageLoader.getInstance().displayImage("http://cdn.watchapp.example/" + watchDetail.getWatchImg().get(j).getImgUrl() + "?imageView2/1/w/200/h/200", mPhotoImage);
                        continue;
                    }
                    tempImgs.add("http://cdn.watchapp.example/" + watchDetail.getWatchImg().get(j).getImgUrl() + "?imageView2/1/w/200/h/200");
                }
                // The adapter is attached only after it holds the images, and is then refreshed.
                photoAdapter.addAll(tempImgs);
                mGridView.setAdapter(photoAdapter);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                Log.d("devlog", "loadWatchDetail onFailure responseString:" + responseString);
                // A failed load closes the screen instead of leaving an empty form.
                finish();
            }
        });
    }

}
