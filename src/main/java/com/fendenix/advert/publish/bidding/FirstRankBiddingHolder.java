/*
 * Holds the four text views of one row, so FirstRankBiddingAdapter can rebind a recycled view
 * without searching it again.
 */
package com.fendenix.advert.publish.bidding;

import android.widget.TextView;

class FirstRankBiddingHolder {

    public TextView regionView;
    public TextView enterpriseView;
    public TextView rankView;
    public TextView priceView;

    final FirstRankBiddingAdapter adapter;

    FirstRankBiddingHolder(FirstRankBiddingAdapter a) {
        this.adapter = a;
    }
}
