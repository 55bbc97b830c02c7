package com.fendenix.advert.publish.ordermgr.exchangeorder;

/**
 * Empty marker interface implemented by the exchange order screens (home, list fragment, detail),
 * as ExchangeOrderModule marks the adapter and the API class.
 */
public interface ExchangeOrderViewHolder extends ExchangeOrderModule {
}
