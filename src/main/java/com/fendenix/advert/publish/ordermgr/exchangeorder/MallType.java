/*
 * Enumerates the two mall variants that MallConfig.currentMall can switch between.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

/**
 * 要切换新商城类型时，修改currentMall变量。
 */
public enum MallType {
    EXCHANGE_MALL,
    MIAO_MALL
}
