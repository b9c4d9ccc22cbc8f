/*
 * Lets the user crop a picture and hands the result to whichever screen the type tag names.
 * onCreate reads the image path and type from the intent, and onResume decodes, rotates and shows
 * the image once. next() crops on a worker thread and saves the crop to a new file. It then
 * shrinks the crop by network type, saves it again, and on the UI thread routes the file to user
 * info, watch box editing, watch box creation or publishing. A DesoryEvent posted on the EventBus
 * closes the screen.
 */
package com.welrivan.abx.ui.watchbox;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.event.DesoryEvent;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.ui.publish.PublishActivity;
import com.welrivan.abx.ui.user.EditUserInfoActivity;
import com.welrivan.abx.util.CheckNet;
import com.welrivan.abx.util.FileSizeUtil;
import com.welrivan.abx.util.ResourceManager;
import com.welrivan.abx.util.ViewUtil;
import com.welrivan.abx.view.CropWatchBoxImageView;
import com.welrivan.abx.view.ToastCommom;

import de.greenrobot.event.EventBus;

import java.io.File;

public class CropWatchBoxPhotoActivity extends BaseActivity {
    @InjectView(R.id.crop_imageview)
    CropWatchBoxImageView mCropImageView;

    /**
     * Decoded source image, kept across resumes so loadBitmap decodes only once; recycled in
     * onDestroy.
     */
    private Bitmap bitmap;
    private String imagePath;
    /**
     * Routing tag from the intent: next() checks for "head", "background", "WATCHBOXCOVER" and
     * "CREATWATCHBOXCOVER", and any other value goes to publishing.
     */
    String type;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_crop_watchbox_photo);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLoad() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getIntent().getStringExtra("path");
        // Pairs with the unregister in onDestroy and lets onEvent(DesoryEvent) close this screen.
        EventBus.getDefault().register(this);
        type = getIntent().getExtras().get("type").toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but loadBitmap returns at once when a bitmap is already held, so
        // the file is decoded a single time; if decoding fails nothing is shown.
        loadBitmap(imagePath);
        if (null != bitmap) {
            BitmapDrawable d = new BitmapDrawable(getResources(), bitmap);
            mCropImageView.setImageSize(bitmap.getWidth(), bitmap.getHeight());
            mCropImageView.setImage(d, false, CropWatchBoxImageView.CropImageType.Crop);
        }
    }

    @OnClick(R.id.crop_cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.crop_next)
    public void next() {
        ViewUtil.showProgress(this, "图片处理中....");

        // Cropping, file writes and scaling run off the UI thread; each UI change goes back
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = ResourceManager.createImageFile();
                Bitmap mBp = mCropImageView.getCropImage();
                // The full crop is written first, so the file holds the uncompressed image even
                // when the network check below fails; the shrunk copy later overwrites it.
                ResourceManager.saveBitmap(mBp, file.getPath());
                Log.d("CropPhotoActivity", "BigBitmapSize:" + String.valueOf(FileSizeUtil.getFileSize(file.getPath(), 2)));
                boolean networkOnline = CheckNet.isNetworkAvailable(CropWatchBoxPhotoActivity.this);
                if (!networkOnline) {
                    showNetworkError();
                } else {
                    // Shrink the image to a size limit that depends on the network type
                    switch (CheckNet.getNetworkType(CropWatchBoxPhotoActivity.this)) {
                        // Type 0 drops the bitmap, which leads to the network error below.
                        case 0:
                            mBp.recycle();
                            mBp = null;
                            break;
                        // Type 1 allows up to 256 KB of pixel memory and types 2 to 5 allow 128
                        // KB; any other type keeps the crop unchanged.
                        case 1:
                            mBp = compressBitmap(mBp, 256);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            mBp = compressBitmap(mBp, 128);
                            break;

                    }
                    Bitmap fianlBp = mBp;
                    if (null == fianlBp) {
                        showNetworkError();
                    } else {
                        ResourceManager.saveBitmap(fianlBp, file.getPath());
                        Log.d("CropPhotoActivity", "BitmapSize:" + String.valueOf(FileSizeUtil.getFileSize(file.getPath(), 2)));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewUtil.dismissProgress();
                                if (type.equals("head") || type.equals("background")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("type", type);
                                    intent.putExtra("path", file.getPath());
                                    intent.setAction("EditUserInfoActivity.Image");
                                    sendBroadcast(intent);
                                    openIntent(new Intent(CropWatchBoxPhotoActivity.this, EditUserInfoActivity.class));
                                    finish();
                                } else if (type.equals("WATCHBOXCOVER")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("path", file.getPath());
                                    intent.setAction("EditWatchBoxActivity.Cover");
                                    sendBroadcast(intent);
                                    openIntent(new Intent(CropWatchBoxPhotoActivity.this, EditWatchBoxActivity.class));
                                    finish();
                                } else if (type.equals("CREATWATCHBOXCOVER")) {
                                    // Creation receives the File itself through EventBus rather
                                    // than as a path extra.
                                    EventBus.getDefault().post(file);
                                    openIntent(new Intent(CropWatchBoxPhotoActivity.this, CreatWatchBoxActivity.class));
                                    finish();
                                } else {
                                    Intent intent = new Intent(CropWatchBoxPhotoActivity.this, PublishActivity.class);
                                    intent.putExtra("path", file.getPath());
                                    intent.putExtra("type", type);
                                    openIntent(intent);
                                    finish();
                                }
                            }
                        });

                    }
                }
            }
        }).start();
    }

    /**
     * Decodes path into the bitmap field, limited to screen size and corrected for EXIF rotation;
     * does nothing if a bitmap is already held.
     */
    private void loadBitmap(String path) {
        if (null == bitmap) {
            int[] size = ResourceManager.getImageSize(path);
            Log.d("devlog", "size width:" + size[0] + ",height:" + size[1]);
            // The clamp applies only when both sides exceed the screen: a 4000x3000 photo on a
            // 1080x1920 screen is requested at 1080x1920, while a 4000x1000 photo keeps its own
            // size because its height is under 1920.
            if (size[0] > ResourceManager.getScreenWidth(context) && size[1] > ResourceManager.getScreenHeight(context)) {
                size[0] = ResourceManager.getScreenWidth(context);
                size[1] = ResourceManager.getScreenHeight(context);
            }
            bitmap = ResourceManager.decodeSampledFile(path, size[0], size[1]);
            // A failed decode leaves bitmap null, so the next onResume tries again.
            if (null == bitmap) return;
            Log.d("devlog", "bitmap width:" + bitmap.getWidth() + ",height:" + bitmap.getHeight());
            int orientation = ResourceManager.getExifRotation(path);
            if (orientation > 0) {
                Bitmap bmRotated = ResourceManager.rotateBitmap(bitmap, orientation);
                // The rotated copy replaces the original only when it is a distinct bitmap, and
                // the original is then recycled to free its pixels.
                if (null != bmRotated && bmRotated != bitmap) {
                    bitmap.recycle(); // 回收旧的bitmap
                    bitmap = null;
                    bitmap = bmRotated;
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != bitmap) {
            bitmap.recycle();
            bitmap = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus for each posted DesoryEvent while registered.
     */
    public void onEvent(DesoryEvent event) {
        finish();
    }

    /**
     * Shrinks by repeated 90% scaling until the pixel memory, rowBytes times height, is at most w
     * KB; a bitmap already under the limit is returned as is.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, long w) {
        Bitmap result = null;
        if (bitmap.getRowBytes() * bitmap.getHeight() > w * 1024) {
            float newWidth = bitmap.getWidth();
            float newHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Each pass scales both sides by 0.9, so memory falls to about 81%. With w of 256, a
            // 1000 KB bitmap goes roughly through 810, 656, 531, 430, 349, 282 and 229 KB,
            // stopping after seven passes.
            matrix.postScale((float) 0.9, (float) 0.9);
            result = Bitmap.createBitmap(bitmap, 0, 0, (int) newWidth, (int) newHeight, matrix, true);
            if (result.getRowBytes() * result.getHeight() > w * 1024) {
                return compressBitmap(result, w);
            }
        } else {
            result = bitmap;
        }
        return result;
    }

    /**
     * Closes the progress dialog and says the network failed; called from the worker thread.
     */
    private void showNetworkError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewUtil.dismissProgress();
                ToastCommom.showIconToast(CropWatchBoxPhotoActivity.this, getString(R.string.link_internet_error));
            }
        });
    }
}
