/*
 * Captures the generic response type holding a list of exchange addresses, so Gson can deserialize
 * it in parseAddressList.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseResponseBean;

import java.util.List;

final class AddressListTypeToken extends TypeToken<BaseResponseBean<List<MerchantExchangeAddressBean>>> {

}
