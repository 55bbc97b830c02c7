/*
 * Holds two summary figures: an integer receiver count and a double total amount.
 */
package com.fendenix.advert.mine.blesspacket;

import com.mz.platform.base.BaseBean;

public class PersonalInfoBean extends BaseBean {
	private static final long serialVersionUID = 163062765597274136L;
	
	public int ReceiverCount;
	public double TotalAmount;

}
