package com.fendenix.advert.watch.order;

import com.mz.platform.base.BaseBean;

/**
 * 商家优惠：说明文字与优惠的现金、银币数
 */
public class DiscountBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/** 优惠说明 **/
	public String Content;
	/** 优惠现金 **/
	public double Amount;
	/** 优惠银币 **/
	public double Silver;
}
