/*
 * Gives Gson the full generic type BaseResponseBean of UpdateBiddingMesasgeBean, so an error
 * reply's Data field is built as that bean.
 */
package com.fendenix.advert.publish.bidding;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

class ErrorResponseTypeToken extends TypeToken<BaseResponseBean<UpdateBiddingMesasgeBean>> {

    final BidResponseCallback callback;

    ErrorResponseTypeToken(BidResponseCallback c) {
        this.callback = c;
    }
}
