/*
 * Binds each followed-feed entry into a list row: avatar, name, time, watch info, a nested image
 * grid, like, comment and favorite counts, a publisher badge, a buy button and a strip of avatars
 * of users who liked it. All taps on the row go through one listener built per bind, which
 * dispatches by view id to navigation, the choose-image dialog, or the like and favorite toggles.
 * The toggles send a GET request and, on success, flip the entry's stat field first and only at
 * the end of a scale-fade animation update the selected state and the counts, so the data object
 * and the row stay in step. Three millisecond timestamps give one-second debounces: lastClickTime
 * is shared by the dialog, comment and web-detail actions, while liking and favoriting each keep
 * their own. An empty user id from Config counts as not logged in.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.welrivan.abx.view.ChooseImageDialog;
import com.welrivan.abx.view.NoScrollGridView;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

//首页腕表list适配器
public class CircleAdapter extends QuickAdapter<IndexRecommendList.FollowList> {

    /**
     * Time of the last accepted tap for the dialog, comment and web-detail actions; because the
     * three share it, a tap on any one of them also blocks the other two for one second.
     */
    long lastClickTime = 0;

    /**
     * layoutResId is the row layout passed to QuickAdapter; it must contain every view id that
     * bindItem and the click handlers look up.
     */
    public CircleAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * Fills one row from a FollowList entry. Every visibility and text is set on each bind,
     * including the cleared cases, so nothing set for an earlier entry carries over.
     */
    @Override
    protected void bindItem(int position, BaseAdapterHelper helper, final IndexRecommendList.FollowList follow1) {
        String headURL = follow1.getHeadURL();
        // A relative head path gets the image host prefix and an 80x80 resize suffix, e.g.
        // "a/b.jpg" becomes host + "a/b.jpg" + resize query; any value starting with "http" is
        // used as it is.
        String url = headURL.startsWith("http") ? headURL : "http://img.app.example/" + headURL + "?imageView2/1/w/80/h/80";
        helper.loadImage(R.id.avatar, url);
        //名字，时间，腕表信息
        helper.setText(R.id.user_name, follow1.getNickName());
        helper.setText(R.id.publish_time, follow1.getAddTime());
        helper.setText(R.id.info, follow1.getWatchInfo());
        //双列
        CircleImageAdapter circleImageAdapter = new CircleImageAdapter(context, R.layout.item_image, follow1.getWatchId());
        GridView noScrollGridView = helper.getView(R.id.watch_image);
        noScrollGridView.setAdapter(circleImageAdapter);
        // Images are added after setAdapter, so the grid draws them through the new adapter.
        circleImageAdapter.addAll(follow1.getWatchImg());
        //点赞数，评论数，收藏数
        if (!follow1.getLikeNum().equals("0")) {
            String likenum = follow1.getLikeNum().length() < 3 ? follow1.getLikeNum() : "99";
            helper.setText(R.id.watch_comment_like_num, likenum);
        } else
            helper.setText(R.id.watch_comment_like_num, "");
        if (!follow1.getMsgNum().equals("0")) {
            String msgnum = follow1.getMsgNum().length() < 3 ? follow1.getMsgNum() : "99";
            helper.setText(R.id.watch_comment_comment_num, msgnum);
        } else
            helper.setText(R.id.watch_comment_comment_num, "");
        if (!follow1.getFavNum().equals("0")) {
            String favnum = follow1.getFavNum().length() < 3 ? follow1.getFavNum() : "99";
            helper.setText(R.id.watch_comment_collect_num, favnum);
        } else {
            helper.setText(R.id.watch_comment_collect_num, "");
        }
        /**
         * 用户类型标识
         * 1 官方  3 master  4 认证或买手，其余隐藏
         */
        TextView textView = helper.getView(R.id.watch_publisher_user_type);
        // setCompoundDrawables draws nothing unless the drawable's bounds are set, so they are
        // fixed here at 35x35 pixels.
        Drawable drawable = context.getResources().getDrawable(R.drawable.authentication);
        drawable.setBounds(0, 0, 35, 35);
        textView.setCompoundDrawables(drawable, null, null, null);
        // Made visible first; only labels "0", "2" and unknown values hide it below.
        textView.setVisibility(View.VISIBLE);
        // Label "1" shows the official text, "3" the master text, and "4" either the
        // authentication or the buyer text, depending on isBuyShop.
        switch (follow1.getLabel()) {
            case "0":
                textView.setVisibility(View.GONE);
                break;
            case "1":
                textView.setText(context.getString(R.string.oficial));
                break;
            case "2":
                textView.setVisibility(View.GONE);
                break;
            case "3":
                textView.setText(context.getString(R.string.master));
                break;
            case "4":
                // Only isBuyShop "1" gets the authentication text; any other value gets the buyer
                // text.
                if (follow1.getIsBuyShop().equals("1")) {
                    textView.setText(context.getString(R.string.authentication));
                } else {
                    textView.setText(context.getString(R.string.watch_buyer));
                }
                break;
            default:
                textView.setVisibility(View.GONE);
                break;
        }
        //可购买
        helper.getView(R.id.NeedBuy).setVisibility(View.VISIBLE);
        if (follow1.getIsBuy().equals("0") && (TextUtils.isEmpty(follow1.getWebURL()) || follow1.getWebURL().equals("null"))) {
            helper.getView(R.id.NeedBuy).setVisibility(View.GONE);
        }


        // Rebuilds the liked-by avatar strip from the entry's current like list.
        bindLikeUsers(follow1, helper);
        // The selected state drives the liked icon: any likeStat other than "0" counts as liked.
        helper.getView(R.id.watch_comment_like_img).setSelected(!follow1.getLikeStat().equals("0"));
        //双列空白处的点击事件
        NoScrollGridView gridView = (NoScrollGridView) helper.getView(R.id.watch_image);
        // A tap on the grid's empty area, not on a picture, opens the same detail page as tapping
        // the row body.
        gridView.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchBlankPositionListener() {
            @Override
            public boolean onTouchBlankPosition() {
                WatchDetailActivity.launch(context, follow1.getWatchId());
                return true;
            }
        });
        //收藏
        helper.getView(R.id.watch_comment_collect_img).setSelected(!follow1.getFavStat().equals("0"));
        // One listener serves all eight views and picks the action by view id; it captures this
        // entry and helper, so each action works on the row it was bound to.
        View.OnClickListener onClickListener = createClickListener(follow1, helper);
        //头像，主体内容，点赞，评论，可购买，找同款，收藏，用户操作增加点击事件
        helper.getView(R.id.avatar).setOnClickListener(onClickListener);
        helper.getView(R.id.item_circle).setOnClickListener(onClickListener);
        helper.getView(R.id.watch_praise_layout).setOnClickListener(onClickListener);
        helper.getView(R.id.watch_comment_layout).setOnClickListener(onClickListener);
        helper.getView(R.id.NeedBuy).setOnClickListener(onClickListener);
        helper.getView(R.id.SameWatch).setOnClickListener(onClickListener);
        helper.getView(R.id.watch_collect_layout).setOnClickListener(onClickListener);
        helper.getView(R.id.user_operation).setOnClickListener(onClickListener);
    }

    /**
     * The returned listener holds follow1 and helper for the life of the bind; the toggles use the
     * helper to update this row's views when the server answers.
     */
    private View.OnClickListener createClickListener(final IndexRecommendList.FollowList follow1, final BaseAdapterHelper helper) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {    // 1.跳转到用户信息页
                    case R.id.avatar:
                        UserHomePageActivity.start(context, follow1.getUserId());
                        break;
                    // 2.可购买，跳转到腕表详情连接
                    case R.id.NeedBuy:
                        openWebDetail(follow1);
                        break;
                    // 3.找同款
                    case R.id.SameWatch:
                        showChooseImageDialog(follow1);
                        break;
                    // 4.条目主体--->跳转到详情页
                    case R.id.item_circle:
                        WatchDetailActivity.launch(context, follow1.getWatchId());
                        break;
                    // 5.点赞-取消
                    case R.id.watch_praise_layout:
                        togglePraise(follow1, helper);
                        break;
                    // 6.收藏-取消
                    case R.id.watch_collect_layout:
                        toggleCollect(follow1, helper);
                        break;
                    // 7.打开评论
                    case R.id.watch_comment_layout:
                        openComment(follow1);
                        break;
                }
            }
        };
    }

    /**
     * Opens the choose-image dialog for this entry when logged in, otherwise shows a login toast.
     */
    public void showChooseImageDialog(IndexRecommendList.FollowList follow1) {
        // Debounce example: a tap at 5000 ms sets lastClickTime; a tap at 5600 ms is 600 ms later
        // and is ignored; a tap at 6100 ms passes.
        if ((System.currentTimeMillis() - lastClickTime) < 1000) return;
        lastClickTime = System.currentTimeMillis();
        if (Config.getUid(context).equals("")) {
            ToastCommom.showToast(context, context.getResources().getString(R.string.please_login));
        } else {
            ChooseImageDialog chooseImageDialog = new ChooseImageDialog(context, follow1);
            chooseImageDialog.show();
        }
    }

    //点赞和取消
    long lastPraiseTime = 0;

    /**
     * Likes or unlikes the entry on the server, then updates the entry's like list, likeStat and
     * likeNum and redraws this row's like views.
     */
    public void togglePraise(final IndexRecommendList.FollowList list, final BaseAdapterHelper mHelper) {
        if ((System.currentTimeMillis() - lastPraiseTime) < 1000) return;
        // The timestamp is stored before the null and login checks, so even a rejected tap starts
        // a new one-second window.
        lastPraiseTime = System.currentTimeMillis();
        if (list == null) return;
        if (Config.getUid(context).equals("")) {
            ToastCommom.showToast(context,
                    context.getResources().getString(R.string.please_login));
            return;
        }
        // These views are captured now because they are updated later, inside the animation
        // callback.
        final TextView likeNumText = (TextView) mHelper.getView(R.id.watch_comment_like_num);
        final View likeImg = mHelper.getView(R.id.watch_comment_like_img);
        RequestParams params = new RequestParams();
        params.put("type", "Watch_AddLike");
        params.put("userid", Config.getUid(context));
        params.put("likesid", list.getWatchId());
        // istype "1" asks to add a like when likeStat is "0", and "2" asks to cancel one.
        params.put("istype", list.getLikeStat().equals("0") ? "1" : "2");
        HttpUtil.sendRequest(context, "GET", "http://m.app.example//www/Interface/Interface.aspx",
                params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String msg) {
                        ResponseModel model = DataUtil.fromJson(msg, ResponseModel.class);
                        if (model != null) {
                            // Stat "1" means the toggle was applied and "2" means the like already
                            // exists; any other stat does nothing.
                            if (model.Stat.equals("1")) {
                                // Built from the logged-in user's id and head image; it is only
                                // added to the list in the like branch.
                                IndexRecommendList.FollowList.LikeUser currentUser = list.newLikeUser();
                                currentUser.setUserId(Config.getUid(context));
                                currentUser.setHeadURL(Config.getUserHeadImg(context));
                                // likeStat still holds the state from before the request here. A
                                // cancel removes the first entry with the current user's id, and a
                                // like appends the user, creating the list if it is null.
                                if (!list.getLikeStat().equals("0")) {
                                    // 即，一次成功的取消点赞， 将该用户从点赞用户列表中移除
                                    for (int i = 0; i < list.getLikeUser().size(); i++) {
                                        if (list.getLikeUser().get(i).getUserId().equals(Config.getUid(context))) {
                                            list.getLikeUser().remove(i);
                                            break;
                                        }
                                    }
                                } else {
                                    if (list.getLikeUser() == null) list.setLikeUser(new ArrayList<IndexRecommendList.FollowList.LikeUser>());
                                    list.getLikeUser().add(currentUser);
                                }
                                // The state is flipped before the animation starts, so onEnd reads
                                // the new state.
                                list.setLikeStat(list.getLikeStat().equals("0") ? "1" : "0");
                                AnimationUtil.animateScaleFade(likeImg, new AnimationUtil.AnimationCallback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onRepeat() {

                                    }

                                    @Override
                                    public void onEnd() {
                                        // The selected state and the count change only when the
                                        // animation ends, not when the response arrives.
                                        likeImg.setSelected(!list.getLikeStat().equals("0"));
                                        // likeNum must be a decimal integer string. Example: after
                                        // a like, likeStat is "1" and "5" becomes "6"; after a
                                        // cancel, "5" becomes "4".
                                        String likeNum = list.getLikeStat().equals("0") ? ""
                                                + (Integer.valueOf(list.getLikeNum()) - 1) : ""
                                                + (Integer.valueOf(list.getLikeNum()) + 1);
                                        list.setLikeNum(likeNum);
                                        likeNumText.setText(list.getLikeNum());
                                        bindLikeUsers(list, mHelper);
                                        // Same cap as in bindItem: a value with three or more
                                        // digits is shown as "99", while the stored likeNum keeps
                                        // the real number.
                                        if (likeNumText.getText().toString().length() > 2) {
                                            likeNumText.setText("99");
                                        }
                                    }
                                });
                            } else if (model.Stat.equals("2")) {
                                ToastCommom
                                        .showToast(
                                                context,
                                                context.getResources().getString(
                                                        R.string.watch_praise_already));
                            }
                        } else {
                            // An unparsable response body gives the same failure toast as a
                            // network failure.
                            ToastCommom.showIconToast(
                                    context,
                                    context.getResources().getString(
                                            R.string.watch_praise_fail));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String msg, Throwable throwable) {
                        ToastCommom.showIconToast(
                                context,
                                context.getResources().getString(
                                        R.string.watch_praise_fail));
                    }
                });
    }

    /**
     * Debounced through the shared lastClickTime; when logged in and follow1 is not null, opens
     * the comment screen for this watch.
     */
    public void openComment(IndexRecommendList.FollowList follow1) {
        if ((System.currentTimeMillis() - lastClickTime) < 1000) return;
        lastClickTime = System.currentTimeMillis();
        if (Config.getUid(context).equals("")) ToastCommom.showToast(context, context.getResources().getString(R.string.please_login));
        else if (follow1 != null) WatchCommentActivity.launch(context, follow1.getWatchId(), "", "1", "");
    }

    /**
     * Debounced through the shared lastClickTime; nothing opens when isBuy is not "1" and the web
     * URL is empty.
     */
    private void openWebDetail(IndexRecommendList.FollowList follow1) {
        if ((System.currentTimeMillis() - lastClickTime) < 1000) return;
        lastClickTime = System.currentTimeMillis();
        // isBuy "1" opens the in-app buy page built from the BS watch id; in any other case the
        // entry's own web URL is opened, if it has one.
        if (follow1.getIsBuy().equals("1"))
            WebViewActivity.startActivity(context, "http://m.app.example/new_page/flash_buy_detail2.html?itemid="
                            + follow1.getBSWatchId() + "&dida-param=1&dida-title=",
                    context.getResources().getString(R.string.watch_detail));
        else if (!TextUtils.isEmpty(follow1.getWebURL()))
            WebViewActivity.startActivity(context,
                    follow1.getWebURL(),
                    context.getResources().getString(R.string.watch_detail));
    }

    /**
     * 绑定点赞的用户
     *
     * @param followList
     */
    final void bindLikeUsers(final IndexRecommendList.FollowList followList, BaseAdapterHelper helper) {
        // Called from bindItem and again after each successful like toggle, so the strip must be
        // rebuilt from the list each time rather than appended to.
        final List<IndexRecommendList.FollowList.LikeUser> likeUsers = followList.getLikeUser();

        LinearLayout layout = (LinearLayout) helper.getView(R.id.watch_praise_list_user_layout);

        // A null or empty list hides the strip.
        if (likeUsers != null) {
            if (likeUsers.size() == 0) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                // Old avatars are removed first; without this each rebind would add duplicates.
                layout.removeAllViews();
                for (final IndexRecommendList.FollowList.LikeUser user : likeUsers) {
                    final String headURL = user.getHeadURL();
                    View view = View.inflate(context, R.layout.item_watch_praise_user, null);

                    ImageView imageView = (ImageView) view.findViewById(R.id.watch_praise_user_avatar_img);
                    String iconUrl = headURL.startsWith("http://") ? headURL
                            : "http://img.app.example/" + headURL + "?imageView2/1/w/80/h/80";
                    ImageLoader.getInstance().displayImage(iconUrl, imageView, DisplayOptionsUtil.getOptions());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each avatar opens the home page of the user it shows.
                            UserHomePageActivity.start(context, user.getUserId());
                        }
                    });

                    layout.addView(view);
                }
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 收藏和取消
     */
    long lastCollectTime = 0;

    /**
     * Adds or removes the watch from the user's favorites on the server, then flips favStat and
     * updates favNum and the icon.
     */
    public void toggleCollect(final IndexRecommendList.FollowList list, final BaseAdapterHelper mHelper) {
        if ((System.currentTimeMillis() - lastCollectTime) < 1000) return;
        // As in togglePraise, the timestamp is stored before the null and login checks.
        lastCollectTime = System.currentTimeMillis();
        if (list == null) return;
        if (Config.getUid(context).equals("")) {
            ToastCommom.showToast(context,
                    context.getString(R.string.please_login));
            return;
        }
        // Tapping the favorite area is disabled until the server answers, so a second request
        // cannot start while one is pending; both callbacks enable it again.
        mHelper.getView(R.id.watch_collect_layout).setClickable(false);

        RequestParams params = new RequestParams();
        params.put("type", "AddFavorites");
        params.put("userid", Config.getUid(context));
        params.put("id", list.getWatchId());
        params.put("savetype", "3");
        // istype "0" asks to add a favorite when favStat is "0", and "1" asks to remove it.
        params.put("istype", list.getFavStat().equals("0") ? "0" : "1");
        params.put("public", "2");
        HttpUtil.sendRequest(context, "GET", "http://m.app.example//www/Interface/Interface.aspx",
                params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String msg) {
                        ResponseModel model = DataUtil
                                .fromJson(msg, ResponseModel.class);
                        if (model != null) {
                            // Only stat "1" counts as success; any other stat, like an unparsable
                            // body, ends in showCollectFail.
                            if (model.getStat().equals("1")) {
                                if (list.getFavStat().equals("0")) {
                                }
                                // Flipped before the animation, so onEnd and any later
                                // showCollectFail see the new state.
                                list.setFavStat(list.getFavStat()
                                        .equals("0") ? "1" : "0");
                                AnimationUtil.animateScaleFade(mHelper.getView(R.id.watch_comment_collect_img),
                                        new AnimationUtil.AnimationCallback() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onRepeat() {

                                            }

                                            @Override
                                            public void onEnd() {
                                                mHelper.getView(R.id.watch_comment_collect_img).setSelected(!list.getFavStat().equals("0"));
                                                // favNum must be a decimal integer string. Example:
                                                // "12" with favStat now "1" becomes 13; with favStat
                                                // now "0" it becomes 11.
                                                int favnum = Integer.valueOf(list.getFavNum());
                                                if (list.getFavStat().equals("0")) {
                                                    favnum--;
                                                } else {
                                                    favnum++;
                                                }
                                                ((TextView) mHelper.getView(R.id.watch_comment_collect_num)).setText(favnum == 0 ? "" : favnum + "");
                                                list.setFavNum(favnum + "");
                                                // Counts above 99 are shown as "99", while the
                                                // stored favNum keeps the real value.
                                                if (favnum > 99) {
                                                    mHelper.setText(R.id.watch_comment_collect_num, "99");
                                                }
                                            }
                                        });
                            } else {
                                // favStat has not been flipped on this path, so the toast names
                                // the action that was attempted.
                                showCollectFail(list);
                            }

                        } else {
                            showCollectFail(list);
                        }
                        // This runs right after the animation starts, not when it ends, so the
                        // area is clickable again before the count changes.
                        mHelper.getView(R.id.watch_collect_layout).setClickable(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String msg, Throwable throwable) {
                        // A network failure also restores clickability, so the button is never
                        // left disabled.
                        showCollectFail(list);
                        mHelper.getView(R.id.watch_collect_layout).setClickable(true);
                    }

                });
    }

    /**
     * Chooses the toast from favStat: "0" means adding failed, and any other value means removal
     * failed. It must be called before favStat is flipped.
     */
    final void showCollectFail(IndexRecommendList.FollowList list) {
        if (list.getFavStat().equals("0")) {
            ToastCommom.showIconToast(context, context.getString(R.string.watch_collect_fail));
        } else {
            ToastCommom.showIconToast(context, context.getString(R.string.watch_collect_cancel_fail));
        }
    }

}
