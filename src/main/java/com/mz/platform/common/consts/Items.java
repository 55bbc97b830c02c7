/*
 * Holds a product's numeric code and its type as a serializable bean.
 */
package com.mz.platform.common.consts;

import com.mz.platform.base.BaseBean;

/**
 * 功能：商品类
 */

public class Items extends BaseBean
{
	private static final long serialVersionUID = 1L;

	public long Code;			//商品码

	public int Type;			//商品类型
}
