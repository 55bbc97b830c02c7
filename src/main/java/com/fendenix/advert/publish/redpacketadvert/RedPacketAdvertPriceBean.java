/*
 * Data holder for a package's price, profit-share base and rate, unit label, and default, minimum
 * and maximum purchase counts.
 */
package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;

/** 套餐价格和分润比例 **/
public class RedPacketAdvertPriceBean extends BaseBean{
	private static final long serialVersionUID = 1L;

	public double Price;
	/***套餐对应的分润底价**/
	public double BonusStart;
	/***分润率**/
	public double BonusRate;

	public int UnitValue;
	public String UnitName;

	public int DefaultCount;
	public int MinCount;
	public int MaxCount;
}
