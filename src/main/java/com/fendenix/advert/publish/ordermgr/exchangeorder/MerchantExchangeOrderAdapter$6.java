package com.fendenix.advert.publish.ordermgr.exchangeorder;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Callback for an action on one row. Both paths close the activity's progress dialog.
 */
class MerchantExchangeOrderAdapter$6 extends ApiCallback<JSONObject> {
    final MerchantExchangeOrderAdapter adapter;
    final int position;

    MerchantExchangeOrderAdapter$6(MerchantExchangeOrderAdapter adapter, Object obj, int i) {
        super(obj);
        this.adapter = adapter;
        position = i;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        adapter.activity.closeProgressDialog();
        ToastUtil.showText(adapter.activity, BaseApiHelper.parseErrorMessage(errorMsg));
    }

    @Override
    public void onSuccess(JSONObject json) {
        adapter.activity.closeProgressDialog();
        // On success the row at the captured position is removed. The list refreshes with true
        // when no rows remain, otherwise with false.
        ToastUtil.showText(adapter.context, BaseApiHelper.parseErrorMessage(json));
        adapter.dismissItem(position);
        if (adapter.getCount() <= 0) {
            adapter.refreshData(true);
        } else {
            adapter.refreshData(false);
        }
    }
}
