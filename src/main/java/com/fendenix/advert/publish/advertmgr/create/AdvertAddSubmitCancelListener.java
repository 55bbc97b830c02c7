/*
 * Cancel button of the submit confirmation. It only dismisses the dialog, so nothing is sent and
 * submitBean and the current step stay as they are.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

class AdvertAddSubmitCancelListener
    implements ButtonListener
{

    final AdvertAddActivity activity;
    final OptionDialog dialog;

    AdvertAddSubmitCancelListener(AdvertAddActivity activity, OptionDialog dialog)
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
