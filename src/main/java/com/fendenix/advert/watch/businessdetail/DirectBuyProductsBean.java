/*
 * Holds a product entry with its id, name and picture, and both a market price and a selling
 * price.
 */
package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;

public class DirectBuyProductsBean extends BaseBean {

	
	/** Serializable */
	private static final long serialVersionUID = -7833200393414844869L;
	//商品编号
	public long Id;
	//宝贝标题
	public String Name;
	//商品一级产品图
	public String PictureUrl;
	//市场单价
	public double MarketPrice;
	//售价
	public double UnitPrice;

	
}
