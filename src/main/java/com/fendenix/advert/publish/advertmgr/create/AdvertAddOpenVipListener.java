/*
 * Confirm button of the VIP dialog. It dismisses the dialog and opens MerchantVipMainActivity for
 * a result with request code 100, passing positionIndex (0 or 1, chosen by showVipDialog) as
 * current_positon.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.content.Intent;

import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;

class AdvertAddOpenVipListener
    implements ButtonListener
{

    final AdvertAddActivity activity;
    final OptionDialog dialog;
    final int positionIndex;

    AdvertAddOpenVipListener(AdvertAddActivity activity, OptionDialog dialog, int positionIndex)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.positionIndex = positionIndex;
    }

    @Override
    public void onAction()
    {
        dialog.dismiss();
        // The two-argument overload leaves pendingResultStep unchanged, so this result reaches the
        // activity's own handling unless a step was still pending.
        activity.startActivityForResult((new Intent(activity, MerchantVipMainActivity.class)).putExtra("current_positon", positionIndex), 100);
    }
}
