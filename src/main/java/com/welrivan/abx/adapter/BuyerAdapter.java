/*
 * Binds buyer UserInfo records to item_buyer rows in a RecyclerView. setBuyers copies a list into
 * the adapter's own list and redraws. onCreateViewHolder sizes the head image once per holder from
 * the DisplayMetrics given at construction. onBindViewHolder fills the texts, loads the head image
 * through ImageLoader with the avatar options, and wires the row click to
 * UserHomePageActivity.start.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.UserInfo;
import com.welrivan.abx.ui.user.UserHomePageActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 信誉买手 list: one row per buyer with head image, nickname, profile text and counts; a row
 * opens the buyer's home page. The head image is a fifth of the screen width.
 */
public class BuyerAdapter extends RecyclerView.Adapter<BuyerAdapter.ViewHolder> {

    private final Context context;

    private final DisplayMetrics metrics;

    /**
     * Owned by the adapter. setBuyers copies into it, so later changes to the caller's list do not
     * show until setBuyers is called again.
     */
    private final List<UserInfo> buyers = new ArrayList<UserInfo>();

    public BuyerAdapter(Context context, DisplayMetrics metrics) {
        this.context = context;
        this.metrics = metrics;
    }

    /**
     * Replaces the list.
     */
    public void setBuyers(List<UserInfo> list) {
        // Clearing first makes the new list stand alone: 3 old buyers followed by 2 new ones give
        // 2 rows, not 5.
        buyers.clear();
        buyers.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_buyer, parent, false);
        ViewHolder holder = new ViewHolder(view);
        ViewGroup.LayoutParams lp = holder.headImg.getLayoutParams();
        // Integer division: on a 1080-pixel-wide screen the image is 216 by 216. Width and height
        // both use widthPixels, so it stays square. This is set at creation because the size does
        // not depend on the bound buyer.
        lp.width = metrics.widthPixels / 5;
        lp.height = metrics.widthPixels / 5;
        holder.headImg.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UserInfo buyer = buyers.get(position);
        String headUrl = buyer.getHeadURL();
        // A relative head key gets the image host and a 120x120 crop; an http URL is used as is.
        if (!headUrl.startsWith("http")) {
            headUrl = "http://images.example/" + headUrl + "?imageView2/1/w/120/h/120";
        }
        ImageLoader.getInstance().displayImage(headUrl, holder.headImg, DisplayOptionsUtil.getAvatarOptions());
        holder.nickName.setText(buyer.getNickName());
        holder.info.setText(buyer.getUserInfo());
        // The counts are joined with fixed labels. For example, 12 and 3 show "12 粉丝     3 晒表".
        holder.num.setText(buyer.getFansNum() + " 粉丝     " + buyer.getWatchNum() + " 晒表");
        // A new listener is set on every bind and replaces the one from the holder's previous
        // buyer, so a recycled row opens the buyer it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomePageActivity.start(context, buyer.getUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return buyers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headImg;
        TextView nickName;
        TextView info;
        TextView num;

        ViewHolder(View itemView) {
            super(itemView);
            headImg = (ImageView) itemView.findViewById(R.id.buyer_head_img);
            nickName = (TextView) itemView.findViewById(R.id.buyer_nick_name);
            info = (TextView) itemView.findViewById(R.id.buyer_info);
            num = (TextView) itemView.findViewById(R.id.buyer_num);
        }
    }
}
