/*
 * Shows one remote image and, when tapped, can open PictureBrowseActivity at this picture. The
 * constructor packs the image URL, picture id, index and browse type into the fragment's
 * arguments. onCreateView unpacks them and starts an asynchronous load whose listener first shows
 * a placeholder and then the loaded bitmap. It also pins the image width to the screen width. The
 * browse type decides what a tap does: TYPE_SINGLE or TYPE_GRID passes that same type on, and any
 * other value, such as the -1 from newInstance, does nothing.
 */
package com.welrivan.abx.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrivan.abx.R;
import com.welrivan.abx.ui.PictureBrowse.PictureBrowseActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

@SuppressLint("ValidFragment")
public class ImageFragment extends Fragment {

    private String imageUrl;

    /**
     * The two values a tap forwards to PictureBrowseActivity.start; every other browseType turns
     * the tap off.
     */
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_GRID = 1;
    String pictureId;
    int index;
    int browseType;

    public ImageFragment() {

    }

    public ImageFragment(String url,String pictureId,int index,int type) {
        // Kept as arguments, which onCreateView reads: a fragment that the pager restores is made
        // with no arguments.
        Bundle args = new Bundle();
        // Callers pass only the path part; the stored URL wraps it in a fixed prefix and a fixed
        // query suffix.
        args.putString("imageUrl", "http://cdn.watchapp.example/"+url+"?imageView2/1/w/800/h/800");
        args.putString("pictureId", pictureId);
        args.putInt("index", index);
        args.putInt("browseType", type);
        setArguments(args);
    }

    /**
     * One page of PictureBrowseActivity. That page is already the full view, so it has no browse
     * type and a tap on it opens nothing.
     */
    public static ImageFragment newInstance(String url) {
        return new ImageFragment(url, "", 0, -1);
    }

    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, index and browseType stay 0, and 0 equals TYPE_SINGLE, so a tap would
        // still open the browser.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");
            pictureId = getArguments().getString("pictureId");
            index = getArguments().getInt("index");
            browseType = getArguments().getInt("browseType");
        }
        View view = inflater.inflate(R.layout.fragment_image, null);
        imageView = (ImageView) view.findViewById(R.id.ImageView);

        // loadImage hands the bitmap only to the listener, so the listener itself writes into
        // imageView. It shows the placeholder on start and the bitmap on completion; on failure or
        // cancel nothing is written, so the placeholder stays.
        ImageLoader.getInstance().loadImage(imageUrl, DisplayOptionsUtil.getImageLoadOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                imageView.setImageResource(R.drawable.imgloading);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imageView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        // Max and min width are both set to the screen width in pixels, so the image fills the
        // width; on a 1080-pixel-wide screen both become 1080.
        imageView.setMaxWidth(getActivity().getResources().getDisplayMetrics().widthPixels);
        imageView.setMinimumWidth(getActivity().getResources().getDisplayMetrics().widthPixels);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (browseType){
                    case TYPE_SINGLE:
                        // The index is sent as a string, so index 3 becomes "3".
                        PictureBrowseActivity.start(getActivity(),pictureId,index+"",TYPE_SINGLE);
                        break;
                    case TYPE_GRID:
                        PictureBrowseActivity.start(getActivity(),pictureId,index+"",TYPE_GRID);
                        break;
                }
            }
        });
        return view;
    }
}
