package com.fendenix.advert.mine.order.postorder;

import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;

/**
 * 类描述：当前商城配置
 */
public class MallConfig {

    /**
     * 当前商城（兑换商城、秒购商城）
     */
    public static MallType mallType = MallType.EXCHANGE_MALL;

}
