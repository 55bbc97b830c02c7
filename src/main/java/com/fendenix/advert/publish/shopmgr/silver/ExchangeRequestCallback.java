package com.fendenix.advert.publish.shopmgr.silver;

import android.content.Intent;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.JsonUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to an exchange code (typed or scanned): the code dialog, if any, closes and the found
 * order (Data) opens on the exchange result page to be confirmed there. A refused code shows the
 * server's message and keeps the dialog.
 */
class ExchangeRequestCallback extends ApiCallback<JSONObject> {
	final SiteExchangeManageEntryActivity activity;
	final OptionDialog dialog;
	final String exchangeCode;

	ExchangeRequestCallback(SiteExchangeManageEntryActivity activity, Object tag, OptionDialog dialog, String exchangeCode) {
		super(tag);
		this.activity = activity;
		this.dialog = dialog;
		this.exchangeCode = exchangeCode;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgressDialog();
		if (dialog != null) {
			dialog.dismiss();
		}
		ExchangeOrderDetailBean order = JsonUtils.getBean(result.opt("Data"), ExchangeOrderDetailBean.class);
		Intent intent = new Intent(activity, ExchangeInfoResultActivity.class);
		intent.putExtra(ExchangeInfoResultActivity.ORDER_NUMBER_KEY, order != null ? order.OrderNumber : exchangeCode);
		intent.putExtra(ExchangeInfoResultActivity.ORDER_RESULT_KEY, order);
		intent.putExtra("enterpriseId", activity.enterpriseId);
		intent.putExtra("exchangeAddressId", activity.exchangeAddressId);
		activity.startActivity(intent);
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
