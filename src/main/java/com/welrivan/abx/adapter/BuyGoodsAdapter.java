/*
 * Fills one list row per BuyGoods record with the buyer avatar, nickname, price, add time and a
 * label badge picked from the record's label code. Tapping the row opens WatchDetailActivity for
 * that record's watch id. All row views come from the helper, and the context used for resources
 * comes from QuickAdapter.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.BuyGoods;
import com.welrivan.abx.ui.WatchDetailActivity;

public class BuyGoodsAdapter extends QuickAdapter<BuyGoods> {
    public BuyGoodsAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(int position, BaseAdapterHelper helper, final BuyGoods goods) {
        String headUrl = goods.getHeadURL();
        if (!headUrl.startsWith("http")) {
            headUrl = "http://cdn.example/" + headUrl;
        }
        helper.loadImage(R.id.buyer_img, headUrl);

        helper.setText(R.id.nickname, goods.getNickName());
        helper.setText(R.id.price, "￥" + goods.getPromotionPrice());
        helper.setText(R.id.time, goods.getAddTime());
        TextView label = helper.getView(R.id.label);
        Drawable drawable = context.getResources().getDrawable(R.drawable.authentication);
        // setCompoundDrawables draws with whatever bounds are set, so the icon needs explicit
        // 35x35 bounds or it would not show at a usable size.
        drawable.setBounds(0, 0, 35, 35);
        label.setCompoundDrawables(drawable, null, null, null);
        // The label is made visible before the switch because the same view may have been hidden
        // during an earlier bind; codes "0", "2" and any unknown code hide it again.
        label.setVisibility(View.VISIBLE);
        switch (goods.getLabel()) {
            case "2":
                label.setVisibility(View.GONE);
                break;

            case "1":
                label.setText(context.getString(R.string.oficial));
                break;

            case "3":
                label.setText(context.getString(R.string.master));
                break;

            case "4":
                // Code "4" shows the authentication text only when isBuyShop is exactly "1"; any
                // other value shows the buyer text.
                if (goods.getIsBuyShop().equals("1")) {
                    label.setText(context.getString(R.string.authentication));
                } else {
                    label.setText(context.getString(R.string.watch_buyer));
                }
                break;

            case "0":
                label.setVisibility(View.GONE);
                break;

            default:
                label.setVisibility(View.GONE);
                break;
        }
        // A new listener is set on each bind so it captures this row's goods rather than an
        // earlier item's.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WatchDetailActivity.launch(context, goods.getWatchId());
            }
        });
    }

}
