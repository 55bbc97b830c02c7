/*
 * Integer codes for the Alipay, Tenpay and UnionPay platforms, numbered 1 to 3.
 */
package com.fendenix.utils.payment;

/**
 * 功能：支付宝、银联等支付平台的常量
 */
public class PaymentPlatformFactory {
	public final static int ALIPAY=1;//支付宝支付方式
	public final static int TENPAY=2;//财付通支付方式
	public final static int UNIONPAY=3;//银联支付方式
}
