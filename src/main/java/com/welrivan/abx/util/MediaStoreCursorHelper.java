package com.welrivan.abx.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.welrivan.abx.model.MediaStoreBucket;

import java.util.List;

/**
 * Queries of the device's image media store.
 */
public class MediaStoreCursorHelper {

    public static Uri IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static final String[] PHOTOS_PROJECTION = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN};

    public static final String PHOTOS_ORDER_BY = MediaStore.Images.Media.DATE_TAKEN + " DESC";

    /**
     * All images of the store, newest first; may return null.
     */
    public static Cursor queryImages(Context context, Uri uri) {
        return context.getContentResolver().query(uri, PHOTOS_PROJECTION, null, null, PHOTOS_ORDER_BY);
    }

    /**
     * Appends one bucket for each bucket id of the cursor that the list does not hold yet, in
     * cursor order. The cursor is left open.
     */
    public static void collectBuckets(Cursor cursor, List<MediaStoreBucket> buckets) {
        // An empty cursor adds nothing. moveToFirst also rewinds, so where the caller left the
        // cursor does not matter.
        if (cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            do {
                String id = cursor.getString(idColumn);
                boolean found = false;
                // Each row scans the whole list, so the work grows with rows times buckets.
                for (MediaStoreBucket bucket : buckets) {
                    // A null bucket id matches no bucket, so every row with a null id appends
                    // another bucket.
                    if (id != null && id.equals(bucket.getmBucketId())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // The name is taken from the first row of each bucket id.
                    buckets.add(new MediaStoreBucket(id, cursor.getString(nameColumn)));
                }
            } while (cursor.moveToNext());
        }
    }
}
