package com.fendenix.advert.watch.order.city;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.watch.order.DiscountBean;
import com.fendenix.advert.publish.ordermgr.exchangeorder.Products;

import java.util.List;

/**
 * 同城兑换订单详情
 *
 */
public class CityExchangeDetailBean extends BaseBean {

	/** Lng 商户经度 **/
	public double Lng;
	/** Lat商户纬度 **/
	public double Lat;
	/** 订单编号 **/
	public long OrderCode;
	/** 兑换凭证 **/
	public long ExchangeCode;
	/** Status 订单状态 **/
	public int Status;
	/** PayCode 支付凭证编码 **/
	public long PayCode;
	/** OrderType 订单类型 **/
	public int OrderType;
	/** ShopName 商家名称 **/
	public String ShopName;
	/** ShopId 商家编号 **/
	public long ShopId;
	/** 现金合计 **/
	public double CashAmount;
	/** 银币合计 **/
	public double SilverAmount;
	/** RemainingTime 剩余时间 **/
	public String RemainingTime;
	/** 商家优惠显示用 **/
	public List<DiscountBean> DiscountList;
	/** 商家地址 **/
	public String ShopAddress;
	/** 商家电话 **/
	public String ShopTel;
	/** 商家营业日期 **/
	public String ShopOpenDate;
	/** 商家营业时间 **/
	public String ShopOpenTime;
	/** 商品信息列表 **/
	public List<Products> Products;
	/** 评价状态 **/
	public int CommentStatus;

}
