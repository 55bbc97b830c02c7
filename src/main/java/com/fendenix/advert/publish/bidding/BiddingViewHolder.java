/*
 * Holds one row's name, count and price text views and its bid button, filled by
 * BiddingListAdapter2.createHolder.
 */
package com.fendenix.advert.publish.bidding;

import android.widget.Button;
import android.widget.TextView;

class BiddingViewHolder {
    final BiddingListAdapter2 adapter;

    BiddingViewHolder(BiddingListAdapter2 adapter) {
        this.adapter = adapter;
    }

    public TextView nameText, countText, priceText;
    public Button bidButton;
}
