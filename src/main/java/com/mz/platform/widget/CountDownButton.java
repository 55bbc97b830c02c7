package com.mz.platform.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button counting seconds down on its text, then telling its finish listener.
 */
public class CountDownButton extends Button {

	final Handler handler = new Handler();
	OnCountDownFinishListener finishListener;
	private CountDownTask task;

	public CountDownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
		finishListener = listener;
	}

	/**
	 * Text shown while remaining seconds are left.
	 */
	String getCountDownText(int remaining) {
		return remaining + "s";
	}

	public void startCountDown(int seconds) {
		cancelCountDown();
		task = new CountDownTask(this, seconds);
		handler.post(task);
	}

	public void cancelCountDown() {
		if (task != null)
			handler.removeCallbacks(task);
	}

	public boolean isCountDownFinished() {
		return task == null || task.getRemaining() < 0;
	}
}
