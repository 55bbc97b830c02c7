/*
 * Button handler for the reset-password error dialog: it closes the dialog, then asks PhoneUtil to
 * dial a fixed service number from the reset activity.
 */
package com.fendenix.advert.account;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.PhoneUtil;

class CallServiceListener implements ButtonListener {
    final OptionDialog dialog;
    final ResetPwActivity activity;

    CallServiceListener(ResetPwActivity resetPwActivity, OptionDialog optionDialog) {
        activity = resetPwActivity;
        dialog = optionDialog;
    }

    @Override
    public void onAction() {
        dialog.dismiss();
        PhoneUtil.call(activity, "4000000000", -1);
    }
}
