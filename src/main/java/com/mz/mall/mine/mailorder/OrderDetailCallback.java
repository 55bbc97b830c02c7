package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Detail of the order being returned (apply for refund/return, or send the goods back): shown on
 * that screen.
 */
class OrderDetailCallback extends ApiCallback<JSONObject> {

	private MailOrderApplyForReturnActivity applyActivity;
	private MailOrderReturnGoodsActivity returnGoodsActivity;

	OrderDetailCallback(MailOrderApplyForReturnActivity activity, Object context) {
		super(context);
		this.applyActivity = activity;
	}

	OrderDetailCallback(MailOrderReturnGoodsActivity activity, Object context) {
		super(context);
		this.returnGoodsActivity = activity;
	}

	private BaseActivity host() {
		return applyActivity != null ? applyActivity : returnGoodsActivity;
	}

	@Override
	public void onError(int errorCode, String data) {
		host().closeProgress();
		ToastUtil.showText(host(), BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		host().closeProgress();
		MailOrderDetailBean detail = MailOrderApi.parseDetail(result.toString());
		if (applyActivity != null) {
			applyActivity.refreshData(detail);
		} else {
			returnGoodsActivity.refreshData(detail);
		}
	}
}
