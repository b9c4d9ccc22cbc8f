/*
 * Shows a list of users fetched from a server interface, with the kind of list chosen by the
 * integer "type" extra. onCreate reads the extras and the current user id, shows a progress dialog
 * and calls loadUsers. loadUsers builds request parameters and a title for that type, parses the
 * reply's JSON array into UserInfo objects and installs a UserListAdapter. The adapter binds each
 * row through a ViewHolder, opens a user's home page when a row is tapped, and sends follow or
 * unfollow requests from the row's icon. After each follow request it keeps the icon and the
 * stored followStat of that list entry in step.
 */
package com.welrivan.abx.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.UserInfo;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.HttpUtil.HttpCallBack;
import com.welrivan.abx.util.ImageUtil;
import com.welrivan.abx.util.net.Follow;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListActivity extends Activity {

	ListView listView;
	TextView titleView;
	View backButton;

	/**
	 * Holds one of the TYPE_ constants. It picks both the request parameters and the JSON key read
	 * from the reply; any other value sends no parameters and leaves the title unchanged.
	 */
	int listType;
	private final int TYPE_FANS = 1;//粉丝类型
	private final int TYPE_FOLLOWS = 2;//关注类型
	private final int TYPE_NEWEST = 3;//最新用户
	private final int TYPE_POPULAR = 4;//人气用户
	private final int TYPE_BRAND_FANS=5;//品牌粉丝
	private final int TYPE_SHOP_USER=6;
	/**
	 * uid is the user whose fans or follows are listed; brandId and shopId are read only by the
	 * brand-fans and shop types.
	 */
	private String uid, brandId,shopId;
	/**
	 * The signed-in user's id. Most requests send it, and so does every follow action.
	 */
	String currentUserId;

	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_list);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中……");
		progressDialog.show();

		PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.UserList);
		listView = pullToRefreshListView.getRefreshableView();
		titleView = (TextView) findViewById(R.id.UserListName);
		backButton = findViewById(R.id.nav_back);

		// The "Uid", "type", "Bid" and "shopid" keys are read from the extras; any string key that
		// is absent yields null.
		Bundle bundle = this.getIntent().getExtras();
		uid = bundle.getString("Uid");
		currentUserId = Config.getUid(this);
		listType = bundle.getInt("type");
		brandId=bundle.getString("Bid"); 
		shopId=bundle.getString("shopid"); 
		// DISABLED turns off pull gestures, so the list is loaded only once, here in onCreate.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Runs last because loadUsers reads both listType and titleView, which are set above.
		loadUsers();

	}

	UserListAdapter listAdapter;

	protected void loadUsers() {
		// Created fresh on each call and filled only inside the success callback.
		final ArrayList<UserInfo> users = new ArrayList<UserInfo>();

		RequestParams params = new RequestParams();
		// Fans and follows send the listed user as "userid" and the viewer as "Uid". Every other
		// type sends the viewer as "userid", and the brand and shop types add istype 2 and startid
		// -1.
		switch (listType) {
		case TYPE_FANS:
			params.put("type", "FansUsers");
			params.put("userid", uid);
			params.put("Uid", currentUserId);
			titleView.setText("粉丝");
			break;
		case TYPE_FOLLOWS:
			params.put("type", "FollowsUsers");
			params.put("userid", uid);
			params.put("Uid", currentUserId);
			titleView.setText("关注");
			break;
		case TYPE_NEWEST:
			params.put("type", "UserList");
			params.put("userid",currentUserId);
			params.put("istype", "0");
			params.put("issort","1");
			titleView.setText("最新用户");
			break;
		case TYPE_POPULAR:
			params.put("type", "UserList");
			params.put("userid",currentUserId);
			params.put("istype", "0");
			params.put("issort","1");
			titleView.setText("人气用户");
			break;
		case TYPE_BRAND_FANS:
			params.put("type", "Brand_FansList");
			params.put("userid",currentUserId);
			params.put("Bid",brandId);
			params.put("istype", "2");
			params.put("startid", "-1");
			titleView.setText("用户");
			break;
		case TYPE_SHOP_USER:
			params.put("type", "ShopUser");
			params.put("userid",currentUserId);
			params.put("shopid",shopId);
			params.put("istype", "2");
			params.put("startid", "-1");
			titleView.setText("店员");
			break;
		}

		HttpUtil.sendRequest(this, "GET", "http://m.app.example//www/Interface/Interface.aspx", params,
				new HttpCallBack() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						try {
							JSONArray jsonArray = null;
							try {
								// Only the newest, popular, fans/follows and brand-fans types pick
								// an array key here; for TYPE_SHOP_USER jsonArray stays null and
								// no list is shown.
								if (listType == TYPE_NEWEST) {
									jsonArray = new JSONObject(content).getJSONArray("UserList");
								} else if (listType == TYPE_FOLLOWS || listType ==  TYPE_FANS) {
									jsonArray = new JSONObject(content).getJSONArray("UsersList");
								}
								else if (listType == TYPE_POPULAR) {
									jsonArray = new JSONObject(content).getJSONArray("UserList");
								}
								else if (listType == TYPE_BRAND_FANS) {
									jsonArray = new JSONObject(content).getJSONArray("NewUserList");
								}
								if (jsonArray == null) {
									return;
								}

								// One element that fails to parse throws JSONException. The
								// handler below then returns before any adapter is set.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									UserInfo userInfo = parseUser(jsonObject, listType);
									users.add(userInfo);
								}

								listAdapter = new UserListAdapter(users);
								listView.setAdapter(listAdapter);

							} catch (JSONException e) {
								e.printStackTrace();
								return;
							}
						} finally {
							// The finally block dismisses the dialog on every exit from onSuccess,
							// including the early returns.
							progressDialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String content, Throwable error) {
						progressDialog.dismiss();
					}
				});

	}

	/**
	 * The listType argument is not used. The element is turned back into a string, and Gson maps
	 * its fields onto UserInfo by name.
	 */
	protected UserInfo parseUser(JSONObject jsonObject, int listType) {
		return new Gson().fromJson(jsonObject.toString(), UserInfo.class);
	}

	/**
	 * Keeps the list it is given, and follow clicks change its entries in place, so a row that is
	 * bound again shows the updated state.
	 */
	class UserListAdapter extends BaseAdapter {
		public UserListAdapter(ArrayList<UserInfo> users) {
			this.users = users;
		}

		ArrayList<UserInfo> users = null;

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
			// A row's id is its position.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;

			// Rows are recycled. A ViewHolder is made only when a new view is inflated, and reused
			// views get theirs back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(UserListActivity.this).inflate(R.layout.item_user_list, null);
				viewHolder = new ViewHolder();
				viewHolder.bindViews(convertView);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// 加载头像
			if(!users.get(position).getHeadURL().startsWith("http://")){
				ImageUtil.displayImage("http://7xixy2.com2.z0.glb.qiniucdn.com/" + users.get(position).getHeadURL() + "?imageView2/1/w/50/h/50", viewHolder.headImage);
			}else{
				ImageUtil.displayImage(users.get(position).getHeadURL(), viewHolder.headImage);
			}
			
			// 判断是否已经关注过
			if (users.get(position).getFollowStat().equals("1")) {
				Drawable drawable = getResources().getDrawable(R.drawable.follow_red);
				viewHolder.followImage.setImageDrawable(drawable);
			} else {
				Drawable drawable = getResources().getDrawable(R.drawable.follow_gray);
				viewHolder.followImage.setImageDrawable(drawable);
			}

			viewHolder.nickNameView.setText(users.get(position).getNickName());
			// Sex "0" is shown as female and any other value as male. The age line is set only
			// when an age is present.
			String sex = users.get(position).getSex().equals("0") ? "女" : "男";
			if(users.get(position).getAge() !=null)
				viewHolder.ageView.setText(users.get(position).getAge() + "岁 / " + sex);
			
			
			// Falls back to getUserId when getId is empty, and both navigation and follow requests
			// use the resulting id.
			String userId = users.get(position).getId();
			if (TextUtils.isEmpty(userId)) 
				userId = users.get(position).getUserId();
			final String targetId = userId;
			//如果是本人，那么隐藏关注按钮
			if (userId.equals(Config.getUid(UserListActivity.this)))
				viewHolder.followImage.setVisibility(View.GONE);
			else
				viewHolder.followImage.setVisibility(View.VISIBLE);

			viewHolder.fansView.setText(users.get(position).getFollowsNum() + "关注   "+ users.get(position).getFansNum() + "粉丝");
			
			// 监听事件
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UserListActivity.this, UserHomePageActivity.class);
					Bundle bundle = new Bundle();
					// The home page is opened with the same id, including the UserId fallback, used
					// above.
					bundle.putString("userid", targetId);
					intent.putExtras(bundle);
					UserListActivity.this.startActivity(intent);
				}
			});

			//点击关注按钮监听器
			viewHolder.followImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends "1" when the user is currently followed and "0" otherwise, taken from
					// the stored state at click time.
					String isType = users.get(position).getFollowStat().equals("1") ? "1" : "0";
					new Follow(UserListActivity.this, currentUserId, targetId, isType, new Follow.CallBack() {
								@SuppressLint("ShowToast")
								@Override
								public void onSuccess(String isFollow) {
									// Result "1" means the toggle succeeded. The toast text is
									// chosen from the state before the flip. For example, with
									// followStat "0" the toast reads 已关注, the icon turns red and
									// the stat becomes "1".
									if (isFollow.equals("1")) {
										Toast.makeText(UserListActivity.this, users.get(position).getFollowStat().equals("0") ? "已关注" : "已取消关注", Toast.LENGTH_LONG).show();
										if (users.get(position).getFollowStat().equals("1")) {	
											Drawable drawable = getResources().getDrawable(R.drawable.follow_gray);
											viewHolder.followImage.setImageDrawable(drawable);
											users.get(position).setFollowStat("0");
										} else {
											Drawable drawable = getResources().getDrawable(R.drawable.follow_red);
											viewHolder.followImage.setImageDrawable(drawable);
											users.get(position).setFollowStat("1");							
										}
									} else if (isFollow.equals("0")) {
										Toast.makeText(UserListActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
									} else if (isFollow.equals("2")) {
										Toast.makeText(UserListActivity.this, "已关注过", Toast.LENGTH_SHORT).show();
										Drawable drawable = getResources().getDrawable(R.drawable.follow_red);
										viewHolder.followImage.setImageDrawable(drawable);
										users.get(position).setFollowStat("1");
									}
								}
								@SuppressLint("ShowToast")
								@Override
								public void onFailure() {
									Toast.makeText(UserListActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
								}
							});
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches a row's child views so findViewById runs once for each inflated row instead of on
	 * every bind.
	 */
	class ViewHolder {
		ImageView followImage, headImage;
		TextView nickNameView, ageView, fansView;

		public void bindViews(View convertView) {
			followImage = (ImageView) convertView.findViewById(R.id.FollewsImg);
			headImage = (ImageView) convertView.findViewById(R.id.HeadImg);
			nickNameView = (TextView) convertView.findViewById(R.id.NickName);
			ageView = (TextView) convertView.findViewById(R.id.Age);
			fansView = (TextView) convertView.findViewById(R.id.Fans);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics session for this screen; the call in onPause ends it.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
