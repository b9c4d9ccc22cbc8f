/*
 * Builds the list of image buckets from the media store on a background thread and delivers it to
 * a listener on the main thread. start() creates and executes a task. doInBackground puts the "All
 * Photos" bucket first, then appends whatever MediaStoreCursorHelper.collectBuckets gathers from
 * the images query. onPostExecute hands the list over. The context and listener are held through
 * weak references, so a pending task does not keep them alive.
 */
package com.welrivan.abx.tasks;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.welrivan.abx.model.MediaStoreBucket;
import com.welrivan.abx.util.MediaStoreCursorHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreBucketsAsyncTask extends AsyncTask<Void, Void, List<MediaStoreBucket>> {
    private final WeakReference<Context> contextRef;
    private final WeakReference<MediaStoreBucketsResultListener> listenerRef;

    public static void start(Context context, MediaStoreBucketsResultListener listener) {
        new MediaStoreBucketsAsyncTask(context, listener).execute();
    }

    private MediaStoreBucketsAsyncTask(Context context, MediaStoreBucketsResultListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected List<MediaStoreBucket> doInBackground(Void... params) {
        // Stays null when the context has already been collected, so the listener can receive null
        // instead of a list.
        List<MediaStoreBucket> buckets = null;
        Context context = this.contextRef.get();

        if (context != null) {
            buckets = new ArrayList<MediaStoreBucket>();
            // always add the "All Photos" bucket first
            buckets.add(MediaStoreBucket.getAllPhotosBucket(context));

            Cursor cursor = MediaStoreCursorHelper.queryImages(context, MediaStoreCursorHelper.IMAGES_URI);
            // When the query yields no cursor, the list holds only the "All Photos" bucket.
            if (cursor != null) {
                MediaStoreCursorHelper.collectBuckets(cursor, buckets);
                cursor.close();
            }
        }
        return buckets;
    }

    @Override
    protected void onPostExecute(List<MediaStoreBucket> buckets) {
        super.onPostExecute(buckets);
        MediaStoreBucketsResultListener listener = this.listenerRef.get();
        // If the listener has been collected, the result is dropped silently.
        if (listener != null) {
            listener.onBucketsLoaded(buckets);
        }
    }

    /**
     * Called on the main thread with the bucket list, or with null when no context was available.
     */
    public interface MediaStoreBucketsResultListener {
        void onBucketsLoaded(List<MediaStoreBucket> buckets);
    }
}
