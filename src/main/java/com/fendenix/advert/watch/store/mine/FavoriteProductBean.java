/*
 * One favourite product row from the favourites list, with prices and a ProductType that
 * ProductFavoriteActivity maps to a query type.
 */
package com.fendenix.advert.watch.store.mine;

import com.mz.platform.base.BaseBean;

/**
 * 收藏商品
 *
 */
public class FavoriteProductBean extends BaseBean{
	
	public String PictureUrl;
	public String ProductName;// 商品名
	public long ProductId;// 商品ID
	public long AdvertId;
	public int ProductType;
	public double UnitPrice;// 商品单价
	public double SecondPrice;// 商品二手价 
}
