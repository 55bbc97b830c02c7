package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Delete result. Position is the one captured when the dialog opened.
 */
class TrendsHomeAdapter$9 extends ApiCallback<JSONObject> {

	final TrendsHomeAdapter owner;

	final int position;
	final TrendsHomeListBean bean;

	TrendsHomeAdapter$9(TrendsHomeAdapter owner, Object context, int position, TrendsHomeListBean bean) {
		super(context);
		this.owner = owner;
		this.position = position;
		this.bean = bean;
	}

	@Override
	public void onError(int errcode, String errmsg) {
		owner.activity.closeProgressDialog();
		// On failure the item stays in the list.
		ToastUtil.showText(owner.context, BaseApiHelper.parseErrorMessage(errmsg));

	}

	@Override
	public void onSuccess(JSONObject json) {
		owner.activity.closeProgressDialog();
		// Removal comes before the broadcast, whose delete flag is true.
		owner.removeItem(position);
		owner.sendTrendsBroadcast(bean, true);
		ToastUtil.showText(owner.context, BaseApiHelper.parseErrorMessage(json));
	}
}
