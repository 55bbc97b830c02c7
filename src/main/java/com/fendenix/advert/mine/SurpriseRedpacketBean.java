/*
 * Holds one surprise red packet record: title, transaction time and amount.
 */
package com.fendenix.advert.mine;

import com.mz.platform.base.BaseBean;

//惊喜红包model
public class SurpriseRedpacketBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	//标题
	public String Title;
	//时间
	public String TransTime;
	//交易金额
	public double TransCash;
}
