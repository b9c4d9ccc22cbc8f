/*
 * Shows the photo at the intent's path for cropping, then saves the crop, shrinks it by network
 * type and routes the result to a screen chosen by the "type" extra. The image is decoded, scaled
 * and rotated in loadImage and kept in the bitmap field until onDestroy recycles it. next does
 * file work on a background thread and returns to the UI thread for the progress dialog, toasts
 * and navigation. A DesoryEvent on the EventBus closes the screen.
 */
package com.welrivan.abx.ui.publish;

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
import com.welrivan.abx.ui.user.EditUserInfoActivity;
import com.welrivan.abx.ui.watchbox.CreatWatchBoxActivity;
import com.welrivan.abx.ui.watchbox.EditWatchBoxActivity;
import com.welrivan.abx.util.CheckNet;
import com.welrivan.abx.util.FileSizeUtil;
import com.welrivan.abx.util.ResourceManager;
import com.welrivan.abx.util.ViewUtil;
import com.welrivan.abx.view.CropImageView;
import com.welrivan.abx.view.ToastCommom;

import de.greenrobot.event.EventBus;

import java.io.File;

public class CropPhotoActivity extends BaseActivity {


    @InjectView(R.id.crop_imageview)
    CropImageView mCropImageView;
    private String imagePath;
    /**
     * Decoded and rotated source image. It is null until loadImage succeeds and is reused on later
     * resumes instead of being decoded again.
     */
    private Bitmap bitmap;
    /**
     * Copied from the "type" extra. In next, head and background share one target, each watch-box
     * cover value has its own, and any other value goes to PublishActivity.
     */
    String sourceType;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_crop_photo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getIntent().getStringExtra("path");
        EventBus.getDefault().register(this);
        // The intent must carry a "path" and a "type" extra, and the type value is dereferenced
        // directly.
        sourceType = getIntent().getExtras().get("type").toString();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLoad() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // If decoding fails, bitmap stays null and the crop view gets no image on this resume.
        loadImage(imagePath);
        if(bitmap!= null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            mCropImageView.setImageSize(bitmap.getWidth(), bitmap.getHeight());
            mCropImageView.setImage(drawable, false, CropImageView.CropImageType.Crop);
        }
    }

    @OnClick(R.id.crop_cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.crop_next)
    public void next() {
        ViewUtil.showProgress(this,"图片处理中....");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same file first receives the full crop and is then overwritten with the
                // compressed version, so its path is what the next screen receives.
                final File file = ResourceManager.createImageFile();
                Bitmap createBitmap=mCropImageView.getCropImage();
                ResourceManager.saveBitmap(createBitmap, file.getPath());//要上传的原图
                Log.d("CropPhotoActivity", "BigBitmapSize:" + String.valueOf(FileSizeUtil.getFileSize(file.getPath(), 2)));

               if (CheckNet.isNetworkAvailable(CropPhotoActivity.this)){

                   //按网络类型压缩图片
                   switch(CheckNet.getNetworkType(CropPhotoActivity.this)){
                       case 0:
                           createBitmap.recycle();
                           createBitmap=null;
                           break;
                       case 1:
                           createBitmap=compressBitmap(createBitmap, 256);
                           break;
                       case 2:
                           createBitmap=compressBitmap(createBitmap, 128);
                           break;
                       case 3:
                           createBitmap=compressBitmap(createBitmap, 128);
                           break;
                       case 4:
                           createBitmap=compressBitmap(createBitmap, 128);
                           break;
                       case 5:
                           createBitmap=compressBitmap(createBitmap, 128);
                           break;
                       default:
                           break;
                   }
                   if(createBitmap==null){
                       // This toast is shown on the UI thread, and the progress dialog is closed
                       // on this path.
                       showNetworkError();
                   }else{
                       ResourceManager.saveBitmap(createBitmap, file.getPath());
                       Log.d("CropPhotoActivity", "BitmapSize:" + String.valueOf(FileSizeUtil.getFileSize(file.getPath(), 2)));
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               ViewUtil.dismissProgress();
                               // Each branch hands on the file path. The user-info and watch-box
                               // cases broadcast it under an action string and then open the
                               // matching screen, while the last branch passes the path and type
                               // straight to PublishActivity. Every branch finishes this screen.
                               if (sourceType.equals("head") || sourceType.equals("background")) {//修改个人信息头像和背景
                                   Intent intent = new Intent();
                                   intent.putExtra("type", sourceType);
                                   intent.putExtra("path", file.getPath());
                                   intent.setAction("EditUserInfoActivity.Image");
                                   sendBroadcast(intent);
                                   openIntent(new Intent(CropPhotoActivity.this, EditUserInfoActivity.class));
                                   finish();
                               }
                               else if (sourceType.equals("WATCHBOXCOVER")){
                                   Intent intent = new Intent();
                                   intent.putExtra("path", file.getPath());
                                   intent.setAction("EditWatchBoxActivity.Cover");
                                   sendBroadcast(intent);
                                   openIntent(new Intent(CropPhotoActivity.this, EditWatchBoxActivity.class));
                                   finish();
                               }
                               else if (sourceType.equals("CREATWATCHBOXCOVER")){
                                   Intent intent = new Intent();
                                   intent.putExtra("path", file.getPath());
                                   intent.setAction("CreatWatchBoxActivity.Cover");
                                   sendBroadcast(intent);
                                   openIntent(new Intent(CropPhotoActivity.this, CreatWatchBoxActivity.class));
                                   finish();
                               }
                               else {
                                   Intent intent = new Intent(CropPhotoActivity.this, PublishActivity.class);
                                   intent.putExtra("path", file.getPath());
                                   intent.putExtra("type", sourceType);
                                   openIntent(intent);
                                   finish();
                               }

                           }
                       });
                   }

               }
                else {
                   // Without a network the progress dialog is closed and the saved file stays
                   // on disk.
                   showNetworkError();
               }
            }
        }).start();
    }

    //从本地路径加载图片，并按拍摄角度旋转
    private void loadImage(final String imagePath){
        // Skipped when a bitmap is already cached, so repeated onResume calls reuse the first
        // decode.
        if(bitmap==null){
            int[] imageSize = ResourceManager.getImageSize(imagePath);
            Log.d("crop_debug", "size width:" + imageSize[0] + ",height:" + imageSize[1]);
            //size,如果太大,请缩小一下
            if(imageSize[0] > ResourceManager.getScreenWidth(context) && imageSize[1] > ResourceManager.getScreenHeight(context)){
                imageSize[0] = ResourceManager.getScreenWidth(context);
                imageSize[1] = ResourceManager.getScreenHeight(context);
            }
            bitmap = ResourceManager.decodeSampledFile(imagePath, imageSize[0], imageSize[1]);
            // A failed decode leaves bitmap null, so the next onResume tries again.
            if(bitmap==null){
                return;
            }
            Log.d("crop_debug", "bitmap width:" + bitmap.getWidth()+",height:"+bitmap.getHeight());
            //照片旋转角度
            int rotation = ResourceManager.getExifRotation(imagePath);
            // The EXIF rotation is applied once, right after the image is first decoded.
            if(rotation > 0){
                Bitmap newBitmap = ResourceManager.rotateBitmap(bitmap,rotation);
                // The old bitmap is recycled only when rotation produced a distinct object, so a
                // rotation that returns its input does not destroy the image in use.
                if(newBitmap!=null&&newBitmap!=bitmap){
                    bitmap.recycle();
                    bitmap = null;
                    bitmap = newBitmap;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field keeps the bitmap alive for the activity's whole lifetime, so it is released
        // here. Unregistering then stops EventBus delivery to onEvent.
        if(bitmap!=null){
            bitmap.recycle();
            bitmap = null;
        }
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(DesoryEvent event) {
        finish();
    }

    //按0.9的比例缩小图片，直到不大于maxSizeKB
    public static Bitmap compressBitmap(Bitmap bitmap, long maxSizeKB){
        // Pixel bytes are rowBytes times height, compared with maxSizeKB times 1024. With 4000 row
        // bytes and 1000 rows, 4,000,000 bytes exceed the 131,072 allowed for 128 KB. Each pass
        // scales both sides by 0.9, cutting the byte count to about 81%, and recursion repeats
        // until the limit is met.
        if(bitmap.getRowBytes() * bitmap.getHeight()>maxSizeKB*1024) { //maxSizeKB的单位是KB，所以要乘1024
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            //缩小图片的尺寸
            float scaleWidth = (float) 0.9;
            float scaleHeight = (float) 0.9;
            //产生reSize后的Bitmap图片
            matrix.postScale(scaleWidth, scaleHeight);
            // The source rectangle covers the whole bitmap, and the true flag asks for filtered
            // scaling.
            bitmap= Bitmap.createBitmap(bitmap, 0,0, (int) width, (int) height, matrix, true);

            if(bitmap.getRowBytes() * bitmap.getHeight() > maxSizeKB*1024){
                return compressBitmap(bitmap, maxSizeKB);//若明确限制大小，在次方法中直接再次判断并压缩
            }
        }
        return bitmap;
    }

    /**
     * Closes the progress dialog and says the network failed; called from the worker thread.
     */
    private void showNetworkError() {
        // Posted to the UI thread because the caller is the worker thread in next, and the dialog
        // and toast must be used on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewUtil.dismissProgress();
                ToastCommom.showIconToast(CropPhotoActivity.this, getString(R.string.link_internet_error));
            }
        });
    }
}
