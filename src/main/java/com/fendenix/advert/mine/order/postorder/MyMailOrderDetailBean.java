/*
 * Buyer-side mail order detail: the merchant detail bean plus PayCode and ExchangeCode.
 */
package com.fendenix.advert.mine.order.postorder;

import com.fendenix.advert.publish.ordermgr.postorder.MerchantPostOrderDetailBean;

/** 我的 邮购订单明细 **/
public class MyMailOrderDetailBean extends MerchantPostOrderDetailBean
{
    private static final long serialVersionUID = 5848416087370413628L;
    public long PayCode;
    /** 收货人地址ID **/
    public long ExchangeCode;
}
