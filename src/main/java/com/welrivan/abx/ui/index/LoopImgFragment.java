/*
 * Shows one banner slide: the image is loaded from the CDN at a fixed size, and a tap opens a web
 * page in WebViewActivity. The target is the slide's own web URL when it has one, and otherwise
 * the album page built from its box id. The slide's data is passed through a constructor rather
 * than arguments, so a fragment re-created by the framework shows an empty slide.
 */
package com.welrivan.abx.ui.index;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.LoopimgModel;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Shows one image of the home banner; a tap opens its web page, or else its watch box (专题) page.
 */
@SuppressLint("ValidFragment")
public class LoopImgFragment extends Fragment {

    /**
     * The aware wrapper is kept in a field so the image loader can track the view it loads into.
     */
    private ImageViewAware imageAware;

    LoopimgModel.Loopimg loopimg;

    /**
     * After a framework re-creation this constructor leaves loopimg null, and onCreateView then
     * returns the empty item view.
     */
    public LoopImgFragment() {

    }

    public LoopImgFragment(LoopimgModel.Loopimg loopimg) {
        this.loopimg = loopimg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The item view is inflated with no parent, so the root's layout params from the XML are
        // not applied.
        View v = inflater.inflate(R.layout.item_loop_img, null);
        if (loopimg == null) {
            return v;
        }

        imageAware = new ImageViewAware((ImageView) v.findViewById(R.id.loop_img));
        // Only the relative path comes from the model. The CDN host is prepended, and the query
        // asks for a width of 800 and a height of 400.
        ImageLoader.getInstance().displayImage("http://cdn.example/" + loopimg.getImgUrl() + "?imageView2/1/w/800/h/400", imageAware, DisplayOptionsUtil.getImageOptions());

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web URL takes priority over the box id. A slide with neither does nothing
                // when tapped.
                if (!TextUtils.isEmpty(loopimg.getWebUrl())) {
                    WebViewActivity.startActivity(getActivity(), loopimg.getWebUrl(), loopimg.getName());
                } else if (!TextUtils.isEmpty(loopimg.getBoxId())) {
                    // The album page receives the box id and the current user id as loginid, and
                    // the title comes from the album_detal string.
                    WebViewActivity.startActivity(getActivity(), "http://m.watchapp.example/new_page/android_h5/watch_album_detail.html" + "?boxid=" + loopimg.getBoxId() + "&loginid=" + Config.getUid(getActivity()), getActivity().getResources().getString(R.string.album_detal));
                }
            }
        });

        return v;
    }
}
