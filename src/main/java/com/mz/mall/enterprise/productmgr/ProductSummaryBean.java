/*
 * One count per product status, read by showSummary to fill the tab counts.
 */
package com.mz.mall.enterprise.productmgr;

import com.mz.platform.base.BaseBean;

public class ProductSummaryBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public int Status;

	public int Count;

}
