package com.fendenix.advert.watch.consumerbank;

import com.mz.platform.base.BaseBean;

/**
 * Serializable order data. The fixed serialVersionUID keeps serialized copies readable after field
 * changes.
 */
public class ConsumeBankOrderBean extends BaseBean {
	private static final long serialVersionUID = -7330582071358297690L;
	

	//商家logo图片名称
	public String OrgLogo;
	//商家名称
	public String OrgName;
	//消费者账号
	public long ConsumerCode;
	//商家编号
	public long OrgCode;
	//商家等级
	public int OrgLevel;
	//订单编号
	public long OrderCode;
	//支付金额
	public double PayAmount;
	//积分
	public double EarnIntegral;
	//是否参与愿景计划
	public boolean ConsumerBankFlag;
	//支付时间
	public String PayTime;
	//收银员名称
	public String CashierUserName;
	//订单状态
	public int Status;
	//订单渠道
	public int PayType;
	
}
