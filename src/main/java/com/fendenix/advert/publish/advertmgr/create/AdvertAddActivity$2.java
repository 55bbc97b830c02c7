package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

class AdvertAddActivity$2
    implements ButtonListener
{

    final AdvertAddActivity activity;
    final OptionDialog dialog;

    AdvertAddActivity$2(AdvertAddActivity advertaddactivity, OptionDialog optiondialog)
    {
        super();
        activity = advertaddactivity;
        dialog = optiondialog;
    }

    @Override
    public void onAction()
    {
        // Cancel closes the dialog and leaves the form and submitBean as they are.
        dialog.dismiss();
    }
}
