/*
 * Lets the user pick a photo from a device album or take a new one, then hands the chosen file to
 * a crop screen. The grid shows a merged list: its first section is a camera entry and its second
 * lists the current album's image files. A popup lists every bucket, and choosing one refills that
 * second section. A grid tap either launches the camera, whose result comes back through
 * onActivityResult, or opens the crop screen directly, and both paths close this screen. A
 * DesoryEvent on the EventBus also closes it.
 */
package com.welrivan.abx.ui.publish;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.commonsware.cwac.merge.MergeAdapter;
import com.welrivan.abx.R;
import com.welrivan.abx.adapter.AlbumPhotosCursorAdapter;
import com.welrivan.abx.adapter.CameraBaseAdapter;
import com.welrivan.abx.event.DesoryEvent;
import com.welrivan.abx.model.MediaStoreBucket;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.ui.watchbox.CropWatchBoxPhotoActivity;
import com.welrivan.abx.util.AlbumPhotoUtil;
import com.welrivan.abx.util.ResourceManager;
import com.welrivan.abx.view.BucketListPopupWindow;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.album_list_gridview)
    GridView mAlbumGridView;
    @InjectView(R.id.nav_album_layout)
    View mNavLayout;
    @InjectView(R.id.nav_album_title)
    TextView mNavAlbumNameTv;
    @InjectView(R.id.nav_album_arrow)
    View mNavArrowView;
    /**
     * The order of the addAdapter calls fixes grid positions: the camera entry comes first and the
     * photos follow, which onItemClick relies on.
     */
    private MergeAdapter mergeAdapter;
    private static final int REQUEST_CODE_CAMERA = 101;
    AlbumPhotosCursorAdapter albumPhotosAdapter;
    BucketListPopupWindow bucketListPopup;
    private ArrayList<MediaStoreBucket> buckets = new ArrayList<MediaStoreBucket>();
    /**
     * Output file of a pending camera capture. It is non-null only while a capture is in flight,
     * which also blocks a second launch.
     */
    private File cameraFile;
    /**
     * Comes from the launching intent's "type" extra and is forwarded unchanged to the crop
     * screen, where it also chooses the crop activity.
     */
    private String sourceType;

    @OnClick(R.id.nav_back)
    public void back(){
        finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_album_list);

        mergeAdapter = new MergeAdapter();
        //加入第一项
        mergeAdapter.addAdapter(new CameraBaseAdapter(this));
        //加入第二项，使用CursorAdapter
        albumPhotosAdapter = new AlbumPhotosCursorAdapter(this, R.layout.item_grid_photo_user);
        mergeAdapter.addAdapter(albumPhotosAdapter);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAlbumGridView.setAdapter(mergeAdapter);
        mAlbumGridView.setOnItemClickListener(this);
        // Buckets are queried before setupPopupWindow because the popup's height and rows depend
        // on them. The first bucket, if any, is shown at start; with none, the photo section stays
        // empty.
        buckets = AlbumPhotoUtil.queryAlbumBuckets(this);
        setupPopupWindow();
        if (buckets.size()>0){
            loadAlbum(buckets.get(0).getmBucketId(), buckets.get(0).getmBucketName());
        }
        EventBus.getDefault().register(this);
        // The launching intent must carry a "type" extra, because both getExtras() and its value
        // are dereferenced here.
        sourceType = getIntent().getExtras().get("type").toString();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLoad() {

    }


    @OnClick(R.id.nav_album_layout)
    public void changeAlbumItem(View view){
        // The arrow stays selected while the popup is open, and the popup's dismiss listener
        // clears it again.
        bucketListPopup.showAsDropDown(mNavLayout, 0,0);
        mNavArrowView.setSelected(true);
    }


    @SuppressLint("InflateParams")
    private void setupPopupWindow() {
        // More than five buckets get half the screen height; otherwise each bucket gets one
        // nav_height row. For example, three buckets with a 48-pixel nav_height give 144 pixels,
        // and zero buckets give 0.
        int height;
        if(buckets.size()>5){
            height = ResourceManager.getScreenHeight(this) / 2;
        }else {
            height = buckets.size() * getResources().getDimensionPixelSize(R.dimen.nav_height);
        }
        bucketListPopup = new BucketListPopupWindow(LayoutInflater.from(this).inflate(R.layout.item_bucket_list, null),
                ActionBar.LayoutParams.MATCH_PARENT, height, true, buckets);

        bucketListPopup.setOnFilterChangeListener(new BucketListPopupWindow.OnFilterChangeListener() {
            @Override
            public void onBucketSelected(MediaStoreBucket bucket) {
                bucketListPopup.dismiss();
                loadAlbum(bucket.getmBucketId(), bucket.getmBucketName());
            }
        });

        bucketListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mNavArrowView.setSelected(false);
            }
        });


    }

    /**
     * The title changes at once, while the image list is filled later by the scan callback.
     */
    final void loadAlbum(String bucketId, String bucketName) {
        AlbumPhotoUtil.scanImages(context, bucketId, new AlbumPhotoUtil.ScanImageCallBack() {
            @Override
            public void onImagesScanned(String bucketId, final List<File> list) {
                // The adapter is only touched on the UI thread, whatever thread the scan reports
                // from. Calling clear and then addAll replaces the previous album's files.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        albumPhotosAdapter.clear();
                        albumPhotosAdapter.addAll(list);
                    }
                });
            }
        });
        mNavAlbumNameTv.setText(bucketName);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The camera cell is recognised by its view id. Any other cell is a photo, and its
        // position is shifted back by one because the camera adapter precedes the photo adapter.
        if(view.getId()== R.id.iv_camera_button){
            launchCamera();
        }else{
            //启动裁剪页面
            startCropActivity(albumPhotosAdapter.getItem(position-1));
            finish();
        }
    }

    /**
     * 启动相机
     */
    private void launchCamera() {
        // cameraFile is cleared in onActivityResult, so this starts a capture only when none is
        // pending, and the camera writes into the newly created file.
        if(cameraFile==null){
            Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraFile = ResourceManager.createImageFile();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * 启动裁剪页面
     */
    private void startCropActivity(File file) {
        // Both watch-box cover types go to CropWatchBoxPhotoActivity; every other type goes to
        // CropPhotoActivity.
        if (sourceType.equals("WATCHBOXCOVER")||sourceType.equals("CREATWATCHBOXCOVER")){
            //编辑圈子的裁剪
            Intent intent = new Intent(this, CropWatchBoxPhotoActivity.class);
            intent.putExtra("path", file.getPath());
            intent.putExtra("type", sourceType);
            openIntent(intent);
        }
        else {
            Intent intent = new Intent(this, CropPhotoActivity.class);
            intent.putExtra("path", file.getPath());
            intent.putExtra("type", sourceType);
            openIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_CODE_CAMERA:
                // On success the captured file is cropped and this screen closes; otherwise the
                // output file is deleted. Either way cameraFile is cleared so the camera can be
                // launched again.
                if(cameraFile!=null){
                    if(resultCode== Activity.RESULT_OK){
                        startCropActivity(cameraFile);
                        finish();
                    }else{
                        cameraFile.delete();
                    }
                    cameraFile=null;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(DesoryEvent event) {
        finish();
    }
}
