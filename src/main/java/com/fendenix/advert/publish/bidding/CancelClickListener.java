/*
 * Closes the bid dialog without sending anything. Since automatic dismissal is off, this explicit
 * dismiss is the only way the cancel button closes it.
 */
package com.fendenix.advert.publish.bidding;

import android.view.View;

import com.mz.platform.dialog.ContentDialog;

class CancelClickListener implements View.OnClickListener {

    final BidClickListener bidListener;
    final ContentDialog dialog;

    CancelClickListener(BidClickListener listener, ContentDialog d) {
        this.bidListener = listener;
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
