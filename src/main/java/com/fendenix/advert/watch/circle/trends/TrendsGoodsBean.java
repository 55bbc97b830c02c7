/*
 * Data holder for a product entry: its code, picture, name, type and two prices.
 */
package com.fendenix.advert.watch.circle.trends;

public class TrendsGoodsBean {
	public long ProductCode;
	public String PictureUrl;
	public String ProductName;
	public int ProductType;
	public double FirstPrice;
	public double SecondPrice;
}
