/*
 * Shows one brand's carousel image and opens that brand's detail screen when tapped. The brand
 * arrives through the constructor and is read in onCreateView, which loads the image through the
 * shared image loader and attaches the click handler.
 */
package com.welrivan.abx.ui.searchwatch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrivan.abx.R;
import com.welrivan.abx.model.BrandLoopModel;
import com.welrivan.abx.ui.brand.BrandDetailActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class BrandLoopImgFragment extends Fragment{


    private ImageViewAware imageAware;

    /**
     * Set only by the one-argument constructor; onCreateView and the click handler both read it.
     */
    BrandLoopModel.Brand brand;

    /**
     * After a framework re-creation this constructor leaves brand null, and onCreateView then
     * returns the bare layout without an image or click handling.
     */
    public BrandLoopImgFragment(){

    }
    public BrandLoopImgFragment(BrandLoopModel.Brand brand){
        this.brand = brand;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to a parent; the fragment manager adds the returned view to
        // its container.
        View v = inflater.inflate(R.layout.item_brand_loop, null);
        if (brand == null) {
            return v;
        }

        imageAware = new ImageViewAware((ImageView) v.findViewById(R.id.brand_loop_img));
        // The CDN query string asks for the image sized 800 wide by 400 high.
        ImageLoader.getInstance().displayImage("http://cdn.example/" + brand.getLoopImg() + "?imageView2/1/w/800/h/400", imageAware, DisplayOptionsUtil.getImageOptions());

        // The listener sits on the whole item view, so a tap anywhere on it opens the brand; brand
        // is non-null here because of the early return above.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BrandDetailActivity.start(getActivity(), brand.getBrandId());
                MobclickAgent.onEvent(getActivity(), "从选表进入品牌主页");
                MobclickAgent.onEvent(getActivity(), "从选表——品牌推荐轮播图进入品牌主页");
            }
        });

        return v;
    }
}
