package com.fendenix.advert.watch.order;

import android.app.Activity;
import android.content.Intent;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.watch.uservip.OrderApi;

import org.json.JSONObject;

/**
 * Callback for pay order data
 */
class OrderListAdapter$8 extends ApiCallback<JSONObject> {
    final OrderListAdapter adapter;

    OrderListAdapter$8(OrderListAdapter orderListAdapter, Object tag) {
        super(tag);
        adapter = orderListAdapter;
    }

    @Override
    public void onError(int errCode, String errMessage) {
        ((BaseActivity) adapter.context).closeProgress();
        ToastUtil.showText(adapter.context, BaseApiHelper.parseErrorMessage(errMessage));
    }

    /**
     * Progress closes first. A null parse result does nothing else.
     */
    @Override
    public void onSuccess(JSONObject jsonobject) {
        ((BaseActivity) adapter.context).closeProgress();

        BeanOrder orderitem = OrderApi.parseOrder(jsonobject.toString());
        if (orderitem != null) {
            Intent intent = new Intent(adapter.context, ActivityPaymentSelectMain.class);
            intent.putExtra("order_bean_key", orderitem);
            // The adapter's context must be an Activity, and a BaseActivity for the closeProgress
            // calls, or these casts throw ClassCastException.
            Activity activity = (Activity) adapter.context;

            // 24 equals OrderActivity.mRequestCode, which OrderActivity checks together with
            // RESULT_OK before reloading its list.
            activity.startActivityForResult(intent, 24);
        }
    }
}
