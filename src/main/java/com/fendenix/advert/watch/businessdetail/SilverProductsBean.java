/*
 * One product row from the paged product response. Type 1 and Type 3 pick the price layout and
 * badge in SilverProductsAdapter.
 */
package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;

public class SilverProductsBean extends BaseBean {

	private static final long serialVersionUID = -6700410483416373187L;
	public long AdvertId;
	public String Name;
	public long ProductId;
	public double MarketPrice;
	public String PictureUrl;
	public double UnitPrice;
	public double SecondPrice;
	public int Type;
}
