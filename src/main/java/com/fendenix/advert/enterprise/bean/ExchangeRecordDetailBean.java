/*
 * Holds the full detail of one redemption order: the buyer, delivery, status, product, price and
 * points, and the redemption address the order may be changed to.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class ExchangeRecordDetailBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	public int Id;
	public String OrderNumber;
	public int BusinessCardId;
	public String TrueName;
	public String PhotoUrl;
	public String Phone;
	// 配送物流
	public String LogisticsCompany;
	// 配送运单号
	public String WaybillNumber;
	/**
	 * DeliveryAddress is separate from DetailedAddress, which holds the changed redemption
	 * address.
	 */
	public String DeliveryAddress;
	// 0已取消,1已申请,2待配送,3已配送,4交易完成,5交易失败
	public int OrderStatus;
	// 购买产品
	public String ProductName;
	// 产品图片URL
	public String PictureUrl;
    /**时间区间**/
	public String ExchangeTime;
	/** 拼接好的完整变更地址**/
	public String ExchangeAddressContactNumber;
	/**更换地址**/
	public String DetailedAddress;
	/**更换地址公司名**/
	public String CompanyName;
	/**更换地址人名**/
	public String ExchangeManName;
	/**更换地址人手机号**/
	public String ExchangeManPhone;
    // 产品单价
	public double ProductUnitPrice;
	// 产品单价积分
	public int ProductUnitIntegral;
	//0实物 1话费 2红包 3积分
	public int ExchangeType;
	// 兑换数量
	public int ExchangeTotal;
	//兑换单价
	public int ExchangeUnitIntegral;
	//消耗积分
	public int ConsumptionIntegral;
	public int ProductIsbinding;
	public String OrderUpdateTime;
	
    /**
     * ContactNumber stands alone, while ExchangeAddressContactNumber holds the already joined
     * address text.
     */
    public String ContactNumber;
   
	/**
	 * RecordTime, OrderUpdateTime and DeliveryTime are plain strings, and nothing here parses
	 * them.
	 */
	public String RecordTime;
	public String Linkman;
	public String DeliveryTime;
	
}
