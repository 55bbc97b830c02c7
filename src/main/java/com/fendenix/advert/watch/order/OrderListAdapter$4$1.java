package com.fendenix.advert.watch.order;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;
import com.fendenix.advert.payment.PaymentRequests;
import com.fendenix.advert.payment.RefreshOrderBean;

import org.json.JSONObject;

class OrderListAdapter$4$1 extends ApiCallback<JSONObject> {
    final OrderListAdapter$4 parent;

    OrderListAdapter$4$1(OrderListAdapter$4 clickListener, Object tag) {
        super(tag);
        this.parent = clickListener;
    }

    @Override
    public void onSuccess(JSONObject msg) {
        ((BaseActivity) parent.adapter.context).closeProgress();

        // If the reply does not parse, progress still closes, but the row stays unchanged and no
        // toast appears.
        RefreshOrderBean result = PaymentRequests.parseRefreshOrder(msg.toString());
        if (result != null) {
            // Writes the new status into the order bean itself, then rebinds only this holder at
            // the captured position.
            parent.order.OrderStatus = result.InterfaceOrderStatus;
            parent.adapter.bindOrderStatus(parent.order,
                    parent.holder, parent.position);

            ToastUtil.showStringResource(parent.adapter.context, R.string.qs);
        }
    }

    @Override
    public void onError(int errCode, String errMessage) {
        ((BaseActivity) parent.adapter.context).closeProgress();
        ToastUtil.showText(parent.adapter.context, BaseApiHelper.parseErrorMessage(errMessage));
    }
}
