/*
 * Handles the three share outcomes the same way. It makes sure the calling thread has a Looper,
 * removes the platform's stored authorization if it is valid, and shows a long toast whose text
 * depends on whether the share was cancelled, completed or failed.
 */
package com.fendenix.utils.sharesdk;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.fendenix.advert.R;
import com.mz.platform.util.ToastUtil;

import java.util.HashMap;

public class ShareResultCallback implements PlatformActionListener {
	private Context mContext;

	public ShareResultCallback(Context ctx) {
		mContext = ctx;
	}

	@Override
	public void onCancel(Platform platform, int arg1) {
		// Gives this thread a Looper when it has none, since Android toasts need one on the thread
		// that creates them.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		/***
		 * 取消分享后将授权一并删除
		 */
		if (platform.isValid()) {
			platform.removeAccount();
		}

		// The application context is passed, not the context given to the constructor.
		ToastUtil.showToast(mContext.getApplicationContext(), R.string.share_callback_cancel_string, Toast.LENGTH_LONG);
	}

	@Override
	public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		/***
		 * 成功分享后将授权一并删除
		 */
		if (platform.isValid()) {
			platform.removeAccount();
		}
		ToastUtil.showToast(mContext.getApplicationContext(), R.string.share_callback_success_string, Toast.LENGTH_LONG);
	}

	@Override
	public void onError(Platform platform, int arg1, Throwable arg2) {
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		/***
		 * 分享出错后将授权一并删除
		 */
		if (platform.isValid()) {
			platform.removeAccount();
		}
		ToastUtil.showToast(mContext.getApplicationContext(), R.string.share_callback_error_string, Toast.LENGTH_LONG);

	}

}
