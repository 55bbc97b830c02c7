/*
 * Cancel button of the VIP dialog. It only dismisses the dialog, so the submit that failed with a
 * VIP code is not retried and submitted stays false.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

class AdvertAddVipCancelListener
    implements ButtonListener
{

    final AdvertAddActivity activity;
    final OptionDialog dialog;

    AdvertAddVipCancelListener(AdvertAddActivity activity, OptionDialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAction()
    {
        dialog.dismiss();
    }
}
