/*
 * Receives the code typed into the image verification dialog shown after a 4004 follow error and
 * sends the follow again with it; blank input and cancel do nothing.
 */
package com.fendenix.advert.watch.circle.mine;

import android.text.TextUtils;

import com.mz.platform.dialog.ImageVerifyListener;

class FollowRemarkDialogListener implements ImageVerifyListener {

    final MyCircleFollowCallback parent;

    FollowRemarkDialogListener(MyCircleFollowCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onCodeInput(String result) {
        if (!TextUtils.isEmpty(result)) {
            parent.adapter.follow(parent.adapter.context, parent.bean, result);
        }
    }
}
