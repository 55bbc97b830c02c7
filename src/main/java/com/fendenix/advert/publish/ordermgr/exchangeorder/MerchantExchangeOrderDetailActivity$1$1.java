package com.fendenix.advert.publish.ordermgr.exchangeorder;

import android.view.View;

/**
 * Retry action for a failed detail load. It reruns the load, which sends the request again outside
 * confirm mode.
 */
class MerchantExchangeOrderDetailActivity$1$1 implements View.OnClickListener {
    final MerchantExchangeOrderDetailActivity$1 outer;

    MerchantExchangeOrderDetailActivity$1$1(MerchantExchangeOrderDetailActivity$1 callback)
    {
        this.outer = callback;
    }

    @Override
    public void onClick(View view) {
        this.outer.activity.setupStatusBarTint();
    }
}
