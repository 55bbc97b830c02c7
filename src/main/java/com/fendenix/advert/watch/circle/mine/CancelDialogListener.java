/*
 * Handles the second button of the confirm-unfollow dialog. It only dismisses the dialog, so no
 * request is sent and FollowStatus stays as it was.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class CancelDialogListener implements ButtonListener {

    final MyCircleFollowAdapter adapter;
    final OptionDialog dialog;

    CancelDialogListener(MyCircleFollowAdapter adapter, OptionDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        dialog.dismiss();
    }
}
