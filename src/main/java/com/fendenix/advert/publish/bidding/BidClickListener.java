/*
 * Opens a price dialog for one bid row. Each tap inflates a fresh input layout and dialog,
 * attaches a watcher that limits decimals, and passes the row's bean and holder to the confirm
 * listener so a valid price can be submitted.
 */
package com.fendenix.advert.publish.bidding;

import android.view.View;
import android.widget.EditText;

import com.mz.platform.dialog.ContentDialog;
import com.fendenix.advert.R;

class BidClickListener implements View.OnClickListener {

    final MyHotHolder holder;
    final MyHotBean bean;
    final BiddingListAdapter adapter;

    BidClickListener(BiddingListAdapter a, MyHotBean bean, MyHotHolder holder) {
        this.adapter = a;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        View layout = View.inflate(adapter.context, R.layout.eo, null);
        EditText editText = (EditText) layout.findViewById(R.id.ad8);
        editText.addTextChangedListener(new DecimalTextWatcher(this, editText));
        ContentDialog dialog = new ContentDialog(layout);
        // Automatic dismissal is off, so the dialog closes only when a listener calls dismiss.
        // This lets the confirm listener keep it open after rejecting input.
        dialog.setDismissOnClick(false);
        dialog.setCancelListener(new CancelClickListener(this, dialog));
        dialog.setConfirmListener(new ConfirmClickListener(this, editText, dialog));
        dialog.show();
    }
}
