/*
 * Handles the resend-code response for ResetPwActivity. Its error handling matches
 * ResetSuccessCallback. On success it toasts the server message and restarts the countdown from
 * 60.
 */
package com.fendenix.advert.account;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

class SendCodeCallback extends ApiCallback<JSONObject> {
    final ResetPwActivity activity;

    SendCodeCallback(ResetPwActivity resetPwActivity, Object requestObj) {
        super(requestObj);
        activity = resetPwActivity;
    }

    @Override
    public void onError(int code, String msg) {
        activity.closeProgressDialog();
        ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(msg));
        int errorCode = BaseApiHelper.parseErrorCode(msg);
        if (errorCode == 1002)
            activity.finishWithResultOk();
        else if (errorCode == 1001)
            activity.showErrorDialog(msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        activity.closeProgressDialog();
        String msg = BaseApiHelper.parseErrorMessage(jsonObject);
        ToastUtil.showText(activity, msg);
        // Resetting before posting makes the first tick show 59 one second later. Posting while an
        // earlier countdown is still running would make the two chains decrement together.
        activity.remainingSeconds = 60;
        activity.countdownHandler.sendEmptyMessageDelayed(60, 1000);
    }
}
