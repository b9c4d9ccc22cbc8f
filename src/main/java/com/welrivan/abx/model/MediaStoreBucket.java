package com.welrivan.abx.model;

import android.content.Context;

import com.welrivan.abx.R;

/**
 * One image bucket (folder) of the device's media store. The "all photos" bucket has a null id.
 */
public class MediaStoreBucket {

	private final String mBucketId;

	private final String mBucketName;

	public MediaStoreBucket(String id, String name) {
		mBucketId = id;
		mBucketName = name;
	}

	public static MediaStoreBucket getAllPhotosBucket(Context context) {
		return new MediaStoreBucket(null, context.getString(R.string.all_photos));
	}

	public String getmBucketId() {
		return mBucketId;
	}

	public String getmBucketName() {
		return mBucketName;
	}
}
