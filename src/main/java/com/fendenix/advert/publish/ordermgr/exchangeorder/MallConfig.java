/*
 * Holds the mutable global mall choice, which selects endpoints and price display.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

public class MallConfig {

    public static MallType currentMall = MallType.EXCHANGE_MALL;
}
