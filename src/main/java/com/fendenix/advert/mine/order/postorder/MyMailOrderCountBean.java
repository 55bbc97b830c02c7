/*
 * Per-status counts of the user's mail orders, one int per status; fields missing from the JSON
 * stay 0.
 */
package com.fendenix.advert.mine.order.postorder;

import com.mz.platform.base.BaseBean;

/** 个人我的邮购订单数量 **/
public class MyMailOrderCountBean extends BaseBean
{

    private static final long serialVersionUID = 7240009795646299983L;
    public int PendingPayCount;//待付款
    public int PendingDeliverCount;//待发货
    public int PendingReceiveCount;//待收货
    public int ReturningCount;//售后
    public int TransCloseCount;//交易关闭
}
