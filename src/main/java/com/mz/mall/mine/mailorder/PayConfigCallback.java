package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Pay configuration: the buyer's balance (Data.Balance) is shown under the amount to pay.
 */
class PayConfigCallback extends ApiCallback<JSONObject> {

	private final PaymentDialogActivity activity;

	PayConfigCallback(PaymentDialogActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String data) {
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}

	@Override
	public void onSuccess(JSONObject result) {
		JSONObject data = result.optJSONObject("Data");
		activity.remainingAmount = data == null ? 0 : data.optDouble("Balance", 0);
		activity.mTvRemainingMoney.setText(ResourceUtil.getString(R.string.money_balance) + " "
				+ NumberUtil.format(activity.remainingAmount, 2));
	}
}
