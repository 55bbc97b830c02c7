/*
 * Carries the generic type that BidResponseCallback.onSuccess uses to parse a successful bid
 * reply, including its Data field.
 */
package com.fendenix.advert.publish.bidding;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

class UpdateBiddingTypeToken extends TypeToken<BaseResponseBean<UpdateBiddingMesasgeBean>> {

    final BidResponseCallback callback;

    UpdateBiddingTypeToken(BidResponseCallback c) {
        this.callback = c;
    }
}
