/*
 * Carries one exchange order as the detail screen shows it: buyer name and phone, operator,
 * location, silver amount, product list and a numeric Status. The detail screen displays only the
 * first Products entry, turns Status into a display state, and reformats the time strings to
 * yyyy-MM-dd HH:mm.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * 兑换订单实体
 */
public class MerchantExchangeOrderDetail extends BaseBean {

    private static final long serialVersionUID = 1654911949716226161L;

    /**
     * 用户编号
     */
    public long UserCode;
    /**
     * 操作员
     */
    public String Operator;
    /**
     * 兑换地点
     */
    public String AddressName;
    /**
     * 用户名称
     */
    public String UserName;
    /**
     * 用户电话
     */
    public String UserTel;
    /**
     * 订单编号
     */
    public long OrderCode;
    /**
     * 银元需求数量
     */
    public double SilverAmount;
    /**
     * 兑换的商品
     */
    public List<Products> Products;
    /**
     * 订单状态
     */
    public int Status;

    /**
     * 时间
     */
    public String OrderTime;    //下单时间
    /**
     * Shown only while the cancel section is visible, which is for state 4.
     */
    public String CancelTime;   //取消日期
    public String ExchangeTime; //兑换时间
    public String CancelReason; //取消原因

}
