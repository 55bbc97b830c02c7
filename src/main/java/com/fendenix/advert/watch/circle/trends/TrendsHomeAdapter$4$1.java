package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/** 执行点赞 */
class TrendsHomeAdapter$4$1 extends ApiCallback<JSONObject> {
	final TrendsHomeAdapter$4 parent;
	
	TrendsHomeAdapter$4$1(TrendsHomeAdapter$4 parent, Object context) {
		super(context);
		this.parent = parent;
	}

	@Override
	public void onError(int errcode, String errmsg) {
		this.parent.owner.activity.closeProgressDialog();
		// Error code 2001 is handled exactly like success: the count and flag change and are
		// broadcast. Other errors only show the message.
		if (BaseApiHelper.parseErrorCode(errmsg) == 2001) {
			// Liked still holds the pre-request value, so false means a like was sent: LikeCount 4
			// becomes 5.
			if (!this.parent.bean.Liked) {
				this.parent.callback.operationView.showDiggAnimation();
				++this.parent.bean.LikeCount;
				this.parent.callback.operationView.setDiggNum(this.parent.bean.LikeCount);
			} else {
				this.parent.callback.operationView.isDigged(false);
				--this.parent.bean.LikeCount;
				this.parent.callback.operationView.setDiggNum(this.parent.bean.LikeCount);
			}
			// Flipped only after the count changes; flipping first would send the count the wrong
			// way.
			this.parent.bean.Liked = !this.parent.bean.Liked;
			this.parent.owner.sendTrendsBroadcast(this.parent.bean, false);
		} else {
			ToastUtil.showText(this.parent.owner.activity, BaseApiHelper.parseErrorMessage(errmsg));
		}
	}

	@Override
	public void onSuccess(JSONObject json) {
		this.parent.owner.activity.closeProgressDialog();
		ToastUtil.showText(this.parent.owner.activity, BaseApiHelper.parseErrorMessage(json));

		// Same toggle as the 2001 path: the old Liked value picks the direction.
		if (!this.parent.bean.Liked) {
			this.parent.callback.operationView.showDiggAnimation();
			++this.parent.bean.LikeCount;
			this.parent.callback.operationView.setDiggNum(this.parent.bean.LikeCount);
		} else {
			this.parent.callback.operationView.isDigged(false);
			--this.parent.bean.LikeCount; // 点赞数减一
			this.parent.callback.operationView.setDiggNum(this.parent.bean.LikeCount);
		}
		this.parent.bean.Liked = !this.parent.bean.Liked;
		// 动态状态改变，通知到详情或者首页
		this.parent.owner.sendTrendsBroadcast(this.parent.bean, false);
	}
}
