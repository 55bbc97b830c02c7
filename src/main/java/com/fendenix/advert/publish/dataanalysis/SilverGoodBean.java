/*
 * Describes one product in SilverAdvertDetailBean.ProductList: its image, name, code, promise
 * counts and price.
 */
package com.fendenix.advert.publish.dataanalysis;

import com.mz.platform.base.BaseBean;

public class SilverGoodBean extends BaseBean{
	public String PictureUrl; // 商品图片
	public String Name; // 商品名称
	public long ProductCode; // 商品编码
	public int AllPromiseQty; // 所有促成量
	public int CurrentPromiseQty; // 当前促成量
	public long Price;// 商品售价
	
	private static final long serialVersionUID = 4467618523742749423L;
}
