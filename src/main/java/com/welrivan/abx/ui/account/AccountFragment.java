/*
 * Builds a user's home page as one RecyclerView: a full-width profile header, a two-column grid of
 * the user's watches, and a full-width status footer. loadUser fetches the profile together with
 * one page of watches, starting at a startid. The first call passes 0, and each later call passes
 * the running watchCount when the footer scrolls into view. The fields loading and end gate that
 * scroll trigger, and userIndex holds the last profile received. It is read by the avatar tap, the
 * follow button and showUser. The header also switches between a follow button and a settings
 * entry, depending on whether the page belongs to the logged-in user.
 */
package com.welrivan.abx.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.MyShowWatchAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.UserIndex;
import com.welrivan.abx.domain.WatchInfo;
import com.welrivan.abx.model.UserWatchModel;
import com.welrivan.abx.ui.user.UserListActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.net.Follow;
import com.welrivan.abx.util.net.GerUserIndex;
import com.welrivan.abx.view.ToastCommom;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页：资料、关注、关注数和粉丝数、头像大图、自己主页的设置，以及用户的晒表（UserIndex，按 startid 分页）。
 */
public class AccountFragment extends Fragment implements View.OnClickListener {

    /**
     * The user id travels in the fragment arguments under "userid", so it survives a re-creation
     * of the fragment. onCreateView reads it from there.
     */
    public static AccountFragment newInstance(String userId) {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putString("userid", userId);
        fragment.setArguments(args);
        return fragment;
    }

    String userId;
    /**
     * This stays null until the first successful load, and the avatar and follow taps do nothing
     * while it is null.
     */
    UserIndex userIndex;

    RecyclerView recyclerView;
    MyShowWatchAdapter adapter;
    TextView navTitle, footer;
    ImageView avatarImg, followImg;
    TextView nicknameTv, attributeTv, infoTv, followsNumTv, fansNumTv, watchNumTv;
    View settingsView;

    /**
     * Watches shown so far, the startid of the next page; loading stops at an empty page.
     */
    int watchCount;
    /**
     * loading blocks overlapping page requests. end is set once a page comes back empty, and it is
     * cleared only by a reload from startid 0.
     */
    boolean loading, end;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userId = getArguments().getString("userid");

        View view = inflater.inflate(R.layout.fragment_account, container, false);
        navTitle = (TextView) view.findViewById(R.id.nav_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.account_recyclerview);
        view.findViewById(R.id.nav_back).setOnClickListener(this);

        // Header and footer take the whole row; the watches sit two to a row. The layout manager
        // is set first, as the header's layout params come from it.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads the adapter field, which is assigned further down. This works
                // because spans are only asked for during layout, after setAdapter has run.
                return adapter.isHeader(position) || adapter.isFooter(position) ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        View header = inflater.inflate(R.layout.header_account, recyclerView, false);
        avatarImg = (ImageView) header.findViewById(R.id.account_avatar);
        nicknameTv = (TextView) header.findViewById(R.id.account_nickname);
        attributeTv = (TextView) header.findViewById(R.id.account_attribute);
        infoTv = (TextView) header.findViewById(R.id.account_info);
        followsNumTv = (TextView) header.findViewById(R.id.account_follows_num);
        fansNumTv = (TextView) header.findViewById(R.id.account_fans_num);
        watchNumTv = (TextView) header.findViewById(R.id.account_watch_num);
        followImg = (ImageView) header.findViewById(R.id.account_follow);
        settingsView = header.findViewById(R.id.account_settings);
        avatarImg.setOnClickListener(this);
        followImg.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        header.findViewById(R.id.account_follows).setOnClickListener(this);
        header.findViewById(R.id.account_fans).setOnClickListener(this);

        // The footer is built in code and handed to the adapter. loadUser uses its text as the
        // status line for loading, end of list, or blank.
        footer = new TextView(getActivity());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 20, 0, 20);

        adapter = new MyShowWatchAdapter(getActivity(), header, footer);
        recyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        recyclerView.setAdapter(adapter);
        // Reaching the footer loads the next page of watches.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The last adapter position is the footer here, so the condition holds once the
                // list has been scrolled to its end. The loading and end flags keep repeated
                // scroll events from starting a second request or asking past the last page.
                if (!loading && !end && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1)
                    loadUser(watchCount);
            }
        });

        // The first load starts at 0, which also resets the list state in onSuccess.
        loadUser(0);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                getActivity().finish();
                break;
            case R.id.account_avatar:
                if (userIndex != null)
                    BigHeadActivity.start(getActivity(), userIndex.getHeadURL());
                break;
            case R.id.account_follow:
                follow();
                break;
            case R.id.account_settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.account_follows:
                openUserList(2);
                break;
            case R.id.account_fans:
                openUserList(1);
                break;
        }
    }

    /**
     * Type 2 lists whom the user follows, type 1 the user's fans.
     */
    private void openUserList(int type) {
        Intent intent = new Intent(getActivity(), UserListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("Uid", userId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Loads the profile and one page of the user's watches from startId.
     */
    private void loadUser(final int startId) {
        loading = true;
        footer.setText(R.string.account_loading);
        // The request carries the viewed user's id, the logged-in user's id and the page start.
        // The logged-in id presumably lets the server report the follow state used by showUser.
        new GerUserIndex(getActivity(), userId, Config.getUid(getActivity()), startId, new GerUserIndex.CallBack() {
            @Override
            public void onSuccess(UserIndex index) {
                // loading is cleared before the detached check, so a response that arrives after
                // the fragment has left its activity still does not block later loads.
                loading = false;
                if (getActivity() == null)
                    return;
                userIndex = index;
                // The profile header is refreshed with every page, not only the first.
                showUser();
                // A startid of 0 means a fresh list. Old watches, the count and the end flag are
                // reset before the new page is added.
                if (startId == 0) {
                    adapter.clearUserWatches();
                    watchCount = 0;
                    end = false;
                }
                if (index.getWatchs().size() == 0) {
                    end = true;
                    // The end text only appears when some watches were shown. For example, after
                    // one page of 10 watches, watchCount is 10 and the next request uses startid
                    // 10. If that page is empty, end becomes true and the footer reads is_end. A
                    // user with no watches at all gets an empty footer instead.
                    footer.setText(watchCount == 0 ? "" : getString(R.string.is_end));
                } else {
                    footer.setText("");
                }
                adapter.addUserWatches(toUserWatches(index.getWatchs()));
                adapter.notifyDataSetChanged();
                // The count grows by the page size, so it always equals the number of watches
                // added. That makes it the next startid.
                watchCount += index.getWatchs().size();
            }

            @Override
            public void onFailure() {
                loading = false;
                if (getActivity() == null)
                    return;
                footer.setText("");
                ToastCommom.showIconToast(getActivity(), getString(R.string.link_internet_error));
            }
        });
    }

    /**
     * The adapter shows UserWatchModel items; UserIndex gives its watches as WatchInfo.
     */
    private List<UserWatchModel.UserWatch> toUserWatches(List<WatchInfo> watchs) {
        UserWatchModel model = new UserWatchModel();
        List<UserWatchModel.UserWatch> userWatches = new ArrayList<UserWatchModel.UserWatch>();
        for (WatchInfo watch : watchs) {
            // UserWatch is an inner class, so each instance has to be created through an enclosing
            // UserWatchModel instance. One throwaway model serves for the whole list.
            UserWatchModel.UserWatch userWatch = model.new UserWatch();
            userWatch.setId(watch.getWatchId());
            userWatch.setCoverImg(watch.getWatchImg());
            userWatch.setLikeNum(watch.getLikeNum());
            userWatch.setPrice(watch.getPrice());
            userWatch.setMarketPrice(watch.getMarketPrice());
            userWatch.setPromotionPrice(watch.getPromotionPrice());
            userWatch.setWatchInfo(watch.getWatchInfo());
            userWatch.setBrand(watch.getBrand());
            userWatches.add(userWatch);
        }
        return userWatches;
    }

    private void showUser() {
        navTitle.setText(userIndex.getNickName());
        ImageLoader.getInstance().displayImage(userIndex.getHeadURL(), avatarImg, DisplayOptionsUtil.getAvatarOptions());
        nicknameTv.setText(userIndex.getNickName());
        attributeTv.setText(UserIndex.getUserAttribute(userIndex));
        String info = userIndex.getUserInfo();
        // Besides null or empty, the literal text "null" is treated as no info.
        infoTv.setText(TextUtils.isEmpty(info) || info.equals("null") ? "" : info);
        followsNumTv.setText(userIndex.getFollowsNum());
        fansNumTv.setText(userIndex.getFansNum());
        watchNumTv.setText(String.format(getString(R.string.account_watch_num), userIndex.getWatchNum()));

        // One's own page has settings instead of the follow button.
        boolean own = userId.equals(Config.getUid(getActivity()));
        // The two views are exclusive: settings shows only on one's own page, and the follow
        // button only on other users' pages.
        settingsView.setVisibility(own ? View.VISIBLE : View.GONE);
        followImg.setVisibility(own ? View.GONE : View.VISIBLE);
        // A followStat of "1" means the viewer follows this user and gives the red icon. Any other
        // value gives the gray one.
        followImg.setImageResource(userIndex.getFollowStat().equals("1") ? R.drawable.follow_red : R.drawable.follow_gray);
    }

    /**
     * Follows or unfollows the user; the request carries the current state.
     */
    private void follow() {
        if (userIndex == null)
            return;
        // An empty uid means no one is logged in, so a login prompt is shown and no request is
        // sent.
        if (Config.getUid(getActivity()).equals("")) {
            ToastCommom.showToast(getActivity(), getResources().getString(R.string.please_login));
            return;
        }
        // For example, if followStat is "1", the request is sent with type "1". When the result is
        // "1", the toast reports the unfollow and the state flips to "0".
        String type = userIndex.getFollowStat().equals("1") ? "1" : "0";
        new Follow(getActivity(), Config.getUid(getActivity()), userId, type, new Follow.CallBack() {
            @Override
            public void onSuccess(String result) {
                if (getActivity() == null)
                    return;
                // The result codes are "1" for done, which toggles the state; "0" for failed; and
                // "2" for already following, which forces the state to "1". The toast text on the
                // next line is chosen before the flip, so it reads the old state.
                if (result.equals("1")) {
                    Toast.makeText(getActivity(), userIndex.getFollowStat().equals("0") ? "已关注" : "已取消关注", Toast.LENGTH_LONG).show();
                    userIndex.setFollowStat(userIndex.getFollowStat().equals("1") ? "0" : "1");
                } else if (result.equals("0")) {
                    Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
                } else if (result.equals("2")) {
                    Toast.makeText(getActivity(), "已关注过", Toast.LENGTH_SHORT).show();
                    userIndex.setFollowStat("1");
                }
                // The icon is redrawn after every result, including unrecognized codes, which
                // leave the state unchanged.
                followImg.setImageResource(userIndex.getFollowStat().equals("1") ? R.drawable.follow_red : R.drawable.follow_gray);
            }

            @Override
            public void onFailure() {
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
