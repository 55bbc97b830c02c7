/*
 * Leave button of the exit confirmation: dismisses the dialog and finishes through
 * exitWithoutResult, which still returns RESULT_OK if an earlier submit succeeded.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

class AdvertAddExitWithoutSaveListener
    implements ButtonListener
{

    final AdvertAddActivity activity;
    final OptionDialog dialog;

    AdvertAddExitWithoutSaveListener(AdvertAddActivity activity, OptionDialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAction()
    {
        dialog.dismiss();
        activity.exitWithoutResult();
    }
}
