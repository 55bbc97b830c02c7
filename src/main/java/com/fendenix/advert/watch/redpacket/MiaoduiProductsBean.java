package com.fendenix.advert.watch.redpacket;

import com.mz.platform.base.BaseBean;

public class MiaoduiProductsBean extends BaseBean{
	
	/**
	 * Keep this value unless instances serialized under it should stop deserializing.
	 */
	private static final long serialVersionUID = 2190974915976770053L;
	public long Id; //产品Id
	public String PictureUrl; //产品图片相对路径
	/**
	 * Prices are double, so sums and comparisons carry binary rounding, e.g. 0.1 + 0.2 is not
	 * exactly 0.3.
	 */
	public double UnitPrice; //	单价
	public long UnitIntegral; //单次兑换所需喵币（仅【积分商城】中的商品）
	public int Total; //已售买数量（仅【积分商城】中的商品）
	public String Name; //店铺名称（仅【积分商城】中的商品）
	public int LocaleFlag; //国内外标志（仅【积分商城】中的商品）
	public double SecondPrice; //二次消费价格

	public boolean IsRecommend;  //是否推荐（仅【积分商城】中的商品）
	public int PostFlag; //包邮标识(0-不包邮，1-包邮)（仅【积分商城】中的商品）
	public String ProductName; //产品名称
	public double MarketPrice; //市场价格（仅【积分商城】中的商品）
	public long ProductCode; // 4S店产品编号，用于统计产品点击次数
	public int ProductStatus; //产品状态（仅【积分商城】中的商品）: 0 上架; 1 下架
	public String Distance; //距离（仅【积分商城】中的商品）
	public int Type ; //类型（仅【积分商城】中的商品）(1:在售,2:新品,3:商品领用)
	public double Postage;//邮费


}
