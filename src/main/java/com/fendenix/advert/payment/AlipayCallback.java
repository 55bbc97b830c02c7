/*
 * Callback interface reporting whether an Alipay payment ended successfully.
 */
package com.fendenix.advert.payment;

public interface AlipayCallback {

	/**
	 * 是否成功
	 */
	public void onAlipayBack(boolean result);

}
