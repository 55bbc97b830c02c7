/*
 * Holds one exchange location for a merchant: its numeric code and display name, both as public
 * fields.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import com.mz.platform.base.BaseBean;

/**
 * 兑换地点实体类
 */
public class MerchantExchangeAddressBean extends BaseBean {

    private static final long serialVersionUID = 1784597562627281068L;

    /**
     * 地点编号
     */
    public long AddrCode;
    /**
     * 地点名称
     */
    public String AddrName;
}
