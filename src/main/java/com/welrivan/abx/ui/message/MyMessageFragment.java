package com.welrivan.abx.ui.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.chat.activity.ChatAllHistoryFragment;
import com.welrivan.abx.view.MyViewPager;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicatorEx;

/**
 * 包含4个小的fragment的大的messageFragment
 * 有viewpager
 */

public class MyMessageFragment extends Fragment {

	/**
	 *  views
	 */
	private MyViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private UnderlinePageIndicatorEx underlineIndicator;
	
	/**
	 *   data
	 */
	private MessageAdapter pagerAdapter;
	/**
	 *    未读消息的小红点
	 */
	private TextView unreadPrivateLabel;
	private TextView unreadRecommendLabel;
	private TextView unreadCommentLabel;
	private TextView unreadNoticeLabel;

    private final String[] titles = {"私信","荐表","评论","通知"};
    public int privateCount = 0;
    public int commentCount = 0;
    public int noticeCount = 0;
    public int rewatchCount = 0;
	/**
	 * 4个fragment
	 */			
    private MessageCommentFragment commentFragment = new MessageCommentFragment();
    private ChatAllHistoryFragment chatFragment = new ChatAllHistoryFragment();
	private MessageNoticeFragment noticeFragment = new MessageNoticeFragment();
	private RewatchFragment rewatchFragment = new RewatchFragment();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mymessage, null);
		viewPager = (MyViewPager)view.findViewById(R.id.viewpager);
		tabIndicator = (TabPageIndicator)view.findViewById(R.id.indicator);
		pagerAdapter = new MessageAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(4);
		viewPager.setScanScroll(true);
		tabIndicator.setViewPager(viewPager);
		//底部指示线
		underlineIndicator = (UnderlinePageIndicatorEx)view.findViewById(R.id.underline);
		underlineIndicator.setFades(false);
		underlineIndicator.setSelectedColor(getResources().getColor(R.color.black));
		underlineIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(underlineIndicator);
		//小红点
		unreadPrivateLabel = (TextView)view.findViewById(R.id.unreadLabel1);
		unreadRecommendLabel = (TextView)view.findViewById(R.id.unreadLabel2);
		unreadCommentLabel = (TextView)view.findViewById(R.id.unreadLabel3);
		unreadNoticeLabel = (TextView)view.findViewById(R.id.unreadLabel4);
		
		//直接在这写切换
		underlineIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				MyApplication.getInstance().selectSearchTab(arg0);
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		return view;
	}
	/**
	 *    fragment的adapter
	 */

class MessageAdapter extends FragmentPagerAdapter {
	
	public MessageAdapter(FragmentManager fm) {
	super(fm);
}

	@Override
	public Fragment getItem(int position) {

	 Fragment fragment = null;
	 switch(position) {
	
	case 2: fragment = commentFragment; break;
	case 0: fragment = chatFragment; break;
	case 3: fragment = noticeFragment; break;
	case 1: fragment = rewatchFragment;break;
	}
	return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
	 return titles[position % titles.length];
	 }

	@Override
	 public int getCount() {
	return titles.length;
	}
}

public void refreshChatHistory() {
	if(chatFragment != null) {
		chatFragment.refresh();
	}
}

/**
 * 登录后重新加载各页的第一页
 */
public void refreshMessages() {
	commentFragment.startId = 0;
	commentFragment.loadMessages();
	noticeFragment.startId = 0;
	noticeFragment.loadNotices();
	rewatchFragment.loadRewatches(0);
	refreshChatHistory();
}

public ChatAllHistoryFragment getChatFragment() {
	return chatFragment;
}



public void updateUnreadLabels() {
	if(unreadPrivateLabel == null || unreadRecommendLabel ==null|| unreadCommentLabel == null || unreadNoticeLabel == null)
		return;
	if(privateCount > 0) 
		unreadPrivateLabel.setVisibility(View.VISIBLE);
	else
		unreadPrivateLabel.setVisibility(View.GONE);
	if(rewatchCount > 0)
		unreadRecommendLabel.setVisibility(View.VISIBLE);
		else
		unreadRecommendLabel.setVisibility(View.GONE);
	if(commentCount > 0) 
		unreadCommentLabel.setVisibility(View.VISIBLE);
	else
		unreadCommentLabel.setVisibility(View.GONE);
	if(noticeCount > 0) 
		unreadNoticeLabel.setVisibility(View.VISIBLE);
	else
		unreadNoticeLabel.setVisibility(View.GONE);
}

public int getTotalUnreadCount() {
	return privateCount + commentCount + noticeCount+rewatchCount;
}
}
