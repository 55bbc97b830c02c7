/*
 * Holds one recommended product; UserFragment reads Type, Id and AdvertId from it to choose and
 * fill the detail screen.
 */
package com.fendenix.advert.main;

import com.mz.platform.base.BaseBean;

/**
 * 首页的推荐产品bean
 */
public class RecommendBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public String Image;

	public int Id;
	public int AdvertId;

	/** 产品名称 */
	public String Name;

	/** 产品价格 */
	public double Price;

	/**
	 * 商品类型，0表示银币广告，1表示黄金广告
	 */
	public int Type;
	
	public double SecondPrice;

}
