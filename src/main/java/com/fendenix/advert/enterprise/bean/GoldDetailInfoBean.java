/*
 * Holds one points transaction with its type as text, its time and a fractional points amount.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class GoldDetailInfoBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**交易类型*/
	public String Type;
	/**交易时间*/
	public String Time;
	/**交易积分*/
	public double Integral;
}
