/*
 * Holds one select option: the display text plus the integer income value behind it.
 */
package com.mz.platform.common.consts;

import com.mz.platform.base.BaseBean;

/**
 * 功能：遍历select使用的数据
 */

public class YearIncomeBean extends BaseBean
{
	private static final long serialVersionUID = -8191360048140328195L;

	public String Text; //文本显示
	
	public int Value; //年收入
}
