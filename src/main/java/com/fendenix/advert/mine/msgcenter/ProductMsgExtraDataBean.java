/*
 * Holds product details attached to a product message, such as pricing, display text, picture URL,
 * a related advert id and an order status.
 */
package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

public class ProductMsgExtraDataBean extends BaseBean {
    public int ProductType;

    public int ProductId;
    public String ProductName;

	public double TotalPrice;
    public double FirstPrice;
    public double SecondPrice;

    public String ProductSpec;
    public String PictureUrl;

    public int AdvertId;
    public String OrderStatus;
}
