/*
 * One step of an order's progress: a Time string and its Desc text.
 */
package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseBean;

public class MailOrderProcessBean extends BaseBean{

	private static final long serialVersionUID = -3560108016823548808L;

	public String Time;
	
	public String Desc;
}
