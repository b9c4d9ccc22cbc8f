package com.welrivan.abx.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.welrivan.abx.model.MediaStoreBucket;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the image buckets of the device and the images of one bucket.
 */
public class AlbumPhotoUtil {

    /**
     * bucketId is passed back so a caller can tell which request a list belongs to.
     */
    public interface ScanImageCallBack {
        void onImagesScanned(String bucketId, List<File> files);
    }

    /**
     * The image buckets, in the order of their newest image; empty when the store has no images.
     */
    public static ArrayList<MediaStoreBucket> queryAlbumBuckets(Context context) {
        ArrayList<MediaStoreBucket> buckets = new ArrayList<MediaStoreBucket>();
        // A null cursor gives an empty list instead of an exception.
        Cursor cursor = MediaStoreCursorHelper.queryImages(context, MediaStoreCursorHelper.IMAGES_URI);
        if (cursor != null) {
            MediaStoreCursorHelper.collectBuckets(cursor, buckets);
            cursor.close();
        }
        return buckets;
    }

    /**
     * Queries the images of the bucket (all images when bucketId is null), newest first, on a
     * background thread, and calls back on that thread.
     */
    public static void scanImages(final Context context, final String bucketId, final ScanImageCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> files = new ArrayList<File>();
                String selection = null;
                String[] selectionArgs = null;
                // Without a bucket the selection stays null and the query returns every image.
                if (bucketId != null) {
                    selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
                    selectionArgs = new String[]{bucketId};
                }
                Cursor cursor = context.getContentResolver().query(MediaStoreCursorHelper.IMAGES_URI,
                        MediaStoreCursorHelper.PHOTOS_PROJECTION, selection, selectionArgs,
                        MediaStoreCursorHelper.PHOTOS_ORDER_BY);
                if (cursor != null) {
                    // The DATA column holds the file path. Each row becomes a File whether or not
                    // that file still exists.
                    int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    while (cursor.moveToNext()) {
                        files.add(new File(cursor.getString(dataColumn)));
                    }
                    cursor.close();
                }
                // Called even when the cursor is null, then with an empty list.
                callBack.onImagesScanned(bucketId, files);
            }
        }).start();
    }
}
