/*
 * Share result listener for the registration screen. Each result runs the base handling first.
 * Cancel and error call the activity's onShareFailed, while completion only sets its
 * shareCompleted flag for the activity to check.
 */
package com.fendenix.advert.account;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.mz.platform.util.sharesdk.ShareDataBean;
import com.mz.platform.util.sharesdk.ShareResultListener;

import java.util.HashMap;

class ShareLoginListener extends ShareResultListener
{
	final RegistActivity activity;

	public ShareLoginListener(RegistActivity registActivity, Context context, ShareDataBean shareDatahelper,
			boolean close)
	{
		super(context, shareDatahelper, close);
		activity = registActivity;
	}

	@Override
	public void onCancel(Platform platform, int action)
	{
		super.onCancel(platform, action);
		activity.onShareFailed();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result)
	{
		super.onComplete(platform, action, result);
		// Completion reports nothing directly; the activity must read shareCompleted itself.
		activity.shareCompleted = true;
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable)
	{
		super.onError(platform, action, throwable);
		activity.onShareFailed();
	}
}
