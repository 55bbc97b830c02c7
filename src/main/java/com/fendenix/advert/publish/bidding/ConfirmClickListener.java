/*
 * Checks the price typed into the bid dialog. If it parses, the dialog closes and the bid is
 * submitted through the adapter with the row's BiddingId and Count.
 */
package com.fendenix.advert.publish.bidding;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.util.ToastUtil;
import com.fendenix.advert.R;

class ConfirmClickListener implements View.OnClickListener {

    final BidClickListener bidListener;
    final EditText editText;
    final ContentDialog dialog;

    ConfirmClickListener(BidClickListener l, EditText e, ContentDialog d) {
        this.bidListener = l;
        this.editText = e;
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        // A missing bean or empty text shows the abt toast and returns, leaving the dialog open
        // for another try.
        if (bidListener.bean == null || TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtil.showStringResource(bidListener.adapter.context, R.string.abt);
            return;
        }
        double price;
        try {
            // Input such as "." passes the empty check but fails to parse here, which shows the
            // same abt toast.
            price = Double.parseDouble(editText.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.showStringResource(bidListener.adapter.context, R.string.abt);
            return;
        }
        dialog.dismiss();
        bidListener.adapter.submitBid(bidListener.bean.BiddingId, bidListener.bean.Count, price, bidListener.holder);
    }
}
