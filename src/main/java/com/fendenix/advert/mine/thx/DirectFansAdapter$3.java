package com.fendenix.advert.mine.thx;

import android.widget.Button;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

final class DirectFansAdapter$3 extends ApiCallback<JSONObject> {
    final DirectFansAdapter adapter;
    final Button button;

    DirectFansAdapter$3(final DirectFansAdapter adapter, final Object o, final Button button) {
        super(o);
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public void onError(final int errorId, final String errorMsg) {
        // Only re-enables the button, so a failed request shows nothing but allows another tap.
        this.button.setClickable(true);
    }

    @Override
    public void onSuccess(final JSONObject response) {
        // On success the message text from the response is shown, then the button is re-enabled.
        ToastUtil.showText(this.adapter.context, BaseApiHelper.parseErrorMessage(response));
        this.button.setClickable(true);
    }
}
