/*
 * Holds the fields that parseToUnionpayMsgBean reads from the UnionPay result XML; the activity
 * decides success by respCode alone.
 */
package com.fendenix.utils.payment;

import com.fendenix.base.BaseBean;

public class UnionpayMsgBean extends BaseBean {

	private static final long serialVersionUID = -5564217681980087163L;
	public String merchantId; // 商户号
	public String merchantOrderId; // 商户订单号
	public String merchantOrderTime; // 商户订单时间
	public String respCode; // 应答码
	public String respDesc; // 应答信息

}
