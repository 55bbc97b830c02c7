/*
 * Holds one product's details for the detail screens: prices, integral cost, purchase limits and
 * remaining counts, pictures, exchange places, promise pictures and seller information.
 */
package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.consts.PictureBean;
import com.fendenix.advert.publish.exchangeplace.ExchangePlaceBean;

import java.util.List;

/**
 * 产品信息
 *
 */
public class SilverProductDetailBean extends BaseBean {
    public long ProductCode;   //产品编号
    public double FirstPrice;   //产品原价
    public double SecondPrice;   //单独价
    public int ExchangeType;    //兑换类型
    public long OrgCode;         //组织机构编码
    public String Name;         //产品名称
    public String Describe;     //产品描述（用于详情页-商品详情）
    public long UnitIntegral;   //单位积分
    public double UnitPrice;   //单价
    public double Postage;   //邮费
    public boolean IsCollect;  //是否收藏
    public double CustomerCashBalance;
    public long CustomerSilverBalance;
    public List<PictureBean> Pictures;         //图片
    /**
     * ExchangePlacePopup lists places of this same type, one row each.
     */
    public List<ExchangePlaceBean> ProductExchangeAddress;  //兑换地点
    public EnterpriseInfoBean EnterpriseInfo; //产品企业信息（代表卖家的信息）
    public int PerPersonNumber; //每人限购数量
    public int PerPersonPerDayNumber; //每人每天限购数量
    public int TodayLimitCount;  //今日还可购买数量
    public int TotalLimitCount;  //总共还可购数量
    public int ExchangeWays; //兑换方式
    public int RemainExchangeCount; //剩余可兑数量
    /**
     * SilverExchangePromiseFragment draws one image per entry; a null list leaves its picture area
     * empty.
     */
    public List<PictureBean> ExchangePromisePictures; //兑换承诺图片
    public int BuyNum;      //商家已售数量
    public int ExchangeableCount;   //可兑换总量
    public int ExchangedCount;      //已兑换数量

}
