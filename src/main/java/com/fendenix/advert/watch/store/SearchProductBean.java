/*
 * Plain data holder with public fields for one product search result: ids, name, three prices,
 * picture URL and product type.
 */
package com.fendenix.advert.watch.store;

import com.mz.platform.base.BaseBean;

public class SearchProductBean extends BaseBean{
	public long Id;
	/// 广告id	
	public long AdvertId;
	/// 名称
	public String Name;
	 /// 单价
	public double UnitPrice;
	public double FirstPrice;
	public double SecondPrice;
	/// 图片
	public String PictureUrl;
	
	/**
     * 商品类型
     */
	public int ProductType;

}
