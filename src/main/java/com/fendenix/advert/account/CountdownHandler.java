/*
 * Drives the one-second resend countdown on the reset-password screen. Each message decrements the
 * activity's shared remainingSeconds, shows it on the send-code button and re-posts itself, until
 * zero re-enables the button.
 */
package com.fendenix.advert.account;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.fendenix.advert.R;

class CountdownHandler extends Handler {
    final ResetPwActivity activity;

    CountdownHandler(ResetPwActivity resetPwActivity) {
        super();
        activity = resetPwActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only messages with what equal to 60 are handled, so the activity's first
            // sendEmptyMessage(resendIntervalSeconds) works only while that interval is also 60.
            case 60: // 重发验证码。
                // At zero no new message is posted, which ends the loop and lets the user request
                // another code.
                if (activity.remainingSeconds <= 0) {
                    activity.mBtnSendCode.setEnabled(true);
                    activity.mBtnSendCode.setText(R.string.e2);
                    return;
                }

                activity.mBtnSendCode.setEnabled(false);
                // Decrementing before display means a start of 60 shows 59 first, and the button
                // reads 0 one second before it is re-enabled.
                activity.remainingSeconds--;

                activity.mBtnSendCode.setText(Html.fromHtml(activity.getString(R.string.dy,
                        new Object[]{Integer.valueOf(activity.remainingSeconds)})));
                activity.countdownHandler.sendEmptyMessageDelayed(60, 1000);
                break;
        }
    }
}
