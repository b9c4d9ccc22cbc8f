/*
 * Loads a bitmap for a URL off the UI thread. The constructor starts an AsyncTask whose background
 * step calls getBitmap, which checks ImageFileCache first. On a cache miss it downloads the image
 * with ImageGetFromHttp and saves it to the cache. In onPostExecute, on the UI thread, a non-null
 * bitmap goes to the success callback and null goes to the fail callback.
 */
package com.welrivan.abx.util.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.welrivan.abx.config.ImageFileCache;
import com.welrivan.abx.config.ImageGetFromHttp;

public class LoadImage {
  public interface SuccessCallback {
    void onSuccess(Bitmap bitmap);
  }

  public interface FailCallback {
    void onFailure();
  }

  public LoadImage(final Context context, final String url,
                   final SuccessCallback successCallback,
                   final FailCallback failCallback) {


    AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
      @Override
      protected void onPreExecute() {
        super.onPreExecute();
      }

      @Override
      protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = null;
        // Any exception from the cache or the download is swallowed, so the task returns null and
        // the fail callback fires.
        try {
          bitmap = getBitmap(url, context);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return bitmap;
      }

      @Override
      protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
          if (successCallback != null)
            successCallback.onSuccess(bitmap);
        } else {
          if (failCallback != null)
            failCallback.onFailure();
        }
        super.onPostExecute(bitmap);
      }

    };
    // Because the task starts inside the constructor, creating a LoadImage both builds the load
    // and begins it.
    task.execute(new Void[0]);
  }

  public Bitmap getBitmap(String url, Context context) {
    Bitmap bitmap = null;
    ImageFileCache cache = new ImageFileCache();
    boolean flag = false;
    if (!flag) {
      // look in the file cache first, download and cache on a miss
      bitmap = cache.getImage(url);

      if (bitmap == null) {
        bitmap = ImageGetFromHttp.downloadBitmap(url);

        if (bitmap != null) {
          cache.saveBitmap(bitmap, url);
        }
      }

    }
    return bitmap;

  }

}
