/*
 * Handles the reply to a follow request made through adapter.followUser. On success, FollowStatus
 * moves from 0 to 1 or from 2 to 3, the bean is stored back, the row and toast are updated and the
 * hub is told. On error 4004 an image verification dialog is shown and the entered code is sent
 * back to followUser; any other error is shown as a toast. Both paths release the adapter's
 * followPending lock.
 */
package com.fendenix.advert.watch.circle.mine;

import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ImageVerifyDialog;
import com.mz.platform.dialog.ImageVerifyListener;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * 执行关注
 */
class FollowCallback extends ApiCallback<JSONObject> {
	CircleFollowSearchAdapter adapter;
	CircleFollowSearchBean bean;
	int position;
	CircleFollowViewHolder holder;

	public FollowCallback(CircleFollowSearchAdapter adapter,
			Object tag, CircleFollowSearchBean bean, int position,
			CircleFollowViewHolder holder) {
		super(tag);
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onError(int tag, String result) {
		// 错误为验证码错误
		int errorCode = BaseApiHelper.parseErrorCode(result);
		// Only this error code leads to the verification dialog; all others just show the server's
		// message.
		if (errorCode == 4004) {
			// 弹出验证码输入框
			String errMsg = BaseApiHelper.parseErrorMessage(result);
			ImageVerifyDialog dialog = new ImageVerifyDialog(adapter.context,
					new ImageVerifyListener() {

						@Override
						public void onCodeInput(String code) {
							// An empty code means no retry, just like pressing cancel.
							if (!TextUtils.isEmpty(code)) {
								adapter.followUser(bean, holder, position, code);
							}
						}

						@Override
						public void onCancel() {
						}
					}, R.string.b07, errMsg, R.string.ah, R.string.o);
			dialog.show();

		} else {
			// 提示关注失败
			ToastUtil.showText(adapter.context,
					BaseApiHelper.parseErrorMessage(result));
		}
		// Cleared while the dialog may still be open, so the retry in onCodeInput runs without the
		// lock.
		adapter.followPending = false;
	}

	@Override
	public void onSuccess(JSONObject t) {
		// 关注完毕
		switch (bean.FollowStatus) {
		// Values other than 0 and 2 stay unchanged, but the row is still redrawn.
		case 0:
			bean.FollowStatus = 1;
			break;
		case 2:
			bean.FollowStatus = 3;
			break;
		}
		adapter.items.set(position, bean);
		adapter.updateFollowButton(bean, holder, position);

		// 关注后提示
		adapter.showFollowToast(adapter.context, bean);
		CircleListenerHub.getInstance().notifyStatusChange(true, 14);
		adapter.followPending = false;
	}
}
