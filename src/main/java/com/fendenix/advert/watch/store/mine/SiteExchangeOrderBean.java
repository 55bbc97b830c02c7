/*
 * One exchange-order row carried between screens; SiteExchangeDetailActivity reads its OrderNo,
 * OrderType, ProductName and ExchangeStatus after receiving it as an intent extra.
 */
package com.fendenix.advert.watch.store.mine;

import com.mz.platform.base.BaseBean;

public class SiteExchangeOrderBean extends BaseBean {

	public String EnterpriseName;

	public String ProductName;

	public long TotalPrice;

	public double SecondTotalPrice;

	public int ItemCount;

	public String PictureUrl;

	public int Id;

	public String OrderNo;

	public String OrderTime;

	public int OrderType;

	public int OrderStatus;

	// 兑换状态 0:待兑换 2:兑换成功 3:回退成功
	public int ExchangeStatus;

}
