/*
 * A frame that holds one album photo: after inflation it finds its child ImageView for callers to
 * load into, and it carries the AlbumPhotoModel that the photo belongs to.
 */
package com.welrivan.abx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrivan.abx.R;
import com.welrivan.abx.model.AlbumPhotoModel;

/** 图片
 * */
public class PhotoItemLayout extends FrameLayout implements View.OnClickListener {

    private ImageView photoImageView;
    private AlbumPhotoModel photoSelection;
    
    public PhotoItemLayout(Context context) {
        this(context, null);
    }
    
    public PhotoItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    @SuppressLint("NewApi")
	public PhotoItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once inflation is done, so getImageView returns null before then or when the layout
        // has no iv_photo child.
        photoImageView = (ImageView) findViewById(R.id.iv_photo);
    }

    public ImageView getImageView() {
    	return photoImageView;
    }

    public AlbumPhotoModel getPhotoSelection() {
        return photoSelection;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setPhotoSelection(AlbumPhotoModel photoSelection) {
        if (this.photoSelection != photoSelection) {
            this.photoSelection = photoSelection;
        }
    }

    @Override
    public void onClick(View v) {
    	
    }
}
