/*
 * One line of a ticket checker's daily red-packet detail, with a title, a time string and an
 * amount.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*验票员每天的红包明细*/
public class CheckstandMoneyDayDetailBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public String Title;
	public String Time;
	public double Amount; //金额
}
