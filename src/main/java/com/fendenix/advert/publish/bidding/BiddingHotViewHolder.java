/*
 * Holds one row's name, count and price text views and its bid button, filled by
 * BiddingHotAdapter.createHolder.
 */
package com.fendenix.advert.publish.bidding;

import android.widget.Button;
import android.widget.TextView;

class BiddingHotViewHolder {
    final BiddingHotAdapter adapter;

    BiddingHotViewHolder(BiddingHotAdapter adapter) {
        this.adapter = adapter;
    }

    public TextView nameText, countText, priceText;
    public Button bidButton;
}
