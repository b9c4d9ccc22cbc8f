/*
 * Shows a dialog anchored to the bottom of the window, offering delete, set-cover, change-cover
 * and cancel actions for one image on the publish screen. The caller sets imagePath before the
 * first show. onCreate then inflates the layout, binds the four buttons with ButterKnife, and
 * hides delete and set-cover when no path was given. Each click calls the owner activity cast to
 * PublishActivity, then dismisses, so the dialog must be constructed with that activity as its
 * context.
 */
package com.welrivan.abx.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welrivan.abx.R;
import com.welrivan.abx.ui.publish.PublishActivity;

public class WatchPublishImageEditDialog extends Dialog {

	@InjectView(R.id.delete_image)
	Button DeleteImg;
	
	@InjectView(R.id.set_cover)
	Button SetCover;
	
	@InjectView(R.id.change_cover)
	Button ChangeCover;
	
	@InjectView(R.id.cancel)
	Button Cancel;
	
	/**
	 * An empty string means no image. onCreate reads the path to choose which buttons to show, and
	 * the handlers call equals on it, so it must not be null.
	 */
	String imagePath = "";
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.delete_image:{
				
				// An empty path skips the removal, but the dialog is still dismissed.
				if(!imagePath.equals("")){
					((PublishActivity)getOwnerActivity()).removePhoto(imagePath);
				}
				dismiss();
				break;
			}
			case R.id.set_cover:{
				if(!imagePath.equals("")){
					((PublishActivity)getOwnerActivity()).setCover(imagePath);
				}
				dismiss();
				break;
			}
			case R.id.change_cover:
				((PublishActivity)getOwnerActivity()).openAlbum();
				dismiss();
				break;
			case R.id.cancel:
				dismiss();
				break;
			}
		}
	};

	/**
	 * Private, so the public constructor always applies R.style.CustomDialog.
	 */
	private WatchPublishImageEditDialog(Context context, int themeResId) {
		super(context, themeResId);
		
	}

	public WatchPublishImageEditDialog(Context context) {
		this(context, R.style.CustomDialog);
		
		// Must run before any content is set, which holds because setContentView happens later in
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Window window = this.getWindow();
		window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_watch_publish_image_edit);
		ButterKnife.inject(this);
		
		// Only the empty-path case forces ChangeCover visible. Otherwise every button keeps the
		// visibility set in the layout.
		if(imagePath.equals("")){
			DeleteImg.setVisibility(View.GONE);
			SetCover.setVisibility(View.GONE);
			ChangeCover.setVisibility(View.VISIBLE);
		}
		
		DeleteImg.setOnClickListener(clickListener);
		SetCover.setOnClickListener(clickListener);
		Cancel.setOnClickListener(clickListener);
		ChangeCover.setOnClickListener(clickListener);
	}
	
	public void setImagePath(String p) {
		imagePath = p;
	}
}
