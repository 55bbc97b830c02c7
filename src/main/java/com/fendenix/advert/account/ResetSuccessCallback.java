/*
 * Handles the reset-password response. Success shows the server message and moves to the login
 * entry screen. On error, code 1002 closes the screen with RESULT_OK, code 1001 opens the error
 * dialog, and other codes only toast.
 */
package com.fendenix.advert.account;

import android.content.Intent;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

class ResetSuccessCallback extends ApiCallback<JSONObject> {
    final ResetPwActivity activity;

    ResetSuccessCallback(ResetPwActivity resetPwActivity, Object requestObj) {
        super(requestObj);
        activity = resetPwActivity;
    }

    @Override
    public void onError(int code, String msg) {
        activity.closeProgressDialog();
        ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(msg));
        int errorCode = BaseApiHelper.parseErrorCode(msg);
        // The error message is toasted for every code, including 1002, before the screen closes.
        if (errorCode == 1002)
            activity.finishWithResultOk();
        else if (errorCode == 1001)
            activity.showErrorDialog(msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // The progress dialog opened by submitNewPassword is closed first on both paths.
        activity.closeProgressDialog();
        String msg = BaseApiHelper.parseErrorMessage(jsonObject);
        ToastUtil.showText(activity, msg);
        Intent defaultLoginIntent = new Intent(activity, RegistLoginEntryActivity.class);
        activity.startActivity(defaultLoginIntent);
        activity.finish();
    }
}
