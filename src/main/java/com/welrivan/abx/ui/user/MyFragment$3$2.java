package com.welrivan.abx.ui.user;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.easemob.chat.EMChatManager;
import com.welrivan.abx.MyApplication;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.net.DelUserToken;
import com.loopj.android.http.RequestParams;

class MyFragment$3$2 implements DialogInterface.OnClickListener {
	final MyFragment$3 listener;
	
	MyFragment$3$2(MyFragment$3 listener) {
		this.listener = listener;
	}
	@SuppressLint("Recycle")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Steps run in order: app session, server token, local uid and head image, chat session,
		// then navigation.
		MyApplication.getInstance().logout(null);

		// Reads the uid before it is cleared on the next line.
		new DelUserToken(listener.fragment.getActivity(), Config.getUid(listener.fragment.getActivity()));

		Config.setUid(listener.fragment.getActivity(), "");
		Config.setUserHeadImg(listener.fragment.getActivity(), "");
		EMChatManager.getInstance().logout();
		listener.fragment.startActivity(new Intent(listener.fragment.getActivity(), MainActivity.class));
		((MainActivity) listener.fragment.getActivity()).refreshCircleFragment();
		((MainActivity) listener.fragment.getActivity()).clearUnreadCounts();

		RequestParams requestParams = new RequestParams();
		// Runs after the uid was set to "" above, so this request sends an empty userid.
		requestParams.put("type", "DelUserToken");
		requestParams.put("userid", Config.getUid(listener.fragment.getActivity()));
		HttpUtil.sendRequest(listener.fragment.getActivity(), "GET",
				"http://m.service.example//www/Interface/Interface.aspx", requestParams, new MyFragment$3$2$1(this));

		// 隐藏软键盘
		View view = listener.fragment.getActivity().getWindow().peekDecorView();
		// peekDecorView may return null if the window has no decor yet.
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) listener.fragment.getActivity().getSystemService(listener.fragment.getActivity().INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
