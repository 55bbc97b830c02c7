/*
 * Plain data holder for one product's code, picture link, stock, name, listing and delisting
 * times, and delisting reason, with no logic.
 */
package com.mz.mall.enterprise.productmgr;

import com.mz.platform.base.BaseBean;

/**
 * 商品基础数据
 */
public class CommodityManagementBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 商品编码
	 */
	public long ProductCode;

	/**
	 * 图片连接
	 */
	public String PicUrl;

	/**
	 * 库存
	 */
	public int OnhandQty;

	/**
	 * 商品名称
	 */
	public String ProductName;

	/**
	 * 上架时间
	 */
	public String OnlineTime;

	/**
	 * 下架时间
	 */
	public String OfflineTime;

	/**
	 * 下架原因
	 */
	public int OfflineReason;

}
