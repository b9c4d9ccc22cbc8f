/*
 * Shows a list of users fetched by one GET request for the id passed in the "Id" extra, in a
 * pull-to-refresh list whose drag gesture is turned off once data arrives. initView reads the id,
 * binds the back button and starts the request. The success callback parses the "LikeUser" array
 * into the shared users list and only then attaches the adapter. UserListAdapter draws each
 * UserInfo through a recycled ViewHolder, opens UserHomePageActivity when a row is tapped, and
 * changes follow state through Follow when the icon is tapped. Follow callbacks change users in
 * place, so the new state survives when a row is drawn again.
 */
package com.welrivan.abx.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.UserInfo;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.ImageUtil;
import com.welrivan.abx.util.net.Follow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeUserActivity extends BaseActivity{

	/**
	 * Filled by ButterKnife.inject in initView and null before that call.
	 */
	@InjectView(R.id.nav_back)
	View Back;

	private PullToRefreshListView listView;
	private TextView nameView;

	UserListAdapter adapter;
	ArrayList<UserInfo> users;

	/**
	 * Id sent as watchid; it must be set before loadLikeUsers builds its request.
	 */
	private String userId;

	/**
	 * Callers should launch through this method, because initView reads the "Id" extra straight
	 * from getExtras().
	 */
	public static void start(Context context, String id) {
		Intent intent = new Intent(context, LikeUserActivity.class);
		intent.putExtra("Id", id);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_user_list);
		listView = (PullToRefreshListView) findViewById(R.id.UserList);
		nameView = (TextView) findViewById(R.id.UserListName);
		userId = this.getIntent().getExtras().getString("Id");
		adapter = new UserListAdapter();
		// Must come before the listener below, because Back is only assigned here.
		ButterKnife.inject(LikeUserActivity.this);

		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LikeUserActivity.this.finish();
			}
		});

		// Called last, so userId and adapter already exist when the request is built and when its
		// callback runs.
		loadLikeUsers();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initLoad() {
		nameView.setText("用户点赞列表");
	}

	public void loadLikeUsers() {
		RequestParams requestParams = new RequestParams();

		requestParams.put("type", "ShowWatch");
		requestParams.put("watchid", userId);
		requestParams.put("uid", Config.getUid(this));
		// This screen only ever sends startid 0 and never asks for another value, so only that
		// first batch is shown.
		requestParams.put("startid", "0");

		HttpUtil.sendRequest(this, "GET",
				"http://m.api-host.example//www/Interface/Interface.aspx", requestParams,
				new HttpUtil.HttpCallBack() {
					@Override
					public void onSuccess(final int statusCode,
							final Header[] headers, final String responseString) {

						try {
							// A missing key throws JSONException, which stops the parse before the
							// adapter is attached, so the list stays empty.
							JSONObject object = new JSONObject(responseString);
							JSONArray array = object.getJSONArray("LikeUser");
							// A new list replaces any earlier one. Every field is kept as a
							// string, including the counts and the follow flag.
							users = new ArrayList<>();
							for (int i = 0; i < array.length(); i++) {
								UserInfo info = new UserInfo();
								info.setId(array.getJSONObject(i).getString(
										"UserId"));
								info.setNickName(array.getJSONObject(i)
										.getString("NickName"));
								info.setHeadURL(array.getJSONObject(i)
										.getString("HeadURL"));
								info.setSex(array.getJSONObject(i).getString(
										"Sex"));
								info.setAge(array.getJSONObject(i).getString(
										"Age"));
								info.setFollowsNum(array.getJSONObject(i)
										.getString("FollowsNum"));
								info.setFansNum(array.getJSONObject(i)
										.getString("FansNum"));
								info.setFollowStat(array.getJSONObject(i)
										.getString("FollowStat"));
								users.add(info);
							}
							// The adapter is attached only after users is filled, because getCount
							// reads users, which is still null before this callback.
							listView.setAdapter(adapter);
							// Turns off pull gestures, so the list cannot be reloaded by dragging.
							listView.setMode(PullToRefreshBase.Mode.DISABLED);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}
				});
	}

	/**
	 * Holds a row's child views so that recycled rows skip findViewById; it is stored in the row's
	 * tag.
	 */
	class ViewHolder {
		ImageView headImg;
		View infoView;

		public void bindViews(View view) {
			headImg = (ImageView) view.findViewById(R.id.HeadImg);
			infoView = view.findViewById(R.id.Info);
			nickNameView = (TextView) view.findViewById(R.id.NickName);
			ageView = (TextView) view.findViewById(R.id.Age);
			fansView = (TextView) view.findViewById(R.id.Fans);
			followImg = (ImageView) view.findViewById(R.id.FollewsImg);
		}

		TextView nickNameView;
		TextView ageView;
		TextView fansView;
		ImageView followImg;
	}

	class UserListAdapter extends BaseAdapter {
		public UserListAdapter() {
		}

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			// A null view means a new row, which is inflated and bound once; otherwise the holder
			// saved in the tag is reused.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(LikeUserActivity.this).inflate(
						R.layout.item_user_list, null);
				viewHolder.bindViews(view);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			// relative avatar paths are loaded from the image host as 50x50 thumbnails
			if (!users.get(i).getHeadURL().startsWith("http://")) {
				ImageUtil.displayImage(
						"http://images.example/"
								+ users.get(i).getHeadURL()
								+ "?imageView2/1/w/50/h/50",
						viewHolder.headImg);
			} else {
				ImageUtil.displayImage(users.get(i).getHeadURL(), viewHolder.headImg);
			}

			// Hides the follow icon on the row whose id equals the logged-in uid, so no follow
			// button appears for one's own entry.
			if (Config.getUid(LikeUserActivity.this).equals(users.get(i).getId())){
				viewHolder.followImg.setVisibility(View.GONE);
			} else {
				viewHolder.followImg.setVisibility(View.VISIBLE);
			}

			// FollowStat "1" shows the red icon; any other value, including "0", shows the gray
			// one.
			if (users.get(i).getFollowStat().equals("1")) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.follow_red);
				viewHolder.followImg.setImageDrawable(drawable);
			} else {

				Drawable drawable = getResources().getDrawable(
						R.drawable.follow_gray);
				viewHolder.followImg.setImageDrawable(drawable);
			}
			viewHolder.nickNameView.setText(users.get(i).getNickName());

			String sex = "";
			// Only "0" maps to the first label; every other value, including an empty string, maps
			// to the second.
			if (users.get(i).getSex().equals("0")) {
				sex = "女";
			} else {
				sex = "男";
			}

			if (users.get(i).getAge() != null)
				viewHolder.ageView.setText(users.get(i).getAge() + "岁" + "/"
						+ sex);
			viewHolder.fansView.setText(users.get(i).getFollowsNum() + "关注   "
					+ users.get(i).getFansNum() + "粉丝");

			// Listeners are set on every bind, not only when the row is inflated, so that a
			// recycled view captures the current position i.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 查看用户主页
					Intent intent = new Intent(LikeUserActivity.this,
							UserHomePageActivity.class);
					Bundle bundle = new Bundle();
					// 传入用户uid
					bundle.putString("userid", users.get(i).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			// Kept for the async callback, which updates this icon after the request returns.
			final ImageView followImg = viewHolder.followImg;
			viewHolder.followImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Sends the state from before the tap, not the wanted state.
					String s = users.get(i).getFollowStat().equals("1") ? "1"
							: "0";

					new Follow(LikeUserActivity.this,
							Config.getUid(LikeUserActivity.this),
							users.get(i).getId(), s, new Follow.CallBack() {
								@Override
								@SuppressLint("ShowToast")
								public void onSuccess(String result) {
									// For result "1", the toast text is picked from the state
									// before the change, then the icon and the stored flag are
									// flipped. For example, FollowStat "0" shows the followed
									// message, the icon goes from gray to red and the flag becomes
									// "1".
									if (result.equals("1")) {
										// 成功
										Toast.makeText(
												LikeUserActivity.this,
												users.get(i).getFollowStat()
														.equals("0") ? "已关注"
														: "已取消关注",
												Toast.LENGTH_LONG).show();

										if (users.get(i).getFollowStat()
												.equals("1")) {
											followImg
													.setImageDrawable(getResources()
															.getDrawable(
																	R.drawable.follow_gray));
											users.get(i).setFollowStat("0");
										} else {
											followImg
													.setImageDrawable(getResources()
															.getDrawable(
																	R.drawable.follow_red));
											users.get(i).setFollowStat("1");
										}

									} else if (result.equals("0")) {
										// 失败
										Toast.makeText(
												LikeUserActivity.this,
												"操作失败",
												Toast.LENGTH_SHORT).show();
									} else if (result.equals("2")) {
										// 已经关注
										Toast.makeText(
												LikeUserActivity.this,
												"已关注过",
												Toast.LENGTH_SHORT).show();
										// Result "2" forces the followed icon and flag, whatever
										// the previous state was.
										followImg.setImageDrawable(getResources().getDrawable(R.drawable.follow_red));
										users.get(i).setFollowStat("1");
									}
								}

								// A failed request shows the same short error toast as result "0";
								// the literal 0 equals Toast.LENGTH_SHORT.
								@Override
								@SuppressLint("ShowToast")
								public void onFailure() {
									// 失败
									Toast.makeText(LikeUserActivity.this,
											"操作失败", 0).show();
								}
							});
				}
			});

			return view;
		}
	}

	public void reload() {

	}
}
