/*
 * Second-button handler for the reset-password error dialog; it only dismisses the dialog.
 */
package com.fendenix.advert.account;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class ResetDismissListener implements ButtonListener {
    final OptionDialog dialog;
    final ResetPwActivity activity;

    ResetDismissListener(ResetPwActivity resetPwActivity, OptionDialog optionDialog) {
        activity = resetPwActivity;
        dialog = optionDialog;
    }

    @Override
    public void onAction() {
        dialog.dismiss();
    }
}
