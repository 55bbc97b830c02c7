/*
 * Holds one exchange order as read by PostExchangeOrderDetailActivity: identity, customer,
 * amounts, status codes, notes, delivery address and product lines. ExchangeStatus and OrderType
 * drive which labels and prices are shown.
 */
package com.fendenix.advert.publish.shopmgr.silver;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.publish.shopmgr.gold.GoldTransactionConmmonItemBean;

import java.util.List;

public class PostExchangeOrderDetailBean extends BaseBean{
	public String OrderNumber;
	public int OrderStatus;
	public String PayDate;
	public int EnterpriseId;
	public String CustomerName;
	public double OrderAmount;
	public double SecondOrderAmount;
	public int OrderType;
	public double DeliveryPrice;
	public String Notes;
	public int ExchangeType;
	public int ExchangeStatus;
	public DeliveryAddressBean DeliveryAddress;
	public List<GoldTransactionConmmonItemBean> OrderProducts;
}
