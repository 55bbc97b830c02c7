package com.fendenix.advert.watch.order;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Result of the order refresh. Progress closes on both paths. On success the whole list reloads
 * and a toast appears; on error the parsed message is shown as a toast.
 */
class OrderListAdapter$3$1$1 extends ApiCallback<JSONObject> {
    final OrderListAdapter$3$1 parent;

    OrderListAdapter$3$1$1(OrderListAdapter$3$1 buttonListener, Object tag) {
        super(tag);
        this.parent = buttonListener;
    }

    @Override
    public void onSuccess(JSONObject msg) {
        ((BaseActivity) parent.clickListener.adapter.context).closeProgress();

        // Reloads the list rather than patching a single row.
        parent.clickListener.adapter.startRefresh();
        ToastUtil.showStringResource(parent.clickListener.adapter.context, R.string.qp);
    }

    @Override
    public void onError(int errCode, String errMessage) {
        ((BaseActivity) parent.clickListener.adapter.context).closeProgress();
        ToastUtil.showText(parent.clickListener.adapter.context, BaseApiHelper.parseErrorMessage(errMessage));
    }
}
