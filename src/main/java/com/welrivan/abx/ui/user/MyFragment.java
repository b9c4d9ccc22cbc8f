package com.welrivan.abx.ui.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.util.net.GetUserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class MyFragment extends Fragment {

	public static IWXAPI wxApi = null;
	private Button outLoginButton;
	private Button messageButton = null;
	ImageView headImageView = null;
	TextView nickNameView;
	TextView infoView;
	TextView fansView;
	TextView followsView;
	private TextView editUserInfoView;
	TextView introView = null;
	private TextView newFansNumView = null;
	private RelativeLayout userInfoLayout = null;

	private String tokenValue;
	private String pendingValue;
	private boolean stateFlag;


	// 视频
	private View videoLayout;
	// 意见反馈
	private View feedbackLayout;
	// 清理缓存
	private View clearCacheLayout;
	// 收藏
	private View collectionLayout;
	private View watchLayout = null;
	
	// 粉丝
	private View fansLayout;

	// 进度框
	private ProgressDialog progressDialog;

	private View.OnClickListener clickListener = new MyFragment$3(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params from the container are not applied; the
		// view is returned and attached by the fragment manager.
		View v = inflater.inflate(R.layout.fragment_user_info, null);
		// Must run before loadUserInfo and bindListeners, which read the fields it assigns.
		findViews(v);
		progressDialog = new ProgressDialog(getActivity());

		loadUserInfo();

		bindListeners();
		return v;
	}

	/**
	 * 初始化控件
	 */
	protected void findViews(View view) {

		headImageView = (ImageView) view.findViewById(R.id.UserHeadImg);
		nickNameView = (TextView) view.findViewById(R.id.NickName);

		outLoginButton = (Button) view.findViewById(R.id.OutLogin);
		fansView = (TextView) view.findViewById(R.id.Fans);
		followsView = (TextView) view.findViewById(R.id.Follows);
		editUserInfoView = (TextView) view.findViewById(R.id.EditUserInfo);
		userInfoLayout = (RelativeLayout) view.findViewById(R.id.UserInfoRelativeLayout);
		messageButton = (Button) view.findViewById(R.id.my_message_btn);
		infoView = (TextView) view.findViewById(R.id.Info);
		introView = (TextView) view.findViewById(R.id.Introduction);
		videoLayout = view.findViewById(R.id.VideoFrameLayout);
		feedbackLayout = view.findViewById(R.id.FeedbackFrameLayout);
		fansLayout = view.findViewById(R.id.FansLayout);
		newFansNumView = (TextView) view.findViewById(R.id.new_fans_num);
		clearCacheLayout = view.findViewById(R.id.clear_cache);
		collectionLayout = view.findViewById(R.id.my_colletion_frameLayout);
		watchLayout = view.findViewById(R.id.my_watch_frameLayout);
	}

	/**
	 * 给控件添加事件监听
	 */
	protected void bindListeners() {
		outLoginButton.setOnClickListener(clickListener);
		userInfoLayout.setOnClickListener(clickListener);
		followsView.setOnClickListener(clickListener);
		editUserInfoView.setOnClickListener(clickListener);
		messageButton.setOnClickListener(clickListener);

		fansLayout.setOnClickListener(clickListener);
		videoLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		clearCacheLayout.setOnClickListener(clickListener);
		collectionLayout.setOnClickListener(clickListener);
		watchLayout.setOnClickListener(clickListener);
	}

	/**
	 * 获取登陆用户信息
	 */
	protected void loadUserInfo() {
		// An empty uid means no user is logged in; then nothing is requested and the fans badge is
		// left as it is.
		if (!"".equals(Config.getUid(getActivity()))) {
			new GetUserInfo(Config.getUid(getActivity()), new MyFragment$1(this), new MyFragment$2(this), getActivity());
			// Runs right after the request is started, not after it completes, so the badge uses
			// the count already held by the application.
			refreshFansBadge();
		}
	}

	/**
	 * Shows the new-fans count kept in MyApplication.getTabIndex(); zero or less hides the badge.
	 * Does nothing before findViews or once the fragment is detached.
	 */
	public void refreshFansBadge(){
		
		
		try {
			if (newFansNumView != null && getActivity() != null) {
				MyApplication myApp = (MyApplication) getActivity().getApplicationContext();

				Integer num = myApp.getTabIndex();
				// Auto-unboxing; a null count throws, which the catch below swallows.
				if (num > 0) {
					newFansNumView.setText(num + "");
					newFansNumView.setVisibility(View.VISIBLE);
				} else {
					newFansNumView.setVisibility(View.GONE);
				}
			}


		}catch (Exception ex){

		}
	}

	/**
	 * Runs on every visibility change, possibly before attachment when getActivity() is null; the
	 * catch absorbs that.
	 */
	@Override
	public void setUserVisibleHint(boolean isUserVisible) {

		try {

			if (isUserVisible) {
				if (!Config.getUid(getActivity()).equals("")) {
					// 重新加载用户信息
					loadUserInfo();
				}
			}

		} catch (Exception ce) {

		}
		// Called after the reload, so the super state changes only once the user info request is
		// issued.
		super.setUserVisibleHint(isUserVisible);

	}

}
