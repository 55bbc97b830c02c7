package com.mz.mall.enterprise.exchangeorder;

import com.mz.platform.base.BaseBean;

/**
 * One exchange order summary. Times arrive as strings, and UserCode is an int while the other
 * codes are long.
 */
public class ExchangeOrderBean extends BaseBean {
	private static final long serialVersionUID = 5462679171338741767L;
	public long OrderCode; // 订单编号
	public String OrderTime; // 下单日期
	public int Qty; // 数量
	public double TotalPrice; // 总价
	public int OrderStatus; // 订单状态
	public long ProductCode; // 商品编号
	public String PicUrl; // 商品缩略图
	public String ProductName; // 商品名称
	public String ProductSpec; // 商品规格
	public double UnitPrice; // 商品单价
	public int UserCode; // 用户编号
	public String UserName; // 用户名称
	public String UserTel; // 用户电话
	public String RemainingTime; // 剩余时间
	public String Operator; // 操作人
	public String ExchangeTime; // 兑换时间
	public String CloseTime; // 订单关闭时间
}
