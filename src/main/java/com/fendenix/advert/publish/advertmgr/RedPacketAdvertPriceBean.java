/*
 * Pricing and limits for one item type: unit name and size, the default, minimum and maximum count
 * per share, bonus threshold and rate, and price.
 */
package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

/**
 * 单个品牌型号的价格
 *
 */
public class RedPacketAdvertPriceBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**包里单位名称 **/ 
	public String UnitName;
	/**包里单位对应实际的个数**/ 
	public int UnitValue;
	/** 默认投放份数 **/ 
	public int DefaultCount;
	/** 单份最小投放个数 **/ 
	public int MinCount;
	/** 单份最大投放个数 **/ 
	public int MaxCount;
	/** 红包起,最低以后即可使用红包 0封顶 **/ 
	public double BonusStart;
	/** 领取比例 **/ 
	public double BonusRate;
	/** 价格 **/ 
	public double Price;
}
