package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseBean;

/**
 * 立即抢购后的返回信息
 *
 */
public class SilverExchangeResultBean extends BaseBean {
    public int ExchangeTotal;   //当前产品的兑换总数
    public int ExchangeType;    //产品兑换方式
    /**
     * A long, unlike the double UnitPrice; keep the types apart.
     */
    public long UnitIntegral;   //产品单价积分
    public double UnitPrice;    //产品单价
    /**
     * An int here but a long in SilverProductDetailBean; take care with narrowing when copying
     * between the two.
     */
    public int CustomerSilverBalance;   //当前客户积分
    public long EnterpriseId;   //当前商家的企业ID
    public String EnterpriseName;   //当前商家的企业名称
    public String EnterprisePhone;   //当前商家的企业联系电话
    public String PictureUrl;   //产品缩略图
    public String Name; //产品名称
    public String Describe; //产品介绍
    public int Id;      //当前产品的Id
    public int BindingCount;
    public int PerPersonNumber; //每人限购数量
    public int PerPersonPerDayNumber; //每人每天限购数量
    public int RemainExchangeTotal; //产品剩余可兑换数量
}
