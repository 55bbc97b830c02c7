/*
 * Handles the reply to an unfollow request. On success it removes this user's own follow from
 * FollowStatus, stores the bean back into the adapter's items, redraws the button, shows a toast
 * and tells the hub. On error it shows the server's message. Both paths clear followPending.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * 取消关注
 */
class UnfollowCallback extends ApiCallback<JSONObject> {
	CircleFollowSearchAdapter adapter;
	CircleFollowSearchBean bean;
	int position;
	CircleFollowViewHolder holder;

	public UnfollowCallback(CircleFollowSearchAdapter adapter, Object tag,
			CircleFollowSearchBean bean, int position,
			CircleFollowViewHolder holder) {
		super(tag);
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onError(int tag, String result) {
		// 提示取消关注失败
		ToastUtil.showText(adapter.context,
				BaseApiHelper.parseErrorMessage(result));
		adapter.followPending = false;
	}

	@Override
	public void onSuccess(JSONObject t) {
		// 取消关注完毕
		switch (bean.FollowStatus) {
		// 1 becomes 0 and 3 becomes 2; other values stay unchanged, but the row is still redrawn.
		case 1:
			bean.FollowStatus = 0;
			break;
		case 3:
			bean.FollowStatus = 2;
			break;
		}
		adapter.items.set(position, bean);
		adapter.updateFollowButton(bean, holder, position);

		ToastUtil.showStringResource(adapter.context, R.string.b2r);
		// Sends the same notification as FollowCallback, so listeners react alike to a follow or
		// an unfollow.
		CircleListenerHub.getInstance().notifyStatusChange(true, 14);
		adapter.followPending = false;
	}
}
