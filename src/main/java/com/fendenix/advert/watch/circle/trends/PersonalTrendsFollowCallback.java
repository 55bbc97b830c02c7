/*
 * Handles the server reply to a follow request from PersonalTrendsActivity. On error 4004 it shows
 * an image verification dialog and resends the request with the typed code; other errors become a
 * toast. On success it hides the follow button, marks the activity as following and tells
 * CircleListenerHub of the change.
 */
package com.fendenix.advert.watch.circle.trends;

import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ImageVerifyDialog;
import com.mz.platform.dialog.ImageVerifyListener;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.circle.mine.CircleListenerHub;

import org.json.JSONObject;

class PersonalTrendsFollowCallback extends ApiCallback<JSONObject> {
	final PersonalTrendsActivity activity;
	final PersonTrendsBean bean;

	PersonalTrendsFollowCallback(final PersonalTrendsActivity activity, final Object context, final PersonTrendsBean bean) {
		super(context);
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onError(final int errorCode, final String errorMsg) {
		// Progress is closed first so it is gone whether a dialog or a toast follows.
		this.activity.closeProgress();
		// 4004: ask for a verification code and retry the follow request with it
		if (BaseApiHelper.parseErrorCode(errorMsg) == 4004) {
			final String errorMessage = BaseApiHelper.parseErrorMessage(errorMsg);
			new ImageVerifyDialog(this.activity, new VerifyCodeListener(this), R.string.b07, errorMessage, R.string.ah, R.string.o).show();
			return;
		}
		ToastUtil.showText(this.activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}

	@Override
	public void onSuccess(final JSONObject jsonObject) {
		this.activity.closeProgress();
		this.activity.mInfoView.setActionVisible(false);
		int messageRes;
		if (!this.activity.isFromMerchant) {
			if (this.bean.UserInfo.OrgCode > 0L) {
				messageRes = R.string.azu;
			} else {
				messageRes = R.string.azv;
			}
		} else {
			messageRes = R.string.azw;
		}
		final String message = ResourceUtil.getFormattedString(messageRes, this.bean.UserInfo.ShowName);
		this.activity.isFollowing = true;
		this.activity.updateFollowState(this.activity.isFollowing);
		ToastUtil.showText(this.activity, message);
		CircleListenerHub.getInstance().notifyStatusChange(true, 14);
	}

	/**
	 * An empty code or a cancel leaves the follow unsent; only a non-empty code starts a new
	 * request.
	 */
	private static final class VerifyCodeListener implements ImageVerifyListener {
		final PersonalTrendsFollowCallback callback;

		VerifyCodeListener(final PersonalTrendsFollowCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onCodeInput(final String verifyCode) {
			if (!TextUtils.isEmpty(verifyCode)) {
				this.callback.activity.sendFollowRequest(this.callback.bean, verifyCode);
			}
		}
	}
}
