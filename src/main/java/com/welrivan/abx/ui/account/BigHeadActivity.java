/*
 * Shows one image, at full size in a zoomable PhotoView, for the URL passed to start(). The img
 * field is bound by ButterKnife injection through its @InjectView annotation. initLoad then gives
 * the URL to the shared ImageLoader with the avatar display options.
 */
package com.welrivan.abx.ui.account;

import android.content.Context;
import android.content.Intent;

import butterknife.InjectView;

import com.welrivan.abx.R;
import com.welrivan.abx.chat.widget.photoview.PhotoView;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class BigHeadActivity extends BaseActivity {
    @InjectView(R.id.img)
    PhotoView img;

    /**
     * The url extra is read back in initLoad as the image to display.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BigHeadActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_big_head);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLoad() {
        ImageLoader.getInstance().displayImage(getIntent().getExtras().getString("url"),new ImageViewAware(img), DisplayOptionsUtil.getAvatarOptions());
    }
}
