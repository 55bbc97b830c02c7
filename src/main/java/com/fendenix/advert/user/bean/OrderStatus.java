/*
 * Defines two separate sets of int codes as constants: payment states 0 to 6 and order states 0 to
 * 8. The two sets reuse the same numbers with different meanings. For example, 2 means waiting for
 * refresh as a payment code but confirmed receipt as an order code, so a value must be compared
 * only with constants from its own set.
 */
package com.fendenix.advert.user.bean;

public class OrderStatus {

	// ==========================================付款状态
	public static final int PAY_NOT_PAY = 0; // 未付款
	public static final int PAY_SUCCESS = 1; // 交易成功
	public static final int PAY_REFRESH = 2; // 等待刷新
	public static final int PAY_EXCEPTION = 3; // 支付异常
	public static final int PAY_CLOSE_TRADING = 4; // 关闭交易
	public static final int PAY_AUDIT = 5; // 支付审核
	public static final int PAY_AUDIT_FAILURE = 6; // 支付审核失败

	// ==========================================订单状态
	public static final int STATUS_NOT_PAY = 0; // 待支付
	public static final int STATUS_REFRESH = 1; // 配送
	public static final int STATUS_PAYED = 2; // 确认收货
	public static final int STATUS_SUCCESS = 3; // 完成
	public static final int STATUS_CLOSE_TRADING = 4; // 取消交易
	public static final int STATUS_CANCEL = 5; // 取消
	/**
	 * Order codes 6, 7 and 8 carry the meanings of payment codes 3, 5 and 6.
	 */
	public static final int STATUS_EXCEPTION = 6; // 支付异常
	public static final int STATUS_AUDIT = 7; // 支付时审核
	public static final int STATUS_AUDIT_FAILURE = 8; // 支付审核失败

}
