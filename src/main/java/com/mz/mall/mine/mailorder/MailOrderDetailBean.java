/*
 * Carries one mail order's detail: order and merchant codes, status, recipient, shipping data and
 * a single product with its price and quantity.
 */
package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * 邮购订单详情bean
 */
public class MailOrderDetailBean extends BaseBean {
	private static final long serialVersionUID = 5848416087370413628L;
	public long OrderCode;
	public String RemainingTime;// 剩余时间
	/**
	 * Becomes the enterprise id for the go-to-shop button; 0 disables it.
	 */
	public long OrgCode;
	public String OrgName;
	public String ShippingName;// 配送公司名称
	public String ShippingNo;// 物流单号
	/**
	 * MailOrderDetailActivity chooses the remaining-time label by ranges of this code, e.g.
	 * 101–199 gives the payment prefix.
	 */
	public int Status;// 订单当前状态
	public String Address;// 收货地址
	public String UserName;// 收件人
	public String UserTel;// 收件人联系电话
	public List<MailOrderDetailOrgBean> Orgs;
	public String PicUrl;
	public String ProductName;// 商品名称
	public String ProductSpec;// 规格
	public int ProductCode;// 商品id
	public double UnitPrice;// 单价
	/**
	 * Shown as the product count and multiplied by UnitPrice for the total.
	 */
	public int Qty;// 商品数量
	public double Postage;// 邮费
}
