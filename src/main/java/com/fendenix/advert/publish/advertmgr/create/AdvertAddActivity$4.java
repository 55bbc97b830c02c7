package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

class AdvertAddActivity$4
    implements ButtonListener
{

    final AdvertAddActivity activity;
    final OptionDialog dialog;

    AdvertAddActivity$4(AdvertAddActivity advertaddactivity, OptionDialog optiondialog)
    {
        super();
        activity = advertaddactivity;
        dialog = optiondialog;
    }

    @Override
    public void onAction()
    {
        // Cancel of the VIP dialog only closes it; the submit stays failed.
        dialog.dismiss();
    }
}
