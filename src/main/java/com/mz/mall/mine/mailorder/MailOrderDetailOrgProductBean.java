/*
 * One product row; MailOrderDetailActivity fills it from the detail's single product and
 * MailOrderProductAdapter displays it.
 */
package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseBean;

public class MailOrderDetailOrgProductBean extends BaseBean {
	private static final long serialVersionUID = -5832709156883518036L;
	public String PicUrl;
	public String ProductName;
	public String ProductSpec;
	public int ProductCode;
	public double UnitPrice;// 单价
	/**
	 * Multiplied by UnitPrice to give the order total.
	 */
	public int TransQty;
}
