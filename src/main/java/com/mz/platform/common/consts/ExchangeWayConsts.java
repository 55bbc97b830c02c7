package com.mz.platform.common.consts;

/**
 * Values of a product's ExchangeWays: 0 allows both ways (mail is chosen first).
 */
public class ExchangeWayConsts {
	/** 仅兑换点领取 */
	public static final int POINT = 1;
	/** 仅邮寄 */
	public static final int DELIVERY = 2;
}
