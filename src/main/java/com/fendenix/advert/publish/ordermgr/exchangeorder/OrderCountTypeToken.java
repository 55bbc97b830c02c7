/*
 * Captures the generic count response type so parseOrderCount can deserialize it with Gson.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

final class OrderCountTypeToken extends TypeToken<BaseResponseBean<MerchantExchangeOrderCountBean>> {
}
