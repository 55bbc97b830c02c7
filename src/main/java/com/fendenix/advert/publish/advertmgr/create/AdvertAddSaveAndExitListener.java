/*
 * Save button of the exit confirmation. It submits a draft with navigation on, so a successful
 * save ends in jumpAfterSave, which for new and draft adverts simply exits. After a failure the
 * screen stays open.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;

class AdvertAddSaveAndExitListener
    implements ButtonListener
{

    final AdvertAddActivity activity;
    final OptionDialog dialog;

    AdvertAddSaveAndExitListener(AdvertAddActivity activity, OptionDialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAction()
    {
        dialog.dismiss();
        activity.submit(AdvertAddActivity.SAVE_TYPE_DRAFT, true);
    }
}
