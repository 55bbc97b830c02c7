/*
 * Holds the four parts of a return-detail reply; the detail screen skips a card when the part it
 * needs is null.
 */
package com.fendenix.advert.watch.store.mine.order;

import com.mz.platform.base.BaseBean;

public class ReturnProductDetailBean extends BaseBean {
    /**
     * 申请退货的意见
     */
    public ReturnApplyInfoBean ReturnApplyFor;
    /**
     * 商家不同意退货
     */
    public ReturnDisagreeBean Disagree;
    /**
     * 商家同意退货
     */
    public ReturnAgreeBean Agree;
    /**
     * 退货物流运单
     */
    public ReturnDeliveryBean Delivery;
}
