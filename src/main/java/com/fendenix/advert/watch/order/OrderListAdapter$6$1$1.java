package com.fendenix.advert.watch.order;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

class OrderListAdapter$6$1$1 extends ApiCallback<JSONObject> {
    final OrderListAdapter$6$1 parent;

    OrderListAdapter$6$1$1(OrderListAdapter$6$1 buttonListener, Object tag) {
        super(tag);
        this.parent = buttonListener;
    }

    @Override
    public void onSuccess(JSONObject msg) {
        ((BaseActivity) parent.clickListener.adapter.context).closeProgress();

        ToastUtil.showText(parent.clickListener.adapter.context, parent.clickListener.adapter.context.getResources().getString(R.string.qr));
        // Removes by the position captured when the click listener was built, so that index must
        // still point at this order.
        parent.clickListener.adapter.removeItem(parent.clickListener.position);
    }

    @Override
    public void onError(int errCode, String errMessage) {
        ((BaseActivity) parent.clickListener.adapter.context).closeProgress();
        ToastUtil.showText(parent.clickListener.adapter.context, BaseApiHelper.parseErrorMessage(errMessage));
    }
}
