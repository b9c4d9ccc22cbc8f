package com.welrivan.abx.config;

import android.os.CountDownTimer;

/**
 * 倒计时（获取验证码按钮）
 */
public class TimeCount extends CountDownTimer {
	public interface FinishCallback {
		void onFinish();
	}

	public interface TickCallback {
		void onTick(long millisUntilFinished);
	}

	private FinishCallback finishCallback;
	private TickCallback tickCallback;

	public TimeCount(long millisInFuture, long countDownInterval, FinishCallback finishCallback,
					 TickCallback tickCallback) {
		super(millisInFuture, countDownInterval);
		this.finishCallback = finishCallback;
		this.tickCallback = tickCallback;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (tickCallback != null) {
			tickCallback.onTick(millisUntilFinished);
		}
	}

	@Override
	public void onFinish() {
		if (finishCallback != null) {
			finishCallback.onFinish();
		}
	}
}
