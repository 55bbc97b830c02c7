/*
 * Holds the four text views of one row, so HighlightBiddingAdapter can rebind a recycled view
 * without searching it again.
 */
package com.fendenix.advert.publish.bidding;

import android.widget.TextView;

class HighlightBiddingHolder {

    public TextView regionView;
    public TextView enterpriseView;
    public TextView rankView;
    public TextView priceView;

    final HighlightBiddingAdapter adapter;

    HighlightBiddingHolder(HighlightBiddingAdapter a) {
        this.adapter = a;
    }
}
