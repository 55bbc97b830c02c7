/*
 * Plain data holder for one purchase row: picture, description, time, amount and product type.
 */
package com.fendenix.advert.mine.money;

/**购买热点、应用实体*/
public class BuyProductRecordBean {
	public String PictureUrl;
	public String Desc;
	public String Time;
	public double Amount;
	public String SuperName;
	public int ProductType;
}
