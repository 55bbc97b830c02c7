package com.fendenix.advert.publish.dataanalysis;

import java.util.List;

/**
 * Package-private holder. Status takes one of the three values listed beside the field.
 */
class SilverAdvertDetailBean {

	public String PictureUrl; // 海报图地址
	public int Status; // 状态：0：投放中，1：预约中，2：已结束
	public String Name; // 悬赏标题
	public long ThrowCode; // 悬赏编码
	public int ConsumeSilver; // 所有商品已消耗银币
	public int TotalSilver; // 总投入银币
	public String EndTime; // 悬赏结束时间
	public List<SilverGoodBean> ProductList; // 商品列表
	public int PV; // 曝光数
	public int CV; // 点击数
	public int RemainSilver; // 剩余银币
	public double TotalCash; // 商家付出现金
}
