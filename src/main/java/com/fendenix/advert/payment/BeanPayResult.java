/*
 * Holds the status of a payment as a single int code.
 */
package com.fendenix.advert.payment;

import com.mz.platform.base.BaseBean;

public class BeanPayResult extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * 支付状态
	 */

	public int Status;

}
