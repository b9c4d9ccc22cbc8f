/*
 * Backs a list of recommended watch posts: items holds FollowList entries appended by addItem and
 * addItems and emptied by clear, and getView inflates or recycles a row whose ViewHolder fills
 * each widget from one entry. A single click listener per row dispatches by view id to the
 * adapter's action methods. Like and favorite send a GET through HttpUtil and, when the reply's
 * Stat is "1", flip the entry's state and count around a scale-fade animation. Follow goes through
 * Follow, while comments, the buy page and the same-style dialog open other screens. The timestamp
 * fields throttle repeated taps across all rows, and the like, favorite, follow, comment and
 * same-style actions first require a non-empty uid from Config.
 */
package com.welrivan.abx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.IndexRecommendList;
import com.welrivan.abx.model.ResponseModel;
import com.welrivan.abx.ui.WatchCommentActivity;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.ui.user.UserHomePageActivity;
import com.welrivan.abx.util.AnimationUtil;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.net.Follow;
import com.welrivan.abx.view.ChooseImageDialog;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends BaseAdapter {
    /**
     * Used for inflating rows, reading resources, showing toasts and launching activities from
     * every action method.
     */
    Context context;
    /**
     * Starts empty and is owned by the adapter; getFollowItem and getView index it directly, so a
     * position outside its size throws IndexOutOfBoundsException.
     */
    List<IndexRecommendList.FollowList> items;

    /**
     * Adapter-wide, not per row: a like tap on any row within 1000 ms of the last accepted one is
     * ignored.
     */
    long lastLikeTime;// 记录喜欢时间
    /**
     * Same 1000 ms window as the like throttle, kept separately so liking does not block
     * favoriting.
     */
    long lastFavoriteTime;// 记录收藏时间
    /**
     * Shared by showChooseImageDialog, openComments and openWebPage with a 1500 ms window, so
     * opening comments and then tapping the buy button within 1.5 s drops the second tap.
     */
    long lastClickTime;// 记录点击时间


    @Override
    public Object getItem(int position) {
        // Returns the same entry as getFollowItem.
        return getFollowItem(position);
    }

    public RecommendListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<IndexRecommendList.FollowList>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public com.welrivan.abx.domain.IndexRecommendList.FollowList getFollowItem(int position) {
        return items.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the row's place in the list, not the entry itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_list, null);
            holder = new ViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(items.get(position));
        return convertView;
    }


    /**
     * The list widget is not told of the change here; callers must call notifyDataSetChanged
     * afterwards, as with addItem and addItems.
     */
    public void clear() {
        items.clear();
    }

    public void addItem(IndexRecommendList.FollowList followList) {
        this.items.add(followList);
    }

    public void addItems(List<IndexRecommendList.FollowList> followLists) {
        // ArrayList.addAll throws NullPointerException for a null list.
        this.items.addAll(followLists);
    }


    //找同款
    public void showChooseImageDialog(IndexRecommendList.FollowList item) {
        // The timestamp is updated before the login check, so even a rejected tap restarts the
        // window: a tap at 0 ms is accepted, one at 1000 ms dropped, one at 1600 ms accepted.
        if (System.currentTimeMillis() - lastClickTime < 1500) return;
        lastClickTime = System.currentTimeMillis();

        // An empty uid shows the please_login toast instead of the dialog.
        if (Config.getUid(context).equals("")) {
            ToastCommom.showToast(context, context.getResources().getString(R.string.please_login));
        } else {
            ChooseImageDialog chooseImageDialog = new ChooseImageDialog(context, item);
            chooseImageDialog.show();
        }
    }

    //点赞
    public void toggleLike(final IndexRecommendList.FollowList item, final View likeImage, final TextView likeText) {
        // The timestamp is set before the null and login checks, so those rejected taps also count
        // toward the 1000 ms window.
        if (System.currentTimeMillis() - lastLikeTime < 1000) return;
        lastLikeTime = System.currentTimeMillis();
        if (item == null) return;

        if (Config.getUid(context).equals("")) {
            ToastCommom.showToast(context, context.getResources().getString(R.string.please_login));
            return;
        } else {
            // The like view stays unclickable while the request is in flight; both onSuccess and
            // onFailure turn it back on.
            likeImage.setClickable(false);
            RequestParams params = new RequestParams();
            params.put("type", "Watch_AddLike");
            params.put("userid", Config.getUid(context));
            params.put("likesid", item.getWatchId());
            // The direction comes from the state before the toggle: istype is "1" when LikeStat is
            // "0" and "2" for any other value.
            params.put("istype", item.getLikeStat().equals("0") ? "1" : "2");

            HttpUtil.sendRequest(context, "GET", "http://m.app.example//www/Interface/Interface.aspx",
                    params,
                    new HttpUtil.HttpCallBack() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            // A reply that DataUtil cannot turn into a ResponseModel gives null
                            // and falls through to the fail toast.
                            ResponseModel responseModel = DataUtil.fromJson(responseString, ResponseModel.class);
                            if (responseModel != null) {
                                // Only Stat "1" changes anything; the entry and the view keep
                                // their old state until the animation's onEnd runs.
                                if (responseModel.Stat.equals("1")) { //喜欢成功
                                    if (item.getLikeStat().equals("0")) {
                                    }
                                    AnimationUtil.animateScaleFade(likeImage, new AnimationUtil.AnimationCallback() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onRepeat() {
                                        }

                                        @Override
                                        public void onEnd() {
                                            // Flips "0" to "1" and any other value to "0"; the
                                            // following lines read the new value.
                                            item.setLikeStat(item.getLikeStat().equals("0") ? "1" : "0");
                                            likeImage.setSelected(item.getLikeStat().equals("0") ? false : true);
                                            // 数量为0时显示为空
                                            // The count comes from the item's LikeNum, not from
                                            // the label, so a blank or capped label is not the
                                            // base; a non-numeric LikeNum would throw
                                            // NumberFormatException here.
                                            int likes = Integer.valueOf(item.getLikeNum());
                                            // After the flip, a new state of "0" means the like
                                            // was removed; e.g. LikeNum "5" with LikeStat going
                                            // from "0" to "1" gives 6.
                                            likes = item.getLikeStat().equals("0") ? likes - 1 : likes + 1;
                                            // The real count is saved before the display cap,
                                            // e.g. 100 is stored as "100" but shown as "99".
                                            item.setLikeNum(likes + "");
                                            if (likes >= 100)
                                                likes = 99;
                                            likeText.setText(likes == 0 ? "" : likes + "");
                                        }
                                    });
                                } else if (responseModel.Stat.equals("2")) {
                                    ToastCommom.showToast(context,
                                            context.getResources().getString(R.string.watch_praise_already));
                                } else {
                                    ToastCommom.showIconToast(context,
                                            context.getResources().getString(R.string.watch_praise_fail));
                                }
                            } else {
                                ToastCommom.showIconToast(context, context.getResources().getString(R.string.watch_praise_fail));
                            }
                            // Clickability is restored on every successful reply, whatever its
                            // Stat.
                            likeImage.setClickable(true);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            ToastCommom.showIconToast(context, context.getResources().getString(R.string.watch_praise_fail));
                            likeImage.setClickable(true);
                        }
                    });
        }
    }

    //评论
    public void openComments(final IndexRecommendList.FollowList item) {
        // Uses the same timestamp as the dialog and buy page, so these three actions throttle one
        // another.
        if (System.currentTimeMillis() - lastClickTime < 1500) return;
        lastClickTime = System.currentTimeMillis();
        if (Config.getUid(context).equals("")) {
            ToastCommom.showToast(context, context.getResources().getString(R.string.please_login));
        } else {
            // The null check follows the login check, so a null entry still shows the login toast
            // when no uid is set.
            if (item == null) return;
            // Passes the watch id with the fixed arguments shown; nothing else from the entry is
            // used.
            WatchCommentActivity.launch(context, item.getWatchId(), "", "1", "");
        }
    }

    //关注
    public void toggleFollow(final IndexRecommendList.FollowList item, final Button followBtn) {
        // No time throttle here; repeated taps are blocked by making the button unclickable until
        // a callback runs.
        if (Config.getUid(context).equals("")) {
            ToastCommom.showToast(context, context.getResources().getString(R.string.please_login));
        } else {
            if (item == null) return;
            followBtn.setClickable(false);
            // Any FollowStat other than "1" sends "0".
            String iflage = item.getFollowStat().equals("1") ? "1" : "0";
            // Follow gets the current uid, the poster's user id and the flag; its callback reports
            // a result string.
            new Follow(context, Config.getUid(context), item.getUserId(),
                    iflage, new Follow.CallBack() {
                @SuppressLint("ShowToast")
                @Override
                public void onSuccess(String result) {
                    // The toast text is chosen from the state before the flip just below.
                    if (result.equals("1")) {
                        Toast.makeText(context, item.getFollowStat().equals("0") ? "已关注" : "已取消关注",
                                Toast.LENGTH_LONG).show();
                        // Flips the state: "1" becomes "0" with the follow label in black,
                        // anything else becomes "1" with the addfollow label in gray_low.
                        if (item.getFollowStat().equals("1")) {
                            followBtn.setText(context.getResources().getString(R.string.follow));
                            followBtn.setTextColor(context.getResources().getColor(R.color.black));
                            item.setFollowStat("0");
                        } else {
                            followBtn.setText(context.getResources().getString(R.string.addfollow));
                            followBtn.setTextColor(context.getResources().getColor(R.color.gray_low));
                            item.setFollowStat("1");

                        }
                    } else if (result.equals("0")) {
                        // Result "0" shows a failure toast and "2" a short toast; any other result
                        // changes nothing except re-enabling the button.
                        ToastCommom.showIconToast(context, "失败");
                    } else if (result.equals("2")) {
                        Toast.makeText(context, "已关注过", Toast.LENGTH_SHORT).show();
                    }

                    followBtn.setClickable(true);
                }

                @SuppressLint("ShowToast")
                @Override
                public void onFailure() {
                    ToastCommom.showIconToast(context, context.getResources().
                            getString(R.string.link_internet_error));
                    // The entry keeps its state on failure, so the button still matches it.
                    followBtn.setClickable(true);

                }
            });
        }
    }

    /**
     * Unlike the other actions there is no login or null check; a null entry throws
     * NullPointerException.
     */
    final void openWebPage(IndexRecommendList.FollowList item) {
        if (System.currentTimeMillis() - lastClickTime < 1500) return;
        lastClickTime = System.currentTimeMillis();
        // IsBuy "1" opens a page built from BSWatchId; otherwise WebURL is opened only when
        // non-empty, else the tap does nothing.
        if (item.getIsBuy().equals("1")) {
            WebViewActivity.startActivity(context,
                    "http://m.app.example/new_page/flash_buy_detail2.html?itemid=" + item.getBSWatchId()
                            + "&dida-param=1&dida-title=",
                    context.getResources().getString(R.string.watch_detail));
        } else {
            if (!TextUtils.isEmpty(item.getWebURL()))
                WebViewActivity.startActivity(context, item.getWebURL(),
                        context.getResources().getString(R.string.watch_detail));
        }
    }

    //收藏
    public void toggleFavorite(final IndexRecommendList.FollowList item, final View favoriteLayout, final TextView favoriteText, final View favoriteImage) {
        // Same throttling pattern as toggleLike, with its own 1000 ms timestamp.
        if (System.currentTimeMillis() - lastFavoriteTime < 1000) return;
        lastFavoriteTime = System.currentTimeMillis();
        if (item == null) return;

        if (Config.getUid(context).equals("")) {
            ToastCommom.showToast(context, context.getString(R.string.please_login));
        } else {
            // The whole favorite layout is disabled until a callback re-enables it.
            favoriteLayout.setClickable(false);
            RequestParams params = new RequestParams();
            params.put("type", "AddFavorites");
            params.put("userid", Config.getUid(context));
            params.put("id", item.getWatchId());
            params.put("savetype", "3");
            // The direction comes from the state before the request: istype is "0" when FavStat is
            // "0" and "1" for any other value.
            params.put("istype", item.getFavStat().equals("0") ? "0" : "1");
            params.put("public", "2");

            HttpUtil.sendRequest(context, "GET", "http://m.app.example//www/Interface/Interface.aspx", params,
                    new HttpUtil.HttpCallBack() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            ResponseModel responseModel = DataUtil.fromJson(responseString, ResponseModel.class);
                            if (responseModel != null) {
                                if (responseModel.getStat().equals("1")) {  //收藏成功
                                    if (item.getFavStat().equals("0")) {
                                    }
                                    // Unlike toggleLike, the state flips before the animation, so
                                    // onEnd reads the new value.
                                    item.setFavStat(item.getFavStat().equals("0") ? "1" : "0");
                                    AnimationUtil.animateScaleFade(favoriteImage,
                                            new AnimationUtil.AnimationCallback() {
                                                @Override
                                                public void onStart() {
                                                }

                                                @Override
                                                public void onRepeat() {
                                                }

                                                @Override
                                                public void onEnd() {
                                                    // Any FavStat other than "0" marks the layout
                                                    // selected.
                                                    favoriteLayout.setSelected(item.getFavStat().equals("0") ? false : true);

                                                    // A non-numeric FavNum throws NumberFormatException
                                                    // here; e.g. FavNum "3" with FavStat now "1" gives
                                                    // 4, stored as "4".
                                                    int count = Integer.valueOf(item.getFavNum());
                                                    if (item.getFavStat().equals("0")) {
                                                        count--;
                                                    } else {
                                                        count++;
                                                    }
                                                    item.setFavNum(count + "");
                                                    // The stored count keeps the real value while the
                                                    // label is capped, so 100 is saved as "100" and
                                                    // shown as "99"; zero shows an empty label.
                                                    if (count >= 100) {
                                                        count = 99;
                                                    }
                                                    favoriteText.setText(count == 0 ? "" : count + "");
                                                }
                                            });
                                } else { //显示收藏失败
                                    // Any Stat other than "1" leaves FavStat unflipped, so the
                                    // message below reflects the attempted action.
                                    showFavoriteError(item);
                                }
                            } else {
                                showFavoriteError(item);
                            }
                            favoriteLayout.setClickable(true);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            showFavoriteError(item);
                            favoriteLayout.setClickable(true);
                        }
                    });
        }
    }

    /**
     * Picks the message from the current FavStat: "0" means adding failed (watch_collect_fail),
     * anything else means removing failed (watch_collect_cancel_fail); correct only because every
     * caller runs before the flip.
     */
    final void showFavoriteError(final IndexRecommendList.FollowList item) {
        if (item.getFavStat().equals("0")) {
            ToastCommom.showIconToast(context, context.getString(R.string.watch_collect_fail));
        } else {
            ToastCommom.showIconToast(context, context.getString(R.string.watch_collect_cancel_fail));
        }
    }

    //holder
    class ViewHolder {
        private ImageView avatar; //头像
        private TextView username; //用户名
        private TextView publishTime; //发布时间
        private ImageView photo; //照片
        private TextView description; //描述
        /**
         * Fields without private are those the click listener hands to the action methods as
         * targets to disable, select or relabel.
         */
        Button followButton;
        TextView likeNum;
        private TextView commentNum;
        View likeImage;
        private View commentImage;
        private Button needBuyButton;
        private Button sameWatchButton;
        private TextView userType;
        private TextView promotionPrice;
        private TextView marketPrice;
        View collectLayout;
        TextView collectNum;
        View collectImage;
        private TextView price;

        /**
         * Called once per inflated row; every id must exist in item_recommend_list, or the later
         * setText and listener calls on that widget throw NullPointerException.
         */
        public void bindViews(View v) {
            avatar = (ImageView) v.findViewById(R.id.watch_publisher_avatar);
            username = (TextView) v.findViewById(R.id.watch_publisher_username);
            publishTime = (TextView) v.findViewById(R.id.watch_publisher_time);
            photo = (ImageView) v.findViewById(R.id.watch_publisher_photo);
            description = (TextView) v.findViewById(R.id.watch_publisher_description);
            followButton = (Button) v.findViewById(R.id.follow);
            likeImage = v.findViewById(R.id.watch_comment_like_img);
            commentImage = v.findViewById(R.id.watch_comment_comment_img);
            likeNum = (TextView) v.findViewById(R.id.watch_comment_like_num);
            commentNum = (TextView) v.findViewById(R.id.watch_comment_comment_num);
            needBuyButton = (Button) v.findViewById(R.id.NeedBuy);
            sameWatchButton = (Button) v.findViewById(R.id.SameWatch);
            userType = (TextView) v.findViewById(R.id.watch_publisher_user_type);
            promotionPrice = (TextView) v.findViewById(R.id.promotion_price);
            marketPrice = (TextView) v.findViewById(R.id.market_price);
            collectLayout = v.findViewById(R.id.watch_collect_layout);
            collectNum = (TextView) v.findViewById(R.id.watch_comment_collect_num);
            collectImage = v.findViewById(R.id.watch_comment_collect_img);
            price = (TextView) v.findViewById(R.id.price);
        }

        /**
         * Sets every widget's text, visibility, selection and listener, because the view may be
         * recycled from another entry. The avatar is loaded from HeadURL with an 80 by 80 resize
         * suffix.
         */
        public void bind(final IndexRecommendList.FollowList item) {
            // 用户头像
                ImageLoader.getInstance().displayImage(
                        "http://cdn.app.example/" + item.getHeadURL() + "?imageView2/1/w/80/h/80",
                        avatar, DisplayOptionsUtil.getAvatarOptions());
            username.setText(item.getNickName());
            publishTime.setText(item.getAddTime());

            // The loop keeps the last image whose IsCover is "1"; e.g. images A (cover), B, C
            // (cover) give C. When none is marked, imageBase stays empty and the photo display
            // options decide what shows.
            String imageBase = "";
            for (int i = 0; i < item.getWatchImg().size(); i++) {
                if (item.getWatchImg().get(i).getIsCover().equals("1")) {
                    imageBase = "http://cdn.app.example/" +
                            item.getWatchImg().get(i).getWatchImg() + "?imageView2/1/w/600/h/600";
                }
            }
            ImageLoader.getInstance().displayImage(imageBase, photo, DisplayOptionsUtil.getPhotoOptions());

            description.setText(item.getWatchInfo());


            // "0" shows a blank label, values shorter than three characters show as they are, and
            // longer ones show "99"; e.g. "7" shows "7" and "150" shows "99".
            if (item.getLikeNum().equals("0")) {
                likeNum.setText("");
            } else {
                String likeN = item.getLikeNum().length() < 3 ? item.getLikeNum() : "99";
                likeNum.setText(likeN);
            }

            // Comment counts use the same blank-or-cap rule.
            if (item.getMsgNum().equals("0")) {
                commentNum.setText("");
            } else {
                String commentN = item.getMsgNum().length() < 3 ? item.getMsgNum() : "99";
                commentNum.setText(commentN);
            }

            // Both states set text and color, so a recycled view does not keep those of the last
            // item bound to it.
            if (item.getFollowStat().equals("1")) {
                followButton.setTextColor(context.getResources().getColor(R.color.gray_lowest));
                followButton.setText(context.getResources().getString(R.string.addfollow));
                followButton.setTag(1);
            } else {
                followButton.setText(context.getResources().getString(R.string.follow));
                followButton.setTextColor(context.getResources().getColor(R.color.black));
                followButton.setTag(0);
            }

            // For FollowStat "1" this overrides the color just set with gray_low, the same color
            // toggleFollow uses; the tag from the earlier block stays 1.
            if (item.getFollowStat().equals("1")) {
                followButton.setText(context.getResources().getString(R.string.addfollow));
                followButton.setTextColor(context.getResources().getColor(R.color.gray_low));
            }

            // Favorite is selected only for exactly "1", while likeImage below is selected for any
            // LikeStat other than "0".
            collectLayout.setSelected(item.getFavStat().equals("1"));
            if (item.getFavNum().equals("0")) {
                collectNum.setText("");
            } else {
                collectNum.setText(item.getFavNum().length() < 3 ? item.getFavNum() : "99");
            }

            likeImage.setSelected(item.getLikeStat().equals("0") ? false : true);

            if (item.getIsBuy().equals("0")) {
                needBuyButton.setVisibility(View.GONE);
            }

            // The badge icon is forced to 35 by 35 and the view made visible on every bind, so the
            // switch only has to hide it or set its text.
            Drawable userTypeDraw = context.getResources().getDrawable(R.drawable.authentication);
            userTypeDraw.setBounds(0, 0, 35, 35);
            userType.setCompoundDrawables(userTypeDraw, null, null, null);
            userType.setVisibility(View.VISIBLE);

            // Labels "0", "2" and any unknown value hide the badge; "4" picks its text from
            // IsBuyShop.
            switch (item.getLabel()) {
                case "0": userType.setVisibility(View.GONE); break;
                case "1": userType.setText(context.getString(R.string.oficial)); break;
                case "2": userType.setVisibility(View.GONE); break;
                case "3": userType.setText(context.getString(R.string.master)); break;
                case "4": {
                    if (item.getIsBuyShop().equals("1")) {
                        userType.setText(context.getString(R.string.authentication));
                    } else {
                        userType.setText(context.getString(R.string.watch_buyer));
                    }
                    break;
                }
                default: userType.setVisibility(View.GONE);
            }

            marketPrice.getPaint().setAntiAlias(true);
            promotionPrice.getPaint().setAntiAlias(true);

            // An empty value or the literal text "null" hides the market price.
            if (TextUtils.isEmpty(item.getMarketPrice()) || item.getMarketPrice().equals("null")) {
                marketPrice.setVisibility(View.GONE);
            } else {
                marketPrice.setText(String.format(context.getResources()
                        .getString(R.string.market_price), item.getMarketPrice()));
                marketPrice.setVisibility(View.VISIBLE);
            }

            // Without a promotion price the strike-through flag is cleared, so a recycled row does
            // not keep it.
            if (TextUtils.isEmpty(item.getPromotionPrice()) || item.getPromotionPrice().equals("null")) {
                marketPrice.setPaintFlags(marketPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                promotionPrice.setVisibility(View.GONE);
            } else {
                // Strike-through is set only when there is a promotion price and cleared
                // otherwise, so a recycled row does not keep it on a plain market price.
                marketPrice.setPaintFlags(marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                promotionPrice.setText(String.format(context.getResources()
                        .getString(R.string.promotion_price), item.getPromotionPrice()));
                promotionPrice.setVisibility(View.VISIBLE);
            }

            // The plain price appears only when both the market and promotion prices are hidden.
            if (promotionPrice.getVisibility() == View.GONE && marketPrice.getVisibility() == View.GONE) {
                price.setText(String.format(context.getResources().getString(R.string.price), item.getPrice()));
                price.setVisibility(View.VISIBLE);
            } else {
                price.setVisibility(View.GONE);
            }

            // Visibility is reset here and hidden only when IsBuy is "0" and WebURL is empty or
            // the literal "null", so this decides the final state over the earlier hide; e.g.
            // IsBuy "0" with a WebURL shows the button, and openWebPage then opens that URL.
            needBuyButton.setVisibility(View.VISIBLE);
            if (item.getIsBuy().equals("0") && (TextUtils.isEmpty(item.getWebURL())
                    || item.getWebURL().equals("null"))) {
                needBuyButton.setVisibility(View.GONE);
            }

            // A new listener is made on each bind so it captures this entry and this holder's
            // views, replacing the one from any previous entry.
            View.OnClickListener listener = createClickListener(item);
            avatar.setOnClickListener(listener);
            photo.setOnClickListener(listener);
            likeImage.setOnClickListener(listener);
            commentImage.setOnClickListener(listener);
            followButton.setOnClickListener(listener);
            needBuyButton.setOnClickListener(listener);
            sameWatchButton.setOnClickListener(listener);
            collectLayout.setOnClickListener(listener);
        }

        private View.OnClickListener createClickListener(final IndexRecommendList.FollowList item) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatches on the clicked view's id; like and favorite pass this row's
                    // widgets so the action methods update them when the reply arrives.
                    switch (v.getId()) {
                        case R.id.watch_publisher_avatar:
                            UserHomePageActivity.start(context, item.getUserId());
                            break;
                        case R.id.watch_publisher_photo:
                            WatchDetailActivity.launch(context, item.getWatchId());
                            break;
                        case R.id.watch_comment_like_img:
                            toggleLike(item, likeImage, likeNum);
                            break;
                        case R.id.watch_comment_comment_img:
                            openComments(item);
                            break;
                        case R.id.follow:
                            toggleFollow(item, followButton);
                            break;
                        case R.id.NeedBuy:
                            openWebPage(item);
                            break;
                        case R.id.SameWatch:
                            showChooseImageDialog(item);
                            break;
                        case R.id.watch_collect_layout:
                            toggleFavorite(item, collectLayout, collectNum, collectImage);
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }
}
