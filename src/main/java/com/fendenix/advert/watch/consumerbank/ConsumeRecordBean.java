package com.fendenix.advert.watch.consumerbank;

import com.mz.platform.base.BaseBean;

/**
 * Serializable record of one consumption. The fixed serialVersionUID keeps serialized copies
 * compatible.
 */
public class ConsumeRecordBean extends BaseBean {
	private static final long serialVersionUID = 5014567584723234431L;

	//消费者账号
	public long ConsumerCode;
	//商家名称
	public String OrgName;
	//商家logo图片名称
	public String OrgLogo;
	//订单状态
	public int Status;
	//订单编号
	public long OrderCode;
	//支付金额
	public double PayAmount;
	//积分
	public double EarnIntegral;
	//支付时间
	public String PayTime;
	//消费类型名称
	public String ConsumeTypeName;
	//产品名字
	public String ProductName;
}
