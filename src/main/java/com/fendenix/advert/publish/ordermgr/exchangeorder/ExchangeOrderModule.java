/*
 * Empty marker interface, implemented by the exchange order list adapter and the API helper.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

public interface ExchangeOrderModule {
}
