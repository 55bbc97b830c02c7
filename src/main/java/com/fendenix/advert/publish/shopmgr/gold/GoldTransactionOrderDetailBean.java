/*
 * Carries one order's detail: the enterprise and buyer contact data, the shipping address, payment
 * time, freight and total amounts, status, the ordered products and any refund application. The
 * order detail screen shows only the first entry of OrderProducts and reads the refund fields only
 * when IsApplyReturn is true.
 */
package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.base.BaseBean;

import java.util.List;

/**
 * <p>描述：订单详情</p>
 * 
 */
public class GoldTransactionOrderDetailBean extends BaseBean{
	/**
	 * Fixed serialization version for this Serializable bean type.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 企业名称
	 */
	public String EnterpriseName;
	
	/**
	 * 企业电话
	 */
	public String EnterpriseTel;
	
	/**
	 * 客户ID
	 */
	public int CustomerId;
	
	/**
	 * 客户姓名
	 */
	public String CustomerName;
	
	/**
	 * 手机号码
	 */
	public String CustomerTel;
	
	/**
	 * 下单时间
	 */
	public String PayDate;
	
	/**
	 * 运费
	 */
	public double DeliveryPrice;
	
	/**
	 * 订单总额
	 */
	public double OrderAmount;
	
	/**
	 * 订单号
	 */
	public int OrderId;
	
	/**
	 * 客户地址
	 */
	public String Address;
	
	/**
	 * 订单状态
	 */
	public int OrderStatus;

	/**
	 * 订单状态
	 */
	public String OrderStatusName;
	

	/**
	 * 客户名称
	 */
	public String UserName;
	
	/**
	 * 订单产品
	 */
	public List<GoldTransactionConmmonItemBean> OrderProducts;
	
	/**
	 * 是否申请退款
	 */
	public boolean IsApplyReturn;
	
	/**
	 * 退款金额
	 */
	public double ReturnAmount;
	
	/**
	 * 退款原因
	 */
	public String ReturnReason;
	
	/**
	 * 退款说明
	 */
	public String ReturnComment;
	
	/**
	 * 退款图片
	 */
	public List<String> ReturnCertificate;
	
	/**
	 * 金币订单关闭备注
	 */
	public String CloseComment;	
}
