/*
 * Carries the full detail of one exchange the user made. It holds product and card ids, int prices
 * and coin counts, order status, offline exchange points, shipping and recipient data, a rejection
 * reason and product pictures. It has only public fields with no defaults, so its lists and
 * strings stay null until they are set.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.advert.enterprise.bean.ExchangePointBean;
import com.fendenix.base.BaseBean;
import com.fendenix.bean.PictureBean;

import java.util.List;

/*我兑换的—详情*/
public class AdvertMyExchangeBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public int Id;
	public int ProductId;
	public int ExchangeCardId;	//兑换卡Id
	public int ScreenAdvertId;
	public String ProductName;
	public String CompanyName;
	/**
	 * Prices and coin totals are ints here, while the order beans hold prices as doubles.
	 */
	public int UnitPrice;	//兑换卡价格
	public int ConsumptionTotal;	//兑换卡消耗总金币
	public int ConsumptionIntegral;	//单人消耗红包
	public String Instructions;
	public int OrderStatus;		//订单状态
	public int ExchangeType;
	
	/**
	 * Nothing in this class creates the list, so a reader must handle null.
	 */
	public List<ExchangePointBean> ProductExchangeAddress;	//线下兑换地点
	public String ExchangeTime;
	public String WaybillNumber;
	public String LogisticsCompany;

	public String ExchangeCardName;
	public String Linkman;			//收件人信息
	public String Tel;				//收件人电话
	public String DeliveryAddress;		//收货地址
	public String Reason;		//未通过理由
	public List<PictureBean> EnterpriseAdvertProductPictures;
	
	
	public String OrderNumber;			//配送pop使用
	public String EnterpriseName;
	public String ExchangeAddressContactNumber;
	public String DetailedAddress;
	public String ContactNumber;
	public String ConsumptionTime;
	
	public String DeliveryTimeStr;//(配送OrderStatus=2 （顺丰快递）使用）
	
}
