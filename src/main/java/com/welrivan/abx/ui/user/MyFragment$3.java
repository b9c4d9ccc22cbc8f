package com.welrivan.abx.ui.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrivan.abx.MyApplication;
import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.ui.WebViewActivity;
import com.welrivan.abx.ui.message.MyMessageActivity;
import com.welrivan.abx.ui.mycollection.MyColletionActivity;
import com.welrivan.abx.ui.mywatch.MyWatchActivity;
import com.welrivan.abx.util.net.UpdateNoticeStat;
import com.umeng.fb.FeedbackAgent;

/**
 * One listener shared by every clickable view in MyFragment, dispatched on the view id.
 */
class MyFragment$3 implements View.OnClickListener {
	final MyFragment fragment;
	
	MyFragment$3(MyFragment fragment) {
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
		case R.id.clear_cache:
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			builder.setMessage("确认要清理缓存吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new MyFragment$3$3(this));
			builder.setNegativeButton("取消", new MyFragment$3$4(this));
			builder.create().show();
			break;
		case R.id.FeedbackFrameLayout:
			FeedbackAgent agent = new FeedbackAgent(fragment.getActivity());
			agent.startFeedbackActivity();
			break;
		case R.id.OutLogin:

			new AlertDialog.Builder(fragment.getActivity())
					.setTitle("退出")
					.setMessage("是否注销用户")
					.setPositiveButton("确定", new MyFragment$3$2(this))
					.setNegativeButton("取消", new MyFragment$3$1(this)).create().show();

			break;
		case R.id.UserInfoRelativeLayout:
			Intent intent = new Intent(fragment.getActivity(), UserHomePageActivity.class);
			Bundle bundle = new Bundle();
			// The bundle is added again after it is filled, because putExtras copies its contents
			// at call time.
			intent.putExtras(bundle);
			bundle.putString("userid", Config.getUid(fragment.getActivity()));
			intent.putExtras(bundle);
			fragment.startActivity(intent);
			break;
		case R.id.Follows:
			Intent userListIntent = new Intent(fragment.getActivity(), UserListActivity.class);
			Bundle bundle2 = new Bundle();
			// Type 2 lists followed users, type 1 lists fans.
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
