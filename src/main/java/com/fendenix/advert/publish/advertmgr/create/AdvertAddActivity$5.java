package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

class AdvertAddActivity$5
    implements ButtonListener
{

    final AdvertAddActivity activity;
    final OptionDialog dialog;

    AdvertAddActivity$5(AdvertAddActivity advertaddactivity, OptionDialog optiondialog)
    {
        super();
        activity = advertaddactivity;
        dialog = optiondialog;
    }

    @Override
    public void onAction()
    {
        dialog.dismiss();
        // Saves a draft with navigation on; jumpAfterSave then closes the screen for new and draft
        // adverts.
        activity.submit(0, true);
    }
}
