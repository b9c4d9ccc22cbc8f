package com.welrivan.abx.ui.user;

import android.content.DialogInterface;

import com.welrivan.abx.util.DataCleanManager;
import com.welrivan.abx.view.ToastCommom;

class MyFragment$3$3 implements DialogInterface.OnClickListener {
	final MyFragment$3 listener;
	
	MyFragment$3$3(MyFragment$3 listener) {
		this.listener = listener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closed first so the toast is not shown behind the dialog.
		dialog.dismiss();
		try {
			// Size is read before clearing, so the toast reports what was freed.
			String preCache = DataCleanManager.getTotalCacheSize(listener.fragment.getActivity());
			DataCleanManager.clearExternalCache(listener.fragment.getActivity());
			ToastCommom.showToast(listener.fragment.getActivity(), "清理了" + preCache + "缓存");
		} catch (Exception e) {
			e.printStackTrace();
			ToastCommom.showIconToast(listener.fragment.getActivity(), "清理缓存失败");
		}
		// Runs even when the steps above threw.
		DataCleanManager.clearAllCache(listener.fragment.getActivity());
	}
}
