package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.base.BaseBean;

/**
 * <p>
 * 描述：产品型号相关信息
 * </p>
 * 
 */
public class GoodFeatureInfoBean extends BaseBean {

	/**
	 * 产品规格ID
	 */
	public String ProductSpecId;
	/**
	 * 产品规格描述
	 */
	public String ProductSpec;
	/**
	 * 产品单价
	 */
	public double UnitPrice;
	/**
	 * 产品数量
	 */
	public int OnhandQty;
}
