package com.mz.platform.zxing;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the decoding of a CaptureActivity on its thread. restartCapture decodes again, as after a
 * scan was refused.
 */
public class CaptureHandler extends Handler {

	static final int DECODE = 0;

	private final CaptureActivity activity;

	CaptureHandler(CaptureActivity activity) {
		this.activity = activity;
	}

	public void restartCapture() {
		removeMessages(DECODE);
		sendEmptyMessage(DECODE);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == DECODE && !activity.isFinishing())
			activity.decodeHandedPicture();
	}
}
