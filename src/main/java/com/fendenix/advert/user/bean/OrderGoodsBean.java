/*
 * One goods line of an order: item id, unit price, quantity, product name and picture url.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*订单商品bean*/
public class OrderGoodsBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public int OrderItemId;	
	public double UnitPrice; //商品金额
	public int OrderCount; //商品数量
	public String ProductName;
	public String PictureUrl;
}
