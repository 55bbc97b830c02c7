/*
 * Gson-mapped data of an order refresh reply: serial number and two status codes.
 */
package com.fendenix.advert.payment;

import com.mz.platform.base.BaseBean;

public class RefreshOrderBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public String OrderSerialNo;
	
	public int OrderStatus;
	
	public int InterfaceOrderStatus;
}
