package com.fendenix.advert.publish.merchantvip;

import com.mz.platform.base.BaseBean;

/**
 * 商户vip订单对应类
 */
public class MerchantVipOrderBean extends BaseBean {
	public int OrderType; // 订单类型
	public String OrderSerialNo; // 流水号
	public double UnitPrice; // 单价
	public String Title; // 标题
	/**
	 * Kept as received; nothing here recomputes it from UnitPrice and ItemCount.
	 */
	public double OrderAmount; // 订单价格
	public double Postage;//邮费
	public int ItemCount;// 数量
}
