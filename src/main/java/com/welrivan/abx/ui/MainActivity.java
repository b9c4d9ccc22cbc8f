package com.welrivan.abx.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.UserInfo;
import com.welrivan.abx.ui.circle.CricleFragment;
import com.welrivan.abx.ui.message.MyMessageFragment;
import com.welrivan.abx.ui.newindex.IndexFragment;
import com.welrivan.abx.ui.searchwatch.SearchWatchsFragment;
import com.welrivan.abx.ui.user.LoginActivity;
import com.welrivan.abx.ui.user.MyFragment;
import com.welrivan.abx.util.net.GetUserInfo;
import com.welrivan.abx.view.MyViewPager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 主界面：底部5个tab（首页、选表、圈子、消息、我），未读消息和新粉丝的小红点。
 */
public class MainActivity extends FragmentActivity {

	private static final int REQUEST_LOGIN = 1;

	private final IndexFragment indexFragment = new IndexFragment();
	private final SearchWatchsFragment searchFragment = new SearchWatchsFragment();
	private final CricleFragment circleFragment = new CricleFragment();
	private final MyMessageFragment messageFragment = new MyMessageFragment();
	private final MyFragment myFragment = new MyFragment();
	private final Fragment[] fragments = {indexFragment, searchFragment, circleFragment, messageFragment, myFragment};

	private MyViewPager viewPager;
	private TextView[] tabs;
	private TextView messageBadge;
	private TextView fansBadge;

	private final BroadcastReceiver changeTabReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int tab = intent.getIntExtra("Tab", 0);
			// 已在该tab上时重新显示它（改完资料后“我”加载新资料）
			if (viewPager.getCurrentItem() == tab)
				fragments[tab].setUserVisibleHint(true);
			else
				selectTab(tab);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 不恢复旧的各 tab：下面的 tab 方法和事件都作用在上面这几个实例上（旋转后也是）
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		viewPager = (MyViewPager) findViewById(R.id.main_viewpager);
		viewPager.setOffscreenPageLimit(fragments.length - 1);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public int getCount() {
				return fragments.length;
			}
		});
		tabs = new TextView[]{(TextView) findViewById(R.id.tab_index), (TextView) findViewById(R.id.tab_search),
				(TextView) findViewById(R.id.tab_circle), (TextView) findViewById(R.id.tab_message),
				(TextView) findViewById(R.id.tab_my)};
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
		}
		messageBadge = (TextView) findViewById(R.id.message_badge);
		fansBadge = (TextView) findViewById(R.id.fans_badge);
		registerReceiver(changeTabReceiver, new IntentFilter("MainActivity.changeTab"));
		EventBus.getDefault().register(this);
		// 圈子的发布按钮随列表滑动收起或弹出
		EventBus.getDefault().register(circleFragment);
		selectTab(0);
		loadUnreadCounts();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(changeTabReceiver);
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().unregister(circleFragment);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 切换tab；未登录时“我”先打开登录页，登录成功后再切过去
	 */
	public void selectTab(int index) {
		if (index == 4 && Config.getUid(this).equals("")) {
			startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
			return;
		}
		viewPager.setCurrentItem(index, false);
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
		MyApplication.getInstance().selectTab(index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LOGIN && resultCode == 1001) {
			selectTab(4);
			loadUnreadCounts();
			refreshCircleFragment();
			messageFragment.refreshMessages();
		}
	}

	/**
	 * 推送消息到达时刷新未读数
	 */
	public void onEventMainThread(Intent pushIntent) {
		loadUnreadCounts();
	}

	/**
	 * 从用户信息里取未读的评论、通知、荐表和新粉丝数
	 */
	private void loadUnreadCounts() {
		if (Config.getUid(this).equals(""))
			return;
		new GetUserInfo(Config.getUid(this), new GetUserInfo.SuccessCallback() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				messageFragment.commentCount = Integer.parseInt(userInfo.getTZMoodMsg());
				messageFragment.noticeCount = Integer.parseInt(userInfo.getTZNum());
				messageFragment.rewatchCount = Integer.parseInt(userInfo.getRENum());
				MyApplication.getInstance().setTabIndex(Integer.parseInt(userInfo.getTZFans()));
				updateBadges();
			}
		}, null, this);
	}

	public MyMessageFragment getMessageFragment() {
		return messageFragment;
	}

	public void updateBadges() {
		showBadge(messageBadge, messageFragment.getTotalUnreadCount());
		showBadge(fansBadge, MyApplication.getInstance().getTabIndex());
		messageFragment.updateUnreadLabels();
		myFragment.refreshFansBadge();
	}

	private void showBadge(TextView badge, int count) {
		badge.setText(String.valueOf(count));
		badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	public void refreshCircleFragment() {
		circleFragment.refreshAttention();
	}

	public void clearUnreadCounts() {
		messageFragment.privateCount = 0;
		messageFragment.commentCount = 0;
		messageFragment.noticeCount = 0;
		messageFragment.rewatchCount = 0;
		MyApplication.getInstance().setTabIndex(0);
		updateBadges();
	}
}
