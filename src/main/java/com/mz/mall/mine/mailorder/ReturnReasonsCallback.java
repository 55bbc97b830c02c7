package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Reasons for the refund or return: the reason row offers them once loaded.
 */
class ReturnReasonsCallback extends ApiCallback<JSONObject> {

	private final MailOrderApplyForReturnActivity activity;

	ReturnReasonsCallback(MailOrderApplyForReturnActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		List<MailOrderReturnReasonBean> reasons = MailOrderApi.parseReturnReasons(result.toString());
		if (reasons != null) {
			activity.mReturnReasons = reasons;
		}
	}
}
