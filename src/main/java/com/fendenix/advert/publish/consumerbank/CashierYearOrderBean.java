/*
 * Holds one year with its amount as a serializable bean with public fields.
 */
package com.fendenix.advert.publish.consumerbank;

import com.mz.platform.base.BaseBean;

public class CashierYearOrderBean extends BaseBean {

	private static final long serialVersionUID = 6545161442869900818L;

	public int Year;
	public double Amount;

}
