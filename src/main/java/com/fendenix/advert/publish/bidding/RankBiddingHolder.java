/*
 * Holds the four text views of one row, so RankBiddingAdapter can rebind a recycled view without
 * searching it again.
 */
package com.fendenix.advert.publish.bidding;

import android.widget.TextView;

class RankBiddingHolder {

    public TextView regionView;
    public TextView enterpriseView;
    public TextView rankView;
    public TextView priceView;

    final RankBiddingAdapter adapter;

    RankBiddingHolder(RankBiddingAdapter a) {
        this.adapter = a;
    }
}
