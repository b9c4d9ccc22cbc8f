/*
 * Shows a list of UserInfo rows, each with an avatar, a nickname, a sex label and a follow icon,
 * and lets each row toggle following through a Follow request. Callers fill the adapter with
 * addUsers or empty it with clear, and then call notifyDataSetChanged themselves, since neither
 * method does so. getView reuses inflated rows through ViewHolder, whose bind rewrites every view
 * and listener for the current position. Tapping the icon goes through followUser, which updates
 * both the icon and the UserInfo's follow state from the server's answer, so later binds of that
 * row show the new state.
 */
package com.welrivan.abx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.UserInfo;
import com.welrivan.abx.ui.user.UserHomePageActivity;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.net.Follow;
import com.welrivan.abx.view.ToastCommom;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserListViewAdapter extends BaseAdapter {
    Context context;
    /**
     * Backing rows, owned by the adapter: addUsers copies the caller's items into this list rather
     * than keeping the caller's list.
     */
    List<UserInfo> userList;

    public UserListViewAdapter(Context context) {
        this.context = context;
        userList = new ArrayList<UserInfo>();
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public UserInfo getUser(int index) {
        return userList.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across clear and addUsers.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root layout params in the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_list, null);
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a recycled view loses the previous row's image,
        // text and listeners.
        holder.bind(userList.get(position), position);
        return convertView;
    }

    public void clear() {
        userList.clear();
    }

    public void addUsers(List<UserInfo> users) {
        // Appends without checking for duplicates; the same user added twice shows as two rows.
        userList.addAll(users);

    }

    /**
     * Caches one row's child views; there is one holder per inflated view, stored in its tag.
     */
    class ViewHolder {
        ImageView headImg;
        TextView nickName;
        TextView age;
        ImageView followImg;//关注
        View itemView;

        public void findViews(View view) {
            headImg = (ImageView) view.findViewById(R.id.HeadImg);
            nickName = (TextView) view.findViewById(R.id.NickName);
            age = (TextView) view.findViewById(R.id.Age);
            followImg = (ImageView) view.findViewById(R.id.FollewsImg);
            itemView = view;
        }

        public void bind(final UserInfo info, final int position) {
            String headImgurl = info.getHeadURL();
            if (!info.getHeadURL().startsWith("http"))
                headImgurl = "http://images.example/" + headImgurl
                    + "?imageView2/1/w/80/h/80";

            ImageLoader.getInstance().displayImage(headImgurl, headImg, DisplayOptionsUtil.getDisplayOptions());
            nickName.setText(info.getNickName());
            // A sex value of "0" picks the first label and any other value picks the second; a
            // null sex throws.
            age.setText(info.getSex().equals("0") ? "女" : "男");
            // A follow state of "1" shows the red icon; any other value shows the gray one.
            if (info.getFollowStat().equals("1")) {
                followImg.setImageDrawable(context.getResources().getDrawable(R.drawable.follow_red));
            } else {
                followImg.setImageDrawable(context.getResources().getDrawable(R.drawable.follow_gray));
            }


            // The listener reads userList at the captured position when clicked, so it acts on
            // whatever user sits there at that moment.
            followImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    followUser(userList.get(position), followImg);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Falls back to getUserId when getId is null, which is the same id choice
                    // followUser makes.
                    UserHomePageActivity.start(context, info.getId() == null ? info.getUserId() : info.getId());
                }
            });
        }
    }

    /**
     * Sends one follow request for info; on a recognised result it updates the icon and info's
     * follow state in place.
     */
    public void followUser(final UserInfo info, final ImageView view) {
        // When Config.getUid returns an empty string, only the login-prompt toast is shown and no
        // request is sent.
        if (Config.getUid(context).equals("")) {
            ToastCommom.showToast(context, context.getResources().getString(R.string.please_login));
        } else {
            // type is "1" when the user is currently followed and "0" otherwise, so the request
            // carries the present state.
            String type = info.getFollowStat().equals("1") ? "1" : "0";
            new Follow(context, Config.getUid(context), info.getId() == null ? info.getUserId() : info.getId(), type,
                new Follow.CallBack() {
                    @SuppressLint("ShowToast")
                    @Override
                    public void onSuccess(final String result) {
                        // The toast text is chosen before the state flips, so a stored "0" here
                        // means this call has just followed.
                        if (result.equals("1")) {
                            Toast.makeText(context, info.getFollowStat().equals("0") ? "已关注" : "已取消关注", Toast.LENGTH_LONG).show();

                            if (info.getFollowStat().equals("1")) {
                                view.setImageDrawable(context.getResources().getDrawable(R.drawable.follow_gray));
                                info.setFollowStat("0");
                            } else {
                                view.setImageDrawable(context.getResources().getDrawable(R.drawable.follow_red));
                                info.setFollowStat("1");
                            }

                        } else if (result.equals("0")) {
                            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                        } else if (result.equals("2")) {
                            // Result "2" sets the followed state without toggling; results other
                            // than "0", "1" and "2" change nothing.
                            Toast.makeText(context, "已关注过", Toast.LENGTH_SHORT).show();
                            view.setImageDrawable(context.getResources().getDrawable(R.drawable.follow_red));
                            info.setFollowStat("1");
                        }
                    }

                    @SuppressLint("ShowToast")
                    @Override
                    public void onFailure() {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
        }
    }
}
