/*
 * Shows the signed-in user's profile screen: it loads the profile through GetUserInfo, fills the
 * header views from the success callback, and turns taps into navigation, dialogs and account
 * actions. Views are looked up in findViews before loadUserInfo runs and before bindListeners
 * attaches the single shared click listener. The listener and its dialog listeners are static
 * nested classes that reach the screen through the fragment reference they hold. The new-fans
 * badge reads a counter kept on the application object, so this screen and the main activity share
 * that state. Logging out clears the stored uid and head image and signs out of the chat and app
 * sessions.
 */
package com.welrivan.abx.ui.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.domain.UserInfo;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.ui.message.MyMessageActivity;
import com.welrivan.abx.ui.mycollection.MyColletionActivity;
import com.welrivan.abx.ui.mywatch.MyWatchActivity;
import com.welrivan.abx.util.DataCleanManager;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.net.DelUserToken;
import com.welrivan.abx.util.net.GetUserInfo;
import com.welrivan.abx.util.net.UpdateNoticeStat;
import com.welrivan.abx.view.ToastCommom;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.fb.FeedbackAgent;

import org.apache.http.Header;

/**
 * Holds the profile views filled by UserInfoCallback and the entry rows that ViewClickListener
 * handles.
 */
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

	/**
	 * One listener serves every clickable view, so each view must be bound in bindListeners and
	 * have its id handled in the listener's switch.
	 */
	private View.OnClickListener clickListener = new ViewClickListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_user_info, null);
		findViews(v);
		// The progress dialog is created here against the host activity.
		progressDialog = new ProgressDialog(getActivity());

		// Loading runs before listeners are bound, so a tap can arrive while the request is still
		// pending.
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
		// An empty stored uid means nobody is signed in, so no request is sent and the badge is
		// not refreshed.
		if (!"".equals(Config.getUid(getActivity()))) {
			new GetUserInfo(Config.getUid(getActivity()), new UserInfoCallback(this), new UserInfoFailCallback(this), getActivity());
			refreshFansBadge();
		}
	}

	/**
	 * Shows the new-fans count from the application object when it is above zero and hides the
	 * badge otherwise; without a view or a host activity nothing changes.
	 */
	public void refreshFansBadge(){
		
		
		try {
			if (newFansNumView != null && getActivity() != null) {
				MyApplication myApp = (MyApplication) getActivity().getApplicationContext();

				Integer num = myApp.getTabIndex();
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
	 * Reloads the profile each time the fragment becomes visible to the user; exceptions are
	 * swallowed, so a failed lookup still lets the superclass record the hint.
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
		super.setUserVisibleHint(isUserVisible);

	}

	/**
	 * Fills the header from the fetched profile; it holds only the fragment and writes straight
	 * into its views.
	 */
	static class UserInfoCallback implements GetUserInfo.SuccessCallback {
		final MyFragment fragment;
	
		UserInfoCallback(MyFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void onSuccess(UserInfo userInfo) {
			if (!userInfo.getHeadURL().startsWith("http://")) {
				ImageLoader.getInstance().displayImage("http://cdn.images.example/" + userInfo.getHeadURL() + "?imageView2/1/w/200/h/200",
						this.fragment.headImageView, DisplayOptionsUtil.getOptions());
			} else {
				ImageLoader.getInstance().displayImage(userInfo.getHeadURL(), this.fragment.headImageView,
						DisplayOptionsUtil.getOptions());
			}
			// The raw head path is stored, not the prefixed URL.
			Config.setUserHeadImg(this.fragment.getActivity(), userInfo.getHeadURL());
			this.fragment.nickNameView.setText(userInfo.getNickName());
			// Builds a space-separated line from age, sex, province and city. For example age
			// "25", sex "1", province "A" and city "B" give "25岁 男 A B".
			String infoString = "";
			// An age of "0" is left out.
			if (!userInfo.getAge().equals("0")) {
				infoString = userInfo.getAge() + "岁";
			}
			// Sex "2" is left out, "1" shows 男 and any other value shows 女.
			if (!userInfo.getSex().equals("2")) {
				if (userInfo.getSex().equals("1")) {
					infoString += " 男";
				} else {
					infoString += " 女";
				}
			}
			if (!TextUtils.isEmpty(userInfo.getProvince())) {
				infoString = infoString + " " + userInfo.getProvince();
			} 
			if (!TextUtils.isEmpty(userInfo.getCity())) {
				infoString = infoString + " " + userInfo.getCity();
			} 
			// When the age was skipped, the text starts with a space; for age "0" and sex "0" the
			// built string is " 女", which is trimmed to "女".
			if (infoString.startsWith(" ")) {
				infoString = infoString.substring(1, infoString.length());
			}
			this.fragment.infoView.setText(infoString);
			// The literal text "null" counts as no introduction.
			String info = userInfo.getUserInfo().equals("null") ? "" : userInfo.getUserInfo();
			// Introductions longer than 20 characters are cut to the first 20 and followed by an
			// ellipsis; a 25-character text keeps characters 0 to 19.
			if (info.length() > 20) {
				info = info.substring(0, 20) + "……";
			}
			this.fragment.introView.setText(info);
			// Html.fromHtml puts the grey label on one line and the count on the next.
			this.fragment.followsView.setText(Html.fromHtml("<font color=gray>关注</font><br>" + userInfo.getFollowsNum()));
			this.fragment.fansView.setText(Html.fromHtml("<font color=gray>粉丝</font><br>" + userInfo.getFansNum()));
		}
	}

	/**
	 * Failure is ignored, so the views keep whatever they showed before.
	 */
	static class UserInfoFailCallback implements GetUserInfo.FailCallback {
		final MyFragment fragment;
	
		UserInfoFailCallback(MyFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void onFailure() {
		}
	}

	/**
	 * Sends each tap to its screen or dialog by view id; an id with no case does nothing.
	 */
	static class ViewClickListener implements View.OnClickListener {
		final MyFragment fragment;
	
		ViewClickListener(MyFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.EditUserInfo:
				fragment.startActivity(new Intent(fragment.getActivity(), EditUserInfoActivity.class));
				break;
			case R.id.my_colletion_frameLayout:
				fragment.startActivity(new Intent(fragment.getActivity(), MyColletionActivity.class));
				break;
			// Clearing the cache needs a confirmation; the answer is handled by the two listeners
			// created here.
			case R.id.clear_cache:
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
				builder.setMessage("确认要清理缓存吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new ClearCacheConfirmListener(this));
				builder.setNegativeButton("取消", new ClearCacheCancelListener(this));
				builder.create().show();
				break;
			case R.id.FeedbackFrameLayout:
				FeedbackAgent agent = new FeedbackAgent(fragment.getActivity());
				agent.startFeedbackActivity();
				break;
			// Logout also waits for confirmation; only the positive button acts.
			case R.id.OutLogin:

				new AlertDialog.Builder(fragment.getActivity())
						.setTitle("退出")
						.setMessage("是否注销用户")
						.setPositiveButton("确定", new LogoutConfirmListener(this))
						.setNegativeButton("取消", new LogoutCancelListener(this)).create().show();

				break;
			// Opens the user's own home page, passing the stored uid under the key "userid".
			case R.id.UserInfoRelativeLayout:
				Intent intent = new Intent(fragment.getActivity(), UserHomePageActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				bundle.putString("userid", Config.getUid(fragment.getActivity()));
				intent.putExtras(bundle);
				fragment.startActivity(intent);
				break;
			case R.id.Follows:
				Intent userListIntent = new Intent(fragment.getActivity(), UserListActivity.class);
				Bundle bundle2 = new Bundle();
				// Type 2 opens the follows list and type 1 the fans list, each for the stored uid.
				bundle2.putInt("type", 2);
				bundle2.putString("Uid", Config.getUid(fragment.getActivity()));
				userListIntent.putExtras(bundle2);
				fragment.startActivity(userListIntent);
				break;
			case R.id.FansLayout:

				Intent userListIntenta = new Intent(fragment.getActivity(), UserListActivity.class);
				Bundle bundlea = new Bundle();
				bundlea.putInt("type", 1);
				bundlea.putString("Uid", Config.getUid(fragment.getActivity()));
				userListIntenta.putExtras(bundlea);
				fragment.startActivity(userListIntenta);
				((MyApplication) fragment.getActivity().getApplicationContext()).setTabIndex(0);
				// Reports the fans notice as read to the server with notice type "2".
				UpdateNoticeStat.update(fragment.getActivity(), "2", Config.getUid(fragment.getActivity()));
				((MainActivity) fragment.getActivity()).updateBadges();
				fragment.refreshFansBadge();

				break;
			case R.id.my_watch_frameLayout:
				Intent watchItent = new Intent(fragment.getActivity(), MyWatchActivity.class);
				watchItent.putExtra("id", Config.getUid(fragment.getActivity()));
				fragment.startActivity(watchItent);
				break;
			case R.id.VideoFrameLayout:
				WebViewActivity.startActivity(fragment.getActivity(), "http://v.qq.com/page/k/a/r/k0156f749ar.html", "品牌视频");
				break;
			case R.id.my_message_btn:
				fragment.startActivity(new Intent(fragment.getActivity(), MyMessageActivity.class));
				break;
			}
	
		}
	
	}

	/**
	 * The cancel button needs no action because the dialog closes itself.
	 */
	static class LogoutCancelListener implements DialogInterface.OnClickListener {
		final ViewClickListener listener;

		LogoutCancelListener(ViewClickListener listener) {
			this.listener = listener;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	}

	/**
	 * Performs logout in order: app session, server token removal, local uid and head image, chat
	 * session, then a return to MainActivity.
	 */
	static class LogoutConfirmListener implements DialogInterface.OnClickListener {
		final ViewClickListener listener;
	
		LogoutConfirmListener(ViewClickListener listener) {
			this.listener = listener;
		}
		@SuppressLint("Recycle")
		@Override
		public void onClick(DialogInterface dialog, int which) {
			MyApplication.getInstance().logout(null);

			// The token removal is started while the uid is still stored, before the next line
			// clears it.
			new DelUserToken(listener.fragment.getActivity(), Config.getUid(listener.fragment.getActivity()));

			Config.setUid(listener.fragment.getActivity(), "");
			Config.setUserHeadImg(listener.fragment.getActivity(), "");
			EMChatManager.getInstance().logout();
			listener.fragment.startActivity(new Intent(listener.fragment.getActivity(), MainActivity.class));
			((MainActivity) listener.fragment.getActivity()).refreshCircleFragment();
			((MainActivity) listener.fragment.getActivity()).clearUnreadCounts();

			// A second token-removal request is sent with the uid read from Config after it was
			// cleared.
			RequestParams requestParams = new RequestParams();
			requestParams.put("type", "DelUserToken");
			requestParams.put("userid", Config.getUid(listener.fragment.getActivity()));
			HttpUtil.sendRequest(listener.fragment.getActivity(), "GET",
					"http://m.service.example//www/Interface/Interface.aspx", requestParams, new DelUserTokenCallback(this));

			// 隐藏软键盘
			View view = listener.fragment.getActivity().getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) listener.fragment.getActivity().getSystemService(listener.fragment.getActivity().INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Both results of the token request are ignored.
	 */
	static class DelUserTokenCallback implements HttpUtil.HttpCallBack {
		final LogoutConfirmListener dialogListener;
	
		DelUserTokenCallback(LogoutConfirmListener dialogListener) {
			this.dialogListener = dialogListener;
		}
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {

		}

		@Override
		public void onFailure(int eCode, Header[] headers, String responseString, Throwable throwable) {

		}
	}

	/**
	 * Measures the cache before deleting, so the toast reports how much was freed.
	 */
	static class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
		final ViewClickListener listener;
	
		ClearCacheConfirmListener(ViewClickListener listener) {
			this.listener = listener;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The dialog is dismissed first so it does not stay on screen during cleanup.
			dialog.dismiss();
			try {
				String preCache = DataCleanManager.getTotalCacheSize(listener.fragment.getActivity());
				DataCleanManager.clearExternalCache(listener.fragment.getActivity());
				ToastCommom.showToast(listener.fragment.getActivity(), "清理了" + preCache + "缓存");
			} catch (Exception e) {
				e.printStackTrace();
				ToastCommom.showIconToast(listener.fragment.getActivity(), "清理缓存失败");
			}
			// Runs whether or not the external clear above succeeded.
			DataCleanManager.clearAllCache(listener.fragment.getActivity());
		}
	}

	/**
	 * Only dismisses the dialog, leaving the cache untouched.
	 */
	static class ClearCacheCancelListener implements DialogInterface.OnClickListener {
		final ViewClickListener listener;
	
		ClearCacheCancelListener(ViewClickListener listener) {
			this.listener = listener;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
