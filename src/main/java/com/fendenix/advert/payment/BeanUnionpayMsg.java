/*
 * Holds a UnionPay payment receipt as plain strings, from the merchant and order identifiers
 * through to the response code and its description.
 */
package com.fendenix.advert.payment;

import com.mz.platform.base.BaseBean;

/**
 * 银联支付回执消息
 * 
 */
public class BeanUnionpayMsg extends BaseBean {

	private static final long serialVersionUID = -5564217681980087163L;
	// 商户号码
	public String merchantId;
	// 商户订单号(8-40位数字字母)
	public String merchantOrderId;
	// 商户时间（格式：YYYYMMDDhhmmss）
	public String merchantOrderTime;
	// 应答码 应答码定义规范 00 成功
	public String respCode;
	// 如果respCode出错，显示错误原因
	public String respDesc;
}
