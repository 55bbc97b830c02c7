/*
 * Return reason entry pairing an integer Code with its Content text.
 */
package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseBean;

public class MailOrderReturnReasonBean extends BaseBean{

	private static final long serialVersionUID = 1076413760774048573L;

	public int Code;
	
	public String Content;
}
