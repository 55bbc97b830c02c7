package com.fendenix.advert.mine.gold;

import android.content.Intent;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.watch.uservip.OrderApi;

import org.json.JSONObject;

/**
 * Answer to the large gold purchase order: on success the payment choice opens for result
 * (request code {@link OfficeBuyActivity#GOLD_CODE}); an error is shown on the host activity.
 */
class BuyGoldCallback extends ApiCallback<JSONObject> {

	private final BigPurchaseFragment fragment;

	BuyGoldCallback(BigPurchaseFragment fragment, Object context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		fragment.closeProgress();
		((BaseActivity) fragment.getActivity()).showMsg(BaseApiHelper.parseErrorMessage(errorMessage), R.string.q);
	}

	@Override
	public void onSuccess(JSONObject result) {
		fragment.closeProgress();
		// 下单成功，进入确认支付方式的页面
		BeanOrder orderBean = OrderApi.parseOrder(result.toString());
		if (orderBean != null) {
			Intent intent = new Intent(fragment.getActivity(), ActivityPaymentSelectMain.class);
			intent.putExtra("order_bean_key", orderBean);
			fragment.startActivityForResult(intent, OfficeBuyActivity.GOLD_CODE);
		}
	}
}
