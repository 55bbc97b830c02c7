/*
 * Holds a gold-coin product entry: id, picture, name, exclusive and market prices, exchanged
 * count, and local-merchant and free-postage flags.
 */
package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;

public class GoldProductsBean extends BaseBean {

	
	/** Serializable */
	private static final long serialVersionUID = -6700410483416373187L;
	//金币编号
	public long Id;
	//金融产品图片
	public String PictureUrl;
	//产品名称
	public String Name;
	//金币专享单价
	public double UnitPrice;
	//市场价
	public double MarketPrice;
	//已兑數量
	public int ExchangedCount;
	//是否本地商家
	public boolean IsLocaleFlag;
	//是否包邮
	public boolean IsPostFlag;

	
}
