package com.fendenix.advert.watch.order;

import android.content.res.Resources;
import android.view.View;

import com.mz.platform.dialog.OptionDialog;
import com.fendenix.advert.R;

/**
 * Offers to call the number stored in string qn. The first button calls and the second only closes
 * the dialog.
 */
class OrderListAdapter$5 implements View.OnClickListener {
    final OrderListAdapter adapter;
    final Resources resources;

    OrderListAdapter$5(OrderListAdapter adapter, Resources resources) {
        this.adapter = adapter;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {
        final OptionDialog dialog =
                new OptionDialog(adapter.context, R.string.qy, R.string.q);

        dialog.setFirstButton(R.string.o, new OrderListAdapter$5$1(this, dialog));

        dialog.setSecondButton(R.string.ah, new OrderListAdapter$5$2(this, dialog));

        dialog.show();
    }
}
