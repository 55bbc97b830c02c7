package com.fendenix.advert.payment;

/**
 * 订单项目信息
 */
public class OrderItemInfo {

	public String title; // 标题
	public String spec; // 商品规格
	public int count; // 数量
	public String price; // 单价
	public String imageUrl; // 图标

}
