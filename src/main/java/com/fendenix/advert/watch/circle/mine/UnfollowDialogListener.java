/*
 * Confirm button of the unfollow dialog. It closes the dialog, then sends the unfollow request
 * through cancelFollow, using the same context and bean that confirmUnfollow received;
 * CancelFollowCallback handles the progress and the result.
 */
package com.fendenix.advert.watch.circle.mine;

import android.content.Context;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;

class UnfollowDialogListener implements ButtonListener {

    final MyCircleFollowAdapter adapter;
    final OptionDialog dialog;
    final Context context;
    final MyCircleFollowBean bean;

    UnfollowDialogListener(MyCircleFollowAdapter adapter,
                           OptionDialog dialog,
                           Context context,
                           MyCircleFollowBean bean) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onAction() {
        dialog.dismiss();
        adapter.cancelFollow(context, bean);
    }
}
