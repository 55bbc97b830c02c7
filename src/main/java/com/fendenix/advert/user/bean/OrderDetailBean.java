package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*订单详情bean*/
public class OrderDetailBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public int OrderType;	// 订单类型：1导航热点，2商品
	/**
	 * Codes match OrderStatus.STATUS_NOT_PAY through STATUS_CLOSE_TRADING (0 to 4).
	 */
	public int OrderStatus;		//状态：0待支付，1配送，2确认收货，3订单完成，4取消交易
	public String OrderSerialNo;
	public String OrderTime; //订单时间
	public String DeliveryTime; //配送时间
	public String Addressee; //收件人
	public String Address; //收件地址
	public String Phone;

	
	public String LogisticsNo; //物流单号
	public String LogisticsName; //物流公司

	
	//01和顺丰快递配送
	public String PictureUrl; //物品图片地址
	public int ItemCount; //数量
	/**
	 * Paid amount and goods total are separate doubles; neither is derived here.
	 */
	public double PayAmount; //实付金额
	public double TotalPrice; //商品总价
	public int PostageType; //邮费类型：0为到付，1为点付
	
	//02企业导航热点
	public String EnterpriseName;
	public String EnterprisePhone;
	
}
