package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

class AdvertAddActivity$6
    implements ButtonListener
{

    final AdvertAddActivity activity;
    final OptionDialog dialog;

    AdvertAddActivity$6(AdvertAddActivity advertaddactivity, OptionDialog optiondialog)
    {
        super();
        activity = advertaddactivity;
        dialog = optiondialog;
    }

    @Override
    public void onAction()
    {
        dialog.dismiss();
        // Leaves without saving. RESULT_OK is still set if an earlier submit succeeded.
        activity.exitWithoutResult();
    }
}
