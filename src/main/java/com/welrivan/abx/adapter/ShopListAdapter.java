/*
 * Lists shops from a list the caller supplies. Each row shows the name, the address, the watch and
 * fan counts, a fixed favourite icon and a rounded shop image. Tapping a row starts
 * ShopOfBrandActivity with the shop's id. Rows are inflated only when no recycled view is given,
 * but their child views are looked up again on every bind because no holder is kept. setShops
 * swaps in a new list and refreshes the view.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.model.ShopBean;
import com.welrivan.abx.ui.index.ShopOfBrandActivity;
import com.welrivan.abx.view.RoundCornerImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShopListAdapter extends BaseAdapter {

    Context context;
    ArrayList<ShopBean> shops;
    private ImageLoader imageLoader;

    public ShopListAdapter(ArrayList<ShopBean> shops, Context context) {
        this.context = context;
        // Keeps the caller's list object rather than a copy, so changes the caller makes to that
        // list show up at the next redraw.
        this.shops = shops;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {

        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {


        // Only an empty slot inflates the layout, and a recycled view is refilled below.
        if (view == null) {
            view = View.inflate(context, R.layout.fragment_discoverwatch_item, null);
        }

        TextView name = (TextView) view.findViewById(R.id.name);
        TextView sex_old = (TextView) view.findViewById(R.id.sex_old);
        TextView consider_num = (TextView) view.findViewById(R.id.consider_num);
        ImageView mu_btn = (ImageView) view.findViewById(R.id.mu_btn);

        name.setText(shops.get(position).getShopName());
        sex_old.setText(shops.get(position).getShopAddr());
        // Html.fromHtml renders the two counts larger than the words around them, for example a
        // large 12 before the shown-watches label and a large 300 before the fans label.
        consider_num.setText(Html.fromHtml("<big>" + shops.get(position).getWatchNum() + "</big> 晒手表     " + "<big>" + shops.get(position).getFansNum() + "</big> 粉丝"));
        mu_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.addfav));
        Log.e("getShopImg()", String.valueOf(shops.get(position).getShopImg()));

        // A new listener is set on every bind and captures this call's position, so a recycled row
        // opens the shop it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ShopOfBrandActivity.class);
                intent.putExtra("shopid", shops.get(position).getShopId());
                context.startActivity(intent);
            }
        });

        RoundCornerImageView rcig = (RoundCornerImageView) view.findViewById(R.id.rcig);
        rcig.setScaleType(ImageView.ScaleType.CENTER);
        rcig.setAdjustViewBounds(true);
        // The image is loaded asynchronously by the shared ImageLoader, using its default options.
        imageLoader.displayImage(shops.get(position).getShopImg(), rcig);

        return view;
    }

    /**
     * Replaces the list reference and redraws at once, so the old list is no longer read.
     */
    public void setShops(ArrayList<ShopBean> shops) {
        this.shops = shops;
        this.notifyDataSetChanged();
    }

}
