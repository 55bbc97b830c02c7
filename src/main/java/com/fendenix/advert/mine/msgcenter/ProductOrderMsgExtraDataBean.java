/*
 * Holds order details attached to an order message, such as the order id, product type, three
 * prices, product text, order status and picture URL.
 */
package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

public class ProductOrderMsgExtraDataBean extends BaseBean {
	public String OrderId;
    public int ProductType;

	public double TotalPrice;
    public double FirstPrice;
    public double SecondPrice;

    public String ProductName;
	public String ProductSpec;
	public String OrderStatus;
    public String PictureUrl;
}
