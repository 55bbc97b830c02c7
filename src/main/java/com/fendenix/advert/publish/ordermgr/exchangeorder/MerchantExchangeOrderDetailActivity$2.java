package com.fendenix.advert.publish.ordermgr.exchangeorder;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Handles the confirm-exchange request.
 */
class MerchantExchangeOrderDetailActivity$2 extends ApiCallback<JSONObject> {
    final MerchantExchangeOrderDetailActivity activity;

    MerchantExchangeOrderDetailActivity$2(MerchantExchangeOrderDetailActivity detailActivity, Object tag)
    {
        super(tag);
        this.activity = detailActivity;
    }

    @Override
    public void onError(int code, String msg) {
        // On error the screen stays open and only the message is toasted.
        this.activity.closeProgress();
        ToastUtil.showText(this.activity, BaseApiHelper.parseErrorMessage(msg));
    }

    @Override
    public void onSuccess(JSONObject object) {
        this.activity.closeProgress();
        ToastUtil.showStringResource(this.activity, R.string.amd);
        // Reports RESULT_OK (-1) to the caller before closing.
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
