/*
 * A request bean carrying a product exchange payment: customer, merchant, product, exchange type,
 * quantity, picture, name, advert and unit price.
 */
package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseBean;

/**
 * 请求支付订单请求Bean
 */
public class SilverExchangeProductReq extends BaseBean {

	/** 用户ID */
	public int CustomerId;
	/** 商家ID */
	public long EnterpriseId;
	/** 商家名称 */
	public String EnterpriseName;
	/** 产品ID */
	public long ProductId;
	/** 兑换类型 */
	public int ExchangeType;
	/** 购买数量 */
	public int PurchaseQuantity;
	/** 兑换产品Url */
	public String PictureUrl;
	/** 兑换产品名称 */
	public String ProductName;
	/** 广告ID */
	public long AdvertId;
	/** 购买产品单价 */
	public int UnitPrice;
	public String ColorAndSpecification;

}
