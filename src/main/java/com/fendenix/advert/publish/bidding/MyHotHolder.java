/*
 * Holds one bid row's name, count and price views and its action button. BiddingListAdapter fills
 * it, and BidResponseCallback later changes the button.
 */
package com.fendenix.advert.publish.bidding;

import android.widget.Button;
import android.widget.TextView;

class MyHotHolder {

    public TextView nameView;
    public TextView countView;
    public TextView priceView;
    public Button actionButton;

    final BiddingListAdapter adapter;

    MyHotHolder(BiddingListAdapter a) {
        this.adapter = a;
    }
}
