package com.fendenix.advert.watch.store;

import com.mz.platform.base.BaseBean;

/**
 * 兑换银币的实体类
 */
public class SilverProductBean extends BaseBean {

	/**
	 * Kept fixed so instances serialized earlier remain readable after fields change.
	 */
	private static final long serialVersionUID = -5012642745268690761L;

	/** 主键 */
	public long Id;
	/** 名称 */
	public String Name;
	/** 广告ID */
	public int AdvertId;
	/** 图片地址 */
	public String PictureUrl;
	/** 单位积分 */
	public long UnitIntegral;
	/** 单位价格 */
	public double UnitPrice;
	/** 单位优惠价格 */
	public double SecondPrice;
	/** 单位原价 */
	public double FirstPrice;
	/** 兑换类型 */
	public int ExchangeType;
	/** 是否推荐商品 */
	public boolean IsRecommend;
	/** 距离 */
	public String Distance;
}
