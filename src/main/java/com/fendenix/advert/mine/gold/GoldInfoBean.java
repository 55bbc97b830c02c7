/*
 * Holds the breakdown that GoldActivity reads from the Data part of the response through Gson, so
 * the field names must match the response keys. The whole bean is also passed as an Intent extra.
 */
package com.fendenix.advert.mine.gold;

import com.mz.platform.base.BaseBean;

/**
 * 我的金券页面
 */
public class GoldInfoBean extends BaseBean {
    private static final long serialVersionUID = -3573610256498549621L;

    public double RemainingGold;//剩余金券
    public double SilverAdvertGold;//银券发布广告消费的
    public double RecruitmentGold;//赠送招聘推荐的
    public double InvestmentGold;//赠送项目投资的
    public double BuyGold;//购买金券
    public double DiscountGold;//充值金券折扣优惠的
    public double BindingAdvertGold;//绑定惠多管消费的
    public double SystemPresentGold;//系统赠送的
    public double OtherGold;//其它的
    public double BuyProductGold;//商家订单付款的
    /**
     * Sent to GetMoreGoldActivity as FINISH_FIRST_ADVERT.
     */
    public boolean IsHasFirstAdvert;
    public double PostBoardGold;//赠送项目包版的
    public double SellProductGold;//商家订单-付款
}
