package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.watch.uservip.OrderApi;

import org.json.JSONObject;

/**
 * Reply to the order request. An order goes on to payment. A reply without an order means the
 * purchase agreement has not been accepted yet: the agreement dialog opens and resubmits the same
 * number and spec once it is accepted.
 */
class OrderSubmitHandler extends ApiCallback<JSONObject> {
	final GoldProductDetailActivity activity;
	final int number;
	final String spec;

	OrderSubmitHandler(GoldProductDetailActivity activity, Object tag, int number, String spec) {
		super(tag);
		this.activity = activity;
		this.number = number;
		this.spec = spec;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		BeanOrder order = OrderApi.parseOrder(result.toString());
		if (order != null && order.OrderSerialNo != null) {
			activity.startPayment(order);
		} else {
			activity.showProtocolDialog(number, spec);
		}
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
