/*
 * Pairs a date string with a money amount for one red-packet entry.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*验票员红包*/
public class CheckstandMoneyBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public String Date;
	public double Amount; //金额
}
