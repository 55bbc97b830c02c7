/*
 * Process-wide mall choice, read by PostOrderApi and ProductOrderAdapter; starts as EXCHANGE_MALL.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;

/**
 * 当前邮购订单所属的商城类型
 */
public class MallState {
    public static MallType mall = MallType.EXCHANGE_MALL;
}
