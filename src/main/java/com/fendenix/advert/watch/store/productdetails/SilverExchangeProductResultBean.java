package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseBean;

/**
 * 产品兑换详情
 */
public class SilverExchangeProductResultBean extends BaseBean {

	/** 商家ID */
	public long EnterpriseId;
	/** 商家手机 */
	public String EnterprisePhone;
	/** 商家名称 */
	public String EnterpriseName;
	/** 序号 */
	public int Id;
	/** 产品名称 */
	public String Name;
	/** 单价积分 */
	public long UnitIntegral;
	/** 产品URL */
	public String PictureUrl;
	/** 每人每天兑换限制 */
	public int PerPersonPerDayNumber;
	/** 兑换类型 */
	public int ExchangeType;
	/** 每人兑换数量限制 */
	public int PerPersonNumber;
	/** 剩余可兑换数量 */
	public int RemainExchangeTotal;
	/**
	 * Unlike the counts above, this field has no description; this bean does not check it against
	 * ExchangeTotal or RemainExchangeTotal.
	 */
	public int BindingCount;
	/** 本产品总可兑换数量 */
	public int ExchangeTotal;
	/** 单价 */
	public double UnitPrice;
	/** 介绍 */
	public String Describe;
	/** 用户银币余额 */
	public int CustomerSilverBalance;

}
