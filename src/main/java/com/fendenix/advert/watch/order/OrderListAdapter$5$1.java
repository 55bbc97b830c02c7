package com.fendenix.advert.watch.order;

import android.content.Intent;
import android.net.Uri;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.fendenix.advert.R;

class OrderListAdapter$5$1 implements ButtonListener {
    final OrderListAdapter$5 clickListener;
    final OptionDialog dialog;

    OrderListAdapter$5$1(OrderListAdapter$5 clickListener, OptionDialog optionDialog) {
        this.clickListener = clickListener;
        dialog = optionDialog;
    }

    @Override
    public void onAction() {
        dialog.dismiss();
        // ACTION_CALL starts the call immediately and needs the CALL_PHONE permission, unlike
        // ACTION_DIAL.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
                "tel:" + clickListener.resources.getText(R.string.qn)));

        clickListener.adapter.context.startActivity(intent);
    }
}
