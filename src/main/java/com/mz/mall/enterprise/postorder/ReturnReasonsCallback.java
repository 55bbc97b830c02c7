package com.mz.mall.enterprise.postorder;

import com.mz.mall.mine.mailorder.MailOrderApi;
import com.mz.mall.mine.mailorder.MailOrderReturnReasonBean;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.async.ApiCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Cancel reasons: a good reply replaces the list and the cache; a failure is kept so that tapping
 * the reason row reports it.
 */
class ReturnReasonsCallback extends ApiCallback<JSONObject> {

	private final PostOrderDetailActivity activity;

	ReturnReasonsCallback(PostOrderDetailActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.reasonsLoadError = data;
	}

	@Override
	public void onSuccess(JSONObject result) {
		List<MailOrderReturnReasonBean> reasons = MailOrderApi.parseReturnReasons(result.toString());
		if (reasons != null) {
			activity.reasonsLoadError = null;
			activity.returnReasons = reasons;
			AppStorage.writeString(result.toString(), PostOrderDetailActivity.CASH_GET_REASONS);
		}
	}
}
