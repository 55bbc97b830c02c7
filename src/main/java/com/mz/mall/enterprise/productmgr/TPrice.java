/*
 * One price option, a spec name and a unit price, which the detail page shows as one line.
 */
package com.mz.mall.enterprise.productmgr;

import com.mz.platform.base.BaseBean;

/**
 * 商品价格
 */
public class TPrice extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 商品规格
	 */
	public String ProductSpec;

	/**
	 * 单价
	 */
	public double UnitPrice;

}
