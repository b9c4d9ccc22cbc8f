/*
 * Shows a discovery screen with four sections (hot watches, hot users, new watches, new users),
 * each filled from its own GET request. initView inflates the layout and starts all four requests.
 * Each response is parsed by its position into watchesByTab or usersByTab, keyed 0 for hot and 1
 * for new. After every response bindAdapters rebuilds whichever sections have data, so sections
 * appear in the order their responses arrive. Taps on a watch grid open the watch detail screen,
 * and the two "more" labels open the user list screen.
 */
package com.welrivan.abx.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.WatchDiscover_GridAdpter;
import com.welrivan.abx.adapter.WatchDiscover_ListAdpter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.DiscoverUser;
import com.welrivan.abx.model.DiscoverWatch;
import com.welrivan.abx.ui.WatchDetailActivity;
import com.welrivan.abx.ui.user.UserListActivity;
import com.welrivan.abx.util.FigureHeight;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.view.PublicProcessDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryFragment extends Fragment {

	private GridView hotWatchGrid;
	private ListView hotUserList;

	private GridView newWatchGrid;
	private ListView newUserList;

	private TextView hotUserMore;
	private TextView newUserMore;
	
	/**
	 * Parsed users per section: key 0 holds the HotUser list and key 1 the NewUser list. An entry
	 * stays absent until its response parses.
	 */
	private HashMap<Integer, ArrayList<DiscoverUser>> usersByTab;
	/**
	 * Parsed watches per section: key 0 holds the HotWatch list and key 1 the NewWatch list. The
	 * grid click handlers index into these lists.
	 */
	HashMap<Integer, ArrayList<DiscoverWatch>> watchesByTab;
	
	private String tag = getClass().getSimpleName();

	/**
	 * Each name is sent as the type parameter. Its index is also the position the success callback
	 * switches on, so the order must match the cases in requestData.
	 */
	private String[] requestTypes;
	
	PublicProcessDialog loadingDialog;

	public DiscoveryFragment() {
		requestTypes = new String[] { "HotWatch", "HotUser", "NewWatch",
				"NewUser" };
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return initView(inflater, container);
	}

	/**
	 * Both maps are created before any request starts, so every callback has somewhere to store
	 * its parsed list.
	 */
	private View initView(LayoutInflater inflater, ViewGroup container) {
		View viewHome = inflater.inflate(R.layout.fragment_discovery,
				container, false);
		hotWatchGrid = (GridView) viewHome.findViewById(R.id.gv_image);
		hotUserList = (ListView) viewHome.findViewById(R.id.lv_user);
		newWatchGrid = (GridView) viewHome.findViewById(R.id.gv_image_new);
		newUserList = (ListView) viewHome.findViewById(R.id.lv_user_new);
		loadingDialog = PublicProcessDialog.showDialog(getActivity(), "等待下载数据中");

		hotUserMore = (TextView) viewHome.findViewById(R.id.hot_user_more);
		newUserMore = (TextView) viewHome.findViewById(R.id.new_user_more);

		usersByTab = new HashMap<Integer, ArrayList<DiscoverUser>>();
		watchesByTab = new HashMap<Integer, ArrayList<DiscoverWatch>>();
		
		// Starts four independent requests whose responses may arrive in any order.
		for (int i = 0; i < requestTypes.length; i++) {
			requestData(i);
		}

		hotWatchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the same list the grid adapter was built from, so this only
				// runs once bindAdapters has bound that section.
				WatchDetailActivity.launch(getActivity(), watchesByTab.get(0)
						.get(position).getWatchId());
			}
		});

		newWatchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				WatchDetailActivity.launch(getActivity(), watchesByTab.get(1)
						.get(position).getWatchId());
			}
		});

		hotUserMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(),
						UserListActivity.class);
				Bundle b = new Bundle();
				// The two "more" labels differ only in the type extra passed to UserListActivity.
				b.putInt("type", 4);
				mIntent.putExtras(b);
				startActivity(mIntent);
			}
		});

		newUserMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getActivity(),
						UserListActivity.class);
				Bundle b = new Bundle();
				b.putInt("type", 3);
				mIntent.putExtras(b);
				startActivity(mIntent);
			}
		});

		return viewHome;

	}

	/**
	 * Sends one GET with the type name at index i and the current user id. i is passed as the last
	 * argument so onSuccess can tell which section the response belongs to.
	 */
	private void requestData(int i) {
		RequestParams params = new RequestParams();
		params.put("type", requestTypes[i]);
		params.put("userid", Config.getUid(getActivity()));
		HttpUtil.sendRequestNotSingle(getActivity(), "GET", "http://m.watchapp.example//www/Interface/Interface.aspx",
				params, new HttpUtil.HttpCallBack() {

					@Override
					public void onSuccess(int position, Header[] headers,
							String response) {
						// Positions 0 and 2 are watch lists stored under keys 0 and 1, and
						// positions 1 and 3 are user lists stored under keys 0 and 1. For example,
						// position 2 (NewWatch) reads the NewWatch array into watchesByTab key 1.
						switch (position) {
						case 0:
							Log.e("watch_tag", response);
							parseWatches(response, 0);
							break;
						case 1:
							parseUsers(response, 0);
							break;
						case 2:
							Log.e("watch_tag", response);
							parseWatches(response, 1);
							break;
						case 3:
							// The loading dialog is closed when the NewUser response succeeds or
							// when any request fails.
							loadingDialog.dismiss();
							parseUsers(response, 1);
							break;
						default:
							break;
						}
						// Rebinds after every response, including unknown positions, so each
						// section shows as soon as its data is in.
						bindAdapters();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						loadingDialog.dismiss();
					}

				}, i);
	}

	/**
	 * Builds one DiscoverWatch per element of the HotWatch array (key 0) or NewWatch array (key
	 * 1). Missing string fields become empty strings.
	 */
	private void parseWatches(String response, int key) {
		DiscoverWatch watch;
		ArrayList<DiscoverWatch> data = new ArrayList<DiscoverWatch>();
		try {
			JSONObject obj = new JSONObject(response);
			Log.e("watch_tag1111", key == 0 ? "HotWatch" : "NewWatch");
			JSONArray array = obj.getJSONArray(key == 0 ? "HotWatch"
					: "NewWatch");
			for (int i = 0; i < array.length(); i++) {
				watch = new DiscoverWatch();
				// The image path is placed between the image host and a fixed query string that
				// requests a 540 by 540 image.
				watch.setImgUrl("http://img.watchapp.example/"
						+ array.getJSONObject(i).optString("ImgUrl", "")
						+ "?imageView2/1/w/540/h/540");
				watch.setLikeNum(array.getJSONObject(i).optString("LikeNum",
						""));
				watch.setUpdateTime(array.getJSONObject(i).optString(
						"UpdateTime", ""));
				watch.setWatchId(array.getJSONObject(i).optString(
						"WatchId", ""));
				data.add(watch);
			}
			// The list is stored only after the whole array parses. On a JSONException the map
			// keeps its earlier entry, or none, and bindAdapters skips that section.
			watchesByTab.put(key, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same pattern as parseWatches, with HotUser under key 0 and NewUser under key 1.
	 * Missing numbers become 0 and missing strings become empty.
	 */
	final void parseUsers(String response, int key) {
		DiscoverUser user;
		ArrayList<DiscoverUser> data = new ArrayList<DiscoverUser>();
		try {
			JSONObject obj = new JSONObject(response);
			Log.e("NewUser1111", key == 0 ? "HotUser" : "NewUser");
			JSONArray array = obj.getJSONArray((key == 0 ? "HotUser"
					: "NewUser"));
			for (int i = 0; i < array.length(); i++) {
				user = new DiscoverUser();
				user.setAge(array.getJSONObject(i).optInt("Age"));
				user.setFansNum(array.getJSONObject(i).optInt("FansNum"));
				user.setFollowsNum(array.getJSONObject(i).optInt("FollowsNum"));
				user.setFollowStat(array.getJSONObject(i).optInt("FollowStat"));
				user.setSex(array.getJSONObject(i).optInt("Sex"));
				user.setHeadURL(array.getJSONObject(i).optString("HeadURL", ""));
				user.setNickName(array.getJSONObject(i).optString("NickName",
						""));
				user.setUpdateTime(array.getJSONObject(i).optString(
						"UpdateTime", ""));
				user.setUserId(array.getJSONObject(i).optString("UserId", ""));
				data.add(user);
			}
			usersByTab.put(key, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void bindAdapters() {
		WatchDiscover_GridAdpter gridAdapter;
		WatchDiscover_ListAdpter listAdapter;
		// A response can arrive after the fragment is detached, when there is no activity to
		// supply adapters or resources.
		if (getActivity() == null) {
			return;
		}
		if ((watchesByTab.get(0) != null) && (watchesByTab.get(0).size() > 0)) {
			gridAdapter = new WatchDiscover_GridAdpter(watchesByTab.get(0),
					getActivity());
			hotWatchGrid.setAdapter(gridAdapter);
			// The grid height is two item sizes, that is, two rows. getDimension returns pixels as
			// a float, which is truncated before doubling.
			FigureHeight.setViewHeight(hotWatchGrid, (int) getActivity().getResources().getDimension(R.dimen.discover_watchitemsize) * 2);
		}
		if ((usersByTab != null) && (usersByTab.get(0) != null)
				&& (usersByTab.get(0).size() > 0)) {
			listAdapter = new WatchDiscover_ListAdpter(usersByTab.get(0),
					getActivity());
			hotUserList.setAdapter(listAdapter);
			// The list height is item count times the per-item size. For example, 3 users at 60 px
			// gives 180 px, matching all rows.
			FigureHeight.setViewHeight(
					hotUserList,
					usersByTab.get(0).size()
							* (int) getActivity().getResources().getDimension(R.dimen.discover_useritemsize));
		}
		if ((watchesByTab.get(1) != null) && (watchesByTab.get(1).size() > 0)) {
			gridAdapter = new WatchDiscover_GridAdpter(watchesByTab.get(1),
					getActivity());
			newWatchGrid.setAdapter(gridAdapter);
			FigureHeight.setViewHeight(newWatchGrid, (int) getActivity().getResources().getDimension(R.dimen.discover_watchitemsize) * 2);
		}
		if ((usersByTab.get(1) != null) && (usersByTab.get(1).size() > 0)) {
			listAdapter = new WatchDiscover_ListAdpter(usersByTab.get(1),
					getActivity());
			newUserList.setAdapter(listAdapter);
			FigureHeight.setViewHeight(
					newUserList,
					usersByTab.get(1).size()
							* (int) getActivity().getResources().getDimension(R.dimen.discover_useritemsize));
		}
	}

}
