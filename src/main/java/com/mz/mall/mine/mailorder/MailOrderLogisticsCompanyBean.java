/*
 * Logistics company entry: an integer Code and the Name shown in pickers.
 */
package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseBean;

public class MailOrderLogisticsCompanyBean extends BaseBean{

	private static final long serialVersionUID = -3278806556325497683L;

	public int Code;
	public String Name;

}
